/*
 * Builds the news menu on the six-tile grid. Five tiles each open a news site URL from Utils in
 * the in-app web view, the sixth slot is hidden, and the home button returns to Index while
 * clearing the activities above it.
 */
package com.prilavel.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalwebviews.WebViewForAUrl;

public class News extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		FlurryAgent.onEvent("NEWS");

		tile(R.id.six_one, R.drawable.news_ndtv, "NDTV", Utils.NDTVURL);
		tile(R.id.six_two, R.drawable.news_ibnlive, "IBN Live", Utils.IBNLIVEURL);
		tile(R.id.six_three, R.drawable.news_toi, "Times of India", Utils.TOIURL);
		tile(R.id.six_four, R.drawable.news_oneindia, "OneIndia", Utils.ONEINDIAURL);
		tile(R.id.six_five, R.drawable.news_hindu, "The Hindu", Utils.HINDUURL);
		// Only five sites are listed, so the sixth slot is removed from the layout.
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("News");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(News.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	/**
	 * label and url are final so the click listener can capture them; the label doubles as the web
	 * view's heading, passed under "heading", with the address under "url".
	 */
	private void tile(int id, int art, final String label, final String url) {
		TextView tile = (TextView) findViewById(id);
		tile.setBackgroundResource(art);
		tile.setText(label);
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(News.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString("url", url);
				bd.putString("heading", label);
				i.putExtras(bd);
				startActivity(i);
			}
		});
	}
}
