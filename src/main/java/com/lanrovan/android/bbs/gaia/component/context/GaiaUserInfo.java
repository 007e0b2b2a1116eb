/*
 * Host-supplied app and user description that GAIAContext reads for request headers and the
 * environment mode.
 */
package com.lanrovan.android.bbs.gaia.component.context;

public interface GaiaUserInfo {

    public enum EnvType {DEBUG, TEST, STAGING, RELEASE}

    public int getPlatform();

    public String getVersion();

    public String getMarketCode();

    public String getUserId();

    public EnvType getEnvType();
}
