package com.prilavel.airports;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavel.GetResult;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;
import com.prilavel.events.TwoColorMarkerMapForList;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.generalwebviews.WebViewForAUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class AirportList extends ListActivity {

	LayoutInflater mInflater;

	private Handler mHandler;
	private ProgressDialog dialog;
	private MyAdapter adap;
	ArrayList<HashMap<String, String>> resultlist = new ArrayList<HashMap<String, String>>();
	JsonParserForServiceCalls serviceParser_json;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_list);
		TextView tv = (TextView) findViewById(R.id.listheader);
		tv.setText(getIntent().getStringExtra("listtitle"));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		findViewById(R.id.b_load).setVisibility(View.GONE);

		mHandler = new Handler();
		dialog = ProgressDialog.show(AirportList.this, "Please Wait ...",
				"Loading..", true);
		checkUpdate.start();

		/* HOME */
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(AirportList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
	}

	private Thread checkUpdate = new Thread() {
		@Override
		public void run() {
			try {

				String url_json = Utils.AIRPORTURL
						+ getIntent().getStringExtra("server")
						+ "&page=1&limit=200";

				if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_HOTELS))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTEL, "item",
							"content", resultlist);
				else if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_TAXI))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRHOTEL, "item",
							"content", resultlist);
				else if (getIntent().getStringExtra("server").equals(
						Utils.AIRPORT_LOCATIONS))
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAG_AIRLOCATION, "item", "content",
							resultlist);
				else
					serviceParser_json = new JsonParserForServiceCalls(
							Utils.GENERALTAGJSON_FORAIRLIST, "item", "content",
							resultlist);

				serviceParser_json.startParsingString(url_json);
				resultlist = serviceParser_json.getParseResult();
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			mHandler.post(showUpdate);
		}
	};

	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (dialog != null)
				dialog.dismiss();
			if (resultlist != null && resultlist.size() == 0) {
				Toast.makeText(AirportList.this,
						R.string.toast_msg_for_exception, Toast.LENGTH_SHORT)
						.show();
				AirportList.this.finish();

			} else {
				adap = new MyAdapter(AirportList.this, resultlist);
				getListView().setAdapter(adap);
			}
		}
	};

	private class MyAdapter extends BaseAdapter {

		class ViewHolder {
			TextView name, phonetxt, terminal, category, hours, location;
			ImageButton map, phone, website, contacts;
		}

		Context ctx;
		ArrayList<HashMap<String, String>> elements = new ArrayList<HashMap<String, String>>();

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> e) {
			elements = e;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.airport_detail_row,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phonetxt = (TextView) convertView
						.findViewById(R.id.phone);
				holder.terminal = (TextView) convertView
						.findViewById(R.id.terminal);
				holder.category = (TextView) convertView
						.findViewById(R.id.category);
				holder.hours = (TextView) convertView.findViewById(R.id.hours);
				holder.location = (TextView) convertView
						.findViewById(R.id.location);
				holder.map = (ImageButton) convertView.findViewById(R.id.map);
				holder.phone = (ImageButton) convertView
						.findViewById(R.id.callphone);
				holder.website = (ImageButton) convertView
						.findViewById(R.id.website);
				holder.contacts = (ImageButton) convertView
						.findViewById(R.id.contact);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(elements.get(position).get("Name"));

			if (elements.get(position).get("Terminal") != null && elements.get(position).get("Terminal").length() != 0) {
				holder.terminal.setVisibility(View.VISIBLE);
				holder.terminal.setText(elements.get(position).get("Terminal"));
			}

			if (elements.get(position).get("Category") != null && elements.get(position).get("Category").length() != 0) {
				holder.category.setVisibility(View.VISIBLE);
				holder.category.setText(elements.get(position).get("Category"));
			}

			if (elements.get(position).get("Hour") != null && elements.get(position).get("Hour").length() != 0) {
				holder.hours.setVisibility(View.VISIBLE);
				holder.hours.setText(elements.get(position).get("Hour"));
			}

			if (elements.get(position).get("Location") != null && elements.get(position).get("Location").length() != 0) {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText(elements.get(position).get("Location"));
			}

			if (elements.get(position).get("Phone") != null &&
					elements.get(position).get("Phone").length() != 0) {
				holder.phonetxt.setVisibility(View.VISIBLE);
				holder.phonetxt.setText(elements.get(position).get("Phone"));
				holder.phone.setVisibility(View.VISIBLE);
				holder.contacts.setVisibility(View.VISIBLE);
				holder.phonetxt.setOnClickListener(new OnPhoneClickListener(
						position, elements));
				holder.phone.setOnClickListener(new OnPhoneClickListener(
						position, elements));
				holder.contacts.setOnClickListener(new OnContactClickListener(
						position, elements));

			}

			if (elements.get(position).get("Website") != null && elements.get(position).get("Website").length() != 0) {
				holder.website.setVisibility(View.VISIBLE);
				holder.website.setOnClickListener(new OnWebsiteClickListener(
						position, elements));

			}
			if (getIntent().getStringExtra("server").equals(
					Utils.AIRPORT_LOCATIONS)) {
				holder.map.setVisibility(View.VISIBLE);
				holder.map.setOnClickListener(new OnMapClickListener(position,
						elements));
			}
			return convertView;
		}

		private class OnContactClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnContactClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				ContentValues values = new ContentValues();
				values.put(People.NAME, mylist.get(mPosition).get("Name"));
				values.put(People.STARRED, 0);
				Uri uri = AirportList.this.getContentResolver().insert(
						People.CONTENT_URI, values);
				Uri numberUri = Uri.withAppendedPath(uri,
						People.Phones.CONTENT_DIRECTORY);
				values.clear();
				values.put(People.Phones.TYPE, People.TYPE_MOBILE);
				values.put(People.NUMBER, mylist.get(mPosition).get("Phone"));
				AirportList.this.getContentResolver().insert(numberUri,
						values);
				Uri emailUri = Uri.withAppendedPath(uri,
						People.ContactMethods.CONTENT_DIRECTORY);
				values.clear();
				values.put(People.ContactMethods.KIND, Contacts.KIND_POSTAL);
				values.put(People.ContactMethods.DATA, mylist.get(mPosition)
						.get("City"));
				values.put(People.ContactMethods.TYPE,
						Contacts.ContactMethodsColumns.TYPE_HOME);
				AirportList.this.getContentResolver()
						.insert(emailUri, values);
				Toast.makeText(AirportList.this, R.string.contact_added, 0)
						.show();
			}
		}

		private class OnMapClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnMapClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(AirportList.this,
						TwoColorMarkerMapForList.class);
				GetResult gr = new GetResult();
				gr.setList(new ArrayList<HashMap<String, String>>());
				i.putExtra("title", mylist.get(mPosition).get("Name"));
				i.putExtra("address", mylist.get(mPosition).get("Location"));
				i.putExtra("lat", mylist.get(mPosition).get("Latitude"));
				i.putExtra("lag", mylist.get(mPosition).get("Longitude"));
				i.putExtra("n_id", mylist.get(mPosition).get("Id"));
				startActivity(i);
			}
		}

		private class OnPhoneClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnPhoneClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				String url = "tel:" + mylist.get(mPosition).get("Phone");
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(url));
				startActivity(intent);

			}
		}

		private class OnWebsiteClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnWebsiteClickListener(int position,
					ArrayList<HashMap<String, String>> el) {
				mPosition = position;
				mylist = el;
			}

			public void onClick(View arg0) {
				Intent i = new Intent(AirportList.this, WebViewForAUrl.class);
				Bundle bd = new Bundle();
				bd.putString(
						"url",
						mylist.get(mPosition).get("Website").toString()
								.replace("Www", "www"));
				bd.putString("heading", mylist.get(mPosition).get("Name"));
				i.putExtras(bd);
				startActivity(i);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();

		if (mHandler != null) {
			mHandler.removeCallbacks(showUpdate);
			if (checkUpdate != null && checkUpdate.isAlive()) {
				checkUpdate.interrupt();
			}
		}
	}

}
