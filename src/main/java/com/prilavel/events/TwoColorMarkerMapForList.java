/*
 * Shows a map with two overlays: places drawn with one marker and the user's stored position with
 * another. The map is centred on the first place at zoom 14. Subclasses replace addPlaces to
 * choose the places; FavMap adds every favourite. addPlaces must add at least one item, because
 * the centre is read from item 0.
 */
package com.prilavel.events;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.prilavel.R;
import com.prilavel.Utils;

import java.util.ArrayList;

/*
 * The place on the map in one colour and the user's location in the other,
 * centred on the place
 */
public class TwoColorMarkerMapForList extends MapActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmapview);

		MapView mapView = (MapView) findViewById(R.id.mapview);
		// Entry 0 of the stored position is used as latitude and entry 1 as longitude.
		String[] loc_array = Utils.gPSArray(getSharedPreferences(
				"twitprefsbangaluru", MODE_PRIVATE));

		PlaceOverlay places = new PlaceOverlay(getResources().getDrawable(
				R.drawable.marker));
		addPlaces(places);
		PlaceOverlay you = new PlaceOverlay(getResources().getDrawable(
				R.drawable.marker2));
		you.addPlace(loc_array[0], loc_array[1], "You are here", "");

		mapView.getOverlays().add(places);
		// The user's overlay is added after the places, so its marker is drawn over theirs.
		mapView.getOverlays().add(you);
		mapView.getController().setCenter(places.getItem(0).getPoint());
		mapView.getController().setZoom(14);
	}

	/* the place of the extras */
	protected void addPlaces(PlaceOverlay places) {
		((TextView) findViewById(R.id.heading)).setText(getIntent()
				.getStringExtra("title"));
		// The extras hold coordinates as text; "lag" carries the longitude.
		places.addPlace(getIntent().getStringExtra("lat"), getIntent()
				.getStringExtra("lag"), getIntent().getStringExtra("title"),
				getIntent().getStringExtra("address"));
	}

	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map.
		return false;
	}

	public static class PlaceOverlay extends ItemizedOverlay<OverlayItem> {
		private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

		public PlaceOverlay(Drawable marker) {
			super(marker);
		}

		public void addPlace(String lat, String lag, String title,
				String snippet) {
			// GeoPoint takes integer microdegrees, e.g. 12.5 becomes 12500000. The cast truncates
			// any further digits.
			GeoPoint point = new GeoPoint(
					(int) (Double.parseDouble(lat) * 1E6),
					(int) (Double.parseDouble(lag) * 1E6));
			items.add(new OverlayItem(point, title, snippet));
			// populate() must follow each change so the overlay re-reads size() and createItem();
			// here it runs after every add.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public int size() {
			return items.size();
		}
	}
}
