/*
 * A tile screen built from the six-slot grid layout: three tiles are filled and the other three
 * are hidden. Each tile opens PortAndLandListView on the beauty server with its own subCategory
 * keyword, list title and analytics event name. The home button returns to Index.
 */
package com.prilavel.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generaldbcalls.PortAndLandListView;

public class Beauty extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		// Logs a Flurry event each time this screen is created.
		FlurryAgent.onEvent("BEAUTY");

		tile(R.id.six_one, R.drawable.parlours, "Beauty Parlours", "parlours", "PARLOURS");
		tile(R.id.six_two, R.drawable.salons, "Hair Salons", "Hair", "SALONS");
		tile(R.id.six_three, R.drawable.spas, "Spas", "Massage", "SPAS");
		// Only three categories exist, so slots four to six are hidden.
		findViewById(R.id.six_four).setVisibility(View.GONE);
		findViewById(R.id.six_five).setVisibility(View.GONE);
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("Beauty");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Beauty.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * The label serves both as the tile text and as the next screen's list title. subCategory is
	 * sent exactly as given ("parlours", "Hair", "Massage").
	 */
	private void tile(int id, int art, final String label, final String subCategory, final String event) {
		TextView tile = (TextView) findViewById(id);
		tile.setBackgroundResource(art);
		tile.setText(label);
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Beauty.this, PortAndLandListView.class);
				i.putExtra("server", Utils.BEAUTY);
				i.putExtra("flurry_event", event);
				i.putExtra("subCategory", subCategory);
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", label);
				startActivity(i);
			}
		});
	}
}
