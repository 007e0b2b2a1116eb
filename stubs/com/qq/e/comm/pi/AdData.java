// Stand-in for the GDT (Tencent ads) SDK, com.qq.e, not served by Maven Central: the data bound
// to a delivered ad. The stand-in delivers no ads, so nothing implements it.
package com.qq.e.comm.pi;

public interface AdData {

    String getTitle();

    String getDesc();

    /**
     * 2 is a video ad.
     */
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {

        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
