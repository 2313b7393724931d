package com.example.search_image_listview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One person's profile, from the extras ListViewAdapter sends: the photo, the fields of "rank"
 * with their names, and the education, work and language records. Tapping the photo opens it
 * full size.
 */
public class SingleItemView extends ActionBarActivity {

	/**
	 * The names of the fields of "rank", in the order ListViewAdapter and Profile_Pager join them.
	 */
	static final String[] FIELD_NAMES = { "Name", "Email", "Country code", "Mobile number",
			"Present address", "Work address", "Permanent address", "Birth address", "College",
			"Degree", "Department", "From", "To", "Employment status", "Looking for job", "Skills",
			"Company", "Designation", "Location", "From", "To", "Website", "Birth date", "Gender",
			"Blood group", "Blood donor", "Interests", "Favorite color", "Marital status",
			"Open for proposal", "Personal website", "Language", "Understand", "Speak", "Read",
			"Write", "Created at", "Updated at", "Link 1", "Link 2", "Link 3", "Link 4",
			"Profile photo" };

	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleitemview);
		Intent i = getIntent();
		String rank = i.getStringExtra("rank");
		final String[] values = values(rank);

		((TextView) findViewById(R.id.rank)).setText(fields(rank));
		((TextView) findViewById(R.id.education)).setText("Education\n"
				+ records(i.getStringExtra("education")));
		((TextView) findViewById(R.id.organization)).setText("Work\n"
				+ records(i.getStringExtra("organization")));
		((TextView) findViewById(R.id.language)).setText("Languages\n"
				+ records(i.getStringExtra("language")));

		ImageView imgflag = (ImageView) findViewById(R.id.flag);
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(i.getStringExtra("flag"), imgflag);
		imgflag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SingleItemView.this, FullImageActivity.class);
				// The profile photo's address is the last field of "rank"
				intent.putExtra("high_image", values[values.length - 1]);
				startActivity(intent);
			}
		});
	}

	/**
	 * The fields of a "[name#=email=...]" record.
	 */
	static String[] values(String rank) {
		return rank.substring(1, rank.length() - 1).replaceFirst("#=", "=").split("=", -1);
	}

	/**
	 * The record's non-empty fields, a "Name: value" line each.
	 */
	static String fields(String rank) {
		String[] values = values(rank);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.length && i < FIELD_NAMES.length; i++) {
			if (!values[i].equals("")) {
				text.append(FIELD_NAMES[i] + ": " + values[i] + "\n");
			}
		}
		return text.toString().trim();
	}

	/**
	 * "a#b#c;d#e#f;" records, one a line.
	 */
	static String records(String det) {
		return det.replace("#", ", ").replace(";", "\n").trim();
	}
}
