package com.example.search_image_listview;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.widget.CheckBox;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

// Handles the filter checkboxes, the select-all state with its count text,
// and the background check of the app status.
public class Filter_Tool extends ActionBarActivity {

	public static String filter_checked_val;
	String countdetails;

	CheckBox birth_address;
	CheckBox blood_group;
	CheckBox cb_select_all;
	CheckBox date_of_birth;
	CheckBox department;
	CheckBox designation;
	CheckBox education;
	CheckBox email;
	CheckBox favorite_color;
	CheckBox gender;
	CheckBox graduation_year;
	CheckBox interests;
	CheckBox language;
	CheckBox mentee_interested_in;
	CheckBox mentor_interested_in;
	CheckBox mobile_number;
	CheckBox name;
	CheckBox organization;
	CheckBox permanent_address;
	CheckBox present_address;
	CheckBox skills;
	CheckBox work_address;

	String str_birth_addr = "";
	String str_blood_grp = "";
	String str_dob = "";
	String str_dept = "";
	String str_desig = "";
	String str_edu = "";
	String str_email = "";
	String str_fav_col = "";
	String str_gender = "";
	String str_grad_year = "";
	String str_interest = "";
	String str_lang = "";
	String str_mob_no = "";
	String str_men_int_in = "";
	String str_mentee_int_in = "";
	String str_name = "";
	String str_org = "";
	String str_perm_addr = "";
	String str_pres_addr = "";
	String str_skill = "";
	String str_work_addr = "";

	/**
	 * Runs once over all 21 filter checkboxes. Boxes whose value is not "0" keep their current
	 * checked and clickable state.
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

		// Each label must have a "(" with a ")" after it. A missing ")" gives an end index of -1
		// and substring throws. A missing "(" makes the start index 0.
		if (b_birth_address
				.substring(b_birth_address.indexOf("(") + 1,
						b_birth_address.indexOf(")")).equalsIgnoreCase("0")) {
			// Checkboxes whose bracketed value is "0" are cleared and made unclickable.
			// setClickable only stops taps, so later code can still check them.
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

	@Override
	protected void onStop() {
		// Cleared on both stop and destroy, so MainActivity sees the app as inactive as soon as
		// this screen leaves the foreground.
		MainActivity.appStatus = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		MainActivity.appStatus = false;
		// Cancelling stops the timer thread so it does not outlive the activity. A cancelled Timer
		// cannot schedule again.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Rebuilds the select-all checkbox state and its "Select all (...)" label from the
	 * comma-joined str_ fields and filter_checked_val.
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
		
		// Runs of commas collapse to one, so empty fields add no separators. With only str_dept
		// set to "D", ",,,D,,...," becomes ",D,", with count 2 and length 3.
		commastr = commastr.replaceAll(",+", ",");
		
		char[] cs = commastr.toCharArray();

		for (char c : cs) {
			if (c == ',') {
				count++;
			}
		}

		// With every field empty, the collapsed string is "," (length 1), which lands in the else
		// branch and leaves select-all unchecked.
		if (commastr.length() > 2) {

			// A leading comma survives the collapse whenever one or more of the first fields are
			// empty, so this branch and its else apply different fixed totals.
			if (commastr.startsWith(",")) {

				// The fixed count and length totals are matched exactly. Changing any field's text
				// length moves the totals these checks depend on.
				if ((count == 21) && (commastr.length() == 165)) {
					cb_select_all.setChecked(false);
					// countdetails must be non-null and contain the totalcount key, with its first
					// comma after that key. Otherwise substring throws and the label is not
					// updated.
					cb_select_all.setText("Select all ("
							+ countdetails
									.substring(
											countdetails.indexOf("totalcount\":") + 11,
											countdetails.indexOf(",")) + ")");
				} 
				else {
					// Only the lengths are compared, not the contents. Two different selections of
					// equal length also check select-all.
					if (filter_checked_val.length() == commastr.length()) {
						cb_select_all.setChecked(true);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 11,
												countdetails.indexOf(",")) + ")");
					} else {
						cb_select_all.setChecked(false);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 11,
												countdetails.indexOf(",")) + ")");
					}
				}
			} else {

				if (((count == 21) && (commastr.length() == 165))
						|| (commastr.length() == 168)) {
					cb_select_all.setChecked(true);
					cb_select_all.setText("Select all ("
							+ countdetails
									.substring(
											countdetails.indexOf("totalcount\":") + 11,
											countdetails.indexOf(",")) + ")");
				} else {
					if (filter_checked_val.length() == commastr.length()) {
						cb_select_all.setChecked(true);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 11,
												countdetails.indexOf(",")) + ")");
					} else {
						cb_select_all.setChecked(false);
						cb_select_all.setText("Select all ("
								+ countdetails
										.substring(
												countdetails.indexOf("totalcount\":") + 11,
												countdetails.indexOf(",")) + ")");
					}
				}
			}
		} else {
			cb_select_all.setChecked(false);
			cb_select_all.setText("Select all ("
					+ countdetails.substring(
							countdetails.indexOf("totalcount\":") + 11,
							countdetails.indexOf(",")) + ")");
		}
	}

	private static String app_version_status = "";

	/**
	 * Fetches the app status off the main thread and may close this activity depending on the
	 * reply.
	 */
	private class DownloadJSON_APP_DETAILS extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			json_app_object = JSONFunctionAppVersionCheck
					.getJSONfromURL(app_version_status);

			if (json_app_object != null) {

				// Any reply whose text contains either marker string is ignored, and nothing is
				// posted.
				if (!json_app_object.toString().contains(
						"NO DATA FOUND IN DATABASE")) {

					if (!json_app_object.toString().contains("TIMEOUT")) {

						// The JSON fields are read and finish() is called on the main looper
						// rather than on the worker thread.
						Handler mainHandler = new Handler(Looper.getMainLooper());

						Runnable myRunnable = new Runnable() {

							@Override
							public void run() {

								try {

									String app_status = json_app_object
											.getString("app_status");
									String status = json_app_object
											.getString("status");
									String message = json_app_object
											.getString("message");
									String upgrade_status = json_app_object
											.getString("upgrade_status");

									// The activity closes whenever app_status is "0", whether
									// upgrade_status is "0" or "1". Other combinations change
									// nothing.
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
									// A missing key throws before any branch runs, so the activity
									// stays open.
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

		@Override
		protected void onPostExecute(Void args) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	JSONObject json_app_object;

	Timer timer = new Timer();

}
