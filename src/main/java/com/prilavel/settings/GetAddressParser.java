package com.prilavel.settings;

import com.prilavel.Utils;
import com.prilavel.generalParser.CommonParser;

import java.io.IOException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * The places a geocoder finds for an address, each with its distance in km
 * from the current location
 */
public class GetAddressParser extends CommonParser {

	double curLat, curLon;

	public GetAddressParser(String[] items, String rowTag, String curLat,
			String curLon) {
		super(items, rowTag);
		// Parsed once here. A non-numeric string throws NumberFormatException from the
		// constructor.
		this.curLat = Double.parseDouble(curLat);
		this.curLon = Double.parseDouble(curLon);
	}

	@Override
	public void createFeed(String url) throws IOException, SAXException {
		super.createFeed(url);
		for (HashMap<String, String> row : getParseResult()) {
			// Every row must carry Latitude and Longitude. A missing one makes parseDouble throw a
			// NullPointerException.
			double lat = Double.parseDouble(row.get("Latitude"));
			double lon = Double.parseDouble(row.get("Longitude"));
			row.put("distance", String.valueOf(Utils.distanceInKm(curLat, curLon, lat, lon)));
		}
	}
}
