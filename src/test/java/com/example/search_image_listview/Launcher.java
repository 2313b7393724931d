package com.example.search_image_listview;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		TextView message = (TextView) main.findViewById(R.id.internet_flag);
		System.out.println("Search: " + System.getProperty("key", ""));
		System.out.println("Message: " + message.getText());
		System.out.print(MainActivityTest.rows(main));
	}
}
