/*
 * Drives the three filter dialogs (Tools_Class, Custom_Tools_New and Custom_Tools_Radio), each
 * shown by its own activity, and checks what they leave in the app's shared preferences: the
 * chosen options as a comma list under "tool_data", and "TOOL" under "tools_val" after a dismissal
 * or cancel. Each test opens a dialog with open, clicks views by id and reads the preferences
 * back. The first test also resumes MainActivity and waits on its static id_list_val to see the
 * list follow the saved options.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The three tool dialogs, started by the host as Android would. */
@RunWith(RobolectricTestRunner.class)
public class ToolDialogsTest {

	SharedPreferences sh;

	@Before
	public void setUp() throws Exception {
		StandIn.reset();
		// The assertions expect the tools to fill "myprefe" (mode 0, MODE_PRIVATE), and
		// Robolectric gives each test an empty one.
		sh = RuntimeEnvironment.getApplication().getSharedPreferences("myprefe", 0);
	}

	/** Starts the dialog's activity, presses the listed views of its dialog and gives the dialog. */
	Dialog open(Class<? extends Activity> tool, int... views) {
		// setup takes the activity through create, start and resume, and the looper is idled so
		// that a dialog posted in those steps is showing before getLatestDialog picks it up.
		Robolectric.buildActivity(tool).setup();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int view : views) {
			// Clicks run in the given order, and each id must be in the dialog's layout, or
			// findViewById gives null and the click throws.
			dialog.findViewById(view).performClick();
		}
		return dialog;
	}

	@Test
	public void toolsClassSavesTheTickedOptionsAndMainActivityFollows() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivityTest.click(controller.get(), R.id.show_all_btn);
		controller.pause();

		// OK with no clicks saves all seventeen options, so every box starts ticked.
		open(Tools_Class.class, R.id.tools_ok);
		assertEquals("withphoto,male,female,married,unmarried,open_for_proposal,employed,unemployed,never_employed,"
				+ "bloodgroup_Apv,bloodgroup_Anv,bloodgroup_Bpv,bloodgroup_Bnv,bloodgroup_Opv,bloodgroup_Onv,bloodgroup_ABpv,bloodgroup_ABnv",
				sh.getString("tool_data", null));
		// id_list_val is static, and setting it to "?" lets the wait below tell when the resumed
		// activity has written a new value.
		MainActivity.id_list_val = "?";
		controller.resume();
		StandIn.until(() -> !MainActivity.id_list_val.equals("?"));
		assertEquals("Meera Nair\n", MainActivityTest.rows(controller.get()));
	}

	@Test
	public void toolsClassAsksForOneOptionAndItsDismissalKeepsToolData() {
		// Clicking each of the seventeen options once unticks them all, so OK finds nothing chosen
		// and writes no tools_val.
		Dialog dialog = open(Tools_Class.class, R.id.t_photos, R.id.t_male, R.id.t_female, R.id.t_married, R.id.t_unmarried,
				R.id.t_marr_proposal, R.id.t_employed, R.id.t_not_working, R.id.t_student, R.id.t_apos_bg, R.id.t_aneg_bg,
				R.id.t_bpos_bg, R.id.t_bneg_bg, R.id.t_opos_bg, R.id.t_oneg_bg, R.id.t_abpos_bg, R.id.t_abneg_bg, R.id.tools_ok);
		assertEquals("Select atleast one option", ShadowToast.getTextOfLatestToast());
		assertNull(sh.getString("tools_val", null));

		// tool_data is set by hand so that the dismissal can be seen to leave it alone.
		sh.edit().putString("tool_data", "male").commit();
		dialog.dismiss();
		// Idling lets the dismissal's handling run before the preferences are read.
		ShadowLooper.idleMainLooper();
		assertEquals("TOOL", sh.getString("tools_val", null));
		assertEquals("male", sh.getString("tool_data", null));
	}

	@Test
	public void customToolsNewSavesItsChoiceAndCancelRemovesToolData() {
		Dialog dialog = open(Custom_Tools_New.class, R.id.r_photos, R.id.r_photos_any, R.id.r_male);
		((Spinner) dialog.findViewById(R.id.spin_bloodgroup)).setSelection(2);
		// The spinner reports its new selection through a posted call, so the looper is idled
		// before the blood-group radio is clicked. Position 2 comes out as "bloodgroup_Bpv", and
		// r_photos_any adds nothing to the list.
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.r_blood_group).performClick();
		dialog.findViewById(R.id.radio_ok).performClick();
		assertEquals("male,bloodgroup_Bpv", sh.getString("tool_data", null));

		// A second instance is cancelled at once: cancel removes tool_data but still sets
		// tools_val.
		open(Custom_Tools_New.class, R.id.radio_cancel);
		ShadowLooper.idleMainLooper();
		assertEquals("TOOL", sh.getString("tools_val", null));
		assertNull(sh.getString("tool_data", null));
	}

	@Test
	public void customToolsRadioSavesTheGroupsChoices() {
		// With no clicks, this dialog saves its two defaults.
		open(Custom_Tools_Radio.class, R.id.tools_ok);
		assertEquals("withphoto,open_for_proposal", sh.getString("tool_data", null));

		// Clicking t_gender makes the gender radio group visible.
		Dialog dialog = open(Custom_Tools_Radio.class, R.id.t_gender);
		assertTrue(dialog.findViewById(R.id.t_radio_gender).isShown());
		dialog.findViewById(R.id.t_female).performClick();
		dialog.findViewById(R.id.t_bg_group).performClick();
		dialog.findViewById(R.id.t_oneg_bg).performClick();
		dialog.findViewById(R.id.tools_ok).performClick();
		// Options come out in the dialog's fixed order, not the click order, so female lands
		// between the two defaults.
		assertEquals("withphoto,female,open_for_proposal,bloodgroup_Onv", sh.getString("tool_data", null));

		// Clicking the two defaults unticks them, and OK is refused with the toast.
		dialog = open(Custom_Tools_Radio.class, R.id.t_photos, R.id.t_marr_proposal, R.id.tools_ok);
		assertEquals("Select atleast one option", ShadowToast.getTextOfLatestToast());
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		// Dismissing after the refused OK leaves tool_data as an empty string instead of removing
		// it.
		assertEquals("", sh.getString("tool_data", null));
	}
}
