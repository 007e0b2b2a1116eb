/*
 * Host-implemented source of the platform, version, market code, user identity, profile fields and
 * environment that the lite BBS SDK reads.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

public interface BbsLiteSdkInfo {

    int getPlatform();


    String getVersion();


    String getMarketCode();


    String getUserId();

    String getNickName();

    boolean isBindPhone();

    String getAvator();

    enum EnvType {
        DEBUG,TEST,STAGING,RELEASE
    }

    EnvType getEnvType();


}
