package com.prilavel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class cities extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Cities");
		setContentView(title);
	}
}
