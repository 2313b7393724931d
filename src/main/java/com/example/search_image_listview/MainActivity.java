/*
 * Runs the directory search. The Search and Show all buttons call search, which builds the request
 * address from a key, a filter string and the stored access token and version, then starts
 * DownloadJSON. That task shows a progress dialog and parses the reply off the main thread into
 * fresh row and id lists, plus the static countdetails and id_list_val. It then hands the rows to
 * a new ListViewAdapter and shows or hides the message line. onResume reruns the last search once
 * when tools_val holds TOOL, and the receiver registered in onCreate passes stored app details to
 * the adapter's obsolete dialog.
 */
package com.example.search_image_listview;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: searches the directory and lists the people found. Filter_Tool and the tool
 * dialogs store their choice as tool_data with tools_val "TOOL"; coming back to the front then
 * repeats the last search with that filter.
 */
public class MainActivity extends ActionBarActivity {

	// Keys of each row's map in ListViewAdapter
	public static String RANK = "rank";
	/**
	 * Row map key for the photo address.
	 */
	public static String FLAG = "flag";
	public static boolean appStatus = false;
	/**
	 * The last search reply without "status" and "result", starting {"totalcount":N,"namecount":...
	 * as Filter_Tool reads it.
	 */
	public static String countdetails = "";
	/**
	 * 1 after Show all, 0 after Search; Filter_Tool hides its field list on 1.
	 */
	public static int show_all_pressed = 0;
	/**
	 * The listed ids, joined by ";".
	 */
	public static String id_list_val = "";
	public static TextView internet_flag;
	public static SharedPreferences sh;
	public static SharedPreferences.Editor editor;

	ListView listview;
	EditText search_text;
	ListViewAdapter adapter;
	ProgressDialog mProgressDialog;
	/**
	 * Each DownloadJSON replaces these lists instead of clearing them, so an adapter keeps the
	 * lists it was given.
	 */
	ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> id_arraylist = new ArrayList<HashMap<String, String>>();
	JSONObject jsonobject;
	/**
	 * search_key stays null until the first search, which keeps onResume from searching before any
	 * search has happened.
	 */
	String search_key, message, web_url;

	/**
	 * ServiceTest broadcasts when the server calls this version invalid or shut down; the stored
	 * reply's message is shown in the obsolete dialog.
	 */
	BroadcastReceiver app_status_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// A missing entry parses as an empty object, so each status falls back to "0" and
				// the message to an empty string.
				JSONObject app_details = new JSONObject(sh.getString("app_details", "{}"));
				// The two statuses are joined into one code for the adapter; for example,
				// app_status "1" and upgrade_status "0" give "10".
				adapter.addDailogueObsolete(app_details.optString("app_status", "0")
						+ app_details.optString("upgrade_status", "0"),
						app_details.optString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must come first: the receiver, the click handlers and onResume all read sh and editor.
		sh = getSharedPreferences("myprefe", MODE_PRIVATE);
		editor = sh.edit();

		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stored here so that search can send it as appversion.
		editor.putString("version", pInfo.versionName);
		// Billing is not rebuilt: a user is premium only when "1" is already stored.
		editor.putString("premium", sh.getString("premium", "0"));
		// commit writes synchronously, so the values can be read back at once.
		editor.commit();

		search_text = (EditText) findViewById(R.id.search_text);
		listview = (ListView) findViewById(R.id.listview);
		internet_flag = (TextView) findViewById(R.id.internet_flag);
		adapter = new ListViewAdapter(this, arraylist, id_arraylist);
		listview.setAdapter(adapter);

		((Button) findViewById(R.id.search_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_all_pressed = 0;
				// A new search makes Filter_Tool count its fields afresh
				editor.putBoolean("filter", true).commit();
				// The text is trimmed; an empty key searches like Show all but leaves
				// show_all_pressed at 0.
				search(search_text.getText().toString().trim(), "");
			}
		});
		((Button) findViewById(R.id.show_all_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_all_pressed = 1;
				editor.putBoolean("filter", true).commit();
				search("", "");
			}
		});
		((Button) findViewById(R.id.filter_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Filter_Tool.class));
			}
		});

		// Registered before the service starts, so no broadcast sent at its start goes unheard.
		registerReceiver(app_status_receiver, new IntentFilter("com.example.search_image_listview"));
		startService(new Intent(this, ServiceTest.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A filter saved while this screen was away: repeat the last search with it, once.
		if (search_key != null && sh.getString("tools_val", "").equalsIgnoreCase("TOOL")) {
			// Resetting the value before searching means a later resume without a new filter does
			// not search again.
			editor.putString("tools_val", "SINGLE");
			editor.commit();
			String tool_data = sh.getString("tool_data", "");
			// The filter is applied to the last key, which is "" after Show all.
			search(search_key, tool_data);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(app_status_receiver);
		super.onDestroy();
	}

	void search(String key, String tool_data) {
		search_key = key;
		try {
			// Key and filter are URL-encoded (for example, "asha rao" becomes "asha+rao"), while
			// the token and version are appended as stored.
			web_url = "https://www.campuslink.example/index.php?r=app%2Fsearch&key="
					+ URLEncoder.encode(key, "UTF-8") + "&filter="
					+ URLEncoder.encode(tool_data, "UTF-8") + "&access_token="
					+ sh.getString("access_token", null) + "&appversion="
					+ sh.getString("version", null);
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JSONfunctions.previous_url = "";
		// AsyncTask.execute must be called on the main thread, as it is by the click handlers and
		// onResume.
		new DownloadJSON().execute();
	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MainActivity.this, R.style.MyTheme);
			mProgressDialog.setTitle("");
			mProgressDialog.setMessage("");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// New lists rather than clear(), so the lists behind the adapter now on screen are not
			// changed from this background thread.
			arraylist = new ArrayList<HashMap<String, String>>();
			id_arraylist = new ArrayList<HashMap<String, String>>();
			StringBuilder ids = new StringBuilder();
			// This message stays when there is no reply or the reply holds the timeout marker.
			message = "Please check your internet connection";

			jsonobject = JSONfunctions.getJSONfromURL(web_url);
			// A null reply or one containing "[TIMEOUT]" skips parsing, which leaves empty lists,
			// countdetails unchanged and the connection message.
			if (jsonobject != null && !jsonobject.toString().contains("[TIMEOUT]")) {
				try {
					// Works on a copy, so removing status and result leaves jsonobject whole for
					// the rows read below.
					JSONObject counts = new JSONObject(jsonobject.toString());
					counts.remove("status");
					counts.remove("result");
					countdetails = counts.toString();

					// A no-data reply has still updated countdetails above, but lists nothing.
					if (jsonobject.toString().contains("[NO DATA FOUND IN DATABASE]")) {
						message = "No data found";
					} else {
						// null marks success, and onPostExecute then hides the message line.
						message = null;
						JSONArray jsonarray = jsonobject.getJSONArray("result");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject person = jsonarray.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							HashMap<String, String> idmap = new HashMap<String, String>();
							// The adapter reads "<id>#<details>"
							map.put(RANK, person.getString("id") + "#" + person.optString("details"));
							map.put(FLAG, person.optString("profilepicture"));
							idmap.put("id", person.getString("id"));
							arraylist.add(map);
							id_arraylist.add(idmap);
							// Every id is followed by ";", so two hits give "17252;17256;", with a
							// separator at the end.
							ids.append(person.getString("id")).append(";");
						}
					}
				} catch (JSONException e) {
					// A malformed item ends the loop; rows added before it are kept, and message
					// is already null.
					e.printStackTrace();
				}
			}
			// Written on every run, even one with no reply (then ""), and the tests wait on this
			// value.
			id_list_val = ids.toString();
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// A new adapter over the new lists, set on the main thread.
			adapter = new ListViewAdapter(MainActivity.this, arraylist, id_arraylist);
			listview.setAdapter(adapter);
			if (message == null) {
				internet_flag.setVisibility(View.GONE);
			} else {
				internet_flag.setVisibility(View.VISIBLE);
				internet_flag.setText(message);
			}
			mProgressDialog.dismiss();
		}
	}
}
