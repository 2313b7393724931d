/*
 * Robolectric tests of Profile_Pager and its four ViewPagerAdapter pages. page moves the pager to
 * a position and runs the main looper so the fragment is attached. It then finds the fragment by
 * the tag FragmentPagerAdapter gives it and returns the text of the TextView inside its
 * ScrollView. One test pages through a full profile; the other edits the reply so it has no user,
 * then opens a fresh Profile_Pager and checks that it fetches again.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfilePagerTest {

	static String page(Profile_Pager profile, ViewPager pager, int position) {
		pager.setCurrentItem(position, false);
		// Running the looper lets pending fragment transactions finish before the lookup.
		ShadowLooper.idleMainLooper();
		Fragment page = profile.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
		return ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void pagesThroughPerson17252() throws Exception {
		StandIn.reset();
		final Profile_Pager profile = Robolectric.buildActivity(Profile_Pager.class).setup().get();
		final ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
		// Retried until the download has filled the record, because page 0 is empty before then.
		StandIn.until(() -> page(profile, pager, 0).startsWith("Name: Asha Rao"));
		assertTrue(page(profile, pager, 0).contains("Skills: java, android"));
		assertEquals("Education\nCity College, BSc, Physics, 2008 to 2011", page(profile, pager, 1));
		assertEquals("Work\nAcme Labs, Engineer, Bangalore, https://acme.example, 2012 to 2018", page(profile, pager, 2));
		// Within a record, the fields after the first comma keep their own commas, so they show as
		// "yes,yes,yes,yes".
		assertEquals("Languages\nEnglish, yes,yes,yes,yes\nHindi, yes,yes,yes,yes", page(profile, pager, 3));
	}

	@Test
	public void replyWithoutAUserLeavesThePagesEmptyAndAReopenFetchesAgain() throws Exception {
		StandIn.reset();
		StandIn.edit("\"1.0\"", "\"1.1\"");
		final Profile_Pager profile = Robolectric.buildActivity(Profile_Pager.class).setup().get();
		// The closed progress dialog shows that the download has finished.
		StandIn.until(() -> !profile.mProgressDialog.isShowing());
		// With no record, only the heading remains.
		assertEquals("Education\n", page(profile, (ViewPager) profile.findViewById(R.id.pager), 1));
		// Opened again, the same address is fetched anew
		pagesThroughPerson17252();
	}
}
