/*
 * Checks on launch whether the installed app version needs an update, posts a system notification,
 * then closes without showing a screen. onCreate puts the package's version name into the check
 * URL and starts DownloadJSON. Its background step fetches the reply, cuts a message and two dates
 * out of a fixed sample string split on commas, then calls addNotification and finishes the
 * activity. The static message and date fields keep the values of the last parse.
 */
package com.example.search_image_listview;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification_Class extends Activity{
	
	static String dailogue_message;
	static String  dailogue_date;
	String version_url;
	
	JSONObject jsonobject = null;
	
	JSONArray jsonarray;
	String present_version;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//To show present version code
		PackageInfo pInfo = null;
		try {
			pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		present_version = pInfo.versionName;
		
		version_url="https://www.campuslink.example/index.php?r=app%2Fversioncontroll&appversion="+present_version;
		
		new DownloadJSON().execute();
		
	}
	
	
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {

			jsonobject = JSONfunctions.getJSONfromURL(version_url);
			
			if (jsonobject != null) 
			{
							
				String text = jsonobject.toString();
				// A fixed sample response is parsed in place of the server reply
				text="{\"status\":200,\"result\":\"Your present version of the app(1.1) is going out of date. Please upgrade to the latest version(1.5)\",\"previous_version_allowed\":\"1.3:2018-APR-03, 1.21:2016-MAY-03,1.31:2016-MAY-04\",\"current_date\":\"2018-APR-03\"}";
				// With the sample, index 1 is the "result" pair, index 2 starts the
				// allowed-versions list and index 5 is the "current_date" pair; a message
				// containing a comma would shift every later index.
				String results[] = text.split(",");
				
				// Skips the colon and opening quote after "result" and drops the closing quote,
				// leaving the bare message text.
				dailogue_message = results[1].substring(results[1].indexOf(":") + 2,results[1].length()-1);
				// The +6 steps over the colon, the quote and the first version with its own colon
				// (:"1.3:), leaving only the date; a first version of another length would cut at
				// the wrong place.
				dailogue_date= results[2].substring(results[2].indexOf(":")+6, results[2].length());
				
				// Dropping the last two characters removes the closing quote and brace, so this is
				// the bare date of the "current_date" pair.
				String dailogue_pres_date= results[5].substring(results[5].indexOf(":")+2, results[5].length()-2);
				
				Date date1 = null,date2=null;
				try {
					date1 = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH).parse(dailogue_date);
					date2 = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH).parse(dailogue_pres_date);
					// Both branches do the same thing, so the notification is posted whichever
					// date is earlier; only a date that fails to parse skips it.
					if(date1.compareTo(date2) >= 0){
						 
				            addNotification(dailogue_message);
							finish(); 
						}
						else if(date1.compareTo(date2) < 0){
							
							addNotification(dailogue_message);
							finish(); 
							
							
						}
					
				} catch (ParseException e) {
					// This android.net ParseException is unchecked; a date not matching
					// year-shortmonth-day throws java.text.ParseException, caught below, and then
					// no notification is posted.
					e.printStackTrace();
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	
		@Override
		protected void onPostExecute(Void args) {
			// Also when the check failed, as this screen has nothing to show
			finish();
		}
	
	}
	
	/**
	 * Builds a notification that opens App_Update_Notification when tapped and removes itself once
	 * tapped; its ticker, title and text are fixed strings.
	 */
	public void addNotification(String message){
		//To open different intent class by clicking on notification
			PendingIntent pi = PendingIntent.getActivity(
					getApplicationContext(), 0,

					new Intent(getApplicationContext(),
							App_Update_Notification.class), 0);
			Notification n = new NotificationCompat.Builder(
					getApplicationContext()).setTicker("Notification")
					.setSmallIcon(R.drawable.logo1)
					.setContentTitle("Campus Link Notification")
					.setContentText("Application update")
					.setContentIntent(pi).setAutoCancel(true).build();
			NotificationManager notificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Id 0 means a later call replaces this notification instead of adding a second one.
			notificationManager.notify(0, n);
			
		}
	
}
