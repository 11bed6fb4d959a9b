package com.prilavel.beauty;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Beauty extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("Beauty");
		setContentView(title);
	}
}
