/*
 * Shows a filter dialog over an activity with no view of its own, and saves the user's choices to
 * the private preferences file "myprefe". Six checkboxes turn filter categories on or off. Four of
 * them also show a radio group whose choice picks one token for that category, kept in the t_
 * string fields. Checkbox click listeners and radio-group change listeners both write those
 * fields, so the last event wins. On OK the tokens are joined into a comma list saved as
 * "tool_data", with "tools_val" set to "TOOL", and the activity finishes; any other dismissal
 * saves an empty list instead.
 */
package com.example.search_image_listview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * Everything the user sees is in the dialog built in onCreate, and the activity finishes as soon
 * as that dialog closes by either path.
 */
public class Custom_Tools_Radio extends Activity {

	/**
	 * Created in onCreate. The OK handler and the dismiss listener both use it, and OK removes the
	 * dismiss listener before closing it.
	 */
	Dialog dialog;
	/**
	 * Static, so the handle belongs to the class and is reassigned on every onCreate; every
	 * handler below commits through the editor taken from it.
	 */
	public static SharedPreferences sh;
	public static SharedPreferences.Editor editor;
	/**
	 * One token per filter value; an empty string means that value is off and gets squeezed out of
	 * the joined list on OK. t_photo and t_proposal start set and change only through their own
	 * checkbox clicks, so they count as selected until the user unticks them.
	 */
	String t_photo = "withphoto";
	String t_male = "";
	String t_female = "";
	String t_married = "";
	String t_unmarried = "";
	String t_proposal = "open_for_proposal";
	String t_employed = "";
	String t_notworking = "";
	String t_student = "";
	/**
	 * Whichever branch the blood-group start-up sync in onCreate takes, it assigns all eight of
	 * these, so none of these starting values reaches OK as written here.
	 */
	String t_apositive = "bloodgroup_Apv";
	String t_anegative = "bloodgroup_Anv";
	String t_bpositive = "bloodgroup_Bpv";
	String t_bnegative = "bloodgroup_Bnv";
	String t_opositive = "bloodgroup_Opv";
	String t_onegative = "bloodgroup_Onv";
	String t_abpositive = "bloodgroup_ABpv";
	String t_abnegative = "bloodgroup_Onv";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// MODE_PRIVATE limits the file to this app. The editor is taken once here and reused by
		// the OK handler and the dismiss listener.
		sh = getSharedPreferences("myprefe", MODE_PRIVATE);
		editor = sh.edit();

		dialog = new Dialog(Custom_Tools_Radio.this);
		// Every view below is looked up in this dialog's layout, not the activity's, so
		// setContentView must come before any of the findViewById calls.
		dialog.setContentView(R.layout.custom_tool_radio);
		dialog.setTitle("  Tools");

		final Button dialog_ok = (Button) dialog.findViewById(R.id.tools_ok);

		// Each radio group is shown or hidden together with its category checkbox; the individual
		// buttons are kept so handlers can read their checked state and recolour them.
		final RadioGroup radioGender = (RadioGroup) dialog
				.findViewById(R.id.t_radio_gender);
		final RadioGroup radioMaritalStatus = (RadioGroup) dialog
				.findViewById(R.id.t_radio_marital_status);
		final RadioGroup radioEmploymentStatus = (RadioGroup) dialog
				.findViewById(R.id.t_radio_employment_status);
		final RadioGroup radioBloodGroup = (RadioGroup) dialog
				.findViewById(R.id.t_radio_blood_group);

		final RadioButton radioMale = (RadioButton) dialog
				.findViewById(R.id.t_male);
		final RadioButton radioFeMale = (RadioButton) dialog
				.findViewById(R.id.t_female);
		final RadioButton radioMarried = (RadioButton) dialog
				.findViewById(R.id.t_married);
		final RadioButton radioUnmarried = (RadioButton) dialog
				.findViewById(R.id.t_unmarried);
		final RadioButton radioEmployed = (RadioButton) dialog
				.findViewById(R.id.t_employed);
		final RadioButton radioNotWorking = (RadioButton) dialog
				.findViewById(R.id.t_not_working);
		final RadioButton radioStudent = (RadioButton) dialog
				.findViewById(R.id.t_student);

		final RadioButton radioApos = (RadioButton) dialog
				.findViewById(R.id.t_apos_bg);
		final RadioButton radioAneg = (RadioButton) dialog
				.findViewById(R.id.t_aneg_bg);
		final RadioButton radioBpos = (RadioButton) dialog
				.findViewById(R.id.t_bpos_bg);
		final RadioButton radioBneg = (RadioButton) dialog
				.findViewById(R.id.t_bneg_bg);
		final RadioButton radioOpos = (RadioButton) dialog
				.findViewById(R.id.t_opos_bg);
		final RadioButton radioOneg = (RadioButton) dialog
				.findViewById(R.id.t_oneg_bg);
		final RadioButton radioABpos = (RadioButton) dialog
				.findViewById(R.id.t_abpos_bg);
		final RadioButton radioABneg = (RadioButton) dialog
				.findViewById(R.id.t_abneg_bg);

		final CheckBox tool_photos = (CheckBox) dialog
				.findViewById(R.id.t_photos);

		final CheckBox tool_gender = (CheckBox) dialog
				.findViewById(R.id.t_gender);

		final CheckBox tool_marital_status = (CheckBox) dialog
				.findViewById(R.id.t_marital_status);

		final CheckBox tool_proposal = (CheckBox) dialog
				.findViewById(R.id.t_marr_proposal);

		final CheckBox tool_employment_status = (CheckBox) dialog
				.findViewById(R.id.t_employment_status);

		final CheckBox tool_blood_group = (CheckBox) dialog
				.findViewById(R.id.t_bg_group);

		// The photo and proposal checkboxes only toggle their own token and highlight: they have
		// no radio group and no start-up sync.
		tool_photos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tool_photos.isChecked()) {
					// Grey marks a ticked item and white an unticked one; every checkbox and radio
					// button in this dialog uses the same pair.
					tool_photos.setBackgroundColor(Color.parseColor("#C0C0C0"));
					t_photo = "withphoto";
				} else {
					t_photo = "";
					tool_photos
							.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
			}
		});

		// Start-up sync: matches the gender group's visibility and tokens to the checkbox state
		// set by the layout. A ticked box defaults to male here without reading which radio button
		// is on.
		if (tool_gender.isChecked()) {
			radioGender.setVisibility(View.VISIBLE);
			tool_gender.setBackgroundColor(Color.parseColor("#C0C0C0"));
			t_male = "male";
			t_female = "";
		} else {
			radioGender.setVisibility(View.GONE);
			tool_gender.setBackgroundColor(Color.parseColor("#FFFFFF"));
			t_male = "";
			t_female = "";
		}
		tool_gender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the box ticked, the token follows the radio buttons: male if radioMale is
				// on, otherwise female, so with neither button on the result is female.
				if (tool_gender.isChecked()) {
					radioGender.setVisibility(View.VISIBLE);
					tool_gender.setBackgroundColor(Color.parseColor("#C0C0C0"));
					if (radioMale.isChecked()) {
						t_male = "male";
						t_female = "";
					} else {
						t_male = "";
						t_female = "female";
					}
				} else {
					radioGender.setVisibility(View.GONE);
					tool_gender.setBackgroundColor(Color.parseColor("#FFFFFF"));
					t_male = "";
					t_female = "";
				}
			}
		});
		// Fires when the selection changes. The button is matched by its label, ignoring case, so
		// a label other than Male or Female changes neither colours nor tokens. It does not check
		// the category box, but the group is hidden while the box is unticked.
		radioGender
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						RadioButton rb = (RadioButton) radioGender
								.findViewById(checkedId);

						if (rb.getText().toString()
								.equalsIgnoreCase("Male")) {
							radioMale.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioFeMale.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_male = "male";
							t_female = "";
						} else if (rb.getText().toString()
								.equalsIgnoreCase("Female")) {
							radioFeMale.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioMale.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_male = "";
							t_female = "female";
						}
					}
				});
		// Start-up sync for marital status; a ticked box defaults to married regardless of the
		// radio buttons.
		if (tool_marital_status.isChecked()) {
			radioMaritalStatus.setVisibility(View.VISIBLE);
			tool_marital_status
					.setBackgroundColor(Color.parseColor("#C0C0C0"));
			t_married = "married";
			t_unmarried = "";
		} else {
			radioMaritalStatus.setVisibility(View.GONE);
			tool_marital_status
					.setBackgroundColor(Color.parseColor("#FFFFFF"));
			t_married = "";
			t_unmarried = "";
		}

		tool_marital_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tool_marital_status.isChecked()) {
					radioMaritalStatus.setVisibility(View.VISIBLE);
					tool_marital_status.setBackgroundColor(Color
							.parseColor("#C0C0C0"));

					// With neither button on, this falls to unmarried, as gender falls to female.
					if (radioMarried.isChecked()) {
						t_married = "married";
						t_unmarried = "";
					} else {
						t_married = "";
						t_unmarried = "unmarried";
					}
				} else {
					t_married = "";
					t_unmarried = "";
					radioMaritalStatus.setVisibility(View.GONE);
					tool_marital_status.setBackgroundColor(Color
							.parseColor("#FFFFFF"));
				}
			}
		});
		// Matches the labels Married and Unmarried ignoring case: the chosen button is
		// highlighted, the other turned white, and its token set while the other is cleared.
		radioMaritalStatus
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						RadioButton rb1 = (RadioButton) radioMaritalStatus
								.findViewById(checkedId);

						if (rb1.getText().toString()
								.equalsIgnoreCase("Married")) {
							radioMarried.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioUnmarried.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_married = "married";
							t_unmarried = "";
						} else if (rb1.getText().toString()
								.equalsIgnoreCase("Unmarried")) {
							radioUnmarried.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioMarried.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_married = "";
							t_unmarried = "unmarried";
						}
					}
				});
		tool_proposal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tool_proposal.isChecked()) {
					tool_proposal
							.setBackgroundColor(Color.parseColor("#C0C0C0"));
					t_proposal = "open_for_proposal";
				} else {
					t_proposal = "";
					tool_proposal
							.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
			}
		});
		// Start-up sync for employment; a ticked box defaults to employed and clears the other two
		// tokens.
		if (tool_employment_status.isChecked()) {
			radioEmploymentStatus.setVisibility(View.VISIBLE);
			tool_employment_status.setBackgroundColor(Color
					.parseColor("#C0C0C0"));
			t_employed = "employed";
			t_notworking = "";
			t_student = "";
		} else {
			radioEmploymentStatus.setVisibility(View.GONE);
			tool_employment_status.setBackgroundColor(Color
					.parseColor("#FFFFFF"));
			t_employed = "";
			t_notworking = "";
			t_student = "";
		}
		tool_employment_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tool_employment_status.isChecked()) {
					tool_employment_status.setBackgroundColor(Color
							.parseColor("#C0C0C0"));
					radioEmploymentStatus.setVisibility(View.VISIBLE);
					// Checks employed first, then not working; with no button on, the student
					// token never_employed is chosen.
					if (radioEmployed.isChecked()) {
						t_employed = "employed";
						t_notworking = "";
						t_student = "";
					} else if (radioNotWorking.isChecked()) {
						t_employed = "";
						t_notworking = "unemployed";
						t_student = "";
					} else {
						t_employed = "";
						t_notworking = "";
						t_student = "never_employed";
					}
				} else {
					radioEmploymentStatus.setVisibility(View.GONE);
					tool_employment_status.setBackgroundColor(Color
							.parseColor("#FFFFFF"));
					t_employed = "";
					t_notworking = "";
					t_student = "";
				}
			}
		});
		// Matches the labels Employed, Not working and Student. After a match, the chosen button
		// gets the highlight and the other two go white, and one of the three tokens is set while
		// the rest are cleared; any other label leaves all as they were.
		radioEmploymentStatus
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						RadioButton rb2 = (RadioButton) radioEmploymentStatus
								.findViewById(checkedId);

						if (rb2.getText().toString()
								.equalsIgnoreCase("Employed")) {
							radioEmployed.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioNotWorking.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioStudent.setBackgroundColor(Color
									.parseColor("#FFFFFF"));

							t_employed = "employed";
							t_notworking = "";
							t_student = "";
						} else if (rb2.getText().toString()
								.equalsIgnoreCase("Not working")) {
							radioEmployed.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioNotWorking.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioStudent.setBackgroundColor(Color
									.parseColor("#FFFFFF"));

							t_employed = "";
							t_notworking = "unemployed";
							t_student = "";
						} else if (rb2.getText().toString()
								.equalsIgnoreCase("Student")) {
							radioEmployed.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioNotWorking.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioStudent.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							t_employed = "";
							t_notworking = "";
							t_student = "never_employed";
						}
					}
				});
		// Start-up sync for blood group; a ticked box defaults to the A+ token, and both branches
		// assign all eight fields.
		if (tool_blood_group.isChecked()) {
			radioBloodGroup.setVisibility(View.VISIBLE);
			tool_blood_group.setBackgroundColor(Color.parseColor("#C0C0C0"));
			t_apositive = "bloodgroup_Apv";
			t_anegative = "";
			t_bpositive = "";
			t_bnegative = "";
			t_opositive = "";
			t_onegative = "";
			t_abpositive = "";
			t_abnegative = "";
		} else {
			radioBloodGroup.setVisibility(View.GONE);
			tool_blood_group.setBackgroundColor(Color.parseColor("#FFFFFF"));
			t_apositive = "";
			t_anegative = "";
			t_bpositive = "";
			t_bnegative = "";
			t_opositive = "";
			t_onegative = "";
			t_abpositive = "";
			t_abnegative = "";
		}
		tool_blood_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tool_blood_group.isChecked()) {
					tool_blood_group.setBackgroundColor(Color
							.parseColor("#C0C0C0"));
					radioBloodGroup.setVisibility(View.VISIBLE);
					// Checks the eight buttons in order: the first one that is on sets its token
					// and clears the other seven. If none is on, all eight are cleared, so this
					// category adds nothing to the saved list.
					if (radioApos.isChecked()) {
						t_apositive = "bloodgroup_Apv";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioAneg.isChecked()) {
						t_apositive = "";
						t_anegative = "bloodgroup_Anv";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioBpos.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "bloodgroup_Bpv";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioBneg.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "bloodgroup_Bnv";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioOpos.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "bloodgroup_Opv";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioOneg.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "bloodgroup_Onv";
						t_abpositive = "";
						t_abnegative = "";
					} else if (radioABpos.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "bloodgroup_ABpv";
						t_abnegative = "";
					} else if (radioABneg.isChecked()) {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "bloodgroup_ABnv";
					} else {
						t_apositive = "";
						t_anegative = "";
						t_bpositive = "";
						t_bnegative = "";
						t_opositive = "";
						t_onegative = "";
						t_abpositive = "";
						t_abnegative = "";
					}
				} else {
					radioBloodGroup.setVisibility(View.GONE);
					tool_blood_group.setBackgroundColor(Color
							.parseColor("#FFFFFF"));
					t_apositive = "";
					t_anegative = "";
					t_bpositive = "";
					t_bnegative = "";
					t_opositive = "";
					t_onegative = "";
					t_abpositive = "";
					t_abnegative = "";
				}
			}
		});
		// Each branch highlights the matching button, turns the other seven white, and sets one
		// token while clearing the rest. The labels compared are A+, A-, B+, B-, O+, O-, AB+ and
		// AB-, ignoring case; any other label changes nothing.
		radioBloodGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						RadioButton rb3 = (RadioButton) radioBloodGroup
								.findViewById(checkedId);

						if (rb3.getText().toString().equalsIgnoreCase("A+")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "bloodgroup_Apv";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("A-")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "bloodgroup_Anv";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("B+")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "bloodgroup_Bpv";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("B-")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "bloodgroup_Bnv";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("O+")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "bloodgroup_Opv";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("O-")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "bloodgroup_Onv";
							t_abpositive = "";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("AB+")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "bloodgroup_ABpv";
							t_abnegative = "";
						} else if (rb3.getText().toString()
								.equalsIgnoreCase("AB-")) {
							radioApos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioAneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioBneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioOneg.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABpos.setBackgroundColor(Color
									.parseColor("#FFFFFF"));
							radioABneg.setBackgroundColor(Color
									.parseColor("#C0C0C0"));
							t_apositive = "";
							t_anegative = "";
							t_bpositive = "";
							t_bnegative = "";
							t_opositive = "";
							t_onegative = "";
							t_abpositive = "";
							t_abnegative = "bloodgroup_ABnv";
						}
					}
				});

		// Reads the token fields at the moment OK is pressed, so the saved list reflects whatever
		// the last checkbox or radio event wrote.
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// join all selections and collapse the separators left by empty ones
				String hash_split = (t_photo + "," + t_male + "," + t_female
						+ "," + t_married + "," + t_unmarried + "," + t_proposal
						+ "," + t_employed + "," + t_notworking + "," + t_student
						+ "," + t_apositive + "," + t_anegative + "," + t_bpositive
						+ "," + t_bnegative + "," + t_opositive + "," + t_onegative
						+ "," + t_abpositive + "," + t_abnegative + ",")
						.replaceAll(",+", ",");
				// Every token is followed by a comma, so after collapsing, the string always ends
				// in one and starts with one only if t_photo is empty. Example: with only t_photo
				// and t_proposal set it becomes withphoto,open_for_proposal, ending in a comma.
				// With every token empty it is a single comma. That case must be caught here,
				// before the substring calls below, which need at least two characters when
				// trimming both ends.
				if (hash_split.equalsIgnoreCase(",")) {
					Toast.makeText(getApplicationContext(),
							"Select atleast one option", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A leading comma means t_photo was empty, so both ends are trimmed: ,male,
					// becomes male. Otherwise only the trailing comma goes, so
					// withphoto,open_for_proposal, becomes withphoto,open_for_proposal.
					if (hash_split.startsWith(",")) {
						editor.putString("tools_val", "TOOL");
						editor.putString("tool_data",
								hash_split.substring(1, hash_split.length() - 1));
						// commit writes synchronously, so the stored values are in place before
						// the activity finishes below.
						editor.commit();
					} else {
						editor.putString("tools_val", "TOOL");
						editor.putString("tool_data",
								hash_split.substring(0, hash_split.length() - 1));
						editor.commit();
					}
					// Closed without its dismiss listener, which would clear tool_data
					dialog.setOnDismissListener(null);
					dialog.dismiss();
					// The activity shows nothing but the dialog, so it ends together with it.
					finish();

				}
			}
		});
		// The dialog is shown before the dismiss listener below is attached; the listener is still
		// in place for any dismissal that comes later.
		dialog.show();

		// Any dismissal but OK's, such as back or a touch outside the dialog, stores "TOOL" with an
		// empty "tool_data" and finishes the activity. A reader therefore sees "tools_val" set even
		// when no selection was kept.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				editor.putString("tools_val", "TOOL");
				editor.putString("tool_data", "");
				editor.commit();
				// Finishing here keeps the empty activity from staying on screen once the dialog
				// is gone.
				finish();
			}
		});

	}
}
