/*
 * Sends HTTP POST requests to a fixed API base address and returns the response body as a string.
 * apiForm builds the URL from the API name, opens the connection with a URL-encoded form body,
 * reads the reply in SYSTEM_CHARSET and always disconnects. There is also a JSON request builder
 * that serialises any object with Gson. Request failures reach the caller as IOException, except
 * in getInterfaceVersion, which returns 0.
 */
package com.briroria.tears.androidplatform;

import android.content.Context;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.CloseUtils;
import com.lantafen.tool.IoUtils;
import com.google.gson.Gson;

import query.QueryBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Communicator {
	private String apiForm(String apiName) throws IOException {
		return apiForm(apiName, null);
	}


	private String apiForm(String apiName, QueryBuilder params) throws IOException {
		String spot = "https://server.example/ats/at/" + apiName;
		HttpURLConnection httpc = getConnectionForFormRequest(spot, params, null);
		try {
			// Writing the form body already opens the connection; connect() then does nothing, and
			// plain connect() covers requests with no parameters.
			httpc.connect();

			String cont = IoUtils.readString(httpc.getInputStream(), AppEnvironment.SYSTEM_CHARSET);
			return cont;
		} finally {
			// Runs even when reading fails, so the connection is released before the exception
			// reaches the caller.
			httpc.disconnect();
		}
	}


	private HttpURLConnection getConnectionForFormRequest(String spot, QueryBuilder params, QueryBuilder headers) throws IOException {
		URL url = new URL(spot);
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		// Waits up to 30 s to connect and 180 s for each read.
		con.setConnectTimeout(30000);
		con.setReadTimeout(180000);
		con.setDefaultUseCaches(false);
		con.setUseCaches(false);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		
		// Headers must be set before the body is written, since the request is sent then.
		if ( headers != null && !headers.isEmpty() ) {
			for ( String n : headers.keys() ) {
				final String v = headers.get(n);
				con.setRequestProperty(n, v);
			}
		}
		
		if ( params != null && !params.isEmpty() ) {
			OutputStream os = null;
			try {
				os = con.getOutputStream();
				IoUtils.writeStringToStream(params.toString(), AppEnvironment.SYSTEM_CHARSET, os);
			} finally {
				CloseUtils.closeObject(os);
			}
		}
		return con;
	}


	private HttpURLConnection getConnectionForJsonRequest(String spot, Object fullObject, QueryBuilder headers) throws IOException {
		URL url = new URL(spot);
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setConnectTimeout(30000);
		con.setReadTimeout(180000);
		con.setDefaultUseCaches(false);
		con.setUseCaches(false);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		if ( headers != null && !headers.isEmpty() ) {
			for ( String n : headers.keys() ) {
				final String v = headers.get(n);
				con.setRequestProperty(n, v);
			}
		}
		
		// The body is always written; a null object becomes the JSON text "null".
		String json = new Gson().toJson(fullObject);
		OutputStream os = null;
		try {
			os = con.getOutputStream();
			IoUtils.writeStringToStream(json, AppEnvironment.SYSTEM_CHARSET, os);
		} finally {
			CloseUtils.closeObject(os);
		}
		return con;
	}

	public int getInterfaceVersion() {
		try {
			// Any failure, including a reply that is not a number, is logged and gives 0.
			return Integer.parseInt(apiForm("interfaceVersion"));
		} catch ( Exception e ) {
			DebugLog.exception(e);
			return 0;
		}
	}

	public String getMonsterList() throws IOException {
		return apiForm("getMonsterList");
	}
	
	public String reqeustClientId(Context c, String deviceId) throws IOException {
		QueryBuilder builder = new QueryBuilder();
		// The form body is the single field device_id.
		builder.add("device_id", deviceId);
		return apiForm("registerNewClient", builder);
	}
}
