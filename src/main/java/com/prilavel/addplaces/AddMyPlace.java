/*
 * A screen that names a "My Place". With fromList set, it prefills an existing place's name and
 * renames that database row on save. Otherwise it inserts a new place at the last position kept in
 * shared preferences. Save rejects a blank name, opens the helper, writes, closes, and finishes
 * the screen. The helper is also closed on destroy, which covers leaving without saving.
 */
package com.prilavel.addplaces;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.DatabaseHelper;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;

import java.io.IOException;

public class AddMyPlace extends Activity {

	DatabaseHelper myDbHelper;
	boolean fromList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_my_places);

		// Lock medium-density screens to portrait
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("My Places");

		// fromList decides both the prefilled text and whether save updates or inserts.
		fromList = getIntent().getBooleanExtra("fromList", false);
		if (fromList) {
			((EditText) findViewById(R.id.myplacename)).setText(getIntent().getStringExtra("name"));
		}

		myDbHelper = new DatabaseHelper(this);
		try {
			// This ensures the schema exists before save. finish() only schedules closing, so the
			// listeners below are still set.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(AddMyPlace.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				EditText placename = (EditText) findViewById(R.id.myplacename);
				if (TextUtils.getTrimmedLength(placename.getText()) == 0) {
					Toast.makeText(AddMyPlace.this, R.string.toast_msg_no_empty_field, Toast.LENGTH_SHORT).show();
					return;
				}
				String name = placename.getText().toString().trim();
				// Must run before updateMyPlace or saveMyPlace, since both use the handle it
				// opens.
				myDbHelper.openDataBase();
				if (fromList) {
					// The row id arrives as a string extra. A missing or non-numeric value makes
					// Long.parseLong throw.
					myDbHelper.updateMyPlace(Long.parseLong(getIntent().getStringExtra("pk_for_record_in_db")), name);
				} else {
					// The array's first two entries are passed as latitude and longitude; a new
					// place is stored with byMap "0".
					String[] gpsarg = Utils.gPSArray(getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE));
					myDbHelper.saveMyPlace(name, gpsarg[0], gpsarg[1], "0");
				}
				myDbHelper.close();
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
	}
}
