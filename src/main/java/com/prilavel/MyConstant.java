/*
 * The Application subclass, created once per process and reached through getApplication(). Its
 * navigation flags and selected trip id live only in memory. They start at false and 0, and reset
 * whenever the process is recreated.
 */
package com.prilavel;

import android.app.Application;

/**
 * The application: holds the state that the screens share while the app runs
 */
public class MyConstant extends Application {

	private boolean backToSearchOrAddPlaces;
	private boolean fromFav;
	private boolean fromTrips;
	private long tripPkid;

	public void setBackToSearchOrAddPlaces(boolean back) {
		backToSearchOrAddPlaces = back;
	}

	public void inFav(boolean fav) {
		fromFav = fav;
	}

	public boolean outFav() {
		return fromFav;
	}

	public void inTrips(boolean trips) {
		fromTrips = trips;
	}

	public boolean outTrips() {
		return fromTrips;
	}

	public long getTripPkid() {
		return tripPkid;
	}

	public void setTripPkid(long pkid) {
		tripPkid = pkid;
	}
}
