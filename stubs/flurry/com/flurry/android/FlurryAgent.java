// Stand-in for the Flurry analytics library (not served by any registry): it logs each event.
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {

	public static void onEvent(String event) {
		Log.i("FlurryAgent", "event " + event);
	}
}
