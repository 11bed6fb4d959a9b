package com.prilavel.mystuff;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MyStuff extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("My Stuff");
		setContentView(title);
	}
}
