/*
 * Holds the state of one download request (URL, its hash, RAW or IMAGE type, save path, status,
 * query parameters and an operating flag); the fields are protected and set by subclasses or
 * same-package code, with only params and status readable through getters.
 */
package com.michael.corelib.filedownload;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;

public class DownloadRequest {

	public enum DOWNLOAD_TYPE{
		RAW,
		IMAGE
	}
	
	protected String downloadUrl;
	protected int urlHashCode;
	protected DOWNLOAD_TYPE type;
	protected AtomicBoolean isOperating;
	protected String savePath;
	protected int status;
	protected List<NameValuePair> params;

	public List<NameValuePair> getParams() {
		return params;
	}

	public int getStatus(){return this.status;}

	@Override
	public String toString() {
		return "DownloadRequest [mDownloadUrl=" + downloadUrl + ", mUrlHashCode=" + urlHashCode + ", mType=" + type
				+ ", mStatus=" + status + ", requestIsOperating="
				+ isOperating + "]";
	}
}
