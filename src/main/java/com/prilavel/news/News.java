package com.prilavel.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class News extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("News");
		setContentView(title);
	}
}
