/*
 * Builds a sports category menu on a nine-cell grid layout: six cells get a background image, a
 * label and a click handler, and the last three cells are hidden. Each handler starts
 * PortAndLandListView with the same four extra keys, so adding a category means filling another
 * cell and adding one more handler of the same shape. The home button returns to Index and closes
 * this menu. A Flurry analytics event is logged each time the menu is created.
 */
package com.prilavel.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generaldbcalls.PortAndLandListView;

public class Sports extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ninebythree);
		// Logs the Flurry event on every onCreate call, not once per app session.
		FlurryAgent.onEvent("Sports");
		// Display density decides below whether orientation is locked; screens of any other
		// density keep the default orientation behaviour.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Medium-density screens are locked to portrait
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Cells one to six are filled in the same order as their click handlers below, so a cell's
		// drawable, label and handler must be kept in step when reordering.
		findViewById(R.id.nine_one).setBackgroundResource(R.drawable.sports_clubs);
		findViewById(R.id.nine_two).setBackgroundResource(R.drawable.sports_golf);
		findViewById(R.id.nine_three).setBackgroundResource(R.drawable.sports_tennis);
		findViewById(R.id.nine_four).setBackgroundResource(R.drawable.sports_karate);
		findViewById(R.id.nine_five).setBackgroundResource(R.drawable.sports_boxing);
		findViewById(R.id.nine_six).setBackgroundResource(R.drawable.martial_arts);
		((TextView) findViewById(R.id.nine_one)).setText("Sports Clubs");
		((TextView) findViewById(R.id.nine_two)).setText("Golf Courses");
		((TextView) findViewById(R.id.nine_three)).setText("Tennis Clubs");
		((TextView) findViewById(R.id.nine_four)).setText("Karate Classes");
		((TextView) findViewById(R.id.nine_five)).setText("Kick Boxing");
		((TextView) findViewById(R.id.nine_six)).setText("Martial Arts");
		// Only six categories exist, so the last three cells use GONE, which also frees their
		// layout space, unlike INVISIBLE.
		findViewById(R.id.nine_seven).setVisibility(View.GONE);
		findViewById(R.id.nine_eight).setVisibility(View.GONE);
		findViewById(R.id.nine_nine).setVisibility(View.GONE);
		((TextView) findViewById(R.id.listheader)).setText("Sports");
		// FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing Index
		// instance, and finish() closes this menu as well.
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		// Every category handler sends the same four extra keys to PortAndLandListView; only
		// server, flurry_event and listtitle vary, and like is NONE in all six.
		findViewById(R.id.nine_one).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				i.putExtra("server", "hyderabad_Recreation_Sports_Clubs");
				i.putExtra("flurry_event", "SPOTS_CLUBS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Sports Clubs");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_two).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				i.putExtra("server", "M_hyderabad_Recreation_Golf_Courses");
				i.putExtra("flurry_event", "GOLF");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Golf Courses");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_three).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				i.putExtra("server", "hyderabad_Tennis");
				i.putExtra("flurry_event", "TENNIS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Tennis Clubs");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_four).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				// Unlike the other five categories, the server value here comes from the shared
				// Utils.KARATE constant rather than a literal.
				i.putExtra("server", Utils.KARATE);
				i.putExtra("flurry_event", "KARATE");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Karate Classes");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_five).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				i.putExtra("server", "M_hyderabad_Recreation_Kick_Boxing");
				i.putExtra("flurry_event", "REC_KICKBOXING");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Kick Boxing");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_six).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(Sports.this, PortAndLandListView.class);
				i.putExtra("server", "hyderabad_Recreation_Martial_Arts");
				i.putExtra("flurry_event", "MARTIAL_ARTS");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", "Martial Arts");
				startActivity(i);
			}
		});
	}

	

	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Requests a garbage collection once the activity is torn down; the virtual machine is
		// free to ignore the request.
		System.gc();
	}
	
	/**
	 * Builds the no-connection alert for dialog id 0, whose OK button finishes this activity; any
	 * other id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 0:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							finish();
						}
					});
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
}
