// Stand-in for the Baidu speech recognition "asrwakeup3 core" module (com.baidu.aip.asrwakeup3,
// not served by Maven Central): the outcome of a recognition session. The members keep the short
// names the app calls: e() gives the recognized candidates, a() tells whether it failed.
package com.baidu.aip.asrwakeup3.core.recog;

public class RecogResult {

    private final String[] results;
    private final int error;
    private final String description;

    public RecogResult(String[] results, int error, String description) {
        this.results = results;
        this.error = error;
        this.description = description;
    }

    /**
     * Whether the session ended in an error.
     */
    public boolean a() {
        return error != 0;
    }

    /**
     * The recognized candidates, best first; empty when nothing was recognized.
     */
    public String[] e() {
        return results;
    }

    @Override
    public String toString() {
        return a() ? "error " + error + ": " + description : String.join(", ", results);
    }
}
