/*
 * Loads one user's profile from the server and shows it in a fragment pager. onCreate attaches a
 * ViewPagerAdapter, clears JSONfunctions.previous_url and starts DownloadJSON. Its onPreExecute
 * shows a progress dialog, and doInBackground turns four JSON arrays into one "="-joined record
 * string and three "#"/";"-delimited builders. onPostExecute packs those into an Intent, attaches
 * a fresh adapter to the pager and dismisses the dialog. The record list, builders and arrays are
 * fields written by the background step and read in onPostExecute, which runs after it on the main
 * thread.
 */
package com.example.search_image_listview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Pager extends FragmentActivity {

	// Declare Variable
	

	ViewPager viewPager;
	String[] rank;
	String[] country;
	int[] flag;
	String[] population;
	Context context;
	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<String> profile_record;
    ViewPager pager;
    PagerAdapter adapter;
    ProgressDialog mProgressDialog;
    
    // contacts JSONArray
    JSONArray contactarray = null;
    JSONArray educationarray = null;
    JSONArray organizationarray = null;
    JSONArray languagesarray = null;
  	/**
  	 * Nothing in this class puts entries here, so lookups on it return null.
  	 */
  	HashMap<String, String> resultp = new HashMap<String, String>();
  	
  	ArrayList<String> arrlistobj = new ArrayList<String>();
  	int request_code=1;
  	JSONObject jsonobject = null;
  	/**
  	 * One map shared by every arraylist.add below, so all entries of arraylist are the same object
  	 * and show its last "education" value.
  	 */
  	HashMap<String, String> map = new HashMap<String, String>();
  	String web_url;
  	ImageLoader imageLoader;
  	LayoutInflater inflater;
  	ArrayList<HashMap<String, String>> data;
  	/**
  	 * Filled by doInBackground: each entry's fields are joined with '#' and each entry ends with
  	 * ';'.
  	 */
  	StringBuilder education_det=new StringBuilder();
  	StringBuilder organization_det=new StringBuilder();
  	StringBuilder language_det=new StringBuilder();
  	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_main);
		context = this;
		
		// Get the view from viewpager_main.xml
		 pager = (ViewPager) findViewById(R.id.pager);
		
		// Pass results to ViewPagerAdapter Class
		FragmentManager fm = getSupportFragmentManager();
        // Gives the pager an adapter before the download finishes; onPostExecute replaces it with
        // a new instance.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(fm);
        
		pager.setAdapter(pagerAdapter);
		
		web_url = "https://www.campuslink.example/index.php?r=app%2Fgetuserdata&id=17252&access_token=YOUR_ACCESS_TOKEN&appversion=1.0";
		// JSONfunctions skips a repeated address, and a reopened screen asks for the same one
		JSONfunctions.previous_url = "";
		new DownloadJSON().execute();
	}
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(Profile_Pager.this);
			// Set progressdialog title
			mProgressDialog.setTitle("");
			// Set progressdialog message
			mProgressDialog.setMessage("");
			mProgressDialog.setIndeterminate(false);
			
			// Show progressdialog
			mProgressDialog.show();
			
		}

		@Override
		protected Void doInBackground(Void... params) {

			// New lists on each run, so a run does not see entries from an earlier one.
			arraylist = new ArrayList<HashMap<String, String>>();
			profile_record = new ArrayList<String>();
			// A null reply skips all parsing; profile_record then stays empty and onPostExecute
			// sends "[]" as the "rank" extra.
			jsonobject = JSONfunctions.getJSONfromURL(web_url);
           if (jsonobject != null) 
			{
			// These "" defaults stay in the record for any array that has no entries.
			String name="";
			String college="";
			String degree="";
			String department="";
			String dur_from="";
			String dur_to="";
			String skills="";
			String email="";
			String birthdate="";
			String gender="";
			String looking_for_job="";
			String personal_link="";
			String  bloodgroup="";
			String employment_status="";
			String favorite_color="";
			String  mobile_no="";
			String presentaddress="";
			String permanentaddress="";
		    String workaddress="";
			String birthaddress="";
			String interests="";
			String open_for_proposal="";
			String marital_status="";
			String blood_donor="";
			String country_code="";
			String created_at="";
			String updated_at="";
			String url1="";
			String url2="";
			String url3="";
			String url4="";
			// The builders are fields, so they are cleared before appending; otherwise text from
			// an earlier run would stay in front.
			education_det.setLength(0);
			organization_det.setLength(0);
			language_det.setLength(0);


			try {
			
							
			// getJSONArray throws if any of the four keys is missing. Then all parsing is skipped
			// and profile_record stays empty.
			contactarray = jsonobject.getJSONArray("user");
		
			// All four arrays are taken before the loops, because the loops reuse jsonobject for
			// each element and overwrite the top-level reply.
			educationarray = jsonobject.getJSONArray("education");
			organizationarray = jsonobject.getJSONArray("workhistory");
			languagesarray = jsonobject.getJSONArray("languages");
			
			// With several users each pass overwrites the locals, so the record holds the last
			// user's fields; optString gives "" for a missing key.
			for (int i = 0; i < contactarray.length(); i++) {
				
				jsonobject = contactarray.getJSONObject(i);
				// Retrive JSON Objects
				// user info
				name = jsonobject.optString("name");
				email = jsonobject.optString("email");
				 country_code = jsonobject.optString("country_code");
				 mobile_no = jsonobject.optString("mobilenumber");
				 presentaddress = jsonobject.optString("presentaddress");
				 workaddress = jsonobject.optString("workaddress");
				 permanentaddress = jsonobject.optString("permanentaddress");
				 birthaddress = jsonobject.optString("birthaddress");
				
				
			    employment_status = jsonobject.optString("employment_status");
				
				
				
				 looking_for_job = jsonobject.optString("looking_for_job");
				
				
				
				 skills = jsonobject.optString("skills");
				
				 birthdate = jsonobject.optString("birthdate");
				
					 gender = jsonobject.optString("gender");
				
				 bloodgroup = jsonobject.optString("bloodgroup");
				
					 blood_donor = jsonobject.optString("blood_donor");
				
					 interests = jsonobject.optString("interests");
				
					 favorite_color = jsonobject.optString("favorite_color");
				
					 marital_status = jsonobject.optString("marital_status");
					 
				
					 open_for_proposal = jsonobject.optString("open_for_proposal");
			
					
					 personal_link =jsonobject.optString("personal_link");
			
			
			         created_at=jsonobject.optString("created_at");
				
				
			          updated_at=jsonobject.optString("updated_at");
			             url1=jsonobject.optString("url1");
			             url2=jsonobject.optString("url2");
			             url3=jsonobject.optString("url3");
                         url4=jsonobject.optString("url4");
					
				// Adds the shared map, which this loop never changes.
				arraylist.add(map);
			}
			
			for (int i = 0; i < educationarray.length(); i++) {
				
				jsonobject = educationarray.getJSONObject(i);
				 college = jsonobject.optString("college");
				 degree = jsonobject.optString("degree");
				 department = jsonobject.optString("department");
				 dur_from = jsonobject.optString("from");
				 dur_to = jsonobject.optString("to");
						
						// Example: college A, degree B, department C, from 2010, to 2014 appends
						// "A#B#C#2010 to 2014;" and sets the map's education to "A-B-C-2010-2014".
						education_det.append(college+"#"+degree+"#"+department+"#"+dur_from+" to "+dur_to+";");
						map.put("education",
								college+"-"+degree+"-"+department+"-"+dur_from+"-"+dur_to);
						arraylist.add(map);
				
			}
			
			String company_name = "";
			String designation = "";
			String location = "";
			String  orgloc_from = "";
			String  orgloc_to = "";
			String website = "";
			for (int i = 0; i < organizationarray.length(); i++) {
				jsonobject = organizationarray.getJSONObject(i);
				// Retrive JSON Objects
				 company_name = jsonobject.optString("company_name");
				 designation = jsonobject.optString("designation");
				 location = jsonobject.optString("location");
				 orgloc_from = jsonobject.optString("from");
				 orgloc_to = jsonobject.optString("to");
				 website = jsonobject.optString("company_url");
				
						// Field order is company, designation, location, website, then "from to
						// to", and each entry ends with ';'.
						organization_det.append(company_name+"#"+designation+"#"+
				location+"#"+website+"#"+orgloc_from+" to "+orgloc_to+";");
			}
			String lang_name = "";
			String read = "";
			String write = "";
			String speak = "";
			String understand = "";
		for (int i = 0; i < languagesarray.length(); i++) {
				jsonobject = languagesarray.getJSONObject(i);
				// Retrive JSON Objects
				 lang_name = jsonobject.optString("name");
				 read = jsonobject.optString("read");
				 write = jsonobject.optString("write");
				 speak = jsonobject.optString("speak");
				 understand = jsonobject.optString("understand");
				
				// The read, write, speak and understand values are comma-joined after the name,
				// e.g. "English#yes,no,yes,yes;".
				language_det.append(lang_name+"#"+read+","+write+","+speak+","+
				understand+";");
			}
	         
	         // A single string: the name, then "#=", then the rest joined by "=" in this order.
	         // Education, work and language fields come from the last entry of each array, and a
	         // value containing '=' shifts every later field for a reader that splits on it.
	         profile_record.add(name+"#="+	email+"="+country_code+"="+mobile_no+"="+presentaddress+"="+
	        		workaddress+"="+permanentaddress+"="+birthaddress+
					 "="+college+"="+degree+"="+department+"="+dur_from+"="+dur_to+
					 "="+employment_status+"="+looking_for_job+"="+skills+"="+company_name+"="+designation+
					 "="+location+"="+orgloc_from+"="+orgloc_to+"="+
					 website+"="+birthdate+"="+gender+"="+bloodgroup+"="+blood_donor+"="+
					 interests+"="+favorite_color+"="+marital_status+"="+open_for_proposal+
					 "="+personal_link+"="+lang_name+"="+understand+"="+speak+
					 "="+read+"="+write+"="+created_at+"="+updated_at+"="+
					 url1+"="+url2+"="+url3+"="+url4);
			}catch (JSONException e) {
				// The record is added only after all loops succeed, so any JSONException leaves
				// profile_record empty, while the builders keep what was appended before the
				// failure.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
		}
			return null;
		}
				
		@Override
		protected void onPostExecute(Void args) {
			
			// profile_record.toString() wraps the single record in brackets, e.g. "[Name#=...]".
			Intent intent = new Intent(context, Profile_Pager.class);
			intent.putExtra("rank", profile_record.toString());
			// resultp is empty, so this extra is null.
			intent.putExtra("flag", resultp.get(MainActivity.FLAG));
			intent.putExtra("education", education_det.toString());
			intent.putExtra("organization", organization_det.toString());
			intent.putExtra("language", language_det.toString());
			// contactarray stays null when the reply holds no "user"
			intent.putExtra("full", String.valueOf(contactarray));
			
			// Pass results to ViewPagerAdapter Class
			FragmentManager fm = getSupportFragmentManager();
	        // A new adapter makes the pager rebuild its pages now that the download has ended.
	        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(fm);
			pager.setAdapter(pagerAdapter);
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Returning true shows the menu inflated from R.menu.main.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
}
