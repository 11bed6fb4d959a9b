/*
 * Shows the page named by the intent's "url" extra in a WebView, with the "heading" extra
 * (shortened when long) as the on-screen title. When there is no active network connection, in
 * onCreate or again in onStart, it shows a "No Connection" dialog whose OK button finishes the
 * activity, and onCreate then skips all WebView setup. Clicked links are routed by scheme: mailto
 * and tel go to mail and dialer intents, http and https load in the same view, and any other
 * scheme is dropped. Three exact URLs also show or hide a tip frame. The back key walks the
 * WebView history, onPause clears the cache and history, and onDestroy destroys the view.
 */
package com.prilavel.generalwebviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.Index;
import com.prilavel.R;

public class WebViewForAUrl extends Activity {
	// layout params used to place the zoom controls at the bottom of the screen
	private static final FrameLayout.LayoutParams ZOOM_PARAMS =
	   new FrameLayout.LayoutParams(
	       ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT ,
	      Gravity.BOTTOM);

	/**
	 * Shows the heading extra, cut to 23 characters plus ".." when longer.
	 */
	TextView heading ;
	/**
	 * Stays null when onCreate finds no connection, which is why onKeyDown, onPause and onDestroy
	 * check it for null first.
	 */
	WebView webv ;

@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Android requires requestFeature before setContentView, so this order must be kept.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.generalwebview);
        heading = (TextView)findViewById(R.id.heading);
        // getting the values
        Bundle bundle = getIntent().getExtras();
         // Both extras are required: getExtras() returns null when there are no extras, and a
         // missing "heading" makes the length() call below throw a NullPointerException.
         String url = bundle.getString("url");
         Log.v("url==", url);
         // For example, a 30-character heading shows its first 23 characters plus "..", 25 in all.
         // A heading of exactly 23 characters is shown unchanged.
         if (bundle.getString("heading").length()>23) {
        	 heading.setText(bundle.getString("heading").substring(0,23)+"..");
         } else {
        	 heading.setText(bundle.getString("heading"));
         }
       
         // pop up if there is no net connection
         if(!isDataConnected()){
 			// This goes through onCreateDialog case 0, and the home button, WebView and page load
 			// are never set up on this path.
 			showDialog(0);
 		    
 			} else {
 				
 				findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
 					public void onClick(View v) {
 						 Intent i = new Intent(WebViewForAUrl.this,Index.class);
 		 				WebViewForAUrl.this.startActivity(i);
 					}
 				});
         
         setProgressBarVisibility(true);
         this.webv = (WebView)  findViewById(R.id.generalwebview);
         webv.setWebChromeClient(new WebChromeClient() {
      	    public void onProgressChanged(WebView view, int progress) {
      	    	// WebView reports 0 to 100, but the window progress bar runs from 0 to 10000, so
      	    	// 45 percent becomes 4500.
      	    	WebViewForAUrl.this.setProgress(progress * 100);
      	    }
      	    public void onReceivedTitle(WebView view, String title) { 
      	    	super.onReceivedTitle(view, title);
      	        setTitle(title); 
      	    } 
      	});
      webv.setWebViewClient(new WebViewClient() 
	    {
	    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	    	{
	    	}
	         
	    	
			
			// Always returning true stops the WebView from navigating on its own, so only the
			// explicit loadUrl below moves it.
			public boolean shouldOverrideUrlLoading(WebView view, String url)
	    	{
	    		System.out.println("The URL"+ url);
	    		if(url.startsWith("mailto:")) 
	    		{
	    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    		startActivity(intent);
	    		}
	    		else if(url.startsWith("tel:"))
	    		{
	    			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	    			startActivity(intent);
	    		}
	    		else if (url.startsWith("http:") || url.startsWith("https:"))
	    		{
	    		    // These are exact string matches, query included. The first two hide the tip
	    		    // frame and the third shows it, and any other URL leaves its visibility
	    		    // unchanged.
	    		    if (url.equals("http://dev.webhost.example/HTML5/Android/eBayNew/deals.php?latitude=17.390614&longitude=78.484955")) {
	    		    	RelativeLayout rr = (RelativeLayout)findViewById(R.id.tip1frame);
	    		    	rr.setVisibility(View.GONE);
					}
	    		    else if (url.equals("http://dev.webhost.example/HTML5/Android/eBayNew/browse_cate.php?latitude=17.390614&longitude=78.484955")) {
	    		    	RelativeLayout rr = (RelativeLayout)findViewById(R.id.tip1frame);
		    		    rr.setVisibility(View.GONE);
	    		    }else if (url.equals("http://dev.webhost.example/HTML5/Android/eBayNew/index.php?latitude=17.390614&longitude=78.484955")) {
						RelativeLayout r2 = (RelativeLayout)findViewById(R.id.tip1frame);
	    		    	r2.setVisibility(View.VISIBLE);
	    		    	
	    		    }
					// Every http or https link is loaded here, whether or not it matched one of
					// the URLs above.
					view.loadUrl(url);
	    		}
	    		
	    		return true;
	    	}
	    });

  
     webv.getSettings().setJavaScriptEnabled(true);
		 
     /* START: Code to add zoom controls  */
     final FrameLayout mContentView =
 			(FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);

     // The zoom controls are attached to the content frame at the bottom through ZOOM_PARAMS and
     // then hidden straight away.
     final View zoomControls = webv.getZoomControls();
     mContentView.addView(zoomControls, ZOOM_PARAMS);
     zoomControls.setVisibility(View.GONE);
     /* END : Code to add zoom controls*/
     
     webv.getSettings().setLoadWithOverviewMode(true);
     webv.getSettings().setBuiltInZoomControls(true);
     webv.getSettings().setUseWideViewPort(true);
     // load the url
     
     webv.loadUrl(url);
       
         }
     }


    // handling the back button functionality

    public boolean onKeyDown( int keyCode, KeyEvent event )
    {

    	 boolean res = true;
       // Back is consumed only when the page has history. Otherwise the default handling runs,
       // which normally leaves the activity.
       if ( keyCode == KeyEvent.KEYCODE_BACK && this.webv!=null && webv.canGoBack())
        {
            if(this.webv.canGoBack())
            {
                this.webv.goBack();
            }
        } else {
        	res = super.onKeyDown(keyCode, event);
        }

     
         
        return res; 

    }
    

    public void onStart(){
		super.onStart();
		// This check runs each time the activity becomes visible, so returning to it while offline
		// brings the dialog back.
		if(!isDataConnected()){
  			showDialog(0);
  			 	} 
	}
	public void onStop() {
		super.onStop();	
	}
  
    
    
   //-------------- methods for dialog pop up------------------------
     
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 get null, so no dialog is built for them.
		Dialog result = null;
		// when called with which id to pop up a dialog
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// OK closes the activity, because no page can be shown without a
							// connection.
							WebViewForAUrl.this.finish();
						}
					});
			result = builder.create();
			break;
		}
		return result;
	}
	public void onPause(){
		super.onPause();
		if ( this.webv != null )
         {
             // Passing true also removes cached disk files. With history cleared as well, back
             // after resuming falls through to default handling.
             this.webv.clearCache( true );
             this.webv.clearHistory();
         }
	}
	
	 public void onDestroy() {
		    super.onDestroy();
		    if (webv!=null) {
		    	webv.destroy();	
			}
		    
		    heading = null;
		    // This only requests a collection after the WebView has been released.
		    System.gc();
		  }
	 // method to know wheather net connection is there or not
	    public boolean isDataConnected() {
	        // Get a reference to the ConnectivityManager to check state of
	        // network connectivity
	       	ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	       	// Get current status about the active network connection

	       	NetworkInfo info = mConnectivity.getActiveNetworkInfo();
				    	 
	       	 // A null value means there is no active network, which is treated as offline.
	       	 if (info!=null) {
	      	    return info.isConnected(); }
	       	 return false;
	       	 
	    } 

}
