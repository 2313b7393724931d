/*
 * Robolectric tests of MainActivity's search and start-up, plus static helpers the other tests
 * reuse. rows turns the adapter's rows into text, and layOut measures and lays out the list so
 * real child views exist. search and click press a button and wait until id_list_val moves off a
 * "?" marker. Every test begins with StandIn.reset and a freshly set-up activity.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		StandIn.reset();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	static String rows(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.listview);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row comes straight from the adapter without any layout, so the text does not
			// depend on screen size.
			View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.rank)).getText()).append("\n");
		}
		return rows.toString();
	}

	/** Lays the list out on a 480x800 screen, as the device would. */
	static ListView layOut(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// getChildAt returns rows only after layout, and the photo checks need those rows.
		list.layout(0, 0, 480, 800);
		return list;
	}

	static void search(final MainActivity main, String key) throws Exception {
		((EditText) main.findViewById(R.id.search_text)).setText(key);
		click(main, R.id.search_btn);
	}

	/** Presses a button that searches, and waits for the reply. */
	static void click(MainActivity main, int button) throws Exception {
		// DownloadJSON writes id_list_val on every run, so the wait ends even on failure; setting
		// "?" first keeps an earlier value from ending it too early.
		MainActivity.id_list_val = "?";
		main.findViewById(button).performClick();
		StandIn.until(() -> !MainActivity.id_list_val.equals("?"));
	}

	@Test
	public void searchListsTheMatchingPeople() throws Exception {
		search(main, "asha");
		assertEquals("Asha Rao,Engineer,Acme Labs\nAsha Menon,Designer,Acme Labs\n", rows(main));
		// The ids are in reply order, each followed by ";".
		assertEquals("17252;17256;", MainActivity.id_list_val);
	}

	@Test
	public void noMatchAndNoReplyShowTheirMessages() throws Exception {
		TextView message = (TextView) main.findViewById(R.id.internet_flag);
		search(main, "nobody");
		// No rows, and the message line shows the no-data text.
		assertEquals("", rows(main));
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("No data found", message.getText().toString());

		// A server whose data is broken sends no JSON reply
		StandIn.edit("{", "");
		search(main, "asha");
		assertEquals("", rows(main));
		assertEquals("Please check your internet connection", message.getText().toString());
	}

	@Test
	public void startStoresTheVersionAndUnpaidPremium() {
		assertEquals("1.0", MainActivity.sh.getString("version", null));
		// With nothing stored before, premium is written as "0".
		assertEquals("0", MainActivity.sh.getString("premium", null));
		// Robolectric records the started service rather than running it.
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(ServiceTest.class.getName(), service.getComponent().getClassName());
	}
}
