/*
 * Runs a background check of the installed version against the server, saves the reply and
 * announces it by broadcast. onCreate and each onStartCommand start a DownloadJSON task that
 * fetches the version URL through JSONFunctionAppVersionCheck and sorts the reply by marker text
 * it contains. In the cases below it stores the reply in the "myprefe" preferences under
 * "app_details" and sends a broadcast with action "com.example.search_image_listview". The task's
 * onPostExecute stops the service, and onStartCommand also stops it at once without waiting for
 * the task.
 */
package com.example.search_image_listview;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTest extends Service {

	/**
	 * onCreate creates this file if it is absent, and writeToFile appends to it.
	 */
	File myFile = new File("/sdcard/mysdfile.txt");
	Thread get_data;
	JSONFunctionAppVersionCheck jsonParser = new JSONFunctionAppVersionCheck();
	JSONArray jsonarray;
	String present_version;
	String version_url;
	JSONObject jsonobject_version = null;
	public static int flag = 0;
	static String dailogue_message;
	static String dailogue_date;
	private Handler handler;
	/**
	 * Static so they can be reached through the class; both stay null until onCreate has run once.
	 */
	public static SharedPreferences sh;
	public static SharedPreferences.Editor editor;
	public static final String MY_ACTION = "MY_ACTION";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		flag = 0;

		try {
			myFile.createNewFile();

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {

			public void run() {
			}

		});

		// To show present version code
		PackageInfo pInfo = null;
		try {
			pInfo = getApplicationContext().getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The version name becomes the appversion parameter of the check URL.
		present_version = pInfo.versionName;
		sh = getSharedPreferences("myprefe", MODE_PRIVATE);
		editor = sh.edit();

		version_url = "https://www.campuslink.example/index.php?r=app%2Fversioncontroll&appversion="
				+ present_version;
		// A first start runs onCreate and then onStartCommand, so two checks are started for it.
		new DownloadJSON().execute();

		super.onCreate();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// "hh" is the 12-hour clock and the pattern has no AM/PM marker, so morning and evening
		// times log alike.
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
		Date nowDate = new Date();
		String strDate = sdfDate.format(nowDate);
		Log.d("MainActivity", "Current Timestamp: " + strDate);
		handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {

			public void run() {
			}

		});

		version_url = "https://www.campuslink.example/index.php?r=app%2Fversioncontroll&appversion="
				+ present_version;
		new DownloadJSON().execute();

		// stopSelf does not cancel the task just started; it still runs and calls stopService when
		// it ends.
		this.stopSelf();

		// If the process is killed, the system does not recreate the service until it is started
		// again.
		return START_NOT_STICKY;
	}

	/**
	 * Opens the file in append mode, so each call adds one line; any failure is logged and
	 * swallowed.
	 */
	private void writeToFile(String data, File myFile) {
		try {
			FileOutputStream fOut = new FileOutputStream(myFile, true);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(data + "\n");

			myOutWriter.close();

			fOut.close();
		} catch (Exception e) {
			Log.e("ERRR", "Could not create file", e);
		}
	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			jsonobject_version = JSONFunctionAppVersionCheck
					.getJSONfromURL(version_url);
			if (jsonobject_version != null) {

				// Matched against the reply's text form; a no-data or timeout marker means nothing
				// is saved or sent.
				if (jsonobject_version.toString().contains(
						"[NO DATA FOUND IN DATABASE]")
						|| jsonobject_version.toString().contains("TIMEOUT"))
				{
					// nothing to do without data
				} else if (jsonobject_version.toString().contains(
						"invalid App version")
						|| jsonobject_version.toString().contains(
								"Invalid App status code")
						|| jsonobject_version.toString().contains(
								"Invalid App upgrade status code")) {

					// For an invalid-version reply the whole JSON is saved and the broadcast is
					// sent without reading any field.
					editor.putString("app_details", jsonobject_version.toString());
					editor.commit();

					handler = new Handler(Looper.getMainLooper());

					handler.post(new Runnable() {

						public void run() {
						}

					});

					Intent i = new Intent();
					i.setAction("com.example.search_image_listview");

					sendBroadcast(i);
				} else {
					
					try {
						// getString throws JSONException for a missing key, so these six reads
						// require app_status, status, message, upgrade_status, version_allowed and
						// notify_time; if any is absent, nothing is saved or sent.
						String app_status = jsonobject_version
								.getString("app_status");
						jsonobject_version
								.getString("status");
						jsonobject_version
								.getString("message");
						
						String upgrade_status = jsonobject_version
								.getString("upgrade_status");
						jsonobject_version
								.getString("version_allowed");
						jsonobject_version
								.getString("notify_time");
						
						editor.putString("app_details", jsonobject_version.toString());
						
						// commit writes synchronously, so the reply is in preferences before any
						// broadcast below.
						editor.commit();
						
						

						handler = new Handler(Looper.getMainLooper());

						handler.post(new Runnable() {

							public void run() {
							}

						});
						
						// Broadcast only when app_status is "0" and upgrade_status is "0" or "1",
						// ignoring case; e.g. app_status "1" saves the reply but sends nothing.
						if(app_status.equalsIgnoreCase("0") && upgrade_status.equalsIgnoreCase("0"))
						{
						Intent i = new Intent();
						i.setAction("com.example.search_image_listview");

						sendBroadcast(i);
						}
						else if (app_status.equalsIgnoreCase("0") && upgrade_status.equalsIgnoreCase("1"))
						{
							Intent i = new Intent();
							i.setAction("com.example.search_image_listview");

							sendBroadcast(i);
							
						}
											
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Stops the service once the check ends, whichever branch ran.
			ServiceTest.this
					.stopService(new Intent(ServiceTest.this, ServiceTest.class));

		}

	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Posts a fixed-text notification under id 0 that opens App_Update_Notification when tapped,
	 * replacing any earlier notification with that id.
	 */
	public void addNotification(String message) {
		// To open different intent class by clicking on notification
		PendingIntent pi = PendingIntent.getActivity(
				getApplicationContext(),
				0,

				new Intent(getApplicationContext(),
						App_Update_Notification.class), 0);
		Notification n = new NotificationCompat.Builder(getApplicationContext())
				.setTicker("Notification").setSmallIcon(R.drawable.logo1)
				.setContentTitle("Campus Link Notification")
				.setContentText("Application update").setContentIntent(pi)
				.setAutoCancel(true).build();
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(0, n);

	}
}
