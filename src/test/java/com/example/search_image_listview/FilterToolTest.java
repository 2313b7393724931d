/*
 * Robolectric tests of Filter_Tool as reached from MainActivity. Each test starts a fresh
 * MainActivity after StandIn.reset, searches, opens Filter_Tool through the intent of the Filter
 * button and presses its views. It then reads the tools_val and tool_data that OK, Cancel or the
 * back icon leave in "myprefe". The checks cover the stored filter strings, the counted labels and
 * locked boxes, the Show all layout, the premium-only proposal choice and the rerun search when
 * MainActivity returns.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterToolTest {

	ActivityController<MainActivity> controller;
	MainActivity main;
	/**
	 * The same preferences file MainActivity opens, so the test reads what Filter_Tool stored
	 * there.
	 */
	SharedPreferences sh;

	@Before
	public void setUp() throws Exception {
		StandIn.reset();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		sh = main.getSharedPreferences("myprefe", 0);
	}

	/** Opens Filter_Tool with MainActivity's Filter button. */
	Filter_Tool openFilter() {
		main.findViewById(R.id.filter_btn).performClick();
		// Under Robolectric, startActivity only records the intent, so the test builds the
		// activity itself from it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Filter_Tool.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Filter_Tool.class, intent).setup().get();
	}

	/** Searches for the key, then presses the listed views of Filter_Tool and OK; gives tool_data. */
	String choose(int search_button, int... views) throws Exception {
		// Searching first gives Filter_Tool fresh countdetails and sets "filter" to true.
		MainActivityTest.click(main, search_button);
		Filter_Tool filter = openFilter();
		for (int view : views) {
			filter.findViewById(view).performClick();
		}
		filter.findViewById(R.id.radio_ok).performClick();
		assertTrue(filter.isFinishing());
		assertEquals("TOOL", sh.getString("tools_val", null));
		return sh.getString("tool_data", null);
	}

	@Test
	public void savedFilterNarrowsTheListOnReturn() throws Exception {
		MainActivityTest.search(main, "asha");
		// Pausing first lets resume run MainActivity.onResume with tools_val at TOOL, as a return
		// from Filter_Tool would.
		controller.pause();
		assertEquals("withphoto:email,name,", choose(R.id.search_btn, R.id.r_photos_yes));
		// The "?" marker makes the wait end only once the rerun search writes id_list_val.
		MainActivity.id_list_val = "?";
		controller.resume();
		StandIn.until(() -> !MainActivity.id_list_val.equals("?"));
		// The filtered search lists one of the two rows the plain search found.
		assertEquals("Asha Rao,Engineer,Acme Labs\n", MainActivityTest.rows(main));
		// The next open restores the last choice
		assertTrue(((android.widget.RadioButton) openFilter().findViewById(R.id.r_photos_yes)).isChecked());
	}

	@Test
	public void labelsCountTheLastSearchAndLockZeroCountFields() throws Exception {
		// As a restarted process finds them: "filter" stored false, the statics empty
		sh.edit().putBoolean("filter", false).commit();
		Filter_Tool.filter_checked_val = null;
		MainActivityTest.search(main, "asha");
		Filter_Tool filter = openFilter();
		CheckBox name = (CheckBox) filter.findViewById(R.id.name);
		CheckBox gender = (CheckBox) filter.findViewById(R.id.gender);
		CheckBox select_all = (CheckBox) filter.findViewById(R.id.select_all);
		// The count 2 matches the two people the search found.
		assertEquals("Name (2)", name.getText().toString());
		assertEquals("Select all (2)", select_all.getText().toString());
		assertTrue(name.isChecked());
		assertFalse(gender.isChecked());
		// A field that neither person has starts unchecked and cannot be clicked.
		assertFalse(gender.isClickable());

		// Unchecking one field clears Select all; checking Select all rechecks the fields but
		// leaves the locked one off.
		name.performClick();
		assertFalse(select_all.isChecked());
		select_all.performClick();
		assertTrue(name.isChecked());
		assertFalse(gender.isChecked());
	}

	@Test
	public void okStoresEachFormOfToolData() throws Exception {
		((android.widget.EditText) main.findViewById(R.id.search_text)).setText("asha");
		// After Search, tool_data ends with the checked field names, "email,name,"; with both
		// unchecked it is "!#", and chosen options come before a colon.
		assertEquals("#email,name,", choose(R.id.search_btn));
		assertEquals("!#", choose(R.id.search_btn, R.id.name, R.id.email));
		assertEquals("male,married:email,name,", choose(R.id.search_btn, R.id.r_male, R.id.r_married));
		// After Show all there are no field names, so the bare filter is "#", and an option gives
		// a ";"-led value.
		assertEquals("#", choose(R.id.show_all_btn));
		assertEquals(";never_employed", choose(R.id.show_all_btn, R.id.r_student));
	}

	@Test
	public void showAllHidesTheFieldList() throws Exception {
		MainActivityTest.click(main, R.id.show_all_btn);
		// Five ids means Show all listed five people.
		assertEquals(5, MainActivity.id_list_val.split(";").length);
		assertEquals(View.GONE, openFilter().findViewById(R.id.linear_all_details).getVisibility());
	}

	@Test
	public void proposalChoiceIsOnlyForPremiumUsers() throws Exception {
		((android.widget.EditText) main.findViewById(R.id.search_text)).setText("asha");
		// Without premium, the proposal choice is left out of tool_data and a toast explains why;
		// once "1" is stored, it is included.
		assertEquals("#email,name,", choose(R.id.search_btn, R.id.r_marriage_prop_yes));
		assertEquals("Only for premium users", ShadowToast.getTextOfLatestToast());

		sh.edit().putString("premium", "1").commit();
		assertEquals("open_for_proposal:email,name,", choose(R.id.search_btn, R.id.r_marriage_prop_yes));
	}

	@Test
	public void cancelRemovesToolDataAndTheIconsStoreSingle() throws Exception {
		MainActivityTest.search(main, "asha");
		// A filter is stored first so the test can show that Cancel removes it.
		sh.edit().putString("tool_data", "male").commit();
		Filter_Tool filter = openFilter();
		filter.findViewById(R.id.radio_cancel).performClick();
		// Cancel still stores TOOL, so MainActivity reruns the search with tool_data read as "".
		assertEquals("TOOL", sh.getString("tools_val", null));
		assertNull(sh.getString("tool_data", null));

		filter = openFilter();
		// The back icon sits in the action bar's custom view; it stores SINGLE, so no search is
		// rerun.
		filter.getSupportActionBar().getCustomView().findViewById(R.id.back_icon).performClick();
		assertEquals("SINGLE", sh.getString("tools_val", null));
		assertTrue(filter.isFinishing());
	}
}
