/*
 * Lists restaurant choices in two sections, cuisines and then food types, both from string-array
 * resources. They are shown through SubHeadingAdapter, whose header art depends on the section
 * index. Tapping a row opens the restaurant list filtered by that entry. A food-type row
 * additionally sends FoodCategory, and the row's position relative to the cuisine count decides
 * which kind was tapped.
 */
package com.prilavel.dining;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.SubHeadingAdapter;
import com.prilavel.Utils;
import com.prilavel.generaldbcalls.PortAndLandListView;

public class Dining extends ListActivity {

	/**
	 * Kept so the tap handler knows where the cuisine section ends.
	 */
	private String[] cuisines;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landingpage_dining);
		FlurryAgent.onEvent("DINING");

		((TextView) findViewById(R.id.listheader)).setText("Dining");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Dining.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		cuisines = getResources().getStringArray(R.array.dining_cuisines);
		SubHeadingAdapter adapter = new SubHeadingAdapter() {
			@Override
			protected View myHeadTitle(String caption, int index, View convertView, ViewGroup parent) {
				TextView result = (TextView) convertView;
				// A recycled header view is reused; otherwise a new one is inflated.
				if (convertView == null) {
					result = (TextView) getLayoutInflater().inflate(R.layout.newblueheader, null);
				}
				// Section 0 gets the category art; any later section gets the food-type art.
				result.setBackgroundResource(index == 0 ? R.drawable.by_category : R.drawable.by_food_type);
				result.setText(caption);
				return result;
			}
		};
		adapter.addSection("By Cuisine", new ArrayAdapter<String>(this, R.layout.single_element_rowfor_list, cuisines));
		adapter.addSection("By Food Type", new ArrayAdapter<String>(this, R.layout.single_element_rowfor_list,
				getResources().getStringArray(R.array.dining_food_types)));
		setListAdapter(adapter);
	}

	/* a cuisine or a food type opens the restaurants of that kind */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The tapped row is always an item string, because header rows are disabled.
		String name = (String) getListAdapter().getItem(position);
		Intent i = new Intent(Dining.this, PortAndLandListView.class);
		i.putExtra("server", Utils.RESTAURANT);
		i.putExtra("sub", name);
		i.putExtra("subCategory", name);
		// With 5 cuisines, position 0 is a header, 1–5 are cuisines, 6 is the second header, and 7
		// onward are food types. So a position above the cuisine count means a food type.
		if (position > cuisines.length) {
			i.putExtra("FoodCategory", name);
		}
		i.putExtra("like", "NONE");
		i.putExtra("listtitle", "Restaurants");
		startActivity(i);
	}
}
