/*
 * Builds a feedback menu on a shared six-tile layout, where four tiles get a background, a label
 * and a click action and the last two are hidden. About us and Follow us open WebViewForAUrl with
 * a page address and title in a Bundle. Tell a friend and Talk to us send an ACTION_SEND intent to
 * an installed mail app, or show a toast when none exists. The home button returns to Index, and
 * dialog id 0 is a no-connection alert whose button closes the screen.
 */
package com.prilavel.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.generalwebviews.WebViewForAUrl;

public class Feedback extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.six_by_three);
		FlurryAgent.onEvent("FEEDBACK");

		// Screens of medium density (160 dpi) are pinned to portrait; every other density leaves
		// rotation to the system.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenDensity = displaymetrics.densityDpi;
		if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		findViewById(R.id.six_one).setBackgroundResource(
				R.drawable.feedback_about);
		findViewById(R.id.six_two).setBackgroundResource(
				R.drawable.feedback_tell);
		findViewById(R.id.six_three).setBackgroundResource(
				R.drawable.feedback_follow);
		findViewById(R.id.six_four).setBackgroundResource(
				R.drawable.feedback_talk);
		((TextView) findViewById(R.id.six_one)).setText("About us");
		((TextView) findViewById(R.id.six_two)).setText("Tell a friend");
		((TextView) findViewById(R.id.six_three)).setText("Follow us");
		((TextView) findViewById(R.id.six_four)).setText("Talk to us");
		// Only four actions exist, so the fifth and sixth tiles are set to GONE, which also frees
		// their space, unlike INVISIBLE.
		findViewById(R.id.six_five).setVisibility(View.GONE);
		findViewById(R.id.six_six).setVisibility(View.GONE);

		((TextView) findViewById(R.id.listheader)).setText("Feedback");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// CLEAR_TOP drops any activities above an existing Index; finish() also closes
				// this screen in case Index is not below it.
				Intent i = new Intent(Feedback.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				Feedback.this.finish();

			}
		});
		findViewById(R.id.six_one).setOnClickListener(
				new View.OnClickListener() {

					// ABout US
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Feedback.this,
								WebViewForAUrl.class);
						// The page address and title travel as the "url" and "heading" extras, the
						// same keys the Follow us tile passes.
						Bundle bd = new Bundle();
						bd.putString("url", "http://www.appmaker.example");
						bd.putString("heading", "About us");
						i.putExtras(bd);
						startActivity(i);

					}

				});

		findViewById(R.id.six_two).setOnClickListener(
				new View.OnClickListener() {

					// Tell a friend
					public void onClick(View v) {
						final Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						// The body is built as HTML and turned into styled text by Html.fromHtml,
						// so the bold line and the breaks reach mail apps that accept rich text.
						StringBuffer sb = new StringBuffer();
						sb.append("<strong>");
						sb.append("I'm using Hyderabad Way and it's awesome!");
						sb.append("</strong><br><br><br>");
						sb.append("sent from Hyderabad Way Android app");
						final String html = sb.toString();
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Check out this one stop Hyderabad Way App!");
						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(html));
						emailIntent.setType("text/html");
						// The chooser lets the user pick any app that handles the send; if none
						// can, ActivityNotFoundException is caught and a toast replaces the crash.
						try {
							startActivity(Intent.createChooser(emailIntent,
									"Sendmail..."));
						} catch (android.content.ActivityNotFoundException ex) {
							Toast.makeText(Feedback.this,
									R.string.toast_msg_no_email_client,
									Toast.LENGTH_SHORT).show();
						}

					}
				});

		findViewById(R.id.six_three).setOnClickListener(
				new View.OnClickListener() {

					// Follow us
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Feedback.this,
								WebViewForAUrl.class);
						Bundle bd = new Bundle();
						bd.putString("url", "http://twitter.com/appmaker");
						bd.putString("heading", "Follow us");
						i.putExtras(bd);
						startActivity(i);

					}
				});

		findViewById(R.id.six_four).setOnClickListener(
				new View.OnClickListener() {

					// Talk to us
					@Override
					public void onClick(View v) {
						final Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { "team@appmaker.example" });
						emailIntent
								.putExtra(
										android.content.Intent.EXTRA_SUBJECT,
										"Bugs, Feature Requests Hyderabad Way App");
						// The message/rfc822 type narrows the handlers to mail apps, and this
						// intent starts without a chooser, so a default mail app may open at once.
						emailIntent.setType("message/rfc822");
						try {
							startActivity(emailIntent);
						} catch (android.content.ActivityNotFoundException ex) {
							Toast.makeText(Feedback.this,
									R.string.toast_msg_no_email_client,
									Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection as the screen is destroyed; the runtime treats this only
		// as a hint.
		System.gc();
	}

	// Dialog to be shown if there is no network connection
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only id 0 builds a dialog; any other id returns null, which tells the framework that no
		// dialog exists for it.
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Pressing OK closes the whole activity as well as the dialog.
									Feedback.this.finish();
								}
							});
			dialog = builder.create();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

}
