package com.prilavel.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NewLocationSetting extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Location");
		setContentView(title);
	}
}
