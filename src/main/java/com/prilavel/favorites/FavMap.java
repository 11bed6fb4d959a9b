package com.prilavel.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FavMap extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Map");
		setContentView(title);
	}
}
