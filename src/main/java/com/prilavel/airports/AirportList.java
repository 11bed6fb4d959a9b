package com.prilavel.airports;

import android.os.Bundle;
import android.view.View;

import com.prilavel.R;

/**
 * The places of one airport category, all at once (AirportListNew pages the
 * ticketing agents)
 */
public class AirportList extends AirportListNew {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.b_load).setVisibility(View.GONE);
		loadAll();
	}
}
