/*
 * Backs a list of search results in which each row shows text cleaned from a "<user id>#<details>"
 * entry and an image loaded through ImageLoader. Tapping a row stores the row's image as a Base64
 * PNG in shared preferences, builds a profile URL for that user id and starts DownloadJSON. That
 * task fetches the profile JSON off the main thread and flattens it into delimited strings. On
 * completion it either opens SingleItemView with those strings or shows a connection message on
 * MainActivity. The click handler and the task share instance fields such as web_url, id_list and
 * the StringBuilders, and they also share the static resultp.
 */
package com.example.search_image_listview;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row count comes from data, but getItem and getItemId do not map positions to items, so anything
 * reading items through the adapter gets null and 0.
 */
public class ListViewAdapter extends BaseAdapter {

	// Declare Variables
	public static SharedPreferences sh;
	/**
	 * Reassigned from the "myprefe" file on every getView call, so a click commits through the
	 * editor of the most recently bound row.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Overwritten by every getView call and again by each click, so onPostExecute reads whichever
	 * row was assigned last.
	 */
	public static HashMap<String, String> resultp = new HashMap<String, String>();
	public static HashMap<String, String> resultid = new HashMap<String, String>();
	/**
	 * Holds the ";"-separated ids from MainActivity.id_list_val, split anew on each click.
	 */
	public static String[] id_list_val_array;
	LayoutInflater inflater;
	Context context;
	/**
	 * data and id_array are parallel lists read at the same position, so id_array must be at least
	 * as long as data.
	 */
	ArrayList<HashMap<String, String>> data, id_array;
	ImageLoader imageLoader;
	/**
	 * web_url is written by the click handler before the task starts, and the task reads it on its
	 * background thread.
	 */
	String str_access_token, version, id_list, web_url;
	ProgressDialog mProgressDialog;
	/**
	 * position_val gets the last index whose id matches the tapped user, ignoring case; with no
	 * match it keeps its earlier value.
	 */
	int request_code = 1, position_val;

	ArrayList<HashMap<String, String>> arraylist;
	ArrayList<String> profile_record;
	JSONArray contactarray, educationarray, organizationarray, languagesarray;
	JSONObject jsonobject = null;

	/**
	 * A single map instance is added to arraylist on every loop pass, so all entries refer to the
	 * same object and its "education" key ends up holding the last education entry.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * The three builders are cleared at the start of each parse that is not an invalid-version
	 * response.
	 */
	StringBuilder education_det = new StringBuilder();
	StringBuilder organization_det = new StringBuilder();
	StringBuilder language_det = new StringBuilder();

	public ListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> arraylist,
			ArrayList<HashMap<String, String>> id_arraylist) {
		this.context = context;
		data = arraylist;
		id_array = id_arraylist;
		imageLoader = new ImageLoader(context);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row view is inflated on every call because convertView is not reused.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView rank;
		final ImageView flag;
		String fetched_msg;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.listview_item, parent, false);

		// Read the stored access token and app version
		sh = context.getSharedPreferences("myprefe", Context.MODE_PRIVATE);
		editor = sh.edit();
		// If "access_token" or "version" is absent, these are null and the URL later contains the
		// text "null".
		str_access_token = sh.getString("access_token", null);
		version = sh.getString("version", null);

		resultp = data.get(position);
		resultid = id_array.get(position);

		// Locate the TextViews in listview_item.xml
		rank = (TextView) itemView.findViewById(R.id.rank);

		// Locate the ImageView in listview_item.xml
		flag = (ImageView) itemView.findViewById(R.id.flag);

		// The entry must contain "#"; without one, indexOf returns -1 and substring(0, -1) throws.
		fetched_msg = resultp.get(MainActivity.RANK);

		// The entry is "<user id>#<details>"
		final String userid = fetched_msg.substring(0, fetched_msg.indexOf("#"));

		// The "null" text is removed and the leftover commas are collapsed. For example,
		// "Ann,null,Delhi" becomes "Ann,,Delhi" and then "Ann,Delhi". A newline followed by commas
		// also collapses to a single comma.
		String splitresstr = fetched_msg.substring(
				fetched_msg.indexOf("#") + 1, fetched_msg.length());
		if (splitresstr.contains("null")) {
			splitresstr = splitresstr.replaceAll("null", "");
			splitresstr = splitresstr.replaceAll("\n,+", ",");
			splitresstr = splitresstr.replaceAll(",+", ",");
		}
		// The test runs on the raw entry, not the cleaned one. For example, "7#Ann,Delhi," gives
		// "Ann,Delhi,", then "Ann,Delhi". The indexOf("#") step changes nothing when no further
		// "#" remains, because -1 + 1 is 0.
		if (fetched_msg.trim().endsWith(",")) {
			splitresstr = splitresstr.substring(0, splitresstr.lastIndexOf(","));
			splitresstr = splitresstr.substring(
					splitresstr.indexOf("#") + 1, splitresstr.length());
		}
		rank.setText(splitresstr);

		// Load the image into the ImageView
		imageLoader.DisplayImage(resultp.get(MainActivity.FLAG), flag);
		// Capture listiew item click
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				flag.buildDrawingCache();
				Bitmap bitmap = flag.getDrawingCache();
				MainActivity.appStatus = true;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] arr = baos.toByteArray();
				String result = Base64.encodeToString(arr, Base64.DEFAULT);
				// commit writes synchronously. PNG is lossless, so the quality argument of 100 has
				// no effect on the output.
				editor.putString("image", result);
				editor.commit();

				resultp = data.get(position);
				JSONfunctions.previous_url = "";
				web_url = "https://api.sample-directory.example/index.php?r=app%2Fgetuserdata&id="
						+ userid + "&access_token=" + str_access_token + "&appversion=" + version;
				// The task starts before id_list is set. This is still in time, because
				// onPostExecute runs on the main thread only after this handler returns.
				new DownloadJSON().execute();
				id_list_val_array = MainActivity.id_list_val.split(";");
				for (int i = 0; i < id_list_val_array.length; i++) {
					if (id_list_val_array[i].equalsIgnoreCase(userid)) {
						position_val = i;
					}
				}
				id_list = userid;
			}
		});
		return itemView;
	}

	/**
	 * Posts to the main looper because the only caller is doInBackground, which runs off the UI
	 * thread. Closing the dialog finishes the host, so context must be an Activity or the cast
	 * throws.
	 */
	public void addDailogueObsolete(final String data, final String message) {
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				final Dialog custom_dialog = new Dialog(context);
				custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				custom_dialog.setContentView(R.layout.custom_obsolete);
				custom_dialog.setCanceledOnTouchOutside(false);
				TextView text = (TextView) custom_dialog
						.findViewById(R.id.obsolete_text);
				Button dialog_ok = (Button) custom_dialog
						.findViewById(R.id.obsolete_eok);
				text.setText(message);
				dialog_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only data starting with "00" lets OK close the dialog, and the only
						// caller passes "00".
						if (data.startsWith("00")) {
							custom_dialog.dismiss();

						}
					}
				});

				custom_dialog.show();
				// The listener is attached after show() but still fires, because the dismiss
				// happens later on OK.
				custom_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (data.startsWith("00")) {
							((Activity) context).finish();
						}
					}
				});
			}
		});
	}

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(context,R.style.MyTheme);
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
			// Create an array to populate the data
			arraylist = new ArrayList<HashMap<String, String>>();
			profile_record = new ArrayList<String>();

			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL(web_url);

			// A null response skips parsing, which leaves profile_record empty, so onPostExecute
			// shows the connection message.
			if (jsonobject != null) {
				// This matches the phrase anywhere in the response text. profile_record then
				// stays empty, so onPostExecute also shows the connection message.
				if (jsonobject.toString().contains("invalid App version")) {
					try {
						String message = jsonobject.getString("message");
						addDailogueObsolete("00", message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {

					// Every field defaults to "", so fields from empty arrays appear as empty
					// slots between the "=" separators.
					String name = "", email = "", country_code = "", mobile_no = "", presentaddress = "", workaddress = "", permanentaddress = "", birthaddress = "", college = "", degree = "", department = "",
							dur_from = "", dur_to = "", company_name = "", designation = "", orgloc_from = "", orgloc_to = "", org_website = "", org_location = "", employment_status = "", looking_for_job = "", skills = "",
							birthdate = "", gender = "", bloodgroup = "", blood_donor = "", interests = "", favorite_color = "", marital_status = "", open_for_proposal = "", personal_website = "", lang_name = "",
							read = "", write = "", speak = "", understand = "", created_at = "", updated_at = "",url1 = "",url2 ="",url3 = "",url4 = "",profile_photo = "";

					education_det.setLength(0);
					organization_det.setLength(0);
					language_det.setLength(0);

					try {
						// Locate the array name in JSON

						contactarray = jsonobject.getJSONArray("user");
						educationarray = jsonobject.getJSONArray("education");
						organizationarray = jsonobject.getJSONArray("workhistory");
						languagesarray = jsonobject.getJSONArray("languages");

						for (int i = 0; i < contactarray.length(); i++) {
							// jsonobject is reused as the loop cursor. With several users, the
							// scalar fields keep only the last user's values.
							jsonobject = contactarray.getJSONObject(i);
							// Retrive JSON Objects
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
							personal_website = jsonobject.optString("personal_link");
							created_at = jsonobject.optString("created_at");
							updated_at = jsonobject.optString("updated_at");
							url1 = jsonobject.optString("url1");
							url2 = jsonobject.optString("url2");
							url3 = jsonobject.optString("url3");
							url4 = jsonobject.optString("url4");
							profile_photo = jsonobject.optString("profilepicture");

							arraylist.add(map);

						}
						// Every education entry is appended to education_det, but college, degree,
						// department and the dates keep only the last entry for profile_record.
						for (int j = 0; j < educationarray.length(); j++) {

							jsonobject = educationarray.getJSONObject(j);

							college = jsonobject.optString("college");
							degree = jsonobject.optString("degree");
							department = jsonobject.optString("department");
							dur_from = jsonobject.optString("from");
							dur_to = jsonobject.optString("to");

							// Each entry becomes, for example, "MIT#BSc#CS#2010 to 2014;", giving
							// four "#"-separated parts with the dates joined by " to ".
							education_det.append(college + "#" + degree + "#" + department + "#" + dur_from + " to " + dur_to + ";");
							map.put("education", college + "-" + degree + "-"
									+ department + "-" + dur_from + "-"
									+ dur_to);
							arraylist.add(map);
						}

						for (int k = 0; k < organizationarray.length(); k++) {

							jsonobject = organizationarray.getJSONObject(k);
							company_name = jsonobject.optString("company_name");
							designation = jsonobject.optString("designation");
							org_location = jsonobject.optString("location");
							orgloc_from = jsonobject.optString("from");
							orgloc_to = jsonobject.optString("to");
							org_website = jsonobject.optString("company_url");

							// Each job becomes five "#"-separated parts: company, designation,
							// location, website, then "from to to", ending with ";".
							organization_det.append(company_name + "#" + designation + "#" + org_location + "#"  + org_website + "#"+ orgloc_from + " to " + orgloc_to + ";");

						}

						for (int l = 0; l < languagesarray.length(); l++) {

							jsonobject = languagesarray.getJSONObject(l);
							lang_name = jsonobject.optString("name");
							read = jsonobject.optString("read");
							write = jsonobject.optString("write");
							speak = jsonobject.optString("speak");
							understand = jsonobject.optString("understand");
							// A language has no company_url: the work website stays
							org_website = jsonobject.optString("company_url", org_website);

							// Each language becomes, for example, "English#yes,yes,no,yes;", with
							// read, write, speak and understand separated by commas.
							language_det.append(lang_name + "#" + read + "," + write + "," + speak + "," + understand + ";");

						}
						// Name, then "#=", then 42 more fields joined by "=", 43 in all. Positions
						// are fixed, so inserting a field shifts every later one. Language flags
						// appear here as understand, speak, read, write, unlike the order in
						// language_det. This is reached only when all four arrays parse. A missing
						// array throws and leaves profile_record empty.
						profile_record.add(name + "#=" + email + "=" + country_code + "="
								+ mobile_no + "=" + presentaddress + "="
								+ workaddress + "=" + permanentaddress + "="
								+ birthaddress + "=" + college + "=" + degree
								+ "=" + department + "=" + dur_from + "=" + dur_to
								+ "=" + employment_status + "=" + looking_for_job + "="
								+ skills + "=" + company_name + "=" + designation
								+ "=" + org_location + "=" + orgloc_from + "="
								+ orgloc_to + "=" + org_website + "=" + birthdate
								+ "=" + gender + "=" + bloodgroup + "="
								+ blood_donor + "=" + interests + "=" + favorite_color
								+ "=" + marital_status + "=" + open_for_proposal
								+ "=" + personal_website + "=" + lang_name + "="
								+ understand + "=" + speak + "=" + read + "="
								+ write + "=" + created_at + "=" + updated_at + "="
								+ url1 + "=" + url2 + "=" + url3 + "=" + url4+ "="
								+ profile_photo);
					} catch (JSONException e) {
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// An empty ArrayList prints as "[]". This branch therefore covers a null response, a
			// JSON error and the invalid-version case.
			if (profile_record.toString().equalsIgnoreCase("[]")) {
				MainActivity.internet_flag.setVisibility(View.VISIBLE);
				MainActivity.internet_flag.setText("Please check your internet connection");
			} else {
				// Pass the results into SingleItemView
				Intent intent = new Intent(context, SingleItemView.class);
				// toString wraps the single record in brackets, so the receiver gets "[name#=...]"
				// rather than the bare string.
				intent.putExtra("rank", profile_record.toString());
				// The image URL comes from the static resultp when the task finishes, not from a
				// copy taken at click time.
				intent.putExtra("flag", resultp.get(MainActivity.FLAG));
				intent.putExtra("education", education_det.toString());
				intent.putExtra("organization", organization_det.toString());
				intent.putExtra("language", language_det.toString());
				// A non-empty profile_record implies the "user" array parsed, so contactarray is
				// set.
				intent.putExtra("full", contactarray.toString());
				// id_list is the tapped user's id, set by the click handler.
				intent.putExtra("id", id_list);
				context.startActivity(intent);
			}
			// Close the progressdialog
			mProgressDialog.dismiss();
		}
	}

}
