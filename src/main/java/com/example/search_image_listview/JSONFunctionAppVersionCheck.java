package com.example.search_image_listview;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object with an HTTP GET. When no response stream is obtained, it returns a built
 * placeholder instead of null. Null comes back only when a received body fails to parse. The
 * static fields are shared by all callers.
 */
public class JSONFunctionAppVersionCheck {

	public static String filterdetails = "";
	public static String previous_url = "";
	public static int error_flag = 0;

	public static JSONObject getJSONfromURL(String url) {

		// initialize
		InputStream is = null;
		String result = "";
		JSONObject json = null;

		// http get
		try {
			// Both branches send the same request, so every call fetches. previous_url is only
			// recorded.
			if (previous_url != "") {

				previous_url = url;
				HttpGet httpget = new HttpGet(url);
				HttpClient httpclient = new DefaultHttpClient();

				HttpParams params = httpclient.getParams();

				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 10000; // 10 sec here
				// Ten seconds each for connecting and for waiting on data.
				HttpConnectionParams.setConnectionTimeout(params,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000; // 10 sec here
				HttpConnectionParams.setSoTimeout(params, timeoutSocket);
				HttpResponse response = httpclient.execute(httpget);
				if (response != null) {
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
				}// if

			}

			else {
				previous_url = url;
				HttpGet httpget = new HttpGet(url);
				HttpClient httpclient = new DefaultHttpClient();

				HttpParams params = httpclient.getParams();

				// Set the timeout in milliseconds until a connection is
				// established.
				// The default value is zero, that means the timeout is not
				// used.
				int timeoutConnection = 10000; // 10 sec here
				HttpConnectionParams.setConnectionTimeout(params,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000; // 10 sec here
				HttpConnectionParams.setSoTimeout(params, timeoutSocket);
				HttpResponse response = httpclient.execute(httpget);
				if (response != null) {
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
				}// if

			}

		} // try
		catch (UnsupportedEncodingException e) {
			// Every failure, such as an unknown host, sets error_flag, so the caller gets the
			// timeout placeholder.
			error_flag = 1;
			Log.e("log_tag", "Unsupported encoding " + e.toString());
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.e("log_tag", "Client protocol exception " + e.toString());
			error_flag = 1;
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			error_flag = 1;
			Log.e("log_tag", "Socket timeout " + e.toString());
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			error_flag = 1;
			e.printStackTrace();
		} catch (Exception e) {
			error_flag = 1;
			Log.e("log_tag", "Error in http connection " + e.toString());
		}// catch

		// reader
		if (is != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				} // while

				is.close();
				result = sb.toString();
				// The last raw body received, kept for other readers.
				filterdetails = result;
			} // try
			catch (Exception e) {
				// This path does not reset error_flag. The 1 set here carries into the next call
				// and turns a missing stream there into the timeout placeholder.
				error_flag = 1;
				Log.e("log_tag", "Error converting result");
			} // catch

			// parse json
			try {
				// An empty or malformed body leaves json null.
				json = new JSONObject(result);
			} // try
			catch (JSONException e) {
				Log.e("log_tag", "Error parsing data");
			} // catch
		}// if
		else {
			// No response: build a placeholder result
			if (error_flag == 0) {
				// Callers tell the two placeholders apart by the "result" text. "[NO DATA FOUND IN
				// DATABASE]" means no stream and no flagged failure; "[TIMEOUT]" follows a flagged
				// one. In both, every count is 0 and status is 200.
				result = "{"
						+ "\"status\":200,"
						+ "\"result\":\"[NO DATA FOUND IN DATABASE]\","
						+ "\"totalcount\":0,"
						+ "\"namecount\":0,"
						+ "\"emailcount\":0,"
						+ "\"gendercount\":0,"
						+ "\"placecount\":0,"
						+ "\"yearcount\":0,"
						+ "\"degreecount\":0,"
						+ "\"deptcount\":0,"
						+ "\"permanentadcount\":0,"
						+ "\"presentadcount\":0,"
						+ "\"officeadcount\":0,"
						+ "\"curorganizationcount\":0,"
						+ "\"designationcount\":0,"
						+ "\"skillscount\":0,"
						+ "\"bgroupcount\":0,"
						+ "\"interestcount\":0,"
						+ "\"languagecount\":0,"
						+ "\"mentorinterestcount\":0,"
						+ "\"menteeinterestcount\":0,"
						+ "\"favcolorcount\":0,"
						+ "\"mobnumcount\":0," + "\"dobcount\":0}";

				try {
					json = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}// if
			else {
				result = "{"
						+ "\"status\":200,"
						+ "\"result\":\"[TIMEOUT]\"," + "\"totalcount\":0,"
						+ "\"namecount\":0,"
						+ "\"emailcount\":0,"
						+ "\"gendercount\":0,"
						+ "\"placecount\":0,"
						+ "\"yearcount\":0,"
						+ "\"degreecount\":0,"
						+ "\"deptcount\":0,"
						+ "\"permanentadcount\":0,"
						+ "\"presentadcount\":0,"
						+ "\"officeadcount\":0,"
						+ "\"curorganizationcount\":0,"
						+ "\"designationcount\":0,"
						+ "\"skillscount\":0,"
						+ "\"bgroupcount\":0,"
						+ "\"interestcount\":0,"
						+ "\"languagecount\":0,"
						+ "\"mentorinterestcount\":0,"
						+ "\"menteeinterestcount\":0,"
						+ "\"favcolorcount\":0,"
						+ "\"mobnumcount\":0," + "\"dobcount\":0}";

				try {
					json = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}// else

			// Cleared only here, after a placeholder is built.
			error_flag = 0;
		}// else

		return json;

	}// getJSONfromURL()



}
