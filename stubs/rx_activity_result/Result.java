// Stand-in for RxActivityResult's Result (rx_activity_result, not served by Maven Central): the
// result an activity started for a result gave back.
package rx_activity_result;

import android.content.Intent;

public class Result {

    private final int resultCode;
    private final Intent data;

    Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
