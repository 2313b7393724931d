/*
 * Shows a near-full-screen dialog of radio-button filters and a blood-group spinner, saves the
 * chosen filters to the "myprefe" preferences, then ends the activity. Each radio listener
 * unchecks the other buttons of its group itself and sets one or more t_ fields to a filter token,
 * or to "" when the group's "any" button is picked. OK turns the current spinner choice into a
 * blood-group token, joins all fields into a comma list and stores it under "tool_data". Every
 * other dismissal goes through the dismiss listener instead. Both paths write "tools_val" as
 * "TOOL" and finish the activity.
 */
package com.example.search_image_listview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

public class Custom_Tools_New extends Activity {
	/**
	 * Holds all of this screen's UI, since the activity never sets a content view of its own.
	 */
	Dialog dialog;
	 /**
	  * Text of the spinner's current item, set by onItemSelected and null until that first runs.
	  */
	 String selectedItemText;
	 /**
	  * Filter tokens, one field per choice. "" means no filter, and such empty fields vanish when
	  * OK collapses the comma list.
	  */
	 String t_photo="",t_male="",t_female="",t_married="",t_unmarried="",t_proposal="",t_employed="",t_notworking="",t_student="",t_apositive="";
	 
	 /**
	  * Static, so every instance shares them. Each onCreate replaces them with the "myprefe" store
	  * and a fresh editor, which is what the OK handler and dismiss listener write through.
	  */
	 public static SharedPreferences sh;
		public static SharedPreferences.Editor editor;
			
		
	 Spinner spin_bgroup;

	 @Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog=new Dialog(this);
			sh=getSharedPreferences("myprefe", MODE_PRIVATE);
			editor=sh.edit();
		
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);
		
		// The dialog is sized to 99% of the screen, truncated by the int cast. For example, a
		// 1080-pixel-wide screen gives (int) 1069.2 = 1069.
		int width = (int) (this.getResources().getDisplayMetrics().widthPixels*0.99);
		int height = (int) (this.getResources().getDisplayMetrics().heightPixels*0.99);
		
		dialog.getWindow().setLayout(width,height);
		
		dialog.setContentView(R.layout.custom_tools_new);
		dialog.setTitle("  Tools");
		Button dialog_ok = (Button) dialog.findViewById(R.id.radio_ok);
		Button dialog_cancel = (Button) dialog.findViewById(R.id.radio_cancel);
		
		 spin_bgroup=(Spinner)dialog.findViewById(R.id.spin_bloodgroup);
		
		 final RadioButton radiohasphoto=(RadioButton) dialog.findViewById(R.id.r_photos);
		 final RadioButton radiophotoany=(RadioButton) dialog.findViewById(R.id.r_photos_any);
		 
		 final RadioButton radioMale=(RadioButton) dialog.findViewById(R.id.r_male);
		 final RadioButton radioFeMale=(RadioButton) dialog.findViewById(R.id.r_female);
		 final RadioButton radiogenderany=(RadioButton) dialog.findViewById(R.id.r_gender_any);
		 
		 final RadioButton radioMarried=(RadioButton) dialog.findViewById(R.id.r_married);
		 final RadioButton radioUnmarried=(RadioButton) dialog.findViewById(R.id.r_unmarried);
		 final RadioButton radiomarriageany=(RadioButton) dialog.findViewById(R.id.r_marriage_any);
		
		 final RadioButton radioEmployed=(RadioButton) dialog.findViewById(R.id.r_employed);
		 final RadioButton radioNotWorking=(RadioButton) dialog.findViewById(R.id.r_unemployed);
		 final RadioButton radioStudent=(RadioButton) dialog.findViewById(R.id.r_student);
		 final RadioButton radioemployeeany=(RadioButton) dialog.findViewById(R.id.r_employ_any);
		 
		 final RadioButton radiobloodgroup=(RadioButton) dialog.findViewById(R.id.r_blood_group);
		 final RadioButton radiobloodgroupany=(RadioButton) dialog.findViewById(R.id.r_blood_any);
		 
		 final RadioButton radio_marr_prop=(RadioButton) dialog.findViewById(R.id.r_marriage_prop);
		 final RadioButton radio_marr_prop_any=(RadioButton) dialog.findViewById(R.id.r_marriage_prop_any);
		
		 
			// Array order is only the spinner's display order. OK matches the chosen entry by
			// text, so any entry whose text has no branch there ends up as "".
			String[] blood_groups = new String[] { "A+", "A-", "B+", "B-", "O+","O-", "AB+", "AB-" };
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,blood_groups);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
			spin_bgroup.setAdapter(spinnerArrayAdapter);
			
			spin_bgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> av, View view, int position,
						long id) {
					
					selectedItemText = (String) av.getItemAtPosition(position);
					// The spinner's first child is the view showing the chosen item. setTextSize
					// takes sp units, so the closed spinner shows its text at 14 sp after each
					// selection.
					TextView tv = (TextView) av.getChildAt(0);
					tv.setTextSize(14);
					
				}
				
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			
		
			
			
			radiohasphoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The guard matters because a sibling's setChecked(false) fires this
						// listener too. Without it, the button being unchecked would overwrite the
						// token its sibling just set.
						if(radiohasphoto.isChecked()){
							radiophotoany.setChecked(false);
							t_photo="withphoto"; 
						
						}
						
					}
				});
			
			radiophotoany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(radiophotoany.isChecked()){
						radiohasphoto.setChecked(false);
						t_photo=""; 
					
					}
					
				}
			});
			
			radioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Gender uses two fields, so each gender choice also blanks the other
						// field, leaving at most one gender token in the list.
						if(radioMale.isChecked()){
						radioFeMale.setChecked(false);
						radiogenderany.setChecked(false);
						t_male="male";
					
						t_female="";
					}
					
				}
			});
			
			radioFeMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(radioFeMale.isChecked()){
						radioMale.setChecked(false);
						radiogenderany.setChecked(false);
						t_male="";
					
						t_female="female";
					}
					
				}
			});
			
			radiogenderany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(radiogenderany.isChecked()){
						radioMale.setChecked(false);
						radioFeMale.setChecked(false);
						t_male="";
					
						t_female="";
					}
					
				}
			});
			
			radioMarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radioMarried.isChecked()){
						radioUnmarried.setChecked(false);
						radiomarriageany.setChecked(false);
						t_married="married";
						t_unmarried="";
					}
					
				}
			});
			
			radioUnmarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radioUnmarried.isChecked()){
						radioMarried.setChecked(false);
						radiomarriageany.setChecked(false);
						t_married="unmarried";
						t_unmarried="";
					}
					
				}
			});
			
			radiomarriageany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radiomarriageany.isChecked()){
						radioMarried.setChecked(false);
						radioUnmarried.setChecked(false);
						t_married="";
						t_unmarried="";
					}
					
				}
			});
			// Four buttons share three fields here. Each specific choice sets its own field and
			// blanks the other two, and "any" blanks all three.
			radioEmployed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if(radioEmployed.isChecked()){
						radioNotWorking.setChecked(false);
						radioStudent.setChecked(false);
						radioemployeeany.setChecked(false);
						t_employed="employed";
						t_notworking="";
						t_student="";
					}
					
				}
			});
			
			radioNotWorking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radioNotWorking.isChecked()){
						radioStudent.setChecked(false);
						radioEmployed.setChecked(false);
						radioemployeeany.setChecked(false);
						t_employed="";
						t_notworking="unemployed";
						t_student="";
					}
					
				}
			});
			radioStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radioStudent.isChecked()){
						radioNotWorking.setChecked(false);
						radioEmployed.setChecked(false);
						radioemployeeany.setChecked(false);
						t_employed="";
						t_notworking="";
						t_student="never_employed";
					}
					
				}
			});
			
			radioemployeeany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radioemployeeany.isChecked()){
						radioNotWorking.setChecked(false);
						radioEmployed.setChecked(false);
						radioStudent.setChecked(false);
						t_employed="";
						t_notworking="";
						t_student="";
					}
					
				}
			});
			

			radiobloodgroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Only "A+" gets a token at this point. The OK handler recomputes t_apositive
					// from the spinner in every case, so whatever is set here is replaced when OK
					// is pressed.
					if(radiobloodgroup.isChecked()){
						radiobloodgroupany.setChecked(false);
						if(selectedItemText.equalsIgnoreCase("A+"))
						{ 	t_apositive="bloodgroup_Apv";}
						
					
					}
					
				}
			});
			
			radiobloodgroupany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radiobloodgroupany.isChecked()){
						radiobloodgroup.setChecked(false);
						t_apositive="";
					}
					
				}
			});
			
			
			
			// Proposal is a two-button pair like photo: one token when set, "" for "any".
			radio_marr_prop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radio_marr_prop.isChecked()){
						radio_marr_prop_any.setChecked(false);
						t_proposal="open_for_proposal";
						
					}
					
				}
			});
			
			radio_marr_prop_any.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(radio_marr_prop_any.isChecked()){
						radio_marr_prop.setChecked(false);
						t_proposal="";
					}
					
				}
			});
			
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The blood token is read from the spinner at OK time, so a spinner change made
				// after checking the radio still counts. With the radio unchecked, the blood
				// filter is "" whatever the spinner shows.
				if(radiobloodgroup.isChecked()){
					if(selectedItemText.equalsIgnoreCase("A+"))
					 {
						t_apositive="bloodgroup_Apv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("A-"))
					 {
							t_apositive="bloodgroup_Anv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("B+"))
					 {
							t_apositive="bloodgroup_Bpv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("B-"))
					 {
							t_apositive="bloodgroup_Bnv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("O+"))
					 {
							t_apositive="bloodgroup_Opv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("O-"))
					 {
							t_apositive="bloodgroup_Onv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("AB+"))
					 {
							t_apositive="bloodgroup_ABpv";
					 }
					 else if(selectedItemText.equalsIgnoreCase("AB-"))
					 {
							t_apositive="bloodgroup_ABnv";
					 }
					 else{ t_apositive="";}
				}
				else{
					t_apositive="";
				}
				
				
			      // collapse the commas left by empty filters
			      String hash_split=(t_photo+","+t_male+","+t_female+","+t_married+","+t_unmarried+","+t_proposal+","+t_employed+","+t_notworking+","+t_student+","+t_apositive+",").replaceAll(",+",",");
				

				// Every field is followed by a comma and runs of commas collapse to one. For
				// example, t_photo "withphoto" and t_female "female" with the rest empty give
				// "withphoto,female,". With every field empty the result is just ",", and that
				// single comma is stored as is.
				if(hash_split.equalsIgnoreCase(",")){	
					editor.putString("tools_val","TOOL");
					editor.putString("tool_data",",");
					// commit writes synchronously, so the values are saved before finish below
					// ends the activity.
					editor.commit();
				}
				else if(hash_split.startsWith(",")){
						
					// A leading comma means t_photo was empty. Both ends are cut, so ",female," is
					// stored as "female".
					editor.putString("tools_val","TOOL");
					editor.putString("tool_data",hash_split.substring(1,hash_split.length()-1));
					editor.commit();
				}
				else{
						
					editor.putString("tools_val","TOOL");
					// Here the list starts with a token, so only the trailing comma is cut:
					// "withphoto,female," is stored as "withphoto,female".
					editor.putString("tool_data",hash_split.substring(0,hash_split.length()-1));
					editor.commit();
				}
				
				// Closed without its dismiss listener, which would clear tool_data
				dialog.setOnDismissListener(null);
				dialog.dismiss();
				// Ends the activity directly, since the dismiss listener that would otherwise call
				// finish was removed above.
				finish();
			}
		});
		// Shown before the cancel and dismiss listeners are attached. Both are still set within
		// this same onCreate pass, before any touch can be handled on the main thread.
		dialog.show();
		
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only dismisses. The dismiss listener then clears "tool_data" and ends
					// the activity.
					dialog.dismiss();
				}
			});
			
			// Cancel, back, or any other dismissal but OK's lands here. putString with null acts as
			// remove, so readers of "tool_data" get their default, while "tools_val" still reads
			// "TOOL".
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					
					editor.putString("tools_val","TOOL");
					editor.putString("tool_data",null);
					editor.commit();
					
					// Dismissing the dialog does not end the activity by itself. The activity has
					// no view of its own, so it is closed here instead of being left blank.
					finish();
				}
			});
}

	
}
