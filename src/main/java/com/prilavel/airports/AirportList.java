package com.prilavel.airports;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AirportList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Airports");
		setContentView(title);
	}
}
