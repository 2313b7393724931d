/*
 * Lets the user choose which of 21 profile fields and which photo, gender, marriage, proposal,
 * employment and blood-group restrictions apply, then stores the choice in the "myprefe"
 * preferences. onCreate labels each field checkbox with a count parsed from
 * MainActivity.countdetails and locks fields whose count is 0. On later openings it restores the
 * previous choice from the static filter_selected and tool_selected strings. Checkbox listeners
 * keep a code string per field in step and call check_select_option to update the select-all box.
 * OK encodes everything into tool_data, and a timer polls a version service and closes the screen
 * when it reports app_status 0.
 */
package com.example.search_image_listview;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields hold the views and the pending selection, while the static fields carry the last
 * confirmed selection, the baseline of available fields and the preferences editor from one
 * opening of the screen to the next. onCreate has to finish before any handler runs, because the
 * handlers read fields it assigns, such as editor, countdetails and filter_checked_val.
 */
public class Filter_Tool extends ActionBarActivity {

	/**
	 * The 21 field checkboxes. Each is paired with one str_ field below that holds its request
	 * code. Its label, written in onCreate as "Label (count)", is the only place the per-field
	 * count is kept: check_for_zero_values and the select-all handlers parse the count back out of
	 * the label text.
	 */
	CheckBox birth_address, blood_group, date_of_birth, department,
			designation, education, email, favorite_color, gender,
			graduation_year, interests, language, mobile_number,
			mentor_interested_in, mentee_interested_in, name, organization,
			permanent_address, present_address, skills, work_address;

	/**
	 * Request code of each field checkbox, or "" when unchecked. Every place that builds a
	 * selection string joins these fields in this same order and then collapses repeated commas. A
	 * change to the order or to a token has to be made in all of those joins and in the contains
	 * tests of the restore branch, or the restored state and the baseline comparison will no
	 * longer line up.
	 */
	String str_birth_addr = "", str_blood_grp = "", str_dob = "",
			str_dept = "", str_desig = "", str_edu = "", str_email = "",
			str_fav_col = "", str_gender = "", str_grad_year = "",
			str_interest = "", str_lang = "", str_mob_no = "",
			str_menter = "", str_men_int_in = "", str_mentee = "",
			str_mentee_int_in = "", str_name = "", str_org = "",
			str_perm_addr = "", str_pres_addr = "", str_skill = "",
			str_work_addr = "";

	CheckBox cb_select_all;
	/**
	 * Row holding the select-all box. It is hidden and shown together with the field list when
	 * MainActivity.show_all_pressed changes which parts of the screen apply.
	 */
	LinearLayout linear_select_all;
	LinearLayout linear_condition;
	String countdetails;
	TextView search_condition, search_selection;
	/**
	 * These are static, so the last confirmed selection outlives this instance. OK stores the
	 * collapsed field codes in filter_selected and the raw tool string in tool_selected, and the
	 * restore branch of a later onCreate reads them back. Both start as a single space, and the
	 * first-open branch resets tool_selected to one. The tool restore needs more than two
	 * characters, so it is skipped until OK has run.
	 */
	public static String filter_selected = " ", tool_selected = " ";
	/**
	 * Last reply of the version check, written on the background thread of
	 * DownloadJSON_APP_DETAILS. The posted runnable reads its own copy rather than this field.
	 */
	JSONObject json_app_object;
	Spinner spin_bgroup;
	/**
	 * Number of commas in the collapsed code string of the fields available at the first opening.
	 * Only the first-open branch assigns it, and the select-all handlers compare it with 21.
	 */
	int count_changed = 0;
	/**
	 * Static preference store and editor, both assigned in onCreate. Puts made through the editor
	 * are only staged. The back, tool, OK and Cancel handlers write them out by calling commit.
	 */
	public static SharedPreferences sh;
	public static SharedPreferences.Editor editor;
	/**
	 * Divider views that are hidden and shown together with the field list.
	 */
	View line1, line2, line3, line4;
	String select_all;
	/**
	 * Static baseline: the collapsed codes of every field whose count was nonzero at the first
	 * opening. The restore branch and check_select_option compare the current selection with it to
	 * decide whether the select-all box shows checked.
	 */
	public static String filter_checked_val;
	LinearLayout linear_checkbox;
	/**
	 * Parsed from the stored "premium" value. Only the value 1 lets the yes and no proposal
	 * buttons change the proposal slot.
	 */
	int prem_user;
	/**
	 * Static. It is rebuilt on the UI thread at each timer tick, before the background task reads
	 * it.
	 */
	private static String app_version_url = "";
	String present_version;
	int count_val_changed = 0;
	/**
	 * Text of the spinner item last reported by onItemSelected, one of the blood_groups strings.
	 * It stays null until the spinner first reports a selection.
	 */
	String selectedItemText;

	/**
	 * Tool slots, joined by OK in this order: photo, male, female, married, unmarried, proposal,
	 * employed, unemployed, never employed, blood group. A single space means no restriction. The
	 * radio listeners write an empty string when they clear a slot, and the restore code writes a
	 * space. OK's two regex passes remove both forms.
	 */
	String t_photo = " ", t_male = " ", t_female = " ", t_married = " ",
			t_unmarried = " ", t_proposal = " ", t_employed = " ",
			t_notworking = " ", t_student = " ", t_apositive = " ";

	/**
	 * One Timer thread per instance drives the version check. onDestroy cancels it so that no
	 * further ticks are scheduled after the screen is gone.
	 */
	Timer timer = new Timer();

	/**
	 * Builds the screen in a fixed order: action bar, view lookups, blood-group spinner and
	 * version polling. Next comes one of three paths: nothing when countdetails is empty, the
	 * first-open branch, or the restore branch, chosen by the "filter" preference. The field
	 * checkbox listeners come last. Every programmatic setChecked in the branches runs before the
	 * matching listeners exist, which is why the branches assign the str_ and t_ fields
	 * themselves.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The shared MainActivity.appStatus flag is raised here and lowered in both onStop and
        // onDestroy. After a stop it stays false until this activity is created again.
        MainActivity.appStatus = true;
		setContentView(R.layout.filter_tool);
		// The back and tool icons belong to a custom action-bar layout, so they are looked up
		// through that custom view rather than through the activity's content view.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.toolbarbackbtn);
		View v = getSupportActionBar().getCustomView();
		ImageButton back_icon = (ImageButton) v.findViewById(R.id.back_icon);
		back_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// editor is assigned further down in onCreate, but no click can arrive before
				// onCreate returns, so it is set by then. Committing SINGLE here also writes any
				// staged edit, such as the "filter" flag put by the branches below.
				editor.putString("tools_val", "SINGLE");
				editor.commit();
				finish();
			}
		});
		ImageButton imageTool = (ImageButton) v
				.findViewById(R.id.tool_icon_all);
		imageTool.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tool icon leaves the screen exactly like back, recording SINGLE rather than
				// a TOOL result, so no tool_data is written.
				editor.putString("tools_val", "SINGLE");
				editor.commit();
				finish();
			}
		});

		// Snapshot of the count string. Everything below parses it by position: the total comes
		// from between "totalcount": and the first comma, and entries 1 to 21 give the field
		// counts.
		countdetails = MainActivity.countdetails;

		sh = getSharedPreferences("myprefe", MODE_PRIVATE);
		editor = sh.edit();

		String prem = sh.getString("premium", null);
		// The stored "premium" value must be an integer string. A missing key yields null, and
		// Integer.parseInt then throws NumberFormatException, which ends onCreate.
		prem_user = Integer.parseInt(prem);

		// The visibility of this container is set from MainActivity.show_all_pressed in both
		// branches. The OK handler later reads it to decide whether field codes are part of the
		// result.
		linear_checkbox = (LinearLayout) findViewById(R.id.linear_all_details);

		spin_bgroup = (Spinner) findViewById(R.id.spin_bloodgroup_tool);

		search_selection = (TextView) findViewById(R.id.search_selection);
		search_condition = (TextView) findViewById(R.id.search_condition);

		cb_select_all = (CheckBox) findViewById(R.id.select_all);
		linear_select_all = (LinearLayout) findViewById(R.id.linear_select_filter);
		// OK and Cancel only get listeners inside the non-empty count branch. With an empty count
		// string, these buttons do nothing when pressed.
		Button dialog_ok = (Button) findViewById(R.id.radio_ok);
		Button dialog_cancel = (Button) findViewById(R.id.radio_cancel);

		line1 = findViewById(R.id.filter_tool_line1);
		line2 = findViewById(R.id.filter_tool_line2);
		line3 = findViewById(R.id.filter_tool_line3);
		line4 = findViewById(R.id.filter_tool_line4);

		birth_address = (CheckBox) findViewById(R.id.birth_address);
		blood_group = (CheckBox) findViewById(R.id.blood_group);
		date_of_birth = (CheckBox) findViewById(R.id.date_of_birth);
		department = (CheckBox) findViewById(R.id.department);
		designation = (CheckBox) findViewById(R.id.designation);
		education = (CheckBox) findViewById(R.id.education);
		email = (CheckBox) findViewById(R.id.email);
		favorite_color = (CheckBox) findViewById(R.id.favorite_color);
		gender = (CheckBox) findViewById(R.id.gender);
		graduation_year = (CheckBox) findViewById(R.id.graduation_year);
		interests = (CheckBox) findViewById(R.id.interests);
		language = (CheckBox) findViewById(R.id.language);
		mobile_number = (CheckBox) findViewById(R.id.mobile_number);
		mentor_interested_in = (CheckBox) findViewById(R.id.menter_interested_in);
		mentee_interested_in = (CheckBox) findViewById(R.id.mentee_interested_in);
		name = (CheckBox) findViewById(R.id.name);
		organization = (CheckBox) findViewById(R.id.organization);
		permanent_address = (CheckBox) findViewById(R.id.permanent_address);
		present_address = (CheckBox) findViewById(R.id.present_address);
		skills = (CheckBox) findViewById(R.id.skills);
		work_address = (CheckBox) findViewById(R.id.work_address);

		// The radio buttons are looked up one by one and kept mutually exclusive by listeners
		// attached later in onCreate, which clear their siblings. They are final so that those
		// anonymous listeners and the restore code can use them.
		final RadioButton radiophotoyes = (RadioButton) findViewById(R.id.r_photos_yes);
		final RadioButton radiophotono = (RadioButton) findViewById(R.id.r_photos_no);
		final RadioButton radiohasany = (RadioButton) findViewById(R.id.r_photos_any);

		final RadioButton radioMale = (RadioButton) findViewById(R.id.r_male);
		final RadioButton radioFeMale = (RadioButton) findViewById(R.id.r_female);
		final RadioButton radiogenderany = (RadioButton) findViewById(R.id.r_gender_any);

		final RadioButton radioMarried = (RadioButton) findViewById(R.id.r_married);
		final RadioButton radioUnmarried = (RadioButton) findViewById(R.id.r_unmarried);
		final RadioButton radiomarriageany = (RadioButton) findViewById(R.id.r_marriage_any);

		final RadioButton radioEmployed = (RadioButton) findViewById(R.id.r_employed);
		final RadioButton radioNotWorking = (RadioButton) findViewById(R.id.r_unemployed);
		final RadioButton radioStudent = (RadioButton) findViewById(R.id.r_student);
		final RadioButton radioemployeeany = (RadioButton) findViewById(R.id.r_employ_any);

		final RadioButton radiobloodgroup = (RadioButton) findViewById(R.id.r_blood_group);
		final RadioButton radiobloodgroupany = (RadioButton) findViewById(R.id.r_blood_any);
		final RadioButton radio_marr_prop_yes = (RadioButton) findViewById(R.id.r_marriage_prop_yes);
		final RadioButton radio_marr_prop_no = (RadioButton) findViewById(R.id.r_marriage_prop_no);
		final RadioButton radio_marr_prop_any = (RadioButton) findViewById(R.id.r_marriage_prop_any);

		// Positions 0 to 7 of this array are the spinner positions that the restore code selects
		// for each stored blood-group code.
		String blood_groups[] = new String[8];
		blood_groups[0] = "A+";
		blood_groups[1] = "A-";
		blood_groups[2] = "B+";
		blood_groups[3] = "B-";
		blood_groups[4] = "O+";
		blood_groups[5] = "O-";
		blood_groups[6] = "AB+";
		blood_groups[7] = "AB-";

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_item, blood_groups);
		// The same item layout serves both the closed spinner and its drop-down list.
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		spin_bgroup.setAdapter(spinnerArrayAdapter);

		spin_bgroup.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the item text is kept. The OK handler turns it into a request code, and
				// only when the specific blood-group radio button is checked.
				selectedItemText = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		PackageInfo pInfo = null;
		try {
			// Looks up this app's own package to read its versionName, which the polling URL then
			// sends as the appversion parameter.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		present_version = pInfo.versionName;
		// Poll the app version status every 10 seconds, as FullImageActivity does
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the Timer thread, while an AsyncTask has to be started
				// from the UI thread. The tick's work is therefore handed over with runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clears the static previous_url of JSONfunctions before each version
						// check starts.
						JSONfunctions.previous_url = "";
						// The URL is rebuilt at every tick from the versionName read above. The
						// field is static, so all instances share the value written last.
						app_version_url = "https://www.directory.example/index.php?r=app%2Fversioncontroll&appversion="
								+ present_version;

						// A new task is created per tick because an AsyncTask instance can run
						// only once. Ticks don't wait for the previous check, so checks overlap
						// whenever a reply takes longer than the 10000 ms period.
						new DownloadJSON_APP_DETAILS().execute();
					}
				});
			}
		}, 0, 10000);

		// With an empty count string, none of the labels, radio listeners or OK and Cancel
		// handlers are set up. Only the action-bar icons and the field checkbox listeners attached
		// at the end of onCreate are active.
		if (countdetails.equalsIgnoreCase("")) {

		} else {

			// When the key is absent, the default true selects this first-open branch. Once a
			// commit has stored false, later openings take the restore branch below.
			if (sh.getBoolean("filter", true)) {
				// Only staged here. It reaches the preferences when a handler later commits the
				// shared editor; if the screen closes without one, the next opening still takes
				// this branch.
				editor.putBoolean("filter", false);
				// Stripping quotes and the closing brace turns an entry such as "name":12 into
				// name:12, and the last one, "dobcount":0}, into dobcount:0; each count is the text
				// after the colon.
				String countdetail = countdetails.replaceAll("[\"}]", "");
				// Entries 1..21 are "key:count" pairs, one per filter field
				String[] spl_details = countdetail.split(",");

				// Each label shows the text after the first colon of its entry, for example
				// name:12 gives "Name (12)". The number is read back later between the first "("
				// and the first ")", so these characters must enclose the count in every label.
				name.setText("Name ("
						+ spl_details[1].substring(spl_details[1]
								.indexOf(":") + 1, spl_details[1].length())
						+ ")");
				email.setText("Email ("
						+ spl_details[2].substring(spl_details[2]
								.indexOf(":") + 1, spl_details[2].length())
						+ ")");
				gender.setText("Gender ("
						+ spl_details[3].substring(spl_details[3]
								.indexOf(":") + 1, spl_details[3].length())
						+ ")");
				// Entry indexes map to fields in the count string's order: 1 name, 2 email, 3
				// gender, 4 birth address, 5 graduation year, 6 education, 7 department, 8
				// permanent address, 9 present address, 10 work address, 11 organization, 12
				// designation, 13 skills, 14 blood group, 15 interests, 16 language, 17 mentor, 18
				// mentee, 19 favourite colour, 20 mobile, 21 date of birth.
				birth_address
						.setText("Birth address ("
								+ spl_details[4].substring(spl_details[4]
										.indexOf(":") + 1,
										spl_details[4].length()) + ")");
				graduation_year
						.setText("Graduation year ("
								+ spl_details[5].substring(spl_details[5]
										.indexOf(":") + 1,
										spl_details[5].length()) + ")");
				education
						.setText("Education ("
								+ spl_details[6].substring(spl_details[6]
										.indexOf(":") + 1,
										spl_details[6].length()) + ")");
				department
						.setText("Department ("
								+ spl_details[7].substring(spl_details[7]
										.indexOf(":") + 1,
										spl_details[7].length()) + ")");
				permanent_address
						.setText("Permanent address ("
								+ spl_details[8].substring(spl_details[8]
										.indexOf(":") + 1,
										spl_details[8].length()) + ")");
				present_address
						.setText("Present address ("
								+ spl_details[9].substring(spl_details[9]
										.indexOf(":") + 1,
										spl_details[9].length()) + ")");
				work_address
						.setText("Work address ("
								+ spl_details[10].substring(spl_details[10]
										.indexOf(":") + 1,
										spl_details[10].length()) + ")");
				organization
						.setText("Organization ("
								+ spl_details[11].substring(spl_details[11]
										.indexOf(":") + 1,
										spl_details[11].length()) + ")");
				designation
						.setText("Designation("
								+ spl_details[12].substring(spl_details[12]
										.indexOf(":") + 1,
										spl_details[12].length()) + ")");
				skills.setText("Skills ("
						+ spl_details[13].substring(spl_details[13]
								.indexOf(":") + 1, spl_details[13].length())
						+ ")");
				blood_group
						.setText("Blood group ("
								+ spl_details[14].substring(spl_details[14]
										.indexOf(":") + 1,
										spl_details[14].length()) + ")");
				interests
						.setText("Interests ("
								+ spl_details[15].substring(spl_details[15]
										.indexOf(":") + 1,
										spl_details[15].length()) + ")");
				language
						.setText("Language ("
								+ spl_details[16].substring(spl_details[16]
										.indexOf(":") + 1,
										spl_details[16].length()) + ")");
				mentor_interested_in
						.setText("Mentor interested ("
								+ spl_details[17].substring(spl_details[17]
										.indexOf(":") + 1,
										spl_details[17].length()) + ")");
				mentee_interested_in
						.setText("Mentee interest ("
								+ spl_details[18].substring(spl_details[18]
										.indexOf(":") + 1,
										spl_details[18].length()) + ")");
				favorite_color
						.setText("Favorite color ("
								+ spl_details[19].substring(spl_details[19]
										.indexOf(":") + 1,
										spl_details[19].length()) + ")");
				mobile_number
						.setText("Mobile number ("
								+ spl_details[20].substring(spl_details[20]
										.indexOf(":") + 1,
										spl_details[20].length()) + ")");
				date_of_birth
						.setText("Date of birth ("
								+ spl_details[21].substring(spl_details[21]
										.indexOf(":") + 1,
										spl_details[21].length()) + ")");

				spl_details[1].substring(
						spl_details[1].indexOf(":") + 1,
						spl_details[1].length());

				// The count is compared as text with "0". Zero fields start unchecked, unclickable
				// and greyed, with an empty code. Any other text counts as available. For example,
				// email:0 leaves str_email empty, while email:4 checks the box and sets str_email
				// to "email".
				if (spl_details[1]
						.substring(
								spl_details[1].indexOf(":") + 1,
								spl_details[1].length()).equalsIgnoreCase("0")) {
					name.setChecked(false);
					name.setTextColor(getResources().getColor(
							R.color.text_disable));
					name.setClickable(false);
					str_name = "";
				} else {
					// The code field is set directly because the checkbox listener that would
					// otherwise keep it in step is attached only at the end of onCreate.
					str_name = "name";
					name.setChecked(true);
					name.setClickable(true);
					name.setTextColor(getResources().getColor(
							R.color.text_enable));
				}
				if (spl_details[2]
						.substring(
								spl_details[2].indexOf(":") + 1,
								spl_details[2].length()).equalsIgnoreCase("0")) {
					email.setChecked(false);
					email.setClickable(false);
					email.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_email = "";
				} else {
					email.setChecked(true);
					email.setClickable(true);
					email.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_email = "email";
				}
				if (spl_details[3]
						.substring(
								spl_details[3].indexOf(":") + 1,
								spl_details[3].length()).equalsIgnoreCase("0")) {
					gender.setChecked(false);
					gender.setClickable(false);
					gender.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_gender = "";
				} else {
					gender.setChecked(true);
					gender.setClickable(true);
					gender.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_gender = "gender";
				}
				if (spl_details[4]
						.substring(
								spl_details[4].indexOf(":") + 1,
								spl_details[4].length()).equalsIgnoreCase("0")) {
					birth_address.setChecked(false);
					birth_address.setClickable(false);
					birth_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_birth_addr = "";
				} else {
					birth_address.setChecked(true);
					birth_address.setClickable(true);
					birth_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					// The tokens are request codes, not label words: birth address is "plb",
					// education "degree", present address "presentad" and work address
					// "ofaddress". The restore branch searches filter_selected for these same
					// tokens.
					str_birth_addr = "plb";
				}
				if (spl_details[5]
						.substring(
								spl_details[5].indexOf(":") + 1,
								spl_details[5].length()).equalsIgnoreCase("0")) {
					graduation_year.setChecked(false);
					graduation_year.setClickable(false);
					graduation_year.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_grad_year = "";
				} else {
					graduation_year.setChecked(true);
					graduation_year.setClickable(true);
					graduation_year.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_grad_year = "graduation_year";
				}
				if (spl_details[6]
						.substring(
								spl_details[6].indexOf(":") + 1,
								spl_details[6].length()).equalsIgnoreCase("0")) {
					education.setChecked(false);
					education.setClickable(false);
					education.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_edu = "";
				} else {
					education.setChecked(true);
					education.setClickable(true);
					education.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_edu = "degree";
				}
				if (spl_details[7]
						.substring(
								spl_details[7].indexOf(":") + 1,
								spl_details[7].length()).equalsIgnoreCase("0")) {
					department.setChecked(false);
					department.setClickable(false);
					department.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_dept = "";
				} else {
					department.setChecked(true);
					department.setClickable(true);
					department.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_dept = "dept";
				}
				if (spl_details[8]
						.substring(
								spl_details[8].indexOf(":") + 1,
								spl_details[8].length()).equalsIgnoreCase("0")) {
					permanent_address.setChecked(false);
					permanent_address.setClickable(false);
					permanent_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_perm_addr = "";
				} else {
					permanent_address.setChecked(true);
					permanent_address.setClickable(true);
					permanent_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_perm_addr = "peraddress";
				}
				if (spl_details[9]
						.substring(
								spl_details[9].indexOf(":") + 1,
								spl_details[9].length()).equalsIgnoreCase("0")) {
					present_address.setChecked(false);
					present_address.setClickable(false);
					present_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_pres_addr = "";
				} else {
					present_address.setChecked(true);
					present_address.setClickable(true);
					present_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_pres_addr = "presentad";
				}
				if (spl_details[10]
						.substring(
								spl_details[10].indexOf(":") + 1,
								spl_details[10].length()).equalsIgnoreCase("0")) {
					work_address.setChecked(false);
					work_address.setClickable(false);
					work_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_work_addr = "";
				} else {
					work_address.setChecked(true);
					work_address.setClickable(true);
					work_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_work_addr = "ofaddress";
				}
				if (spl_details[11]
						.substring(
								spl_details[11].indexOf(":") + 1,
								spl_details[11].length()).equalsIgnoreCase("0")) {
					organization.setChecked(false);
					organization.setClickable(false);
					organization.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_org = "";
				} else {
					organization.setChecked(true);
					organization.setClickable(true);
					organization.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_org = "curorg";
				}
				if (spl_details[12]
						.substring(
								spl_details[12].indexOf(":") + 1,
								spl_details[12].length()).equalsIgnoreCase("0")) {
					designation.setChecked(false);
					designation.setClickable(false);
					designation.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_desig = "";
				} else {
					designation.setChecked(true);
					designation.setClickable(true);
					designation.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_desig = "desig";
				}
				if (spl_details[13]
						.substring(
								spl_details[13].indexOf(":") + 1,
								spl_details[13].length()).equalsIgnoreCase("0")) {
					skills.setChecked(false);
					skills.setClickable(false);
					skills.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_skill = "";
				} else {
					skills.setChecked(true);
					skills.setClickable(true);
					skills.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_skill = "skills";
				}
				if (spl_details[14]
						.substring(
								spl_details[14].indexOf(":") + 1,
								spl_details[14].length()).equalsIgnoreCase("0")) {
					blood_group.setChecked(false);
					blood_group.setClickable(false);
					blood_group.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_blood_grp = "";
				} else {
					blood_group.setChecked(true);
					blood_group.setClickable(true);
					blood_group.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_blood_grp = "bgroup";
				}
				if (spl_details[15]
						.substring(
								spl_details[15].indexOf(":") + 1,
								spl_details[15].length()).equalsIgnoreCase("0")) {
					interests.setChecked(false);
					interests.setClickable(false);
					interests.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_interest = "";
				} else {
					interests.setChecked(true);
					interests.setClickable(true);
					interests.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_interest = "interests";
				}
				if (spl_details[16]
						.substring(
								spl_details[16].indexOf(":") + 1,
								spl_details[16].length()).equalsIgnoreCase("0")) {
					language.setChecked(false);
					language.setClickable(false);
					language.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_lang = "";
				} else {
					language.setChecked(true);
					language.setClickable(true);
					language.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_lang = "language";
				}
				if (spl_details[17]
						.substring(
								spl_details[17].indexOf(":") + 1,
								spl_details[17].length()).equalsIgnoreCase("0")) {
					mentor_interested_in.setChecked(false);
					mentor_interested_in.setClickable(false);
					mentor_interested_in.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_men_int_in = "";
				} else {
					mentor_interested_in.setChecked(true);
					mentor_interested_in.setClickable(true);
					mentor_interested_in.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_men_int_in = "mentor";
				}
				if (spl_details[18]
						.substring(
								spl_details[18].indexOf(":") + 1,
								spl_details[18].length()).equalsIgnoreCase("0")) {
					mentee_interested_in.setChecked(false);
					mentee_interested_in.setClickable(false);
					mentee_interested_in.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_mentee_int_in = "";
				} else {
					mentee_interested_in.setChecked(true);
					mentee_interested_in.setClickable(true);
					mentee_interested_in.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_mentee_int_in = "mentee";
				}
				if (spl_details[19]
						.substring(
								spl_details[19].indexOf(":") + 1,
								spl_details[19].length()).equalsIgnoreCase("0")) {
					favorite_color.setChecked(false);
					favorite_color.setClickable(false);
					favorite_color.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_fav_col = "";
				} else {
					favorite_color.setChecked(true);
					favorite_color.setClickable(true);
					favorite_color.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_fav_col = "favcolor";
				}
				if (spl_details[20]
						.substring(
								spl_details[20].indexOf(":") + 1,
								spl_details[20].length()).equalsIgnoreCase("0")) {
					mobile_number.setChecked(false);
					mobile_number.setClickable(false);
					mobile_number.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_mob_no = "";
				} else {
					mobile_number.setChecked(true);
					mobile_number.setClickable(true);
					mobile_number.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_mob_no = "mobnum";
				}
				if (spl_details[21]
						.substring(
								spl_details[21].indexOf(":") + 1,
								spl_details[21].length()).equalsIgnoreCase("0")) {
					date_of_birth.setChecked(false);
					date_of_birth.setClickable(false);
					date_of_birth.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_dob = "";
				} else {
					date_of_birth.setChecked(true);
					date_of_birth.setClickable(true);
					date_of_birth.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_dob = "dob";
				}

				// Joins all codes in the shared order with a trailing comma. Unchecked fields
				// leave empty slots, which the next line collapses into single commas.
				String fullstr = str_birth_addr + "," + str_blood_grp + ","
						+ str_dob + "," + str_dept + "," + str_desig + ","
						+ str_edu + "," + str_email + "," + str_fav_col + ","
						+ str_gender + "," + str_grad_year + "," + str_interest
						+ "," + str_lang + "," + str_mob_no + ","
						+ str_men_int_in + "," + str_mentee_int_in + ","
						+ str_name + "," + str_org + "," + str_perm_addr + ","
						+ str_pres_addr + "," + str_skill + "," + str_work_addr
						+ ",";
				// Turns each run of commas into one. Empty slots in the middle vanish, but a run
				// at the very start remains as a single leading comma.
				String comma = fullstr.replaceAll(",+", ",");
				int count = 0;

				for (char c : comma.toCharArray())
					if (c == ',')
						count++;
				// Worked counts: with all 21 fields available there are 21 commas, and with only
				// name at zero there are 20. With only birth address at zero, the leading empty
				// slot survives the collapse as one leading comma, so the count is still 21.
				count_changed = count;
				// The first opening records the available fields both as the current selection and
				// as the baseline. It resets the tool string, so the next restore starts with no
				// tool restrictions.
				filter_selected = comma;
				tool_selected = " ";
				filter_checked_val = comma;
				// Select-all starts checked because every field with a nonzero count was just
				// checked above.
				cb_select_all.setChecked(true);
				// The total is the text after the 12-character key "totalcount": up to the first
				// comma of the raw string. For a string beginning {"totalcount":57,... the label
				// reads "Select all (57)". This only works while the total is the first entry.
				cb_select_all
						.setText("Select all ("
								+ countdetails.substring(countdetails
										.indexOf("totalcount\":") + 12,
										countdetails.indexOf(",")) + ")");

				// When show_all_pressed equals 1, the field list, the select-all row and the
				// dividers are hidden. The OK handler then leaves field codes out of the stored
				// result.
				if (MainActivity.show_all_pressed == 1) {
					linear_checkbox.setVisibility(View.GONE);
					linear_select_all.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);
					line3.setVisibility(View.GONE);
					line4.setVisibility(View.GONE);

				} else {
					linear_checkbox.setVisibility(View.VISIBLE);
					linear_select_all.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);
					line4.setVisibility(View.VISIBLE);
				}
				// Runs after the click has already toggled the box, so isChecked is the new state.
				// Checking reselects every field with a nonzero count. Unchecking clears every
				// field but leaves them all clickable, after which check_for_zero_values locks the
				// zero-count ones again.
				cb_select_all.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (cb_select_all.isChecked()) {

							// The current selection is rebuilt with the same order and collapse as
							// at the first opening, so that its comma count can be compared with
							// count_changed.
							String str = str_birth_addr + "," + str_blood_grp
									+ "," + str_dob + "," + str_dept + ","
									+ str_desig + "," + str_edu + ","
									+ str_email + "," + str_fav_col + ","
									+ str_gender + "," + str_grad_year + ","
									+ str_interest + "," + str_lang + ","
									+ str_mob_no + "," + str_men_int_in + ","
									+ str_mentee_int_in + "," + str_name + ","
									+ str_org + "," + str_perm_addr + ","
									+ str_pres_addr + "," + str_skill + ","
									+ str_work_addr + ",";

							String comma = str.replaceAll(",+", ",");
							int count = 0;

							for (char c : comma.toCharArray())
								if (c == ',')
									count++;

							// The blanket reselect below is taken only when the first opening
							// produced 21 commas and the current selection has the same count.
							// Otherwise each box is decided by the count in its label.
							if (count_changed == 21) {

								if (count_changed == count) {
									cb_select_all.setChecked(true);

									cb_select_all
											.setText("Select all ("
													+ countdetails
															.substring(
																	countdetails
																			.indexOf("totalcount\":") + 12,
																	countdetails
																			.indexOf(","))
													+ ")");
									// These setChecked calls run the field listeners attached at
									// the end of onCreate. Each updates its str_ code and calls
									// check_select_option, which may reset the select-all box
									// several times during this sequence. Zero-count fields are
									// checked here too and are cleared again by
									// check_for_zero_values after the branch.
									birth_address.setChecked(true);
									birth_address.setClickable(true);
									blood_group.setChecked(true);
									blood_group.setClickable(true);
									date_of_birth.setChecked(true);
									date_of_birth.setClickable(true);
									department.setChecked(true);
									department.setClickable(true);
									designation.setChecked(true);
									designation.setClickable(true);
									education.setChecked(true);
									education.setClickable(true);
									email.setChecked(true);
									email.setClickable(true);
									favorite_color.setChecked(true);
									favorite_color.setClickable(true);
									gender.setChecked(true);
									gender.setClickable(true);
									graduation_year.setChecked(true);
									graduation_year.setClickable(true);
									interests.setChecked(true);
									interests.setClickable(true);
									language.setChecked(true);
									language.setClickable(true);
									mobile_number.setChecked(true);
									mobile_number.setClickable(true);
									mentor_interested_in.setChecked(true);
									mentor_interested_in.setClickable(true);
									mentee_interested_in.setChecked(true);
									mentee_interested_in.setClickable(true);
									name.setChecked(true);
									name.setClickable(true);
									organization.setChecked(true);
									organization.setClickable(true);
									permanent_address.setChecked(true);
									permanent_address.setClickable(true);
									present_address.setChecked(true);
									present_address.setClickable(true);
									skills.setChecked(true);
									skills.setClickable(true);
									work_address.setChecked(true);
									work_address.setClickable(true);

								} else {
									cb_select_all.setChecked(true);
									cb_select_all
											.setText("Select all ("
													+ countdetails
															.substring(
																	countdetails
																			.indexOf("totalcount\":") + 12,
																	countdetails
																			.indexOf(","))
													+ ")");
									// Each label is read back so that the count between its
									// parentheses decides the box. For example, "Skills (0)"
									// unchecks and locks skills, and "Skills (3)" checks it and
									// makes it clickable.
									String b_birth_address = birth_address
											.getText().toString();
									String b_blood_group = blood_group.getText()
											.toString();
									String b_date_of_birth = date_of_birth
											.getText().toString();
									String b_dept = department.getText()
											.toString();
									String b_desig = designation.getText()
											.toString();
									String b_educa = education.getText()
											.toString();
									String b_email = email.getText()
											.toString();
									String b_fav_col = favorite_color.getText()
											.toString();
									String b_gender = gender.getText()
											.toString();
									String b_grad_year = graduation_year
											.getText().toString();
									String b_interest = interests.getText()
											.toString();
									String b_lang = language.getText()
											.toString();
									String b_mob_no = mobile_number.getText()
											.toString();
									String b_mentor_int = mentor_interested_in
											.getText().toString();
									String b_mentee_in = mentee_interested_in
											.getText().toString();
									String b_name = name.getText().toString();
									String b_organization = organization
											.getText().toString();
									String b_perm_addr = permanent_address
											.getText().toString();
									String b_pres_addr = present_address
											.getText().toString();
									String b_skills = skills.getText()
											.toString();
									String b_work_addr = work_address.getText()
											.toString();

									// The substring runs from just after the first "(" to the
									// first ")". That isolates the count text, which is then
									// compared with "0".
									if (b_birth_address
											.substring(
													b_birth_address
															.indexOf("(") + 1,
													b_birth_address
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										birth_address.setChecked(false);
										birth_address.setClickable(false);
									} else {
										birth_address.setChecked(true);
										birth_address.setClickable(true);
									}
									if (b_blood_group
											.substring(
													b_blood_group
															.indexOf("(") + 1,
													b_blood_group
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										blood_group.setChecked(false);
										blood_group.setClickable(false);
									} else {
										blood_group.setChecked(true);
										blood_group.setClickable(true);
									}
									if (b_date_of_birth
											.substring(
													b_date_of_birth
															.indexOf("(") + 1,
													b_date_of_birth
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										date_of_birth.setChecked(false);
										date_of_birth.setClickable(false);
									} else {
										date_of_birth.setChecked(true);
										date_of_birth.setClickable(true);
									}
									if (b_dept.substring(
											b_dept.indexOf("(") + 1,
											b_dept.indexOf(")")).equalsIgnoreCase(
											"0")) {
										department.setChecked(false);
										department.setClickable(false);
									} else {
										department.setChecked(true);
										department.setClickable(true);
									}
									if (b_desig.substring(
											b_desig.indexOf("(") + 1,
											b_desig.indexOf(")")).equalsIgnoreCase(
											"0")) {
										designation.setChecked(false);
										designation.setClickable(false);
									} else {
										designation.setChecked(true);
										designation.setClickable(true);
									}
									if (b_educa.substring(
											b_educa.indexOf("(") + 1,
											b_educa.indexOf(")")).equalsIgnoreCase(
											"0")) {
										education.setChecked(false);
										education.setClickable(false);
									} else {
										education.setChecked(true);
										education.setClickable(true);
									}
									if (b_email.substring(
											b_email.indexOf("(") + 1,
											b_email.indexOf(")")).equalsIgnoreCase(
											"0")) {
										email.setChecked(false);
										email.setClickable(false);
									} else {
										email.setChecked(true);
										email.setClickable(true);
									}
									if (b_fav_col.substring(
											b_fav_col.indexOf("(") + 1,
											b_fav_col.indexOf(")")).equalsIgnoreCase(
											"0")) {
										favorite_color.setChecked(false);
										favorite_color.setClickable(false);
									} else {
										favorite_color.setChecked(true);
										favorite_color.setClickable(true);
									}
									if (b_gender.substring(
											b_gender.indexOf("(") + 1,
											b_gender.indexOf(")")).equalsIgnoreCase(
											"0")) {
										gender.setChecked(false);
										gender.setClickable(false);
									} else {
										gender.setChecked(true);
										gender.setClickable(true);
									}
									if (b_grad_year.substring(
											b_grad_year.indexOf("(") + 1,
											b_grad_year.indexOf(")"))
											.equalsIgnoreCase("0")) {
										graduation_year.setChecked(false);
										graduation_year.setClickable(false);
									} else {
										graduation_year.setChecked(true);
										graduation_year.setClickable(true);
									}
									if (b_interest.substring(
											b_interest.indexOf("(") + 1,
											b_interest.indexOf(")"))
											.equalsIgnoreCase("0")) {
										interests.setChecked(false);
										interests.setClickable(false);
									} else {
										interests.setChecked(true);
										interests.setClickable(true);
									}
									if (b_lang
											.substring(b_lang.indexOf("(") + 1,
													b_lang.indexOf(")"))
											.equalsIgnoreCase("0")) {
										language.setChecked(false);
										language.setClickable(false);
									} else {
										language.setChecked(true);
										language.setClickable(true);
									}
									if (b_mob_no
											.substring(
													b_mob_no.indexOf("(") + 1,
													b_mob_no.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mobile_number.setChecked(false);
										mobile_number.setClickable(false);
									} else {
										mobile_number.setChecked(true);
										mobile_number.setClickable(true);
									}
									if (b_mentor_int
											.substring(
													b_mentor_int.indexOf("(") + 1,
													b_mentor_int.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mentor_interested_in.setChecked(false);
										mentor_interested_in
												.setClickable(false);
									} else {
										mentor_interested_in.setChecked(true);
										mentor_interested_in.setClickable(true);
									}
									if (b_mentee_in
											.substring(
													b_mentee_in.indexOf("(") + 1,
													b_mentee_in.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mentee_interested_in.setChecked(false);
										mentee_interested_in
												.setClickable(false);
									} else {
										mentee_interested_in.setChecked(true);
										mentee_interested_in.setClickable(true);
									}
									if (b_name.substring(
											b_name.indexOf("(") + 1,
											b_name.indexOf(")")).equalsIgnoreCase(
											"0")) {
										name.setChecked(false);
										name.setClickable(false);
									} else {
										name.setChecked(true);
										name.setClickable(true);
									}
									if (b_organization
											.substring(
													b_organization.indexOf("(") + 1,
													b_organization.indexOf(")"))
											.equalsIgnoreCase("0")) {
										organization.setChecked(false);
										organization.setClickable(false);
									} else {
										organization.setChecked(true);
										organization.setClickable(true);
									}
									if (b_perm_addr.substring(
											b_perm_addr.indexOf("(") + 1,
											b_perm_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										permanent_address.setChecked(false);
										permanent_address.setClickable(false);
									} else {
										permanent_address.setChecked(true);
										permanent_address.setClickable(true);
									}
									if (b_pres_addr.substring(
											b_pres_addr.indexOf("(") + 1,
											b_pres_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										present_address.setChecked(false);
										present_address.setClickable(false);
									} else {
										present_address.setChecked(true);
										present_address.setClickable(true);
									}
									if (b_skills.substring(
											b_skills.indexOf("(") + 1,
											b_skills.indexOf(")"))
											.equalsIgnoreCase("0")) {
										skills.setChecked(false);
										skills.setClickable(false);
									} else {
										skills.setChecked(true);
										skills.setClickable(true);
									}
									if (b_work_addr.substring(
											b_work_addr.indexOf("(") + 1,
											b_work_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										work_address.setChecked(false);
										work_address.setClickable(false);
									} else {
										work_address.setChecked(true);
										work_address.setClickable(true);
									}
								}
							} else {
								// Same label-driven reselect as the inner else above, taken when
								// the first opening did not produce 21 commas.
								cb_select_all.setChecked(true);
								cb_select_all
										.setText("Select all ("
												+ countdetails
														.substring(
																countdetails
																		.indexOf("totalcount\":") + 12,
																countdetails
																		.indexOf(","))
												+ ")");

								String b_birth_address = birth_address
										.getText().toString();
								String b_blood_group = blood_group.getText()
										.toString();
								String b_date_of_birth = date_of_birth
										.getText().toString();
								String b_dept = department.getText().toString();
								String b_desig = designation.getText()
										.toString();
								String b_educa = education.getText()
										.toString();
								String b_email = email.getText()
										.toString();
								String b_fav_col = favorite_color.getText()
										.toString();
								String b_gender = gender.getText().toString();
								String b_grad_year = graduation_year.getText()
										.toString();
								String b_interest = interests.getText()
										.toString();
								String b_lang = language.getText().toString();
								String b_mob_no = mobile_number.getText()
										.toString();
								String b_mentor_int = mentor_interested_in
										.getText().toString();
								String b_mentee_in = mentee_interested_in
										.getText().toString();
								String b_name = name.getText().toString();
								String b_organization = organization.getText()
										.toString();
								String b_perm_addr = permanent_address.getText()
										.toString();
								String b_pres_addr = present_address.getText()
										.toString();
								String b_skills = skills.getText().toString();
								String b_work_addr = work_address.getText()
										.toString();

								if (b_birth_address
										.substring(
												b_birth_address.indexOf("(") + 1,
												b_birth_address.indexOf(")"))
										.equalsIgnoreCase("0")) {
									birth_address.setChecked(false);
									birth_address.setClickable(false);
								} else {
									birth_address.setChecked(true);
									birth_address.setClickable(true);
								}
								if (b_blood_group
										.substring(
												b_blood_group.indexOf("(") + 1,
												b_blood_group.indexOf(")"))
										.equalsIgnoreCase("0")) {
									blood_group.setChecked(false);
									blood_group.setClickable(false);
								} else {
									blood_group.setChecked(true);
									blood_group.setClickable(true);
								}
								if (b_date_of_birth
										.substring(
												b_date_of_birth.indexOf("(") + 1,
												b_date_of_birth.indexOf(")"))
										.equalsIgnoreCase("0")) {
									date_of_birth.setChecked(false);
									date_of_birth.setClickable(false);
								} else {
									date_of_birth.setChecked(true);
									date_of_birth.setClickable(true);
								}
								if (b_dept.substring(b_dept.indexOf("(") + 1,
										b_dept.indexOf(")")).equalsIgnoreCase(
										"0")) {
									department.setChecked(false);
									department.setClickable(false);
								} else {
									department.setChecked(true);
									department.setClickable(true);
								}
								if (b_desig.substring(
										b_desig.indexOf("(") + 1,
										b_desig.indexOf(")")).equalsIgnoreCase(
										"0")) {
									designation.setChecked(false);
									designation.setClickable(false);
								} else {
									designation.setChecked(true);
									designation.setClickable(true);
								}
								if (b_educa.substring(
										b_educa.indexOf("(") + 1,
										b_educa.indexOf(")")).equalsIgnoreCase(
										"0")) {
									education.setChecked(false);
									education.setClickable(false);
								} else {
									education.setChecked(true);
									education.setClickable(true);
								}
								if (b_email.substring(
										b_email.indexOf("(") + 1,
										b_email.indexOf(")")).equalsIgnoreCase(
										"0")) {
									email.setChecked(false);
									email.setClickable(false);
								} else {
									email.setChecked(true);
									email.setClickable(true);
								}
								if (b_fav_col.substring(
										b_fav_col.indexOf("(") + 1,
										b_fav_col.indexOf(")")).equalsIgnoreCase(
										"0")) {
									favorite_color.setChecked(false);
									favorite_color.setClickable(false);
								} else {
									favorite_color.setChecked(true);
									favorite_color.setClickable(true);
								}
								if (b_gender.substring(
										b_gender.indexOf("(") + 1,
										b_gender.indexOf(")")).equalsIgnoreCase(
										"0")) {
									gender.setChecked(false);
									gender.setClickable(false);
								} else {
									gender.setChecked(true);
									gender.setClickable(true);
								}
								if (b_grad_year.substring(
										b_grad_year.indexOf("(") + 1,
										b_grad_year.indexOf(")"))
										.equalsIgnoreCase("0")) {
									graduation_year.setChecked(false);
									graduation_year.setClickable(false);
								} else {
									graduation_year.setChecked(true);
									graduation_year.setClickable(true);
								}
								if (b_interest.substring(
										b_interest.indexOf("(") + 1,
										b_interest.indexOf(")"))
										.equalsIgnoreCase("0")) {
									interests.setChecked(false);
									interests.setClickable(false);
								} else {
									interests.setChecked(true);
									interests.setClickable(true);
								}
								if (b_lang.substring(b_lang.indexOf("(") + 1,
										b_lang.indexOf(")")).equalsIgnoreCase(
										"0")) {
									language.setChecked(false);
									language.setClickable(false);
								} else {
									language.setChecked(true);
									language.setClickable(true);
								}
								if (b_mob_no
										.substring(b_mob_no.indexOf("(") + 1,
												b_mob_no.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mobile_number.setChecked(false);
									mobile_number.setClickable(false);
								} else {
									mobile_number.setChecked(true);
									mobile_number.setClickable(true);
								}
								if (b_mentor_int
										.substring(
												b_mentor_int.indexOf("(") + 1,
												b_mentor_int.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mentor_interested_in.setChecked(false);
									mentor_interested_in.setClickable(false);
								} else {
									mentor_interested_in.setChecked(true);
									mentor_interested_in.setClickable(true);
								}
								if (b_mentee_in
										.substring(
												b_mentee_in.indexOf("(") + 1,
												b_mentee_in.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mentee_interested_in.setChecked(false);
									mentee_interested_in.setClickable(false);
								} else {
									mentee_interested_in.setChecked(true);
									mentee_interested_in.setClickable(true);
								}
								if (b_name.substring(b_name.indexOf("(") + 1,
										b_name.indexOf(")")).equalsIgnoreCase(
										"0")) {
									name.setChecked(false);
									name.setClickable(false);
								} else {
									name.setChecked(true);
									name.setClickable(true);
								}
								if (b_organization
										.substring(
												b_organization.indexOf("(") + 1,
												b_organization.indexOf(")"))
										.equalsIgnoreCase("0")) {
									organization.setChecked(false);
									organization.setClickable(false);
								} else {
									organization.setChecked(true);
									organization.setClickable(true);
								}
								if (b_perm_addr.substring(
										b_perm_addr.indexOf("(") + 1,
										b_perm_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									permanent_address.setChecked(false);
									permanent_address.setClickable(false);
								} else {
									permanent_address.setChecked(true);
									permanent_address.setClickable(true);
								}
								if (b_pres_addr.substring(
										b_pres_addr.indexOf("(") + 1,
										b_pres_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									present_address.setChecked(false);
									present_address.setClickable(false);
								} else {
									present_address.setChecked(true);
									present_address.setClickable(true);
								}
								if (b_skills.substring(
										b_skills.indexOf("(") + 1,
										b_skills.indexOf(")"))
										.equalsIgnoreCase("0")) {
									skills.setChecked(false);
									skills.setClickable(false);
								} else {
									skills.setChecked(true);
									skills.setClickable(true);
								}
								if (b_work_addr.substring(
										b_work_addr.indexOf("(") + 1,
										b_work_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									work_address.setChecked(false);
									work_address.setClickable(false);
								} else {
									work_address.setChecked(true);
									work_address.setClickable(true);
								}
							}
							// Clears and locks any zero-count field that the paths above left
							// checked, including those the blanket reselect turned on.
							check_for_zero_values();

						} else {
							cb_select_all.setChecked(false);
							cb_select_all
									.setText("Select all ("
											+ countdetails
													.substring(
															countdetails
																	.indexOf("totalcount\":") + 12,
															countdetails
																	.indexOf(","))
											+ ")");
							// Every field is made clickable here, and check_for_zero_values below
							// makes the zero-count ones unclickable again. Afterwards only
							// available fields can be ticked one by one.
							birth_address.setChecked(false);
							birth_address.setClickable(true);
							blood_group.setChecked(false);
							blood_group.setClickable(true);
							date_of_birth.setChecked(false);
							date_of_birth.setClickable(true);
							department.setChecked(false);
							department.setClickable(true);
							designation.setChecked(false);
							designation.setClickable(true);
							education.setChecked(false);
							education.setClickable(true);
							email.setChecked(false);
							email.setClickable(true);
							favorite_color.setChecked(false);
							favorite_color.setClickable(true);
							gender.setChecked(false);
							gender.setClickable(true);
							graduation_year.setChecked(false);
							graduation_year.setClickable(true);
							interests.setChecked(false);
							interests.setClickable(true);
							language.setChecked(false);
							language.setClickable(true);
							mobile_number.setChecked(false);
							mobile_number.setClickable(true);
							mentor_interested_in.setChecked(false);
							mentor_interested_in.setClickable(true);
							mentee_interested_in.setChecked(false);
							mentee_interested_in.setClickable(true);
							name.setChecked(false);
							name.setClickable(true);
							organization.setChecked(false);
							organization.setClickable(true);
							permanent_address.setChecked(false);
							permanent_address.setClickable(true);
							present_address.setChecked(false);
							present_address.setClickable(true);
							skills.setChecked(false);
							skills.setClickable(true);
							work_address.setChecked(false);
							work_address.setClickable(true);
							check_for_zero_values();
						}

					}
				});

			} else {
				// Restore branch for later openings. Labels and the zero-count lock are rebuilt
				// from the current counts, then the checked state comes from the previous
				// selection. Like the first branch, it stages "filter" as false without
				// committing.
				editor.putBoolean("filter", false);
				String countdetail = countdetails.replaceAll("[\"}]", "");
				String[] spl_details = countdetail.split(",");

				// Counts may have changed since the last opening, so every label is rewritten from
				// the current string before anything parses it.
				name.setText("Name ("
						+ spl_details[1].substring(spl_details[1]
								.indexOf(":") + 1, spl_details[1].length())
						+ ")");
				email.setText("Email ("
						+ spl_details[2].substring(spl_details[2]
								.indexOf(":") + 1, spl_details[2].length())
						+ ")");
				gender.setText("Gender ("
						+ spl_details[3].substring(spl_details[3]
								.indexOf(":") + 1, spl_details[3].length())
						+ ")");
				birth_address
						.setText("Birth address ("
								+ spl_details[4].substring(spl_details[4]
										.indexOf(":") + 1,
										spl_details[4].length()) + ")");
				graduation_year
						.setText("Graduation year ("
								+ spl_details[5].substring(spl_details[5]
										.indexOf(":") + 1,
										spl_details[5].length()) + ")");
				education
						.setText("Education ("
								+ spl_details[6].substring(spl_details[6]
										.indexOf(":") + 1,
										spl_details[6].length()) + ")");
				department
						.setText("Department ("
								+ spl_details[7].substring(spl_details[7]
										.indexOf(":") + 1,
										spl_details[7].length()) + ")");
				permanent_address
						.setText("Permanent address ("
								+ spl_details[8].substring(spl_details[8]
										.indexOf(":") + 1,
										spl_details[8].length()) + ")");
				present_address
						.setText("Present address ("
								+ spl_details[9].substring(spl_details[9]
										.indexOf(":") + 1,
										spl_details[9].length()) + ")");
				work_address
						.setText("Work address ("
								+ spl_details[10].substring(spl_details[10]
										.indexOf(":") + 1,
										spl_details[10].length()) + ")");
				organization
						.setText("Organization ("
								+ spl_details[11].substring(spl_details[11]
										.indexOf(":") + 1,
										spl_details[11].length()) + ")");
				designation
						.setText("Designation("
								+ spl_details[12].substring(spl_details[12]
										.indexOf(":") + 1,
										spl_details[12].length()) + ")");
				skills.setText("Skills ("
						+ spl_details[13].substring(spl_details[13]
								.indexOf(":") + 1, spl_details[13].length())
						+ ")");
				blood_group
						.setText("Blood group ("
								+ spl_details[14].substring(spl_details[14]
										.indexOf(":") + 1,
										spl_details[14].length()) + ")");
				interests
						.setText("Interests ("
								+ spl_details[15].substring(spl_details[15]
										.indexOf(":") + 1,
										spl_details[15].length()) + ")");
				language
						.setText("Language ("
								+ spl_details[16].substring(spl_details[16]
										.indexOf(":") + 1,
										spl_details[16].length()) + ")");
				mentor_interested_in
						.setText("Mentor interested ("
								+ spl_details[17].substring(spl_details[17]
										.indexOf(":") + 1,
										spl_details[17].length()) + ")");
				mentee_interested_in
						.setText("Mentee interest ("
								+ spl_details[18].substring(spl_details[18]
										.indexOf(":") + 1,
										spl_details[18].length()) + ")");
				favorite_color
						.setText("Favorite color ("
								+ spl_details[19].substring(spl_details[19]
										.indexOf(":") + 1,
										spl_details[19].length()) + ")");
				mobile_number
						.setText("Mobile number ("
								+ spl_details[20].substring(spl_details[20]
										.indexOf(":") + 1,
										spl_details[20].length()) + ")");
				date_of_birth
						.setText("Date of birth ("
								+ spl_details[21].substring(spl_details[21]
										.indexOf(":") + 1,
										spl_details[21].length()) + ")");

				spl_details[1].substring(
						spl_details[1].indexOf(":") + 1,
						spl_details[1].length());

				// This first pass checks every nonzero field. The restore pass below then
				// overwrites both the checked state and the str_ codes from filter_selected, so
				// only the click lock and text colour from this pass remain.
				if (spl_details[1]
						.substring(
								spl_details[1].indexOf(":") + 1,
								spl_details[1].length()).equalsIgnoreCase("0")) {
					name.setChecked(false);
					name.setClickable(false);
					name.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_name = "";
				} else {
					str_name = "name";
					name.setChecked(true);
					name.setClickable(true);
					name.setTextColor(getResources().getColor(
							R.color.text_enable));
				}
				if (spl_details[2]
						.substring(
								spl_details[2].indexOf(":") + 1,
								spl_details[2].length()).equalsIgnoreCase("0")) {
					email.setChecked(false);
					email.setClickable(false);
					email.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_email = "";
				} else {
					email.setChecked(true);
					email.setClickable(true);
					email.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_email = "email";
				}
				if (spl_details[3]
						.substring(
								spl_details[3].indexOf(":") + 1,
								spl_details[3].length()).equalsIgnoreCase("0")) {
					gender.setChecked(false);
					gender.setClickable(false);
					gender.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_gender = "";
				} else {
					gender.setChecked(true);
					gender.setClickable(true);
					gender.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_gender = "gender";
				}
				if (spl_details[4]
						.substring(
								spl_details[4].indexOf(":") + 1,
								spl_details[4].length()).equalsIgnoreCase("0")) {
					birth_address.setChecked(false);
					birth_address.setClickable(false);
					birth_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_birth_addr = "";
				} else {
					birth_address.setChecked(true);
					birth_address.setClickable(true);
					birth_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_birth_addr = "plb";
				}
				if (spl_details[5]
						.substring(
								spl_details[5].indexOf(":") + 1,
								spl_details[5].length()).equalsIgnoreCase("0")) {
					graduation_year.setChecked(false);
					graduation_year.setClickable(false);
					graduation_year.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_grad_year = "";
				} else {
					graduation_year.setChecked(true);
					graduation_year.setClickable(true);
					graduation_year.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_grad_year = "graduation_year";
				}
				if (spl_details[6]
						.substring(
								spl_details[6].indexOf(":") + 1,
								spl_details[6].length()).equalsIgnoreCase("0")) {
					education.setChecked(false);
					education.setClickable(false);
					education.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_edu = "";
				} else {
					education.setChecked(true);
					education.setClickable(true);
					education.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_edu = "degree";
				}
				if (spl_details[7]
						.substring(
								spl_details[7].indexOf(":") + 1,
								spl_details[7].length()).equalsIgnoreCase("0")) {
					department.setChecked(false);
					department.setClickable(false);
					department.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_dept = "";
				} else {
					department.setChecked(true);
					department.setClickable(true);
					department.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_dept = "dept";
				}
				if (spl_details[8]
						.substring(
								spl_details[8].indexOf(":") + 1,
								spl_details[8].length()).equalsIgnoreCase("0")) {
					permanent_address.setChecked(false);
					permanent_address.setClickable(false);
					permanent_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_perm_addr = "";
				} else {
					permanent_address.setChecked(true);
					permanent_address.setClickable(true);
					permanent_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_perm_addr = "peraddress";
				}
				if (spl_details[9]
						.substring(
								spl_details[9].indexOf(":") + 1,
								spl_details[9].length()).equalsIgnoreCase("0")) {
					present_address.setChecked(false);
					present_address.setClickable(false);
					present_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_pres_addr = "";
				} else {
					present_address.setChecked(true);
					present_address.setClickable(true);
					present_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_pres_addr = "presentad";
				}
				if (spl_details[10]
						.substring(
								spl_details[10].indexOf(":") + 1,
								spl_details[10].length()).equalsIgnoreCase("0")) {
					work_address.setChecked(false);
					work_address.setClickable(false);
					work_address.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_work_addr = "";
				} else {
					work_address.setChecked(true);
					work_address.setClickable(true);
					work_address.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_work_addr = "ofaddress";
				}
				if (spl_details[11]
						.substring(
								spl_details[11].indexOf(":") + 1,
								spl_details[11].length()).equalsIgnoreCase("0")) {
					organization.setChecked(false);
					organization.setClickable(false);
					organization.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_org = "";
				} else {
					organization.setChecked(true);
					organization.setClickable(true);
					organization.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_org = "curorg";
				}
				if (spl_details[12]
						.substring(
								spl_details[12].indexOf(":") + 1,
								spl_details[12].length()).equalsIgnoreCase("0")) {
					designation.setChecked(false);
					designation.setClickable(false);
					designation.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_desig = "";
				} else {
					designation.setChecked(true);
					designation.setClickable(true);
					designation.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_desig = "desig";
				}
				if (spl_details[13]
						.substring(
								spl_details[13].indexOf(":") + 1,
								spl_details[13].length()).equalsIgnoreCase("0")) {
					skills.setChecked(false);
					skills.setClickable(false);
					skills.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_skill = "";
				} else {
					skills.setChecked(true);
					skills.setClickable(true);
					skills.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_skill = "skills";
				}
				if (spl_details[14]
						.substring(
								spl_details[14].indexOf(":") + 1,
								spl_details[14].length()).equalsIgnoreCase("0")) {
					blood_group.setChecked(false);
					blood_group.setClickable(false);
					blood_group.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_blood_grp = "";
				} else {
					blood_group.setChecked(true);
					blood_group.setClickable(true);
					blood_group.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_blood_grp = "bgroup";
				}
				if (spl_details[15]
						.substring(
								spl_details[15].indexOf(":") + 1,
								spl_details[15].length()).equalsIgnoreCase("0")) {
					interests.setChecked(false);
					interests.setClickable(false);
					interests.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_interest = "";
				} else {
					interests.setChecked(true);
					interests.setClickable(true);
					interests.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_interest = "interests";
				}
				if (spl_details[16]
						.substring(
								spl_details[16].indexOf(":") + 1,
								spl_details[16].length()).equalsIgnoreCase("0")) {
					language.setChecked(false);
					language.setClickable(false);
					language.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_lang = "";
				} else {
					language.setChecked(true);
					language.setClickable(true);
					language.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_lang = "language";
				}
				if (spl_details[17]
						.substring(
								spl_details[17].indexOf(":") + 1,
								spl_details[17].length()).equalsIgnoreCase("0")) {
					mentor_interested_in.setChecked(false);
					mentor_interested_in.setClickable(false);
					mentor_interested_in.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_men_int_in = "";
				} else {
					mentor_interested_in.setChecked(true);
					mentor_interested_in.setClickable(true);
					mentor_interested_in.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_men_int_in = "mentor";
				}
				if (spl_details[18]
						.substring(
								spl_details[18].indexOf(":") + 1,
								spl_details[18].length()).equalsIgnoreCase("0")) {
					mentee_interested_in.setChecked(false);
					mentee_interested_in.setClickable(false);
					mentee_interested_in.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_mentee_int_in = "";
				} else {
					mentee_interested_in.setChecked(true);
					mentee_interested_in.setClickable(true);
					mentee_interested_in.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_mentee_int_in = "mentee";
				}
				if (spl_details[19]
						.substring(
								spl_details[19].indexOf(":") + 1,
								spl_details[19].length()).equalsIgnoreCase("0")) {
					favorite_color.setChecked(false);
					favorite_color.setClickable(false);
					favorite_color.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_fav_col = "";
				} else {
					favorite_color.setChecked(true);
					favorite_color.setClickable(true);
					favorite_color.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_fav_col = "favcolor";
				}
				if (spl_details[20]
						.substring(
								spl_details[20].indexOf(":") + 1,
								spl_details[20].length()).equalsIgnoreCase("0")) {
					mobile_number.setChecked(false);
					mobile_number.setClickable(false);
					mobile_number.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_mob_no = "";
				} else {
					mobile_number.setChecked(true);
					mobile_number.setClickable(true);
					mobile_number.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_mob_no = "mobnum";
				}
				if (spl_details[21]
						.substring(
								spl_details[21].indexOf(":") + 1,
								spl_details[21].length()).equalsIgnoreCase("0")) {
					date_of_birth.setChecked(false);
					date_of_birth.setClickable(false);
					date_of_birth.setTextColor(getResources().getColor(
							R.color.text_disable));
					str_dob = "";
				} else {
					date_of_birth.setChecked(true);
					date_of_birth.setClickable(true);
					date_of_birth.setTextColor(getResources().getColor(
							R.color.text_enable));
					str_dob = "dob";
				}

				// Restore the checkbox state from the previous selection
				if (filter_selected.contains("plb")) {
					// setChecked ignores clickability, so a box locked above can be checked here.
					// check_for_zero_values further down unchecks such boxes again.
					birth_address.setChecked(true);
					str_birth_addr = "plb";
				} else {
					birth_address.setChecked(false);
					str_birth_addr = "";
				}
				// contains is a plain substring test on the comma-joined codes, so no token may
				// appear inside another. With the current tokens, each test matches only its own
				// field.
				if (filter_selected.contains("dept")) {
					department.setChecked(true);
					str_dept = "dept";
				} else {
					department.setChecked(false);
					str_dept = "";
				}
				if (filter_selected.contains("bgroup")) {
					blood_group.setChecked(true);
					str_blood_grp = "bgroup";
				} else {
					blood_group.setChecked(false);
					str_blood_grp = "";
				}
				if (filter_selected.contains("dob")) {
					date_of_birth.setChecked(true);
					str_dob = "dob";
				} else {
					date_of_birth.setChecked(false);
					str_dob = "";
				}
				if (filter_selected.contains("dept")) {
					department.setChecked(true);
					str_dept = "dept";
				} else {
					department.setChecked(false);
					str_dept = "";
				}
				if (filter_selected.contains("desig")) {
					designation.setChecked(true);
					str_desig = "desig";
				} else {
					designation.setChecked(false);
					str_desig = "";
				}
				if (filter_selected.contains("degree")) {
					education.setChecked(true);
					str_edu = "degree";
				} else {
					education.setChecked(false);
					str_edu = "";
				}
				if (filter_selected.contains("email")) {
					email.setChecked(true);
					str_email = "email";
				} else {
					email.setChecked(false);
					str_email = "";
				}
				if (filter_selected.contains("favcolor")) {
					favorite_color.setChecked(true);
					str_fav_col = "favcolor";
				} else {
					favorite_color.setChecked(false);
					str_fav_col = "";
				}
				if (filter_selected.contains("gender")) {
					gender.setChecked(true);
					str_gender = "gender";
				} else {
					gender.setChecked(false);
					str_gender = "";
				}
				if (filter_selected.contains("graduation_year")) {
					graduation_year.setChecked(true);
					str_grad_year = "graduation_year";
				} else {
					graduation_year.setChecked(false);
					str_grad_year = "";
				}
				if (filter_selected.contains("interests")) {
					interests.setChecked(true);
					str_interest = "interests";
				} else {
					interests.setChecked(false);
					str_interest = "";
				}
				if (filter_selected.contains("language")) {
					language.setChecked(true);
					str_lang = "language";
				} else {
					language.setChecked(false);
					str_lang = "";
				}
				if (filter_selected.contains("mobnum")) {
					mobile_number.setChecked(true);
					str_mob_no = "mobnum";
				} else {
					mobile_number.setChecked(false);
					str_mob_no = "";
				}
				if (filter_selected.contains("mentor")) {
					mentor_interested_in.setChecked(true);
					str_men_int_in = "mentor";
				} else {
					mentor_interested_in.setChecked(false);
					str_men_int_in = "";
				}
				if (filter_selected.contains("mentee")) {
					mentee_interested_in.setChecked(true);
					str_mentee_int_in = "mentee";
				} else {
					mentee_interested_in.setChecked(false);
					str_mentee_int_in = "";
				}
				if (filter_selected.contains("name")) {
					name.setChecked(true);
					str_name = "name";
				} else {
					name.setChecked(false);
					str_name = "";
				}
				if (filter_selected.contains("curorg")) {
					organization.setChecked(true);
					str_org = "curorg";
				} else {
					organization.setChecked(false);
					str_org = "";
				}
				if (filter_selected.contains("peraddress")) {
					permanent_address.setChecked(true);
					str_perm_addr = "peraddress";
				} else {
					permanent_address.setChecked(false);
					str_perm_addr = "";
				}
				if (filter_selected.contains("presentad")) {
					present_address.setChecked(true);
					str_pres_addr = "presentad";
				} else {
					present_address.setChecked(false);
					str_pres_addr = "";
				}
				if (filter_selected.contains("skills")) {
					skills.setChecked(true);
					str_skill = "skills";
				} else {
					skills.setChecked(false);
					str_skill = "";
				}
				if (filter_selected.contains("ofaddress")) {
					work_address.setChecked(true);
					str_work_addr = "ofaddress";
				} else {
					work_address.setChecked(false);
					str_work_addr = "";
				}

				// Joins the restored codes in the shared order. The collapsed string is compared
				// with the baseline below, after the zero-count lock has been applied.
				String fullstr = str_birth_addr + "," + str_blood_grp + ","
						+ str_dob + "," + str_dept + "," + str_desig + ","
						+ str_edu + "," + str_email + "," + str_fav_col + ","
						+ str_gender + "," + str_grad_year + "," + str_interest
						+ "," + str_lang + "," + str_mob_no + ","
						+ str_men_int_in + "," + str_mentee_int_in + ","
						+ str_name + "," + str_org + "," + str_perm_addr + ","
						+ str_pres_addr + "," + str_skill + "," + str_work_addr
						+ ",";
				String comma = fullstr.replaceAll(",+", ",");
				int count = 0;

				for (char c : comma.toCharArray())
					if (c == ',')
						count++;
				
				// Re-applies the zero-count lock after the restore pass, which may have checked
				// locked boxes.
				check_for_zero_values();
				
				// Select-all shows checked only when the restored codes equal the first-opening
				// baseline as text, ignoring case. Restoring every baseline field gives identical
				// strings, while dropping any one field makes them differ.
				if (filter_checked_val.equalsIgnoreCase(comma)) {
					cb_select_all.setChecked(true);
					cb_select_all
							.setText("Select all ("
									+ countdetails.substring(countdetails
											.indexOf("totalcount\":") + 12,
											countdetails.indexOf(",")) + ")");
				} else {
					cb_select_all.setChecked(false);
					cb_select_all
							.setText("Select all ("
									+ countdetails.substring(countdetails
											.indexOf("totalcount\":") + 12,
											countdetails.indexOf(",")) + ")");
				}

				if (MainActivity.show_all_pressed == 1) {
					linear_checkbox.setVisibility(View.GONE);
					linear_select_all.setVisibility(View.GONE);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.GONE);
					line3.setVisibility(View.GONE);
					line4.setVisibility(View.GONE);

				} else {
					linear_checkbox.setVisibility(View.VISIBLE);
					linear_select_all.setVisibility(View.VISIBLE);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);
					line4.setVisibility(View.VISIBLE);
				}
				// Restore-branch copy of the select-all handler. It reads count_changed, which
				// only the first-open branch assigns, and otherwise follows the same paths as the
				// first copy.
				cb_select_all.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (cb_select_all.isChecked()) {

							String str = str_birth_addr + "," + str_blood_grp
									+ "," + str_dob + "," + str_dept + ","
									+ str_desig + "," + str_edu + ","
									+ str_email + "," + str_fav_col + ","
									+ str_gender + "," + str_grad_year + ","
									+ str_interest + "," + str_lang + ","
									+ str_mob_no + "," + str_men_int_in + ","
									+ str_mentee_int_in + "," + str_name + ","
									+ str_org + "," + str_perm_addr + ","
									+ str_pres_addr + "," + str_skill + ","
									+ str_work_addr + ",";

							String comma = str.replaceAll(",+", ",");
							int count = 0;

							for (char c : comma.toCharArray())
								if (c == ',')
									count++;

							if (count_changed == 21) {

								if (count_changed == count) {
									cb_select_all.setChecked(true);

									cb_select_all
											.setText("Select all ("
													+ countdetails
															.substring(
																	countdetails
																			.indexOf("totalcount\":") + 12,
																	countdetails
																			.indexOf(","))
													+ ")");
									birth_address.setChecked(true);
									birth_address.setClickable(true);
									blood_group.setChecked(true);
									blood_group.setClickable(true);
									date_of_birth.setChecked(true);
									date_of_birth.setClickable(true);
									department.setChecked(true);
									department.setClickable(true);
									designation.setChecked(true);
									designation.setClickable(true);
									education.setChecked(true);
									education.setClickable(true);
									email.setChecked(true);
									email.setClickable(true);
									favorite_color.setChecked(true);
									favorite_color.setClickable(true);
									gender.setChecked(true);
									gender.setClickable(true);
									graduation_year.setChecked(true);
									graduation_year.setClickable(true);
									interests.setChecked(true);
									interests.setClickable(true);
									language.setChecked(true);
									language.setClickable(true);
									mobile_number.setChecked(true);
									mobile_number.setClickable(true);
									mentor_interested_in.setChecked(true);
									mentor_interested_in.setClickable(true);
									mentee_interested_in.setChecked(true);
									mentee_interested_in.setClickable(true);
									name.setChecked(true);
									name.setClickable(true);
									organization.setChecked(true);
									organization.setClickable(true);
									permanent_address.setChecked(true);
									permanent_address.setClickable(true);
									present_address.setChecked(true);
									present_address.setClickable(true);
									skills.setChecked(true);
									skills.setClickable(true);
									work_address.setChecked(true);
									work_address.setClickable(true);
									check_for_zero_values();

								} else {
									cb_select_all.setChecked(true);
									cb_select_all
											.setText("Select all ("
													+ countdetails
															.substring(
																	countdetails
																			.indexOf("totalcount\":") + 12,
																	countdetails
																			.indexOf(","))
													+ ")");
									String b_birth_address = birth_address
											.getText().toString();
									String b_blood_group = blood_group.getText()
											.toString();
									String b_date_of_birth = date_of_birth
											.getText().toString();
									String b_dept = department.getText()
											.toString();
									String b_desig = designation.getText()
											.toString();
									String b_educa = education.getText()
											.toString();
									String b_email = email.getText()
											.toString();
									String b_fav_col = favorite_color.getText()
											.toString();
									String b_gender = gender.getText()
											.toString();
									String b_grad_year = graduation_year
											.getText().toString();
									String b_interest = interests.getText()
											.toString();
									String b_lang = language.getText()
											.toString();
									String b_mob_no = mobile_number.getText()
											.toString();
									String b_mentor_int = mentor_interested_in
											.getText().toString();
									String b_mentee_in = mentee_interested_in
											.getText().toString();
									String b_name = name.getText().toString();
									String b_organization = organization
											.getText().toString();
									String b_perm_addr = permanent_address
											.getText().toString();
									String b_pres_addr = present_address
											.getText().toString();
									String b_skills = skills.getText()
											.toString();
									String b_work_addr = work_address.getText()
											.toString();

									if (b_birth_address
											.substring(
													b_birth_address
															.indexOf("(") + 1,
													b_birth_address
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										birth_address.setChecked(false);
										birth_address.setClickable(false);
									} else {
										birth_address.setChecked(true);
										birth_address.setClickable(true);
									}
									if (b_blood_group
											.substring(
													b_blood_group
															.indexOf("(") + 1,
													b_blood_group
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										blood_group.setChecked(false);
										blood_group.setClickable(false);
									} else {
										blood_group.setChecked(true);
										blood_group.setClickable(true);
									}
									if (b_date_of_birth
											.substring(
													b_date_of_birth
															.indexOf("(") + 1,
													b_date_of_birth
															.indexOf(")"))
											.equalsIgnoreCase("0")) {
										date_of_birth.setChecked(false);
										date_of_birth.setClickable(false);
									} else {
										date_of_birth.setChecked(true);
										date_of_birth.setClickable(true);
									}
									if (b_dept.substring(
											b_dept.indexOf("(") + 1,
											b_dept.indexOf(")")).equalsIgnoreCase(
											"0")) {
										department.setChecked(false);
										department.setClickable(false);
									} else {
										department.setChecked(true);
										department.setClickable(true);
									}
									if (b_desig.substring(
											b_desig.indexOf("(") + 1,
											b_desig.indexOf(")")).equalsIgnoreCase(
											"0")) {
										designation.setChecked(false);
										designation.setClickable(false);
									} else {
										designation.setChecked(true);
										designation.setClickable(true);
									}
									if (b_educa.substring(
											b_educa.indexOf("(") + 1,
											b_educa.indexOf(")")).equalsIgnoreCase(
											"0")) {
										education.setChecked(false);
										education.setClickable(false);
									} else {
										education.setChecked(true);
										education.setClickable(true);
									}
									if (b_email.substring(
											b_email.indexOf("(") + 1,
											b_email.indexOf(")")).equalsIgnoreCase(
											"0")) {
										email.setChecked(false);
										email.setClickable(false);
									} else {
										email.setChecked(true);
										email.setClickable(true);
									}
									if (b_fav_col.substring(
											b_fav_col.indexOf("(") + 1,
											b_fav_col.indexOf(")")).equalsIgnoreCase(
											"0")) {
										favorite_color.setChecked(false);
										favorite_color.setClickable(false);
									} else {
										favorite_color.setChecked(true);
										favorite_color.setClickable(true);
									}
									if (b_gender.substring(
											b_gender.indexOf("(") + 1,
											b_gender.indexOf(")")).equalsIgnoreCase(
											"0")) {
										gender.setChecked(false);
										gender.setClickable(false);
									} else {
										gender.setChecked(true);
										gender.setClickable(true);
									}
									if (b_grad_year.substring(
											b_grad_year.indexOf("(") + 1,
											b_grad_year.indexOf(")"))
											.equalsIgnoreCase("0")) {
										graduation_year.setChecked(false);
										graduation_year.setClickable(false);
									} else {
										graduation_year.setChecked(true);
										graduation_year.setClickable(true);
									}
									if (b_interest.substring(
											b_interest.indexOf("(") + 1,
											b_interest.indexOf(")"))
											.equalsIgnoreCase("0")) {
										interests.setChecked(false);
										interests.setClickable(false);
									} else {
										interests.setChecked(true);
										interests.setClickable(true);
									}
									if (b_lang
											.substring(b_lang.indexOf("(") + 1,
													b_lang.indexOf(")"))
											.equalsIgnoreCase("0")) {
										language.setChecked(false);
										language.setClickable(false);
									} else {
										language.setChecked(true);
										language.setClickable(true);
									}
									if (b_mob_no
											.substring(
													b_mob_no.indexOf("(") + 1,
													b_mob_no.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mobile_number.setChecked(false);
										mobile_number.setClickable(false);
									} else {
										mobile_number.setChecked(true);
										mobile_number.setClickable(true);
									}
									if (b_mentor_int
											.substring(
													b_mentor_int.indexOf("(") + 1,
													b_mentor_int.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mentor_interested_in.setChecked(false);
										mentor_interested_in
												.setClickable(false);
									} else {
										mentor_interested_in.setChecked(true);
										mentor_interested_in.setClickable(true);
									}
									if (b_mentee_in
											.substring(
													b_mentee_in.indexOf("(") + 1,
													b_mentee_in.indexOf(")"))
											.equalsIgnoreCase("0")) {
										mentee_interested_in.setChecked(false);
										mentee_interested_in
												.setClickable(false);
									} else {
										mentee_interested_in.setChecked(true);
										mentee_interested_in.setClickable(true);
									}
									if (b_name.substring(
											b_name.indexOf("(") + 1,
											b_name.indexOf(")")).equalsIgnoreCase(
											"0")) {
										name.setChecked(false);
										name.setClickable(false);
									} else {
										name.setChecked(true);
										name.setClickable(true);
									}
									if (b_organization
											.substring(
													b_organization.indexOf("(") + 1,
													b_organization.indexOf(")"))
											.equalsIgnoreCase("0")) {
										organization.setChecked(false);
										organization.setClickable(false);
									} else {
										organization.setChecked(true);
										organization.setClickable(true);
									}
									if (b_perm_addr.substring(
											b_perm_addr.indexOf("(") + 1,
											b_perm_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										permanent_address.setChecked(false);
										permanent_address.setClickable(false);
									} else {
										permanent_address.setChecked(true);
										permanent_address.setClickable(true);
									}
									if (b_pres_addr.substring(
											b_pres_addr.indexOf("(") + 1,
											b_pres_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										present_address.setChecked(false);
										present_address.setClickable(false);
									} else {
										present_address.setChecked(true);
										present_address.setClickable(true);
									}
									if (b_skills.substring(
											b_skills.indexOf("(") + 1,
											b_skills.indexOf(")"))
											.equalsIgnoreCase("0")) {
										skills.setChecked(false);
										skills.setClickable(false);
									} else {
										skills.setChecked(true);
										skills.setClickable(true);
									}
									if (b_work_addr.substring(
											b_work_addr.indexOf("(") + 1,
											b_work_addr.indexOf(")"))
											.equalsIgnoreCase("0")) {
										work_address.setChecked(false);
										work_address.setClickable(false);
									} else {
										work_address.setChecked(true);
										work_address.setClickable(true);
									}
								}
							} else {
								// Each field follows its label count: nonzero counts become
								// checked and clickable, and zero counts unchecked and locked.
								cb_select_all.setChecked(true);
								cb_select_all
										.setText("Select all ("
												+ countdetails
														.substring(
																countdetails
																		.indexOf("totalcount\":") + 12,
																countdetails
																		.indexOf(","))
												+ ")");

								String b_birth_address = birth_address
										.getText().toString();
								String b_blood_group = blood_group.getText()
										.toString();
								String b_date_of_birth = date_of_birth
										.getText().toString();
								String b_dept = department.getText().toString();
								String b_desig = designation.getText()
										.toString();
								String b_educa = education.getText()
										.toString();
								String b_email = email.getText()
										.toString();
								String b_fav_col = favorite_color.getText()
										.toString();
								String b_gender = gender.getText().toString();
								String b_grad_year = graduation_year.getText()
										.toString();
								String b_interest = interests.getText()
										.toString();
								String b_lang = language.getText().toString();
								String b_mob_no = mobile_number.getText()
										.toString();
								String b_mentor_int = mentor_interested_in
										.getText().toString();
								String b_mentee_in = mentee_interested_in
										.getText().toString();
								String b_name = name.getText().toString();
								String b_organization = organization.getText()
										.toString();
								String b_perm_addr = permanent_address.getText()
										.toString();
								String b_pres_addr = present_address.getText()
										.toString();
								String b_skills = skills.getText().toString();
								String b_work_addr = work_address.getText()
										.toString();

								if (b_birth_address
										.substring(
												b_birth_address.indexOf("(") + 1,
												b_birth_address.indexOf(")"))
										.equalsIgnoreCase("0")) {
									birth_address.setChecked(false);
									birth_address.setClickable(false);
								} else {
									birth_address.setChecked(true);
									birth_address.setClickable(true);
								}
								if (b_blood_group
										.substring(
												b_blood_group.indexOf("(") + 1,
												b_blood_group.indexOf(")"))
										.equalsIgnoreCase("0")) {
									blood_group.setChecked(false);
									blood_group.setClickable(false);
								} else {
									blood_group.setChecked(true);
									blood_group.setClickable(true);
								}
								if (b_date_of_birth
										.substring(
												b_date_of_birth.indexOf("(") + 1,
												b_date_of_birth.indexOf(")"))
										.equalsIgnoreCase("0")) {
									date_of_birth.setChecked(false);
									date_of_birth.setClickable(false);
								} else {
									date_of_birth.setChecked(true);
									date_of_birth.setClickable(true);
								}
								if (b_dept.substring(b_dept.indexOf("(") + 1,
										b_dept.indexOf(")")).equalsIgnoreCase(
										"0")) {
									department.setChecked(false);
									department.setClickable(false);
								} else {
									department.setChecked(true);
									department.setClickable(true);
								}
								if (b_desig.substring(
										b_desig.indexOf("(") + 1,
										b_desig.indexOf(")")).equalsIgnoreCase(
										"0")) {
									designation.setChecked(false);
									designation.setClickable(false);
								} else {
									designation.setChecked(true);
									designation.setClickable(true);
								}
								if (b_educa.substring(
										b_educa.indexOf("(") + 1,
										b_educa.indexOf(")")).equalsIgnoreCase(
										"0")) {
									education.setChecked(false);
									education.setClickable(false);
								} else {
									education.setChecked(true);
									education.setClickable(true);
								}
								if (b_email.substring(
										b_email.indexOf("(") + 1,
										b_email.indexOf(")")).equalsIgnoreCase(
										"0")) {
									email.setChecked(false);
									email.setClickable(false);
								} else {
									email.setChecked(true);
									email.setClickable(true);
								}
								if (b_fav_col.substring(
										b_fav_col.indexOf("(") + 1,
										b_fav_col.indexOf(")")).equalsIgnoreCase(
										"0")) {
									favorite_color.setChecked(false);
									favorite_color.setClickable(false);
								} else {
									favorite_color.setChecked(true);
									favorite_color.setClickable(true);
								}
								if (b_gender.substring(
										b_gender.indexOf("(") + 1,
										b_gender.indexOf(")")).equalsIgnoreCase(
										"0")) {
									gender.setChecked(false);
									gender.setClickable(false);
								} else {
									gender.setChecked(true);
									gender.setClickable(true);
								}
								if (b_grad_year.substring(
										b_grad_year.indexOf("(") + 1,
										b_grad_year.indexOf(")"))
										.equalsIgnoreCase("0")) {
									graduation_year.setChecked(false);
									graduation_year.setClickable(false);
								} else {
									graduation_year.setChecked(true);
									graduation_year.setClickable(true);
								}
								if (b_interest.substring(
										b_interest.indexOf("(") + 1,
										b_interest.indexOf(")"))
										.equalsIgnoreCase("0")) {
									interests.setChecked(false);
									interests.setClickable(false);
								} else {
									interests.setChecked(true);
									interests.setClickable(true);
								}
								if (b_lang.substring(b_lang.indexOf("(") + 1,
										b_lang.indexOf(")")).equalsIgnoreCase(
										"0")) {
									language.setChecked(false);
									language.setClickable(false);
								} else {
									language.setChecked(true);
									language.setClickable(true);
								}
								if (b_mob_no
										.substring(b_mob_no.indexOf("(") + 1,
												b_mob_no.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mobile_number.setChecked(false);
									mobile_number.setClickable(false);
								} else {
									mobile_number.setChecked(true);
									mobile_number.setClickable(true);
								}
								if (b_mentor_int
										.substring(
												b_mentor_int.indexOf("(") + 1,
												b_mentor_int.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mentor_interested_in.setChecked(false);
									mentor_interested_in.setClickable(false);
								} else {
									mentor_interested_in.setChecked(true);
									mentor_interested_in.setClickable(true);
								}
								if (b_mentee_in
										.substring(
												b_mentee_in.indexOf("(") + 1,
												b_mentee_in.indexOf(")"))
										.equalsIgnoreCase("0")) {
									mentee_interested_in.setChecked(false);
									mentee_interested_in.setClickable(false);
								} else {
									mentee_interested_in.setChecked(true);
									mentee_interested_in.setClickable(true);
								}
								if (b_name.substring(b_name.indexOf("(") + 1,
										b_name.indexOf(")")).equalsIgnoreCase(
										"0")) {
									name.setChecked(false);
									name.setClickable(false);
								} else {
									name.setChecked(true);
									name.setClickable(true);
								}
								if (b_organization
										.substring(
												b_organization.indexOf("(") + 1,
												b_organization.indexOf(")"))
										.equalsIgnoreCase("0")) {
									organization.setChecked(false);
									organization.setClickable(false);
								} else {
									organization.setChecked(true);
									organization.setClickable(true);
								}
								if (b_perm_addr.substring(
										b_perm_addr.indexOf("(") + 1,
										b_perm_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									permanent_address.setChecked(false);
									permanent_address.setClickable(false);
								} else {
									permanent_address.setChecked(true);
									permanent_address.setClickable(true);
								}
								if (b_pres_addr.substring(
										b_pres_addr.indexOf("(") + 1,
										b_pres_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									present_address.setChecked(false);
									present_address.setClickable(false);
								} else {
									present_address.setChecked(true);
									present_address.setClickable(true);
								}
								if (b_skills.substring(
										b_skills.indexOf("(") + 1,
										b_skills.indexOf(")"))
										.equalsIgnoreCase("0")) {
									skills.setChecked(false);
									skills.setClickable(false);
								} else {
									skills.setChecked(true);
									skills.setClickable(true);
								}
								if (b_work_addr.substring(
										b_work_addr.indexOf("(") + 1,
										b_work_addr.indexOf(")"))
										.equalsIgnoreCase("0")) {
									work_address.setChecked(false);
									work_address.setClickable(false);
								} else {
									work_address.setChecked(true);
									work_address.setClickable(true);
								}
							}

						} else {
							// An unchecked select-all clears every field and leaves them all
							// clickable until check_for_zero_values locks the zero-count ones.
							cb_select_all.setChecked(false);
							cb_select_all
									.setText("Select all ("
											+ countdetails
													.substring(
															countdetails
																	.indexOf("totalcount\":") + 12,
															countdetails
																	.indexOf(","))
											+ ")");
							birth_address.setChecked(false);
							birth_address.setClickable(true);
							blood_group.setChecked(false);
							blood_group.setClickable(true);
							date_of_birth.setChecked(false);
							date_of_birth.setClickable(true);
							department.setChecked(false);
							department.setClickable(true);
							designation.setChecked(false);
							designation.setClickable(true);
							education.setChecked(false);
							education.setClickable(true);
							email.setChecked(false);
							email.setClickable(true);
							favorite_color.setChecked(false);
							favorite_color.setClickable(true);
							gender.setChecked(false);
							gender.setClickable(true);
							graduation_year.setChecked(false);
							graduation_year.setClickable(true);
							interests.setChecked(false);
							interests.setClickable(true);
							language.setChecked(false);
							language.setClickable(true);
							mobile_number.setChecked(false);
							mobile_number.setClickable(true);
							mentor_interested_in.setChecked(false);
							mentor_interested_in.setClickable(true);
							mentee_interested_in.setChecked(false);
							mentee_interested_in.setClickable(true);
							name.setChecked(false);
							name.setClickable(true);
							organization.setChecked(false);
							organization.setClickable(true);
							permanent_address.setChecked(false);
							permanent_address.setClickable(true);
							present_address.setChecked(false);
							present_address.setClickable(true);
							skills.setChecked(false);
							skills.setClickable(true);
							work_address.setChecked(false);
							work_address.setClickable(true);
							check_for_zero_values();
						}

					}
				});

				// Restore the radio selections from the previous tool string
				if (tool_selected.length() > 2) {
					// OK always stores a space or one of the eight blood-group codes in slot 9.
					// Split therefore yields the ten slots even when inner slots are empty
					// strings, and only the empty text after the final comma is dropped.
					String[] tool_val_split = tool_selected.split(",");
					// Slot 0 holds the photo choice. Each recognised code checks its radio button
					// and sets t_photo itself, because the photo listeners are not attached yet.
					if (tool_val_split[0].equalsIgnoreCase(" ")) {
						radiophotoyes.setChecked(false);
						radiophotono.setChecked(false);
						radiohasany.setChecked(true);
					} else if (tool_val_split[0].equalsIgnoreCase("withphoto")) {
						radiophotoyes.setChecked(true);
						radiophotono.setChecked(false);
						radiohasany.setChecked(false);
						t_photo = "withphoto";
					} else if (tool_val_split[0]
							.equalsIgnoreCase("withoutphoto")) {
						radiophotoyes.setChecked(false);
						radiophotono.setChecked(true);
						radiohasany.setChecked(false);
						t_photo = "withoutphoto";
					} else {
						radiophotoyes.setChecked(false);
						radiophotono.setChecked(false);
						radiohasany.setChecked(true);
						t_photo = " ";
					}
					// Slots 1 and 2 share the gender choice. Both holding a space means no
					// restriction. A slot cleared to "" by a listener matches neither the space
					// test nor a code, so two empty slots reach the final else, which also selects
					// any.
					if (tool_val_split[1].equalsIgnoreCase(" ")
							&& tool_val_split[2].equalsIgnoreCase(" ")) {
						radioMale.setChecked(false);
						radioFeMale.setChecked(false);
						radiogenderany.setChecked(true);
					} else if (tool_val_split[1].equalsIgnoreCase("male")) {
						radioMale.setChecked(true);
						radioFeMale.setChecked(false);
						radiogenderany.setChecked(false);
						t_male = "male";
						t_female = " ";
					} else if (tool_val_split[2].equalsIgnoreCase("female")) {
						radioMale.setChecked(false);
						radioFeMale.setChecked(true);
						radiogenderany.setChecked(false);
						t_male = " ";
						t_female = "female";
					} else {
						radioMale.setChecked(false);
						radioFeMale.setChecked(false);
						radiogenderany.setChecked(true);
						t_male = " ";
						t_female = " ";
					}
					// Slots 3 and 4 share the marriage choice in the same way as the gender slots,
					// tested married first and unmarried second.
					if (tool_val_split[3].equalsIgnoreCase(" ")
							&& tool_val_split[4].equalsIgnoreCase(" ")) {
						radioMarried.setChecked(false);
						radioUnmarried.setChecked(false);
						radiomarriageany.setChecked(true);
					} else if (tool_val_split[3].equalsIgnoreCase("married")) {
						radioMarried.setChecked(true);
						radioUnmarried.setChecked(false);
						radiomarriageany.setChecked(false);
						t_married = "married";
						t_unmarried = " ";
					} else if (tool_val_split[4].equalsIgnoreCase("unmarried")) {
						radioMarried.setChecked(false);
						radioUnmarried.setChecked(true);
						radiomarriageany.setChecked(false);
						t_married = " ";
						t_unmarried = "unmarried";
					} else {
						radioMarried.setChecked(false);
						radioUnmarried.setChecked(false);
						radiomarriageany.setChecked(true);
						t_married = " ";
						t_unmarried = " ";
					}
					
					// Slot 5 is the proposal choice. It is restored without looking at the premium
					// flag, because that check exists only in the proposal listeners.
					if (tool_val_split[5].equalsIgnoreCase(" ")) {
						radio_marr_prop_yes.setChecked(false);
						radio_marr_prop_no.setChecked(false);
						radio_marr_prop_any.setChecked(true);
					} else if (tool_val_split[5].equalsIgnoreCase("open_for_proposal")) {
						radio_marr_prop_yes.setChecked(true);
						radio_marr_prop_no.setChecked(false);
						radio_marr_prop_any.setChecked(false);
						t_proposal = "open_for_proposal";
					} else if (tool_val_split[5].equalsIgnoreCase("no_proposal")) {
						radio_marr_prop_yes.setChecked(false);
						radio_marr_prop_no.setChecked(true);
						radio_marr_prop_any.setChecked(false);
						t_proposal = "no_proposal";
					} else {
						radio_marr_prop_yes.setChecked(false);
						radio_marr_prop_no.setChecked(false);
						radio_marr_prop_any.setChecked(true);
						t_proposal = " ";
					}

					// Employment spans slots 6 to 8, one per status. The first slot holding its
					// code wins, tested in the order employed, unemployed, never employed.
					if (tool_val_split[6].equalsIgnoreCase(" ")
							&& tool_val_split[7].equalsIgnoreCase(" ")
							&& tool_val_split[8].equalsIgnoreCase(" ")) {
						radioEmployed.setChecked(false);
						radioNotWorking.setChecked(false);
						radioStudent.setChecked(false);
						radioemployeeany.setChecked(true);
					} else if (tool_val_split[6].equalsIgnoreCase("employed")) {
						radioEmployed.setChecked(true);
						radioNotWorking.setChecked(false);
						radioStudent.setChecked(false);
						radioemployeeany.setChecked(false);
						t_employed = "employed";
						t_notworking = " ";
						t_student = " ";
					} else if (tool_val_split[7]
							.equalsIgnoreCase("unemployed")) {
						radioEmployed.setChecked(false);
						radioNotWorking.setChecked(true);
						radioStudent.setChecked(false);
						radioemployeeany.setChecked(false);
						t_employed = " ";
						t_notworking = "unemployed";
						t_student = " ";
					} else if (tool_val_split[8]
							.equalsIgnoreCase("never_employed")) {
						radioEmployed.setChecked(false);
						radioNotWorking.setChecked(false);
						radioStudent.setChecked(true);
						radioemployeeany.setChecked(false);
						t_employed = " ";
						t_notworking = " ";
						t_student = "never_employed";
					} else {
						radioEmployed.setChecked(false);
						radioNotWorking.setChecked(false);
						radioStudent.setChecked(false);
						radioemployeeany.setChecked(true);
						t_employed = " ";
						t_notworking = " ";
						t_student = " ";
					}
					// Slot 9 holds a blood-group code; its spinner position follows the
					// blood_groups order. A code that matches none of the eight leaves the spinner where it was
					// and t_apositive unchanged.
					if (tool_val_split[9].equalsIgnoreCase(" ")) {
						radiobloodgroup.setChecked(false);
						radiobloodgroupany.setChecked(true);
					} else {
						radiobloodgroup.setChecked(true);
						radiobloodgroupany.setChecked(false);
						if (tool_val_split[9].equalsIgnoreCase("bloodgroup_Apv")) {
							spin_bgroup.setSelection(0);
							t_apositive = "bloodgroup_Apv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_Anv")) {
							spin_bgroup.setSelection(1);
							t_apositive = "bloodgroup_Anv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_Bpv")) {
							spin_bgroup.setSelection(2);
							t_apositive = "bloodgroup_Bpv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_Bnv")) {
							spin_bgroup.setSelection(3);
							t_apositive = "bloodgroup_Bnv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_Opv")) {
							spin_bgroup.setSelection(4);
							t_apositive = "bloodgroup_Opv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_Onv")) {
							spin_bgroup.setSelection(5);
							t_apositive = "bloodgroup_Onv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_ABpv")) {
							spin_bgroup.setSelection(6);
							t_apositive = "bloodgroup_ABpv";
						} else if (tool_val_split[9]
								.equalsIgnoreCase("bloodgroup_ABnv")) {
							spin_bgroup.setSelection(7);
							t_apositive = "bloodgroup_ABnv";
						}
					}

				}

			}

			// The radio listeners are attached only after the restore above, so the restore's
			// setChecked calls don't reach them. From here on, each tap keeps the t_ slots in step
			// with the buttons.
			radiohasany.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Clearing a sibling fires that sibling's listener with isChecked false. The
					// guard makes it return without changes, which stops the listeners from
					// triggering one another in a loop.
					if (radiohasany.isChecked()) {
						radiophotoyes.setChecked(false);
						radiophotono.setChecked(false);
						t_photo = " ";
					}

				}
			});

			radiophotoyes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (radiophotoyes.isChecked()) {
						radiohasany.setChecked(false);
						radiophotono.setChecked(false);
						t_photo = "withphoto";
					}

				}
			});
			radiophotono.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (radiophotono.isChecked()) {
						radiohasany.setChecked(false);
						radiophotoyes.setChecked(false);
						t_photo = "withoutphoto";
					}

				}
			});

			radioMale.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (radioMale.isChecked()) {
						radioFeMale.setChecked(false);
						radiogenderany.setChecked(false);
						// Cleared slots get "" here, while the restore code writes a space. OK's
						// regex passes remove both forms: " ,male,," becomes ",male,," and then
						// ",male,".
						t_male = "male";
						t_female = "";
					}

				}
			});
			radioFeMale
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioFeMale.isChecked()) {
								radioMale.setChecked(false);
								radiogenderany.setChecked(false);
								t_male = "";
								t_female = "female";
							}

						}
					});
			radiogenderany
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radiogenderany.isChecked()) {
								radioMale.setChecked(false);
								radioFeMale.setChecked(false);
								t_male = "";
								t_female = "";
							}

						}
					});
			radioMarried
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioMarried.isChecked()) {
								radioUnmarried.setChecked(false);
								radiomarriageany.setChecked(false);
								t_married = "married";
								t_unmarried = "";
							}

						}
					});

			radioUnmarried
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioUnmarried.isChecked()) {
								radioMarried.setChecked(false);
								radiomarriageany.setChecked(false);
								t_married = "";
								t_unmarried = "unmarried";
							}

						}
					});
			radiomarriageany
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radiomarriageany.isChecked()) {
								radioMarried.setChecked(false);
								radioUnmarried.setChecked(false);
								t_married = "";
								t_unmarried = "";
							}

						}
					});

			radioEmployed
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioEmployed.isChecked()) {
								radioNotWorking.setChecked(false);
								radioStudent.setChecked(false);
								radioemployeeany.setChecked(false);
								t_employed = "employed";
								t_notworking = "";
								t_student = "";
							}

						}
					});

			radioNotWorking
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioNotWorking.isChecked()) {
								radioStudent.setChecked(false);
								radioEmployed.setChecked(false);
								radioemployeeany.setChecked(false);
								t_employed = "";
								t_notworking = "unemployed";
								t_student = "";
							}

						}
					});
			radioStudent
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioStudent.isChecked()) {
								radioNotWorking.setChecked(false);
								radioEmployed.setChecked(false);
								radioemployeeany.setChecked(false);
								t_employed = "";
								t_notworking = "";
								t_student = "never_employed";
							}

						}
					});
			radioemployeeany
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radioemployeeany.isChecked()) {
								radioNotWorking.setChecked(false);
								radioEmployed.setChecked(false);
								radioStudent.setChecked(false);
								t_employed = "";
								t_notworking = "";
								t_student = "";
							}

						}
					});

			radiobloodgroup
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							if (radiobloodgroup.isChecked()) {
								radiobloodgroupany.setChecked(false);
								// Only the A+ text is mapped here. The OK handler recomputes
								// t_apositive from the spinner text on every path, so the value
								// set here is replaced before it is stored.
								if (selectedItemText.equalsIgnoreCase("A+")) {
									t_apositive = "bloodgroup_Apv";
								}

							}

						}
					});
			radiobloodgroupany.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (radiobloodgroupany.isChecked()) {
						radiobloodgroup.setChecked(false);
						// Choosing any blood group empties the slot. OK also stores a space
						// whenever the specific button is unchecked.
						t_apositive = " ";
					}
				}
			});
			
			radio_marr_prop_yes.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only a prem_user value of 1 lets this button set the proposal slot. Other
					// users get a toast, and the slot is emptied only if the any button is still
					// checked at that moment.
					if(prem_user == 1)
					{
						if (radio_marr_prop_yes.isChecked()) {
							radio_marr_prop_any.setChecked(false);
							radio_marr_prop_no.setChecked(false);
							t_proposal = "open_for_proposal";
						}	
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Only for premium users", Toast.LENGTH_SHORT).show();
						if (radio_marr_prop_any.isChecked()) {
							radio_marr_prop_no.setChecked(false);
							radio_marr_prop_yes.setChecked(false);
							t_proposal = "";
						}	
					}
				}
			});
			// Same premium gate as the yes button, setting the no_proposal code for premium users.
			radio_marr_prop_no.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(prem_user == 1)
					{
						if (radio_marr_prop_no.isChecked()) {
							radio_marr_prop_yes.setChecked(false);
							radio_marr_prop_any.setChecked(false);
							t_proposal = "no_proposal";
						}	
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Only for premium users", Toast.LENGTH_SHORT).show();
						if (radio_marr_prop_any.isChecked()) {
							radio_marr_prop_no.setChecked(false);
							radio_marr_prop_yes.setChecked(false);
							t_proposal = "";
						}	
					}
				}
			});
			radio_marr_prop_any.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// Unlike the yes and no buttons, the any button is not gated on the premium
					// flag, so any user can clear the proposal slot.
					if (radio_marr_prop_any.isChecked()) {
						radio_marr_prop_no.setChecked(false);
						radio_marr_prop_yes.setChecked(false);
						t_proposal = "";
					}	
				}
			});
			
			

			// Builds the result in three steps. First it fixes the blood-group slot from the
			// spinner. Then it joins and collapses the tool slots and the field codes. Finally it
			// picks a tool_data encoding based on whether any tool is set and whether the field
			// list is visible. Every path stores tools_val TOOL and commits, then saves the
			// selection statically and closes the screen.
			dialog_ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Maps the spinner text to a code, in the same order as blood_groups and as the
					// spinner positions used by the restore code; the three lists must stay
					// aligned. Any other text, or an unchecked blood-group button, stores " ".
					if (radiobloodgroup.isChecked()) {
						
						// Runs before the joins below, so slot 9 always holds either a space or
						// one of the eight codes. The restore split relies on this.
						if (selectedItemText.equalsIgnoreCase("A+")) {
							t_apositive = "bloodgroup_Apv";
						} 
						else if (selectedItemText.equalsIgnoreCase("A-")) {
							t_apositive = "bloodgroup_Anv";
						}
						else if (selectedItemText.equalsIgnoreCase("B+")) {
							t_apositive = "bloodgroup_Bpv";
						}
						else if (selectedItemText.equalsIgnoreCase("B-")) {
							t_apositive = "bloodgroup_Bnv";
						}
						else if (selectedItemText.equalsIgnoreCase("O+")) {
							t_apositive = "bloodgroup_Opv";
						}
						else if (selectedItemText.equalsIgnoreCase("O-")) {
							t_apositive = "bloodgroup_Onv";
						}
						else if (selectedItemText.equalsIgnoreCase("AB+")) {
							t_apositive = "bloodgroup_ABpv";
						}
						else if (selectedItemText.equalsIgnoreCase("AB-")) {
							t_apositive = "bloodgroup_ABnv";
						}
						else
						{
							t_apositive = " ";
						}
					}
					else
					{
						t_apositive = " ";
					}

					// Slots are joined with a trailing comma, in the fixed order that the restore
					// code splits on.
					String tool_str = t_photo + "," + t_male + "," + t_female
							+ "," + t_married + "," + t_unmarried + "," + t_proposal + ","
							+ t_employed + "," + t_notworking + "," + t_student
							+ "," + t_apositive + ",";

					// Removes each space that stands before commas, so unset slots vanish. With
					// every slot a space, " , , , , , , , , , ," becomes ten commas, and the check
					// below collapses them to one.
					String tool_split = tool_str.replaceAll(" ,+", ",");

					// Unlike the other joins, this one has no trailing comma. The collapsed result
					// therefore ends with a comma only when the work-address code is empty.
					String str = str_birth_addr + "," + str_blood_grp + ","
							+ str_dob + "," + str_dept + "," + str_desig + ","
							+ str_edu + "," + str_email + "," + str_fav_col
							+ "," + str_gender + "," + str_grad_year + ","
							+ str_interest + "," + str_lang + "," + str_mob_no
							+ "," + str_men_int_in + "," + str_mentee_int_in
							+ "," + str_name + "," + str_org + ","
							+ str_perm_addr + "," + str_pres_addr + ","
							+ str_skill + "," + str_work_addr;

					// Collapses empty field slots, for example "plb,,dob" to "plb,dob". With all
					// fields unchecked, only a single comma is left.
					String comma1 = str.replaceAll(",+", ",");

					// Tool slots cleared to "" leave runs of commas that the space-removal pass
					// does not touch. This pass reduces them to one.
					if (tool_split.contains(",,")) {
						tool_split = tool_split.replaceAll(",+", ",");
					}

					// "#" marks field-only data, ";" tool-only data, "tools:fields" both
					if (tool_split.trim().equalsIgnoreCase(",")) {

						// No tool restriction is set. With the field list hidden, the result is
						// "#" alone and field codes are left out entirely.
						if (linear_checkbox.getVisibility() == View.GONE) {
							String filter_tool_data = "#";
							editor.putString("tools_val", "TOOL");
							editor.putString("tool_data", filter_tool_data);
							editor.commit();
						} else if (linear_checkbox.getVisibility() == View.VISIBLE) {
							// The list is visible but no field is checked, so comma1 is a lone
							// comma. This case is encoded as "!#".
							if (comma1.length() <= 1) {
								String filter_tool_data = "!#";
								editor.putString("tools_val", "TOOL");
								editor.putString("tool_data", filter_tool_data);
								editor.commit();
							} else {
								// A leading comma comes from an unchecked birth address and is
								// dropped, so "#" is followed directly by the first code. For
								// example, ",bgroup,dob" gives "#bgroup,dob".
								if (comma1.startsWith(",")) {
									String filter_tool_data = "#"	+ comma1.substring(1, comma1.length());
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								} else {
									String filter_tool_data = "#" + comma1;
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								}
							}
						}

					} else {

						// Tools are set but the field list is hidden. The result is ";" followed
						// by the tool codes without their outer commas.
						if (linear_checkbox.getVisibility() == View.GONE) {
							if (tool_split.startsWith(",")) {
								// substring(1, length - 1) drops both the leading and the trailing
								// comma, so ",male," gives ";male".
								String filter_tool_data = ";" + tool_split.substring(1, tool_split.length() - 1);
								editor.putString("tools_val", "TOOL");
								editor.putString("tool_data", filter_tool_data);
								editor.commit();
							} else {
								// A tool string with no leading comma starts with a photo code,
								// and only its trailing comma is dropped. For example,
								// "withphoto,male," gives ";withphoto,male".
								String filter_tool_data = ";" + tool_split.substring(0, tool_split.length() - 1);
								editor.putString("tools_val", "TOOL");
								editor.putString("tool_data", filter_tool_data);
								editor.commit();
							}

						} else if (linear_checkbox.getVisibility() == View.VISIBLE) {
							// Tools set and field list visible: the trimmed tool codes and the
							// field codes are joined with a colon. For example, ",male," and
							// ",email,name" give "male:email,name".
							if (tool_split.startsWith(",")) {
								if (comma1.startsWith(",")) {
									String comma_val = comma1.substring(1,comma1.length());
									String filter_tool_data = tool_split.substring(1, tool_split.length() - 1)+ ":" + comma_val;
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								} else {
									// With no leading comma, the field codes are used whole.
									// substring(0, length) returns the full string.
									String comma_val = comma1.substring(0,comma1.length());
									String filter_tool_data = tool_split.substring(1, tool_split.length() - 1)+ ":" + comma_val;
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								}
							} else {
								if (comma1.startsWith(",")) {
									String comma_val = comma1.substring(1,comma1.length());
									String filter_tool_data = tool_split.substring(0, tool_split.length() - 1)+ ":"+ comma_val;
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								} else {
									String comma_val = comma1.substring(0,comma1.length());
									String filter_tool_data = tool_split.substring(0, tool_split.length() - 1)+ ":"	+ comma_val;
									editor.putString("tools_val", "TOOL");
									editor.putString("tool_data",filter_tool_data);
									editor.commit();
								}
							}
						}
					}

					// Saved statically for the restore branch of the next opening. tool_selected
					// keeps the raw tool_str, not the collapsed form, so its slots still line up
					// with the indexes the restore splits on.
					filter_selected = comma1;
					tool_selected = tool_str;
					// Closing the screen ends this instance. The timer is cancelled in onDestroy.
					finish();
				}
			});
			dialog_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel still records TOOL, but putting null into a SharedPreferences editor
					// removes the tool_data key. The commit also writes any staged "filter" flag.
					editor.putString("tools_val", "TOOL");
					editor.putString("tool_data", null);
					editor.commit();
					finish();
				}
			});
		}
		// The field checkbox listeners are attached last, whichever branch ran. Programmatic
		// setChecked calls earlier in onCreate therefore don't fire them, while later calls from
		// the select-all handlers, check_for_zero_values and user taps do.
		birth_address.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (birth_address.isChecked()) {
					// Keeps the birth-address code in step with its box and lets
					// check_select_option refresh the select-all box. The listeners below do the
					// same for their own fields and tokens.
					str_birth_addr = "plb";
				} else {
					str_birth_addr = "";
				}
				check_select_option();
			}
		});

		blood_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (blood_group.isChecked()) {
					str_blood_grp = "bgroup";
				} else {
					str_blood_grp = "";
				}
				check_select_option();

			}
		});
		date_of_birth.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (date_of_birth.isChecked()) {
					str_dob = "dob";
				} else {
					str_dob = "";
				}
				check_select_option();
			}
		});
		department.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (department.isChecked()) {
					str_dept = "dept";
				} else {
					str_dept = "";
				}
				check_select_option();

			}
		});
		designation.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (designation.isChecked()) {
					str_desig = "desig";
				} else {
					str_desig = "";
				}
				check_select_option();

			}
		});
		education.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (education.isChecked()) {
					str_edu = "degree";
				} else {
					str_edu = "";
				}
				check_select_option();

			}
		});
		email.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (email.isChecked()) {
					str_email = "email";
				} else {
					str_email = "";
				}
				check_select_option();

			}
		});
		favorite_color.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (favorite_color.isChecked()) {
					str_fav_col = "favcolor";
				} else {
					str_fav_col = "";
				}
				check_select_option();

			}
		});
		gender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (gender.isChecked()) {
					str_gender = "gender";
				} else {
					str_gender = "";
				}
				check_select_option();

			}
		});
		graduation_year.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (graduation_year.isChecked()) {
					str_grad_year = "graduation_year";
				} else {
					str_grad_year = "";
				}
				check_select_option();

			}
		});
		interests.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (interests.isChecked()) {
					str_interest = "interests";
				} else {
					str_interest = "";
				}
				check_select_option();

			}
		});
		language.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (language.isChecked()) {
					str_lang = "language";
				} else {
					str_lang = "";
				}
				check_select_option();

			}
		});
		mobile_number.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mobile_number.isChecked()) {
					str_mob_no = "mobnum";
				} else {
					str_mob_no = "";
				}
				check_select_option();

			}
		});
		mentor_interested_in
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (mentor_interested_in.isChecked()) {
							str_men_int_in = "mentor";
						} else {
							str_men_int_in = "";
						}
						check_select_option();

					}
				});
		mentee_interested_in
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (mentee_interested_in.isChecked()) {
							str_mentee_int_in = "mentee";
						} else {
							str_mentee_int_in = "";
						}
						check_select_option();

					}
				});
		// The "name" token set here is found again by a contains test in the restore branch, so it
		// must not appear inside any other token.
		name.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (name.isChecked()) {
					str_name = "name";
				} else {
					str_name = "";
				}
				check_select_option();

			}
		});
		organization.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (organization.isChecked()) {
					str_org = "curorg";
				} else {
					str_org = "";
				}
				check_select_option();

			}
		});
		permanent_address
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (permanent_address.isChecked()) {
							str_perm_addr = "peraddress";
						} else {
							str_perm_addr = "";
						}
						check_select_option();

					}
				});
		present_address
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (present_address.isChecked()) {
							str_pres_addr = "presentad";
						} else {
							str_pres_addr = "";
						}
						check_select_option();

					}
				});
		skills.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (skills.isChecked()) {
					str_skill = "skills";
				} else {
					str_skill = "";
				}
				check_select_option();

			}
		});
		work_address.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (work_address.isChecked()) {
					str_work_addr = "ofaddress";
				} else {
					str_work_addr = "";
				}
				check_select_option();

			}
		});

	}

	/**
	 * Unchecks and locks every field whose label count reads 0. It never re-enables a field, so
	 * callers that want nonzero fields clickable must set that first. It relies on the labels
	 * written in onCreate containing "(" before the count and ")" after it.
	 */
	private void check_for_zero_values() {

		String b_birth_address = birth_address.getText().toString();
		String b_blood_group = blood_group.getText().toString();
		String b_date_of_birth = date_of_birth.getText().toString();
		String b_dept = department.getText().toString();
		String b_desig = designation.getText().toString();
		String b_educa = education.getText().toString();
		String b_email = email.getText().toString();
		String b_fav_col = favorite_color.getText().toString();
		String b_gender = gender.getText().toString();
		String b_grad_year = graduation_year.getText().toString();
		String b_interest = interests.getText().toString();
		String b_lang = language.getText().toString();
		String b_mob_no = mobile_number.getText().toString();
		String b_mentor_int = mentor_interested_in.getText().toString();
		String b_mentee_in = mentee_interested_in.getText().toString();
		String b_name = name.getText().toString();
		String b_organization = organization.getText().toString();
		String b_perm_addr = permanent_address.getText().toString();
		String b_pres_addr = present_address.getText().toString();
		String b_skills = skills.getText().toString();
		String b_work_addr = work_address.getText().toString();

		// For "Birth address (0)", the text between the parentheses is "0", so the box is cleared.
		// Once the field listeners are attached, that setChecked(false) also empties
		// str_birth_addr and runs check_select_option.
		if (b_birth_address
				.substring(b_birth_address.indexOf("(") + 1,
						b_birth_address.indexOf(")")).equalsIgnoreCase("0")) {
			birth_address.setChecked(false);
			birth_address.setClickable(false);
		}
		if (b_blood_group
				.substring(b_blood_group.indexOf("(") + 1,
						b_blood_group.indexOf(")")).equalsIgnoreCase("0")) {

			blood_group.setChecked(false);
			blood_group.setClickable(false);
		}
		if (b_date_of_birth
				.substring(b_date_of_birth.indexOf("(") + 1,
						b_date_of_birth.indexOf(")")).equalsIgnoreCase("0")) {

			date_of_birth.setChecked(false);
			date_of_birth.setClickable(false);
		}
		if (b_dept
				.substring(b_dept.indexOf("(") + 1, b_dept.indexOf(")"))
				.equalsIgnoreCase("0")) {

			department.setChecked(false);
			department.setClickable(false);
		}
		if (b_desig
				.substring(b_desig.indexOf("(") + 1, b_desig.indexOf(")"))
				.equalsIgnoreCase("0")) {
			designation.setChecked(false);
			designation.setClickable(false);
		}
		if (b_educa
				.substring(b_educa.indexOf("(") + 1, b_educa.indexOf(")"))
				.equalsIgnoreCase("0")) {
			education.setChecked(false);
			education.setClickable(false);
		}
		if (b_email
				.substring(b_email.indexOf("(") + 1, b_email.indexOf(")"))
				.equalsIgnoreCase("0")) {
			email.setChecked(false);
			email.setClickable(false);
		}
		if (b_fav_col
				.substring(b_fav_col.indexOf("(") + 1, b_fav_col.indexOf(")"))
				.equalsIgnoreCase("0")) {
			favorite_color.setChecked(false);
			favorite_color.setClickable(false);
		}
		if (b_gender
				.substring(b_gender.indexOf("(") + 1, b_gender.indexOf(")"))
				.equalsIgnoreCase("0")) {
			gender.setChecked(false);
			gender.setClickable(false);
		}
		if (b_grad_year
				.substring(b_grad_year.indexOf("(") + 1,
						b_grad_year.indexOf(")")).equalsIgnoreCase("0")) {
			graduation_year.setChecked(false);
			graduation_year.setClickable(false);
		}
		if (b_interest
				.substring(b_interest.indexOf("(") + 1,
						b_interest.indexOf(")"))
				.equalsIgnoreCase("0")) {
			interests.setChecked(false);
			interests.setClickable(false);
		}
		if (b_lang
				.substring(b_lang.indexOf("(") + 1, b_lang.indexOf(")"))
				.equalsIgnoreCase("0")) {
			language.setChecked(false);
			language.setClickable(false);
		}
		if (b_mob_no
				.substring(b_mob_no.indexOf("(") + 1, b_mob_no.indexOf(")"))
				.equalsIgnoreCase("0")) {
			mobile_number.setChecked(false);
			mobile_number.setClickable(false);
		}
		if (b_mentor_int
				.substring(b_mentor_int.indexOf("(") + 1,
						b_mentor_int.indexOf(")")).equalsIgnoreCase("0")) {
			mentor_interested_in.setChecked(false);
			mentor_interested_in.setClickable(false);
		}
		if (b_mentee_in
				.substring(b_mentee_in.indexOf("(") + 1,
						b_mentee_in.indexOf(")")).equalsIgnoreCase("0")) {
			mentee_interested_in.setChecked(false);
			mentee_interested_in.setClickable(false);
		}
		if (b_name
				.substring(b_name.indexOf("(") + 1, b_name.indexOf(")"))
				.equalsIgnoreCase("0")) {
			name.setChecked(false);
			name.setClickable(false);
		}
		if (b_organization
				.substring(b_organization.indexOf("(") + 1,
						b_organization.indexOf(")")).equalsIgnoreCase("0")) {
			organization.setChecked(false);
			organization.setClickable(false);
		}
		if (b_perm_addr
				.substring(b_perm_addr.indexOf("(") + 1,
						b_perm_addr.indexOf(")")).equalsIgnoreCase("0")) {
			permanent_address.setChecked(false);
			permanent_address.setClickable(false);
		}
		if (b_pres_addr
				.substring(b_pres_addr.indexOf("(") + 1,
						b_pres_addr.indexOf(")")).equalsIgnoreCase("0")) {
			present_address.setChecked(false);
			present_address.setClickable(false);
		}
		if (b_skills
				.substring(b_skills.indexOf("(") + 1, b_skills.indexOf(")"))
				.equalsIgnoreCase("0")) {
			skills.setChecked(false);
			skills.setClickable(false);
		}
		if (b_work_addr
				.substring(b_work_addr.indexOf("(") + 1,
						b_work_addr.indexOf(")")).equalsIgnoreCase("0")) {
			work_address.setChecked(false);
			work_address.setClickable(false);
		}
	}

	/**
	 * Only lowers the shared flag. The timer keeps ticking while the screen is stopped and is
	 * cancelled only in onDestroy.
	 */
	@Override
	protected void onStop() {
		MainActivity.appStatus = false;
		super.onStop();
	}

	/**
	 * timer.cancel discards the ticks that are still scheduled. A version check task that has
	 * already started can still finish and post its runnable.
	 */
	@Override
	protected void onDestroy() {

		MainActivity.appStatus = false;
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Recomputes whether the select-all box should show checked after a field changes. It rebuilds
	 * the collapsed code string, then decides by its length, its leading comma, its comma count
	 * and a comparison of its length with the baseline filter_checked_val. The label total is
	 * refreshed on every path.
	 */
	protected void check_select_option() {
		int count = 0;
		String commastr = str_birth_addr + "," + str_blood_grp + ","
				+ str_dob + "," + str_dept + "," + str_desig + "," + str_edu
				+ "," + str_email + "," + str_fav_col + "," + str_gender + ","
				+ str_grad_year + "," + str_interest + "," + str_lang + ","
				+ str_mob_no + "," + str_men_int_in + "," + str_mentee_int_in
				+ "," + str_name + "," + str_org + "," + str_perm_addr + ","
				+ str_pres_addr + "," + str_skill + "," + str_work_addr + ",";
		
		// Example: with only email and name checked, the joined string collapses to
		// ",email,name,", which is 12 characters long and has 3 commas.
		commastr = commastr.replaceAll(",+", ",");
		
		char[] cs = commastr.toCharArray();

		for (char c : cs) {
			if (c == ',') {
				count++;
			}
		}

		// Two characters or fewer means nothing is checked, since the collapse leaves a lone
		// comma. Select-all is then cleared.
		if (commastr.length() > 2) {

			// A leading comma means the birth-address box is unchecked.
			if (commastr.startsWith(",")) {

				if ((count == 21) && (commastr.length() == 165)) {
					cb_select_all.setChecked(false);
					cb_select_all.setText("Select all ("
							+ countdetails
									.substring(
											countdetails.indexOf("totalcount\":") + 12,
											countdetails.indexOf(",")) + ")");
				} 
				else {
					// The select-all box shows checked when the collapsed string has the same
					// length as the baseline from the first opening. When every baseline field is
					// still checked, the two strings are identical, so their lengths match.
					if (filter_checked_val.length() == commastr.length()) {
						cb_select_all.setChecked(true);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 12,
												countdetails.indexOf(",")) + ")");
					} else {
						cb_select_all.setChecked(false);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 12,
												countdetails.indexOf(",")) + ")");
					}
				}
			} else {

				// The collapsed string keeps its trailing comma, so these lengths include it.
				// Matching either fixed length shows select-all checked; otherwise the baseline
				// length comparison below decides.
				if (((count == 21) && (commastr.length() == 165))
						|| (commastr.length() == 168)) {
					cb_select_all.setChecked(true);
					cb_select_all.setText("Select all ("
							+ countdetails
									.substring(
											countdetails.indexOf("totalcount\":") + 12,
											countdetails.indexOf(",")) + ")");
				} else {
					if (filter_checked_val.length() == commastr.length()) {
						cb_select_all.setChecked(true);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 12,
												countdetails.indexOf(",")) + ")");
					} else {
						cb_select_all.setChecked(false);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 12,
												countdetails.indexOf(",")) + ")");
					}
				}
			}
		} else {
			// Nothing is checked, so select-all is shown cleared and only its total label is
			// refreshed.
			cb_select_all.setChecked(false);
			cb_select_all.setText("Select all ("
					+ countdetails.substring(
							countdetails.indexOf("totalcount\":") + 12,
							countdetails.indexOf(",")) + ")");
		}
	}

	/**
	 * Background version check started by each timer tick. doInBackground fetches the reply and,
	 * unless it is null or contains one of two marker phrases, posts a runnable to the main
	 * thread. The runnable reads four string fields and closes the screen when app_status is "0".
	 */
	private class DownloadJSON_APP_DETAILS extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on the AsyncTask worker thread. The reply is stored in the shared field before
			// the checks below read it.
			json_app_object = JSONFunctionAppVersionCheck
					.getJSONfromURL(app_version_url);
			// The posted runnable reads this check's reply, as a later check may replace the
			// field before it runs.
			final JSONObject reply = json_app_object;

			if (json_app_object != null) {

				// The reply's text form is searched for the marker phrases. A reply containing
				// either phrase is ignored, as is a null reply, and no runnable is posted.
				if (!json_app_object.toString().contains(
						"NO DATA FOUND IN DATABASE")) {

					if (!json_app_object.toString().contains("TIMEOUT")) {

						// A Handler on the main looper runs the decision on the UI thread.
						// onPostExecute is left empty and takes no part in it.
						Handler mainHandler = new Handler(Looper.getMainLooper());

						Runnable myRunnable = new Runnable() {

							@Override
							public void run() {

								try {

									// getString throws JSONException when a key is missing. The
									// catch below then skips the whole decision and leaves the
									// screen open.
									String app_status = reply
											.getString("app_status");
									String status = reply
											.getString("status");
									String message = reply
											.getString("message");
									String upgrade_status = reply
											.getString("upgrade_status");

									// An app_status of "0" closes the screen whatever
									// upgrade_status says. A "1" with either upgrade status leaves
									// it open, and so does any other combination.
									if (app_status.equalsIgnoreCase("0")
											&& upgrade_status
													.equalsIgnoreCase("0")) {

										Filter_Tool.this.finish();
									} else if (app_status
											.equalsIgnoreCase("0")
											&& upgrade_status
													.equalsIgnoreCase("1")) {

										Filter_Tool.this.finish();
									} else if (app_status
											.equalsIgnoreCase("1")
											&& upgrade_status
													.equalsIgnoreCase("0")) {

									} else if (app_status
											.equalsIgnoreCase("1")
											&& upgrade_status
													.equalsIgnoreCase("1")) {

									}

								} catch (JSONException e) {
									// A parse failure only prints a stack trace. The next timer
									// tick requests a fresh reply.
									e.printStackTrace();
								}
							}
						};
						mainHandler.post(myRunnable);
					}
				}
			}
			return null;
		}

		/**
		 * Left empty because the result is handled by the runnable posted from doInBackground.
		 */
		@Override
		protected void onPostExecute(Void args) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
