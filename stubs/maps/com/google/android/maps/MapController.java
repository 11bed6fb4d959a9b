// Stand-in for the Google Maps add-on (com.google.android.maps): moves the map; here there are no tiles to move.
package com.google.android.maps;

public class MapController {

	public void setCenter(GeoPoint point) {
	}

	public int setZoom(int zoomLevel) {
		return zoomLevel;
	}
}
