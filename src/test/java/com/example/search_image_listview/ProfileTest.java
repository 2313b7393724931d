/*
 * Robolectric tests of the path from a search row to the profile screens. setUp searches as
 * MainActivityTest does, and tapFirstRow lays out the list and waits for the first row's photo
 * before clicking it. The tests then follow the intents that are started. They cover the profile's
 * text fields, the full-size photo and its back button, the obsolete dialog after the reply's
 * version is edited, a profile missing its employment status and a failed fetch.
 */
package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A tapped row opens the profile, and its photo opens full size. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	MainActivity main;

	@Before
	public void setUp() throws Exception {
		StandIn.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.search(main, "asha");
	}

	/** Taps the first row, as laid out on the screen, once its photo has arrived. */
	void tapFirstRow() throws Exception {
		final ListView list = MainActivityTest.layOut(main);
		// A BitmapDrawable means the gray placeholder has been replaced by the fetched photo.
		StandIn.until(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.flag)).getDrawable() instanceof BitmapDrawable);
		list.getChildAt(0).performClick();
	}

	@Test
	public void rowOpensTheProfileAndItsPhotoOpensFullSize() throws Exception {
		tapFirstRow();
		// The next activity is awaited rather than expected at once.
		StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SingleItemView.class.getName(), intent.getComponent().getClassName());
		// Built from the row's intent, so the profile reads the same extras the row sent.
		SingleItemView profile = Robolectric.buildActivity(SingleItemView.class, intent).setup().get();
		String fields = ((TextView) profile.findViewById(R.id.rank)).getText().toString();
		assertTrue(fields, fields.startsWith("Name: Asha Rao\nEmail: asha.rao@mail.example\n"));
		assertTrue(fields, fields.contains("Blood group: A+"));
		assertEquals("Education\nCity College, BSc, Physics, 2008 to 2011",
				((TextView) profile.findViewById(R.id.education)).getText().toString());
		assertEquals("Work\nAcme Labs, Engineer, Bangalore, https://acme.example, 2012 to 2018",
				((TextView) profile.findViewById(R.id.organization)).getText().toString());
		assertEquals("Languages\nEnglish, yes,yes,yes,yes\nHindi, yes,yes,yes,yes",
				((TextView) profile.findViewById(R.id.language)).getText().toString());

		profile.findViewById(R.id.flag).performClick();
		intent = shadowOf(profile).getNextStartedActivity();
		// The address comes from the last field of the rank record.
		assertEquals("https://www.campuslink.example/uploads/profile-pictures/17252.png", intent.getStringExtra("high_image"));
		// The kept row photo shows at once, then the downloaded one in its place
		ActivityController<FullImageActivity> controller = Robolectric.buildActivity(FullImageActivity.class, intent).create();
		// Before the download, the bitmap is the kept row photo, 60 pixels wide; the downloaded
		// one is 64 wide.
		assertEquals(60, FullImageActivity.bitmap.getWidth());
		FullImageActivity full = controller.start().resume().visible().get();
		final ViewPager pager = (ViewPager) full.findViewById(R.id.full_image);
		StandIn.until(() -> pager.getChildAt(0) instanceof TouchImageView
				&& ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 64);

		full.findViewById(R.id.image_back_btn).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void invalidVersionShowsTheObsoleteDialogWhoseOkClosesTheScreen() throws Exception {
		StandIn.edit("\"1.0\"", "\"1.1\"");
		tapFirstRow();
		// Waiting for the dialog's own text view ensures another dialog shown earlier cannot end
		// the wait.
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.obsolete_text) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("invalid App version", ((TextView) dialog.findViewById(R.id.obsolete_text)).getText().toString());
		dialog.findViewById(R.id.obsolete_eok).performClick();
		// OK on the dialog finishes MainActivity itself.
		StandIn.until(() -> main.isFinishing());
	}

	@Test
	public void profileWithoutEmploymentStatusOpens() throws Exception {
		// Removing this entry from the reply checks that a missing field does not stop the profile
		// from opening.
		StandIn.edit("\"employment_status\": \"employed\",", "");
		tapFirstRow();
		StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(SingleItemView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedFetchShowsTheConnectionMessage() throws Exception {
		// With the "{" removed, the reply is not valid JSON, so the fetch fails and MainActivity
		// shows the connection message.
		StandIn.edit("{", "");
		tapFirstRow();
		final TextView message = (TextView) main.findViewById(R.id.internet_flag);
		StandIn.until(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("Please check your internet connection", message.getText().toString());
	}
}
