package com.example.search_image_listview;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: starts MainActivity as the launcher does, against the stand-in server that is
 * already running, searches for -Dkey and prints what the screen shows. Not one of the tests: run
 * it with -Dtest=Launcher (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.search(main, System.getProperty("key", ""));
		System.out.println("Search: " + System.getProperty("key", ""));
		System.out.println("Message: " + ((TextView) main.findViewById(R.id.internet_flag)).getText());
		// The rows as the screen shows them, once the photos have had a few seconds to arrive
		ListView list = MainActivityTest.layOut(main);
		long deadline = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < deadline && rows(main, list).contains("loading")) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		System.out.print(rows(main, list));
	}

	static String rows(MainActivity main, ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			Drawable photo = ((ImageView) list.getChildAt(i).findViewById(R.id.flag)).getDrawable();
			rows.append(((TextView) list.getChildAt(i).findViewById(R.id.rank)).getText()).append("  [");
			if (main.arraylist.get(i).get(MainActivity.FLAG).equals("")) {
				rows.append("no photo]\n");
			} else if (photo instanceof BitmapDrawable) {
				rows.append("photo " + ((BitmapDrawable) photo).getBitmap().getWidth() + "x"
						+ ((BitmapDrawable) photo).getBitmap().getHeight() + "]\n");
			} else {
				rows.append("photo loading]\n");
			}
		}
		return rows.toString();
	}
}
