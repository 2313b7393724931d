/*
 * Supplies four pages to Profile_Pager's ViewPager. Each page is a fragment that knows only its
 * position; when its view is built, it reads the person's data directly from the hosting
 * Profile_Pager. It formats that data with SingleItemView's fields and records helpers and places
 * it in a scroll view. A page built before the download has filled the data shows empty text or
 * only its heading.
 */
package com.example.search_image_listview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Profile_Pager's pages: the person's fields, education, work and languages, read from the strings
 * that its DownloadJSON builds.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		PageFragment page = new PageFragment();
		Bundle args = new Bundle();
		// The position goes in the arguments, so a fragment the FragmentManager recreates still
		// knows its page.
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	public static class PageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The cast requires Profile_Pager as the host; any other activity throws
			// ClassCastException.
			Profile_Pager profile = (Profile_Pager) getActivity();
			TextView text = new TextView(getActivity());
			text.setPadding(20, 20, 20, 20);
			switch (getArguments().getInt("page")) {
			case 0:
				// Empty until the download has built the record
				if (profile.profile_record != null && profile.profile_record.size() > 0) {
					// The record's toString is parsed like the "rank" extra, as a bracketed list
					// of fields.
					text.setText(SingleItemView.fields(profile.profile_record.toString()));
				}
				break;
			case 1:
				text.setText("Education\n" + SingleItemView.records(profile.education_det.toString()));
				break;
			case 2:
				text.setText("Work\n" + SingleItemView.records(profile.organization_det.toString()));
				break;
			// Position 3 ends up here, as would any higher position.
			default:
				text.setText("Languages\n" + SingleItemView.records(profile.language_det.toString()));
			}
			ScrollView scroll = new ScrollView(getActivity());
			scroll.addView(text);
			return scroll;
		}
	}
}
