/*
 * An Activity that shows only a dialog of seventeen filter checkboxes (photo, gender, marital
 * status, employment, eight blood groups), each mirrored by a string field that holds its token
 * while the box is checked and "" once it is unchecked. Checkbox listeners update those fields and
 * the box background. The OK button joins the fields with commas, collapses the empty slots, trims
 * the outer commas and commits the result as "tool_data" alongside "tools_val" = "TOOL" in the
 * "myprefe" preferences. Any dismissal of the dialog, including the one OK triggers, commits
 * "tools_val" again and finishes the activity.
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
import android.widget.CompoundButton;
import android.widget.Toast;

public class Tools_Class extends Activity {
    /**
     * Created in onCreate and dismissed from the OK handler; its dismiss listener is what ends the
     * activity when the dialog is closed any other way.
     */
    Dialog dialog;
    /**
     * Static, so it always refers to the preferences taken by the most recently created instance;
     * it is assigned in onCreate and is null until then.
     */
    public static SharedPreferences sh;
    /**
     * A single editor shared by the OK handler and the dismiss listener; its puts only reach
     * storage when commit is called.
     */
    public static SharedPreferences.Editor editor;


    //    withphoto,male,female,married,unmarried,open_for_proposal,employed,unemployed,never_employed,bloodgroup_Apv
//    ,bloodgroup_Anv,bloodgroup_Bpv,bloodgroup_Bnv,bloodgroup_Opv,bloodgroup_Onv,bloodgroup_ABpv,bloodgroup_ABnv

    String t_photo = "withphoto";
    /**
     * Each t_ field starts out holding its token, so the OK handler counts an option as selected
     * until that box's listener has run with the box unchecked.
     */
    String t_male = "male";
    String t_female = "female";
    String t_married = "married";
    String t_unmarried = "unmarried";
    String t_proposal = "open_for_proposal";
    String t_employed = "employed";
    String t_notworking = "unemployed";
    String t_student = "never_employed";
    /**
     * The eight blood-group tokens follow the same rule: the token while the box is checked, ""
     * otherwise.
     */
    String t_apositive = "bloodgroup_Apv";
    String t_anegative = "bloodgroup_Anv";
    String t_bpositive = "bloodgroup_Bpv";
    String t_bnegative = "bloodgroup_Bnv";
    String t_opositive = "bloodgroup_Opv";
    String t_onegative = "bloodgroup_Onv";
    String t_abpositive = "bloodgroup_ABpv";
    String t_abnegative = "bloodgroup_ABnv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "myprefe" in private mode; the OK handler and the dismiss listener both write to this
        // store.
        sh = getSharedPreferences("myprefe", MODE_PRIVATE);
        editor = sh.edit();
        // The activity sets no content view of its own, so this dialog is the whole visible
        // screen.
        dialog = new Dialog(Tools_Class.this);
        dialog.setContentView(R.layout.custom_tools);
        dialog.setTitle("  Tools");
        // The views belong to the dialog's layout, so they are looked up through the dialog; a
        // missing id would give null and fail when its listener is attached below.
        final Button dialog_ok = (Button) dialog.findViewById(R.id.tools_ok);

        final CheckBox tool_photos = (CheckBox) dialog.findViewById(R.id.t_photos);
        final CheckBox tool_male = (CheckBox) dialog.findViewById(R.id.t_male);
        final CheckBox tool_female = (CheckBox) dialog.findViewById(R.id.t_female);
        final CheckBox tool_married = (CheckBox) dialog.findViewById(R.id.t_married);
        final CheckBox tool_unmarried = (CheckBox) dialog.findViewById(R.id.t_unmarried);
        final CheckBox tool_proposal = (CheckBox) dialog.findViewById(R.id.t_marr_proposal);
        final CheckBox tool_employed = (CheckBox) dialog.findViewById(R.id.t_employed);
        final CheckBox tool_not_working = (CheckBox) dialog.findViewById(R.id.t_not_working);
        final CheckBox tool_student = (CheckBox) dialog.findViewById(R.id.t_student);
        final CheckBox tool_apositive = (CheckBox) dialog.findViewById(R.id.t_apos_bg);
        final CheckBox tool_anegative = (CheckBox) dialog.findViewById(R.id.t_aneg_bg);
        final CheckBox tool_bpositive = (CheckBox) dialog.findViewById(R.id.t_bpos_bg);
        final CheckBox tool_bnegative = (CheckBox) dialog.findViewById(R.id.t_bneg_bg);
        final CheckBox tool_opositive = (CheckBox) dialog.findViewById(R.id.t_opos_bg);
        final CheckBox tool_onegative = (CheckBox) dialog.findViewById(R.id.t_oneg_bg);
        final CheckBox tool_abpositive = (CheckBox) dialog.findViewById(R.id.t_abpos_bg);
        final CheckBox tool_abnegative = (CheckBox) dialog.findViewById(R.id.t_abneg_bg);

        // Every checkbox listener follows this same pattern: grey background and the option's
        // token when checked, white background and "" when unchecked. Checking the box again
        // restores the token, so toggling back and forth is lossless.
        tool_photos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box directly instead of isChecked; both give the same value inside
                // this callback.
                if (tool_photos.isChecked()) {
                    tool_photos.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_photo = "withphoto";
                } else {
                    // An empty token leaves two commas side by side when the OK handler joins the
                    // fields; the ",+" replace there merges them.
                    t_photo = "";
                    tool_photos.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // The gender boxes are independent, so both, one or neither token can end up in the stored
        // list.
        tool_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_male.isChecked()) {
                    tool_male.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_male = "male";
                } else {
                    t_male = "";
                    tool_male.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_female.isChecked()) {
                    tool_female.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_female = "female";
                } else {
                    t_female = "";
                    tool_female.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // The marital-status and proposal boxes also allow any combination; nothing here makes
        // them exclusive.
        tool_married.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_married.isChecked()) {
                    tool_married.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_married = "married";
                } else {
                    t_married = "";
                    tool_married.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_unmarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_unmarried.isChecked()) {
                    tool_unmarried.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_unmarried = "unmarried";
                } else {
                    t_unmarried = "";
                    tool_unmarried.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_proposal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_proposal.isChecked()) {
                    tool_proposal.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_proposal = "open_for_proposal";
                } else {
                    t_proposal = "";
                    tool_proposal.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // The employment tokens are "employed", "unemployed" and "never_employed", whatever the
        // checkbox ids suggest.
        tool_employed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_employed.isChecked()) {
                    tool_employed.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_employed = "employed";
                } else {
                    t_employed = "";
                    tool_employed.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_not_working.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_not_working.isChecked()) {
                    tool_not_working.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_notworking = "unemployed";
                } else {
                    t_notworking = "";
                    tool_not_working.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_student.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_student.isChecked()) {
                    tool_student.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_student = "never_employed";
                } else {
                    t_student = "";
                    tool_student.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // The blood-group listeners repeat the pattern for the eight groups, each with its own
        // token.
        tool_apositive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_apositive.isChecked()) {
                    tool_apositive.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_apositive = "bloodgroup_Apv";
                } else {
                    t_apositive = "";
                    tool_apositive.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_anegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_anegative.isChecked()) {
                    tool_anegative.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_anegative = "bloodgroup_Anv";
                } else {
                    t_anegative = "";
                    tool_anegative.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_bpositive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_bpositive.isChecked()) {
                    tool_bpositive.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_bpositive = "bloodgroup_Bpv";
                } else {
                    t_bpositive = "";
                    tool_bpositive.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_bnegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_bnegative.isChecked()) {
                    tool_bnegative.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_bnegative = "bloodgroup_Bnv";
                } else {
                    t_bnegative = "";
                    tool_bnegative.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_opositive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_opositive.isChecked()) {
                    tool_opositive.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_opositive = "bloodgroup_Opv";
                } else {
                    t_opositive = "";
                    tool_opositive.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_onegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_onegative.isChecked()) {
                    tool_onegative.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_onegative = "bloodgroup_Onv";
                } else {
                    t_onegative = "";
                    tool_onegative.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        tool_abpositive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_abpositive.isChecked()) {
                    tool_abpositive.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_abpositive = "bloodgroup_ABpv";
                } else {
                    t_abpositive = "";
                    tool_abpositive.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // This is the last option listener; the OK handler below reads all seventeen fields as
        // they stand when it is clicked.
        tool_abnegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (tool_abnegative.isChecked()) {
                    tool_abnegative.setBackgroundColor(Color.parseColor("#C0C0C0"));
                    t_abnegative = "bloodgroup_ABnv";
                } else {
                    t_abnegative = "";
                    tool_abnegative.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        // Builds the stored list from the seventeen fields in a fixed order (photo, gender,
        // marital, proposal, employment, blood groups), so the saved string always follows that
        // order, not the order of clicking.
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // collapse the separators left by unchecked (empty) options
                String hash_split = (t_photo + "," + t_male + "," + t_female + "," + t_married + "," + t_unmarried + "," + t_proposal + "," + t_employed + "," + t_notworking + "," + t_student + "," + t_apositive + "," + t_anegative + "," + t_bpositive + "," + t_bnegative + "," + t_opositive + "," + t_onegative + "," + t_abpositive + "," + t_abnegative + ",").replaceAll(",+", ",");

                // With every field empty the joined text is seventeen commas, which the replace
                // collapses to one ",", so this test means no option is selected; nothing is
                // written and the dialog stays open.
                if (hash_split.equalsIgnoreCase(",")) {
                    Toast.makeText(getApplicationContext(), "Select atleast one option", Toast.LENGTH_SHORT).show();
                } else {
                    // A leading comma appears only when the first field, t_photo, is empty.
                    // Example with only male and employed set: ",male,,,,,employed,,,,,,,,,,,,"
                    // collapses to ",male,employed,", and substring(1, length - 1) yields
                    // "male,employed".
                    if (hash_split.startsWith(",")) {
                        editor.putString("tools_val", "TOOL");
                        // The trailing comma is always present because a final "," is appended
                        // before collapsing, so cutting one character from the end is always valid
                        // here.
                        editor.putString("tool_data", hash_split.substring(1, hash_split.length() - 1));
                        // commit writes synchronously, so the value is stored before the dialog is
                        // dismissed below.
                        editor.commit();
                    } else {
                        editor.putString("tools_val", "TOOL");
                        // Here t_photo is set, so only the trailing comma is cut. Example:
                        // "withphoto,female," becomes "withphoto,female".
                        editor.putString("tool_data", hash_split.substring(0, hash_split.length() - 1));
                        editor.commit();
                    }
                    // Dismissing also fires the dismiss listener, which writes "tools_val" again
                    // and calls finish as well; "tool_data" stays as just saved.
                    dialog.dismiss();
                    finish();
                }
            }
        });
        // The dismiss listener is attached after show, but the dialog can only be dismissed after
        // user input, so it is already registered by then.
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including back or cancel. It sets only "tools_val", so
                // on those paths any "tool_data" already in the store is kept unchanged.
                editor.putString("tools_val", "TOOL");
                editor.commit();
                // Finishing here stops the dialog-less activity from staying on screen as a blank
                // window.
                finish();

            }

        });
    }
}
