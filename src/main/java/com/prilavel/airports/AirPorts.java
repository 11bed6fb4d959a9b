/*
 * Airport menu screen built on a nine-tile grid layout, where eight tiles get an icon and a label
 * and the ninth is hidden. Each tile opens AirportList, or AirportListNew for ticketing agents,
 * passing a Utils endpoint constant under "server" and a heading under "listtitle". An analytics
 * event is logged on creation. LoadPDFFromAssetsAsyncTask copies a named asset into a folder on
 * external storage the first time it is requested and opens it with a PDF viewer. The task's
 * progress dialog lives in the activity's pd field.
 */
package com.prilavel.airports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prilavel.Index;
import com.prilavel.R;
import com.prilavel.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AirPorts extends Activity{

	/**
	 * Typed to hold a task with the same generic signature as LoadPDFFromAssetsAsyncTask.
	 */
	AsyncTask<String, Void, String> loadMapfromAssetTask;
	/**
	 * Created in the task's onPreExecute and dismissed in its onPostExecute.
	 */
	private ProgressDialog pd;
	
	
	/** Called when the activity is first created. */
	 @Override
	 public void onCreate(final Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	     setContentView(R.layout.ninebythree);
	     // Records an "AIRPORT" event with Flurry each time the activity is created.
	     FlurryAgent.onEvent("AIRPORT");
	    // Lock medium-density screens to portrait
 		DisplayMetrics displaymetrics = new DisplayMetrics();
 		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 		
 		if(displaymetrics.densityDpi ==  DisplayMetrics.DENSITY_DEFAULT){
 			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
 		}
 		 
		 // Eight categories fill tiles nine_one to nine_eight, so nine_nine is hidden below.
		 findViewById(R.id.nine_one).setBackgroundResource(R.drawable.airport_airlines);
		 findViewById(R.id.nine_two).setBackgroundResource(R.drawable.airport_food_shopping);
		 findViewById(R.id.nine_three).setBackgroundResource(R.drawable.airport_hotels);
		 findViewById(R.id.nine_four).setBackgroundResource(R.drawable.airport_taxis);		 
		 findViewById(R.id.nine_five).setBackgroundResource(R.drawable.airport_locations);
		 findViewById(R.id.nine_six).setBackgroundResource(R.drawable.airport_services);
		 findViewById(R.id.nine_seven).setBackgroundResource(R.drawable.airport_parking);
		 findViewById(R.id.nine_eight).setBackgroundResource(R.drawable.airport_ticketing_agents);
		 ((TextView) findViewById(R.id.nine_one)).setText("Airlines");
		 ((TextView) findViewById(R.id.nine_two)).setText("Food and Shopping");
		 ((TextView) findViewById(R.id.nine_three)).setText("Hotels");
		 ((TextView) findViewById(R.id.nine_four)).setText("Taxis");
		 ((TextView) findViewById(R.id.nine_five)).setText("Airports");
		 ((TextView) findViewById(R.id.nine_six)).setText("Services");
		 ((TextView) findViewById(R.id.nine_seven)).setText("Parking");
		 ((TextView) findViewById(R.id.nine_eight)).setText("Air Ticketing Agents");
		 findViewById(R.id.nine_nine).setVisibility(View.GONE);
		((TextView) findViewById(R.id.listheader)).setText("Airports");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// Home finishes this screen after starting Index with CLEAR_TOP. Category taps
				// leave it on the back stack.
				finish();
			}
		});
		findViewById(R.id.nine_one).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				// The "server" constant and "listtitle" text go to AirportList, which is started
				// without finishing this screen.
				i.putExtra("server", Utils.AIRPORT_AIRLINES);
				i.putExtra("listtitle", "Airlines");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_two).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_FOOD_SHOPPING);
				i.putExtra("listtitle", "Food and Shopping");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_three).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_HOTELS);
				// Only the Hotels tile adds a "flurry_event" extra.
				i.putExtra("flurry_event", "AIRPORT_HOTELS");
				i.putExtra("listtitle", "Hotels");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_four).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_TAXI);
				i.putExtra("listtitle", "Taxis");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_five).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_LOCATIONS);
				i.putExtra("listtitle", "Airports");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_six).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_SERVICES);
				i.putExtra("listtitle", "Services");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_seven).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				Intent i = new Intent(AirPorts.this,AirportList.class);
				i.putExtra("server", Utils.AIRPORT_PARKING);
				i.putExtra("listtitle", "Parking");
				startActivity(i);
			}
		});
		findViewById(R.id.nine_eight).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View arg0) {
				// Ticketing agents open AirportListNew rather than AirportList.
				Intent i = new Intent(AirPorts.this,AirportListNew.class);
				i.putExtra("server", Utils.AIR_TICKET);
				i.putExtra("listtitle", "Air Ticketing Agents");
				startActivity(i);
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
		System.gc();
	}


	
	/**
	 * params[0] is both the asset file name and the output file name. onPostExecute receives that
	 * same name.
	 */
	class LoadPDFFromAssetsAsyncTask extends AsyncTask<String, Void, String> {
  		@Override
		protected void onPreExecute() {
			pd = null;
			pd = new ProgressDialog(AirPorts.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Downloading Maps ...One time download only.");
			pd.setIndeterminate(true);
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				AssetManager assetManager = getAssets();

				InputStream is;

				// Output goes to "chennaiway-pdf" under the external storage root. mkdirs creates
				// the folder when it is absent.
				String PATH = Environment.getExternalStorageDirectory()+"/chennaiway-pdf/";
		    	File file = new File(PATH);
		    	file.mkdirs();
		    	File outputFile = new File(file,params[0]);
			     // An existing file is not copied again, which matches the dialog's one-time
			     // download message.
			     if (!outputFile.exists()) {
				      FileOutputStream fos = new FileOutputStream(outputFile);
				      // Read the file from the asset folder
				      is = assetManager.open(params[0]);
				      // The copy moves up to 1024 bytes per read and writes only len1 bytes each
				      // time. The loop ends when read returns -1 at end of stream.
				      byte[] buffer = new byte[1024];
				      int len1 = 0;
				      // Transfer bytes from in to out
				      while ((len1 = is.read(buffer)) != -1) {
				       fos.write(buffer, 0, len1);
				      }
				      fos.close();
				      is.close();
			     }

			} catch (IOException e) {
			}
			// The name is returned even after an IOException. onPostExecute then decides only by
			// whether the file exists.
			return params[0];
	     


		}
		@Override
		protected void onPostExecute(String file_name) {
			if (pd != null) {
				pd.dismiss();
			}

			// Rebuilds the same path as doInBackground from the returned name.
			String PATH = Environment.getExternalStorageDirectory()+"/chennaiway-pdf/"+file_name;
			File file = new File(PATH);
			if(file.exists() ){
				Uri path = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// ACTION_VIEW with the "application/pdf" MIME type lets an installed PDF viewer
				// handle the file URI.
				intent.setDataAndType(path, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				try {
				    startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Shown when no installed activity can handle the PDF intent.
					Toast.makeText(AirPorts.this, 
				                "No Application Available to View PDF", 
				                Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
