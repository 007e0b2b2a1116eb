// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by Maven Central): one
// fragment of recognized text, as the engine's JSON.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
