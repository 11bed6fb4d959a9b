package com.prilavel.favorites;

import android.widget.TextView;

import com.prilavel.GetResult;
import com.prilavel.R;
import com.prilavel.events.TwoColorMarkerMapForList;

import java.util.HashMap;

/*
 * All the favourites on the map in one colour and the user's location in the
 * other
 */
public class FavMap extends TwoColorMarkerMapForList {

	@Override
	protected void addPlaces(PlaceOverlay places) {
		((TextView) findViewById(R.id.heading)).setText("Favourites");
		for (HashMap<String, String> fav : GetResult.getTrafficFav()) {
			places.addPlace(fav.get("Latitude"), fav.get("Longitude"),
					fav.get("Name"), fav.get("Address"));
		}
	}
}
