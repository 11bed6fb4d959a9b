/*
 * Shows the tourism menu by reusing a six-tile layout: three tiles get a label and a background,
 * and the other three are hidden. The Itineraries tile opens a web view of a fixed page with a
 * heading. Attractions opens PortAndLandListView with the attraction server key, and Tours opens
 * TourCities. The home button returns to Index. Each creation logs an analytics event, and
 * medium-density screens are locked to portrait.
 */
package com.prilavel.tourism;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generaldbcalls.PortAndLandListView;
import com.prilavel.generalwebviews.WebViewForAUrl;

public class TourismLandingPage extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		// Runs in every onCreate, so a recreated activity logs the event again.
		FlurryAgent.onEvent("TOURISM");

		/*
		 * Setting the orientation of the screen on the basics of the device
		 * density
		 */
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int density = displaymetrics.densityDpi;
		// Only medium-density screens are locked; every other density keeps its default
		// orientation.
		if (density == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		findViewById(R.id.six_one).setBackgroundResource(R.drawable.itineraries);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.tourism_attraction);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.tourism_tours);
		((TextView) findViewById(R.id.six_one)).setText("Itineraries");
		((TextView) findViewById(R.id.six_two)).setText("Attractions");
		((TextView) findViewById(R.id.six_three)).setText("Tours");
		// The three unused tiles are GONE rather than invisible, so they take no layout space.
		findViewById(R.id.six_four).setVisibility(View.GONE);
		findViewById(R.id.six_five).setVisibility(View.GONE);
		findViewById(R.id.six_six).setVisibility(View.GONE);
		
		TextView title = (TextView) findViewById(R.id.listheader);
		title.setText("Tourism");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(TourismLandingPage.this, Index.class);
				// CLEAR_TOP closes any activities above an existing Index in the task, and finish
				// also ends this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		
		findViewById(R.id.six_one).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(TourismLandingPage.this,
								WebViewForAUrl.class);
						Bundle bd = new Bundle();
						bd.putString("url","http://travelportal.example/HTML5/Android_New/PrilaVel/Itenary/index.html");
						bd.putString("heading", "Itineraries");
						i.putExtras(bd);
						startActivity(i);
					}
				});

		findViewById(R.id.six_two).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Intent i = new Intent(TourismLandingPage.this,
								PortAndLandListView.class);
						// Tells the shared list screen which server list to load, which analytics
						// event to log, the like mode and the title.
						i.putExtra("server", Utils.ATTRACTION);
						i.putExtra("flurry_event", "ATTRACTION");
						i.putExtra("like", "NONE");
						i.putExtra("listtitle", "Attractions");
						startActivity(i);
					}
				});
		findViewById(R.id.six_three).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(TourismLandingPage.this,
								TourCities.class);
						// Passes the same url and heading extras as the Itineraries tile.
						Bundle bd = new Bundle();
						bd.putString("url","http://travelportal.example/HTML5/Android_New/PrilaVel/Itenary/index.html");
						bd.putString("heading", "Itineraries");
						i.putExtras(bd);
						startActivity(i);
					}
				});

		

	}

	@Override
	public void onStart() {

		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Dialog 0 is a no-connection alert whose OK button closes the activity; any other id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					});
			dialog = builder.create();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}
}
