package com.example.search_image_listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The server's version reply: the background check, the remote shutdown and the notification. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	SharedPreferences sh;

	@Before
	public void setUp() throws Exception {
		StandIn.reset();
		sh = RuntimeEnvironment.getApplication().getSharedPreferences("myprefe", 0);
	}

	/**
	 * Only broadcasts whose action is the package name count, and only those sent since the last
	 * clearBroadcastIntents.
	 */
	boolean broadcast() {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.example.search_image_listview".equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** Runs ServiceTest's check and gives the stored reply. */
	String check() throws Exception {
		// Clearing the broadcasts and the stored reply makes broadcast() and the returned value
		// reflect this run alone, not an earlier check in the same test.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		sh.edit().remove("app_details").commit();
		Robolectric.buildService(ServiceTest.class).create();
		// The task stops the service when it is done
		StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
		// This is null if the service stopped without storing a reply.
		return sh.getString("app_details", null);
	}

	@Test
	public void serviceStoresTheReplyAndBroadcastsForShutdownOrInvalidVersion() throws Exception {
		// The data file has "app_status": "1" with a space, while the stored reply has none, which
		// is why the edits and these checks spell it differently.
		assertTrue(check().contains("\"app_status\":\"1\""));
		assertFalse(broadcast());

		StandIn.edit("\"app_status\": \"1\"", "\"app_status\": \"0\"");
		assertTrue(check().contains("\"app_status\":\"0\""));
		assertTrue(broadcast());

		// Changing "1.0" to "1.1" in the data turns the reply into the invalid-version message,
		// which is stored and broadcast like a shutdown.
		StandIn.edit("\"1.0\"", "\"1.1\"");
		assertTrue(check().contains("invalid App version"));
		assertTrue(broadcast());
	}

	@Test
	public void broadcastShowsTheStoredMessageOnMainActivity() throws Exception {
		StandIn.edit("\"app_status\": \"1\"", "\"app_status\": \"0\"");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The service is built from the intent MainActivity itself started.
		Robolectric.buildService(ServiceTest.class, shadowOf(main).getNextStartedService()).create();
		StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Your version of the app is up to date.",
				((TextView) dialog.findViewById(R.id.obsolete_text)).getText().toString());
		// "00": OK closes the app's screen
		dialog.findViewById(R.id.obsolete_eok).performClick();
		StandIn.until(() -> main.isFinishing());
	}

	/** Opens the screen; gives it once its first version check has been answered. */
	<T extends Activity> T openAndCheck(Class<T> screen) throws Exception {
		// Both statics outlive a screen, so they are emptied first, or the wait below could be met
		// by an earlier screen's reply.
		JSONFunctionAppVersionCheck.filterdetails = "";
		MainActivity.countdetails = "";
		// The row photo that a tap keeps for FullImageActivity
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored. The bytes are kept as Base64 text in
		// the preferences.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		sh.edit().putString("premium", "0").putString("image", Base64.encodeToString(photo.toByteArray(), Base64.DEFAULT)).commit();
		final T activity = Robolectric.buildActivity(screen).setup().get();
		// The check counts as answered once filterdetails holds an app_status field.
		StandIn.until(() -> JSONFunctionAppVersionCheck.filterdetails.contains("app_status"));
		return activity;
	}

	@Test
	public void appStatusZeroClosesTheOpenScreensAndOneLeavesThem() throws Exception {
		assertFalse(openAndCheck(FullImageActivity.class).isFinishing());
		assertFalse(openAndCheck(Filter_Tool.class).isFinishing());

		StandIn.edit("\"app_status\": \"1\"", "\"app_status\": \"0\"");
		// Each screen is expected to finish on its own after its check, so the test waits instead
		// of asserting at once.
		final Activity full = openAndCheck(FullImageActivity.class);
		StandIn.until(() -> full.isFinishing());
		final Activity filter = openAndCheck(Filter_Tool.class);
		StandIn.until(() -> filter.isFinishing());
	}

	@Test
	public void notificationScreenFinishesWhenTheCheckFails() throws Exception {
		StandIn.edit("{", "");
		// previous_url is static and carries over between tests, so it is cleared before this
		// screen's request.
		JSONfunctions.previous_url = "";
		final Activity screen = Robolectric.buildActivity(Notification_Class.class).setup().get();
		StandIn.until(() -> screen.isFinishing());
	}

	@Test
	public void notificationOpensTheUpdateMessage() throws Exception {
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildActivity(Notification_Class.class).setup();
		// The wait is for exactly one posted notification; a second one would keep it going until
		// the time-out.
		StandIn.until(() -> shadowOf(manager).size() == 1);
		android.app.Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Campus Link Notification", shadowOf(notification).getContentTitle().toString());

		// The notification's PendingIntent holds the intent a tap would launch, and building the
		// activity from it reproduces the tap.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(App_Update_Notification.class.getName(), tap.getComponent().getClassName());
		ActivityController<App_Update_Notification> update = Robolectric.buildActivity(App_Update_Notification.class, tap).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// dailogue_message is static, so the text Notification_Class left is still there when the
		// update screen shows it.
		assertEquals(Notification_Class.dailogue_message, ((TextView) dialog.findViewById(R.id.obsolete_text)).getText().toString());
		assertTrue(Notification_Class.dailogue_message.startsWith("Your present version of the app(1.1) is going out of date."));
		dialog.findViewById(R.id.obsolete_eok).performClick();
		// OK finishes the update screen at once, without idling the looper.
		assertTrue(update.get().isFinishing());
	}
}
