// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by Maven Central): the
// outcome of creating a recognizer. 0 is success.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
