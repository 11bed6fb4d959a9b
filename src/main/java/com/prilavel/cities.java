/*
 * A tile screen built from the six-slot grid layout: four tiles for sibling city apps, with two
 * slots hidden. Each tile launches the package named by its Utils constant when that package can
 * be launched, and otherwise opens its store page. The home button returns to Index.
 */
package com.prilavel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class cities extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		// Logs a Flurry event each time this screen is created.
		FlurryAgent.onEvent("CITIES");

		tile(R.id.six_one, R.drawable.chennai, "Chennai", Utils.Chennai_App);
		tile(R.id.six_two, R.drawable.mumbai, "Mumbai", Utils.Mumbai_App);
		tile(R.id.six_three, R.drawable.delhi, "Delhi", Utils.Delhi_App);
		tile(R.id.six_four, R.drawable.cities_bengaluru, "Bengaluru", Utils.Bengaluru_App);
		findViewById(R.id.six_five).setVisibility(View.GONE);
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("Cities");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(cities.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/* a tap opens the city's app when it is installed, else its store page */
	private void tile(int id, int art, String label, final String app) {
		TextView tile = (TextView) findViewById(id);
		tile.setBackgroundResource(art);
		tile.setText(label);
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns null when the package is not installed or has no launcher activity.
				Intent i = getPackageManager().getLaunchIntentForPackage(app);
				if (i == null) {
					// startActivity throws ActivityNotFoundException if nothing on the device
					// handles a market: URI.
					i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
				}
				startActivity(i);
			}
		});
	}
}
