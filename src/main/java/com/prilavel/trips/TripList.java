package com.prilavel.trips;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TripList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Trips");
		setContentView(title);
	}
}
