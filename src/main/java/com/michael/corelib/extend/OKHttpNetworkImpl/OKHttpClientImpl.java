/*
 * Implements the library's HTTP client interface on OkHttp, turning a URL, an action string, an
 * Apache HttpEntity and name-value headers into a blocking OkHttp call. GET requests carry only
 * the URL and headers. POST requests carry either a multipart form built from a
 * MultipartHttpEntity's string parameters and files, or the entity's content sent as UTF-8 JSON.
 * Overloads without timeouts share one client held in a field, while those with timeouts build a
 * fresh client for each call. Responses come back as a byte array or a String, and network status
 * needs a Context supplied first through init.
 */
package com.michael.corelib.extend.OKHttpNetworkImpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.michael.corelib.extend.defaultNetworkImpl.MultipartHttpEntity;
import com.michael.corelib.internet.core.HttpClientInterface;
import com.michael.corelib.internet.core.HttpRequestHookListener;
import com.michael.corelib.internet.core.NetWorkException;
import com.michael.corelib.internet.core.RequestEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class OKHttpClientImpl implements HttpClientInterface {
	/**
	 * Shared client for calls without timeouts; built in the constructor and rebuilt by execute if
	 * it is ever null.
	 */
	private OkHttpClient client;
	/**
	 * Application context from init; while it is null, isNetworkAvailable returns false.
	 */
	private Context context;
	private HttpRequestHookListener returnListener;
	/**
	 * Content type given to every uploaded file part, whatever the file actually holds.
	 */
	private static final MediaType mediaTypePng = MediaType.parse("image/png");
	private static Object lock = new Object(); 

	@Override
	public void setHttpReturnListener(HttpRequestHookListener returnListener) {
		this.returnListener = returnListener;
	}
	public OKHttpClientImpl() {
		client = createClient();
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void init(Context application) {
		context = application;
	}

	@Override
	public <T> T getResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException {
		Request.Builder requestBuilder = new Request.Builder();
		Request request = null;
		if(headers != null){
			for(NameValuePair nvp:headers){
				// header() replaces any earlier value of the same name, so with duplicate names
				// the last pair in the list wins.
				requestBuilder.header(nvp.getName(), nvp.getValue());
			}
		}
		// The match is exact and case-sensitive; any other action leaves request null, and the
		// entity is never used for GET.
		if ("GET".equals(action)) {
		 	request = requestBuilder.url(apiName).build();
		}
		return execute(request, returnType);
	}

	@Override
	public <T> T getResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers, int readTimeout, int connectionTimeout, int writeTimeOut) throws NetWorkException {
		Request.Builder requestBuilder = new Request.Builder();
		Request request = null;
		if(headers != null){
			for(NameValuePair nvp:headers){
				requestBuilder.header(nvp.getName(), nvp.getValue());
			}
		}
		if ("GET".equals(action)) {
			request = requestBuilder.url(apiName).build();
		}
		// Each timeout is in seconds, and zero keeps OkHttp's default for that timeout.
		return executeWithTimeouts(request, returnType, readTimeout, connectionTimeout, writeTimeOut);
	}

	@Override
	public InputStream getInputStreamResource(String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException {
		return null;
	}

	@Override
	public String getInputStreamResourceCallBackMode(String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException {
		return null;
	}

	@Override
	public <T> T postResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers) throws NetWorkException {
		Request.Builder requestBuilder = new Request.Builder();
		Request request = null;
		if(headers != null){
			for(NameValuePair nvp : headers){
				requestBuilder.header(nvp.getName(), nvp.getValue());
			}
		}
		// Only the exact string "POST" builds a body; otherwise request stays null.
		if ("POST".equals(action)) {
			// A MultipartHttpEntity becomes a multipart/form-data body; any other entity has its
			// content sent as JSON.
			if(entity instanceof MultipartHttpEntity){
				//处理图片上传的逻辑
				Bundle params = ((MultipartHttpEntity) entity).getRequestEntity().getBasicParams();
				ArrayList<RequestEntity.MultipartFileItem> multipartFileItems = ((MultipartHttpEntity) entity).getRequestEntity().getFileItems();
				// A fixed boundary string separates the parts, and FORM sets the
				// multipart/form-data content type.
				MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder("-----------------------------114975832116442893661388290519").setType(MultipartBody.FORM);
				if(null!=params) {
					for (String key : params.keySet()) {
						// Each Bundle key becomes a text field whose value is read with getString.
						multipartBodyBuilder.addFormDataPart(key,params.getString(key));
					}
				}
				if(null!=multipartFileItems) {

					for (RequestEntity.MultipartFileItem item : multipartFileItems) {
						// Each file item becomes a part with its form name and file name, its
						// content taken from the item's file and typed image/png.
						multipartBodyBuilder.addFormDataPart(item.getName(), item.getFileName(), RequestBody.create(mediaTypePng, item.getFile()));
					}
				}
				request = requestBuilder.url(apiName).post(multipartBodyBuilder.build()).build();
			}else {
				String json = null;
				MediaType JSON = MediaType.parse("application/json;charset=utf-8");
				try {
					// The whole entity stream is read into memory first; any failure while reading
					// or building is only printed, leaving request null.
					json = InputStreamUtils.readToString(entity.getContent(),"utf-8");
					RequestBody body = RequestBody.create(JSON, json);
					request = requestBuilder.url(apiName).post(body).build();
				} catch (Exception e ) {
					e.printStackTrace();
				}
			}
		}
		return execute(request, returnType);
	}

	/**
	 * Builds headers and body exactly as the overload without timeouts, then runs the call on a
	 * client made with the given timeouts.
	 */
	@Override
	public <T> T postResource(Class<T> returnType, String apiName, String action, HttpEntity entity, List<NameValuePair> headers, int readTimeout, int connectionTimeout, int writeTimeOut) throws NetWorkException {
		Request.Builder requestBuilder = new Request.Builder();
		Request request = null;
		if(headers != null){
			for(NameValuePair nvp:headers){
				requestBuilder.header(nvp.getName(), nvp.getValue());
			}
		}
		if ("POST".equals(action)) {
			if(entity instanceof MultipartHttpEntity){
				//处理图片上传的逻辑
				Bundle params = ((MultipartHttpEntity) entity).getRequestEntity().getBasicParams();
				ArrayList<RequestEntity.MultipartFileItem> multipartFileItems = ((MultipartHttpEntity) entity).getRequestEntity().getFileItems();
				MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder("-----------------------------114975832116442893661388290519").setType(MultipartBody.FORM);
				if(null!=params) {
					for (String key : params.keySet()) {
						multipartBodyBuilder.addFormDataPart(key,params.getString(key));
					}
				}
				if(null!=multipartFileItems) {

					for (RequestEntity.MultipartFileItem item : multipartFileItems) {
						multipartBodyBuilder.addFormDataPart(item.getName(), item.getFileName(), RequestBody.create(mediaTypePng, item.getFile()));
					}
				}
				request = requestBuilder.url(apiName).post(multipartBodyBuilder.build()).build();
			}else {
				String json = null;
				MediaType JSON = MediaType.parse("application/json;charset=utf-8");
				try {
					json = InputStreamUtils.readToString(entity.getContent(),"utf-8");
					RequestBody body = RequestBody.create(JSON, json);
					request = requestBuilder.url(apiName).post(body).build();
				} catch (Exception e ) {
					e.printStackTrace();
				}
			}
		}
		return executeWithTimeouts(request, returnType, readTimeout, connectionTimeout, writeTimeOut);
	}

	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED; no
	 * context, no manager or no such network gives false.
	 */
	@Override
	public boolean isNetworkAvailable() {
		if(context != null){
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {  
				return false;
			} else {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
							return true;  
						}  
					}  
				}  
			}
		}
		return false;
	}

	/**
	 * Builds the shared client with its own Dispatcher. All calls through execute go through this
	 * dispatcher.
	 */
	private OkHttpClient createClient(){
		 	OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		    //设置对应最大并发线程数
	        Dispatcher dispatcher = new Dispatcher();
	        // Raises the dispatcher's caps to 10000 requests in total and 1000 per host.
	        dispatcher.setMaxRequests(10000);
	        dispatcher.setMaxRequestsPerHost(1000);
	        clientBuilder.dispatcher(dispatcher);

			 OkHttpClient client = clientBuilder.build();
			 return client;
	}

	/**
	 * Runs the request synchronously on the shared client, blocking the calling thread until the
	 * response arrives or fails.
	 */
	private <T> T execute(Request request,Class<T> returnType) {


		try {
			if(client == null){
				client = createClient();
			}
			Response response = client.newCall(request).execute();
			// Only byte[] and String are supported: the body is read whole as bytes or as text;
			// any other type throws a RuntimeException, which is not caught here, after the call
			// has already run.
			if (returnType == byte[].class) {
				return (T)response.body().bytes();
			} else if (returnType == String.class) {
				return (T) response.body().string();
			} else {
				throw new RuntimeException("Unknown resoureType :" + returnType);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds a new client per call without the shared dispatcher; for example readTimeout 30 with
	 * the others 0 gives a 30-second read timeout and OkHttp's defaults for connecting and
	 * writing.
	 */
	private <T> T executeWithTimeouts(Request request, Class<T> returnType,int readTimeout,int connectionTimeout,int writeTimeOut) {
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		//设置超时的
		if(readTimeout!=0){
			clientBuilder = clientBuilder.readTimeout(readTimeout,TimeUnit.SECONDS);
		}
		if(connectionTimeout != 0){
			clientBuilder = clientBuilder.connectTimeout(connectionTimeout,TimeUnit.SECONDS);
		}
		if(writeTimeOut != 0){
			clientBuilder = clientBuilder.writeTimeout(writeTimeOut,TimeUnit.SECONDS);
		}

		// This local client hides the field, so the shared client is left untouched.
		OkHttpClient client = clientBuilder.build();
		try {
			// Results and errors are handled exactly as in execute: byte[] or String is returned,
			// any other type throws, and an IOException gives null.
			Response response = client.newCall(request).execute();
			if (returnType == byte[].class) {
				return (T)response.body().bytes();
			} else if (returnType == String.class) {
				return (T) response.body().string();
			} else {
				throw new RuntimeException("Unknown resoureType :" + returnType);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
