/*
 * Shows one deal fetched from a web service. onCreate starts LoadListAsyncTask with the "deal_id"
 * extra. The task parses the response into mylist on a background thread and hands it to fillList,
 * which shows the first record's fields, the deal image and a live countdown to the deal's expiry
 * in tv. Four tab buttons switch the message text between highlights, location, merchant and
 * reviews, and button_counter remembers the chosen tab. The list and tab are retained across
 * configuration changes so the page is rebuilt without fetching again, and onStart closes the
 * activity through a dialog when there is no data connection.
 */
package com.prilavel.deals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DealsDetail extends Activity{
	/**
	 * Parsed deal records, of which only index 0 is read; replaced by the background task or by
	 * the retained instance.
	 */
	private ArrayList<HashMap<String, String>> mylist= new ArrayList<HashMap<String,String>>();
	private ProgressDialog pd;
	/**
	 * Selected tab: 1 highlights, 2 location, 3 merchant, 4 reviews. fillList restores this tab,
	 * so it must be set before fillList runs.
	 */
	private int button_counter;
	/**
	 * Countdown label, rewritten by MyCount on every tick.
	 */
	TextView tv;
	/**
	 * Kept so onDestroy can cancel a fetch that is still running.
	 */
	private AsyncTask<String, Void, Boolean> mTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.deals_detail);
		//force portrait mode on medium-density screens
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int densityDpi = displaymetrics.densityDpi;
		if(densityDpi==DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		View parent = findViewById(R.id.home);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(DealsDetail.this, Index.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);
				finish();
			}
		});


		tv=(TextView) findViewById(R.id.time_left);
		// Returns the LoadedList from onRetainNonConfigurationInstance after a configuration
		// change; null on first launch or when the earlier instance had no data.
		Object data = getLastNonConfigurationInstance();
		if (data == null)
		{
			// A fresh launch opens on the highlights tab.
			button_counter=1;

			String deal_id=getIntent().getStringExtra("deal_id");

			String url = "http://dealserver.example/Android/deals/getDealsDetails.php?deal_id="+deal_id;

			// The fetch and parse run off the UI thread; results arrive in onPostExecute.
			mTask = new LoadListAsyncTask().execute(url);
			System.out.println("deals list entering if "); 

		}else {

			LoadedList loadDetail=(LoadedList) data;
			mylist=loadDetail.storedList;
			button_counter=loadDetail.whichbutton;
			System.out.println("deals list entering else "+mylist.size());
			fillList(mylist);
		}

		View buyNow = findViewById(R.id.buy_now);
		buyNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before data loads are ignored, since every button handler reads
				// mylist.get(0).
				if(mylist.size()==0)
					return;
				Intent myIntent = new Intent(DealsDetail.this, WebViewForAUrl.class);
				Bundle bd=new Bundle();
				bd.putString("url", mylist.get(0).get("deal_url"));
				bd.putString("heading", mylist.get(0).get("vendor_name"));
				myIntent.putExtras(bd);;
				startActivity(myIntent);
			}
		});

		findViewById(R.id.website).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mylist.size()==0)
					return;
				Intent myIntent = new Intent(DealsDetail.this, WebViewForAUrl.class);
				Bundle bd=new Bundle();
				bd.putString("url", "http://"+mylist.get(0).get("vendor_website")+"/");
				bd.putString("heading", mylist.get(0).get("vendor_name"));
				myIntent.putExtras(bd);
				startActivity(myIntent);
			}
		});

		findViewById(R.id.highlight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mylist.size()==0)
					return;
				// Each tab handler marks only its own button with the _click drawable, resets the
				// other three and shows its field rendered from HTML; button_counter records the
				// choice for retention.
				button_counter=1;
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_details_highlights_click);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("highlights")));
			}
		});
		findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mylist.size()==0)
					return;
				button_counter=2;
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_detail_location_click);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("location")));
			}
		});
		findViewById(R.id.merchant).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mylist.size()==0)
					return;
				button_counter=3;
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_detail_merchant_click);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);

				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("merchant")));
			}
		});
		findViewById(R.id.review).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mylist.size()==0)
					return;
				button_counter=4;
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_detail_reviews_click);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("reviews")));

			}
		});
	}
	/**
	 * Shows the first record of the loaded list; an empty list means no deal, so a message is
	 * shown and the activity closes. The fields are read from mylist rather than newlist, so
	 * callers pass mylist itself.
	 */
	public void fillList(ArrayList<HashMap<String, String>> newlist)
	{
		if(newlist!=null && newlist.size()==0)
		{
			Toast.makeText(getApplicationContext(), R.string.newNoFeed, Toast.LENGTH_SHORT).show();
			finish();	
		}else
		{
			// Mirrors the matching tab handler so a restored activity shows the same tab as before
			// the configuration change.
			if(button_counter==1)
			{
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_details_highlights_click);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("highlights")));
			}else if(button_counter==2)
			{
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_detail_location_click);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("location")));
			}else if(button_counter==3)
			{
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_detail_merchant_click);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_details_reviews);

				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("merchant")));
			}else if(button_counter==4)
			{
				((View)(findViewById(R.id.highlight))).setBackgroundResource(R.drawable.deals_detail_highlights);
				((View)(findViewById(R.id.location))).setBackgroundResource(R.drawable.deals_details_location);
				((View)(findViewById(R.id.merchant))).setBackgroundResource(R.drawable.deals_details_merchant);
				((View)(findViewById(R.id.review))).setBackgroundResource(R.drawable.deals_detail_reviews_click);
				((TextView) findViewById(R.id.message)).setText(Html.fromHtml(mylist.get(0).get("reviews")));
			}
			((TextView) findViewById(R.id.vendor_name)).setText(mylist.get(0).get("vendor_name"));
			((TextView) findViewById(R.id.title)).setText(mylist.get(0).get("deal_title"));
			((TextView) findViewById(R.id.price)).setText(mylist.get(0).get("deal_price"));
			((TextView) findViewById(R.id.dicount)).setText(mylist.get(0).get("deal_discount")+"%");
			((TextView) findViewById(R.id.you_save)).setText("Rs."+mylist.get(0).get("you_save"));
			((TextView) findViewById(R.id.pay_advance)).setText("Rs."+mylist.get(0).get("pay_advance"));

			((TextView) findViewById(R.id.expire)).setText(Html.fromHtml("Expries on :<b>"+mylist.get(0).get("deal_validupto")+"</b>"));

			System.out.println("website="+mylist.get(0).get("vendor_website"));

			// Hides the website button when the value is shorter than two characters, such as an
			// empty string.
			if(mylist.get(0).get("vendor_website").length()<2)
			{
				System.out.println("website entring");
				findViewById(R.id.website).setVisibility(View.GONE);
			}
			WebView image=(WebView) findViewById(R.id.small_image);

			image.setVisibility(View.VISIBLE);
			// The image URL comes from the launching intent, not from the parsed record.
			image.loadUrl(getIntent().getStringExtra("deal_image"));
			// Consuming ACTION_MOVE stops the WebView from panning the image, while other touch
			// events still reach it.
			image.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return (event.getAction() == MotionEvent.ACTION_MOVE);
				}
			});
			// Overview mode with a wide viewport plus an initial scale of 40 percent shrink the
			// page so the image fits the small view.
			image.getSettings().setLoadWithOverviewMode(true);
			image.getSettings().setUseWideViewPort(true);
			image.setInitialScale(40);

			// ca1 becomes the expiry time and ca2 stays the current time; their difference is the
			// countdown length.
			Calendar ca1 = Calendar.getInstance();
			Calendar ca2 = Calendar.getInstance();
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date date;
			try {
				// Expiry must match yyyy-MM-dd HH:mm:ss; if it fails to parse, the method returns
				// before starting any timer and tv keeps its layout text.
				date = df.parse(mylist.get(0).get("deal_validupto"));
				ca1.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}

			long milisecond1 = ca1.getTimeInMillis();
			long milisecond2 = ca2.getTimeInMillis();

			long diff = milisecond1 - milisecond2;

			// Ticks every 1000 ms. With expiry one hour and one second away, diff is 3601000 and
			// the first tick shows "1h 0m 1s". If expiry has passed, diff is zero or negative and
			// CountDownTimer calls onFinish at once, showing "Deal closed!".
			counter=new MyCount(diff, 1000);
			counter.start();
		}
	}

	/**
	 * Countdown for the current deal; onDestroy cancels it so it stops writing to tv after the
	 * activity is gone.
	 */
	MyCount counter;

	/**
	 * Formats milliseconds as hours, minutes and seconds, with hours not wrapped into days.
	 * Example: 90061000 ms gives 25 hours, 90061000 % 3600000 = 61000 gives 1 minute, and 61000 %
	 * 60000 = 1000 gives 1 second, so the result is "25h 1m 1s".
	 */
	public static String convertMillis(long Millis){
		@SuppressWarnings("deprecation")
		String convert =String.format("%dh %dm %ds",
                TimeUnit.MILLISECONDS.toHours(Millis),
                TimeUnit.MILLISECONDS.toMinutes(Millis % TimeUnit.HOURS.toMillis(1)),
                TimeUnit.MILLISECONDS.toSeconds(Millis % TimeUnit.HOURS.toMillis(1) % TimeUnit.MINUTES.toMillis((1))));
		return convert;  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled; cancel(true) also interrupts its worker thread.
		if (mTask != null
				&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if(counter!=null)
			counter.cancel();

		if(pd!=null)
			pd.dismiss();
		System.gc();
	}

	class LoadListAsyncTask extends AsyncTask<String , Void , Boolean> {
		@Override
		protected void onPreExecute()
		{
			// A new dialog is built for each run; the field is shared with onDestroy, which
			// dismisses it.
			pd=null;
			pd=new ProgressDialog(DealsDetail.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {

			Boolean b;
			try {
				JsonParserForDeals cp=new JsonParserForDeals();
				// Runs on the worker thread and replaces mylist; any exception, including a
				// network or parse failure, becomes a false result.
				mylist=cp.getParsedResult(params[0]);
				b=true;
			} catch (Exception e) {
				b=false;
			}
			return b;
		}
		@Override
		protected void onPostExecute(Boolean result)
		{
			if(pd!=null)
				pd.dismiss();
			// On success the page is filled on the main thread; on failure the user sees a message
			// and the activity closes.
			if(result)
			{
				System.out.println(mylist.toString());
				fillList(mylist);
			}
			else
			{
				Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, including a return from another screen; without a connection
		// dialog 0 is shown, and its OK button closes the activity.
		if(!Utils.isDataConnected(this)){
			showDialog(0);
		}
	}
	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list=null;
		// Returns null when nothing is loaded, so a recreated activity fetches again instead of
		// restoring an empty page.
		if(mylist!=null && mylist.size()>0)
		{
			list=new LoadedList(mylist,button_counter);
		}
		return(list);
	}
	/**
	 * Holder passed across a configuration change, carrying the loaded records and the selected
	 * tab.
	 */
	private static class LoadedList 
	{
		private ArrayList<HashMap<String, String>> storedList=new ArrayList<HashMap<String,String>>();
		private int whichbutton;
		LoadedList(ArrayList<HashMap<String, String>> cityList1,int whichButton)
		{
			storedList=cityList1;
			whichbutton=whichButton;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog	result = null;
		// Only id 0 is built here; any other id returns null.
		switch(id)
		{
		case 0: 

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					finish();

				}
			});

			result = builder.create();		
			break;
		}
		return result;
	}

	/**
	 * Writes the remaining time to tv through convertMillis on each tick and shows "Deal closed!"
	 * when the count reaches zero.
	 */
	public class MyCount extends CountDownTimer{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		public void onFinish() {
			tv.setText("Deal closed!");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			tv.setText(convertMillis(millisUntilFinished));
		}
	}	
}
