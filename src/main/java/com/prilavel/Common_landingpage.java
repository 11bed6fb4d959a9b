/*
 * Builds a list screen entirely from the launching intent: parallel arrays "icons", "title",
 * "icon_url" and "label" supply one row each, and "listtitle" sets the header. Rows are bound
 * through a SimpleAdapter (icon plus title). Tapping row n opens PortAndLandListView with the url,
 * label and title at index n. The home button goes back to Index.
 */
package com.prilavel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prilavel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

/* the Things To Do, Shopping, Services, Medical Services and Shipping pages: a row a category */
public class Common_landingpage extends ListActivity {

	/**
	 * urls, titles and labels run parallel to the icons extra by row index. The caller must pass
	 * each array with at least titles.length entries, or building the rows or handling a tap will
	 * index past the end.
	 */
	private String[] urls;
	private String[] titles;
	private String[] labels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlandingpage);
		int[] icons = getIntent().getIntArrayExtra("icons");
		urls = getIntent().getStringArrayExtra("icon_url");
		titles = getIntent().getStringArrayExtra("title");
		labels = getIntent().getStringArrayExtra("label");

		((TextView) findViewById(R.id.listheader)).setText(getIntent().getStringExtra("listtitle"));
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Common_landingpage.this, Index.class);
				// CLEAR_TOP closes any activities above an existing Index in the task, so Index is
				// brought to the front rather than opened again on top.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			// The drawable id is stored as text because SimpleAdapter binds string values; for an
			// ImageView it parses that text back into a resource id.
			row.put("icon", String.valueOf(icons[i]));
			row.put("title", titles[i]);
			rows.add(row);
		}
		// The keys are bound in order, so "icon" fills R.id.icon and "title" fills R.id.tone.
		setListAdapter(new SimpleAdapter(this, rows, R.layout.row_for_commonlanding,
				new String[] { "icon", "title" }, new int[] { R.id.icon, R.id.tone }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Row n was built from titles[n], so the list position indexes the same entry in urls,
		// labels and titles.
		Intent i = new Intent(Common_landingpage.this, PortAndLandListView.class);
		i.putExtra("server", urls[position]);
		i.putExtra("flurry_event", labels[position]);
		i.putExtra("like", "NONE");
		i.putExtra("listtitle", titles[position]);
		startActivity(i);
	}
}
