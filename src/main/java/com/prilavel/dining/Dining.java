package com.prilavel.dining;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Dining extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Dining");
		setContentView(title);
	}
}
