/*
 * Fetches XML from a URL and parses it with SAX, turning each occurrence of a container element
 * into one map of child-element text, optionally with one attribute value. Inside the container,
 * characters appends text to every open watched slot. When the container closes, endElement stores
 * all slots in a new HashMap and resets the capture state for the next one. getDist separately
 * turns a stored user position and a given coordinate into a distance string.
 */
package com.prilavel.generalParser;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CommonParserByAll extends DefaultHandler {
	
	boolean pass = true;

	String get_attr_fromelement = "0", attr_name = "0",
			attr_check_name = "0", attr_check_value = "0",
			required_attr_value;
	
	boolean attr_check_passed = false, getarrtfromthiselement = false, storeflag = false;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;
	
	public boolean start_item = false;

	public String head_tile, head_desc, head_link;

	String withinelement;

	SharedPreferences setting;

	String[] namelist;

	InputSource is;

	String[] names;

	boolean[] check;

	String[] sb;
	
	double latitude, longitude;

	/**
	 * Only this constructor stores the SharedPreferences that getDist reads, and only it fills sb
	 * through setVariables; the latitude and longitude arguments are not kept.
	 */
	public CommonParserByAll(String latitude, String longitude, SharedPreferences setting, String[] namelist,
			String withinelement) {
		this.withinelement = withinelement;
		this.setting = setting;

		
		this.names = namelist;

		this.check = new boolean[names.length];
		
		// to initialize variables
		setVariables();
	}

	public CommonParserByAll(String[] namelist, String withinelement) {
		this.names = namelist;

		this.withinelement = withinelement;
		this.check = new boolean[names.length];
		this.sb = new String[names.length];
	}

	/**
	 * Sets up attribute capture: inside the container, the first get_attr_fromelement tag whose
	 * attr_check_name attribute equals attr_check_value has its attr_name value added to the map
	 * under attr_name.
	 */
	public CommonParserByAll(String[] namelist, String withinelement,
			String get_attr_fromelement, String attr_name,
			String attr_check_name, String attr_check_value) {

		this.get_attr_fromelement = get_attr_fromelement.trim();

		this.attr_name = attr_name.trim(); // this will be searched in the
		// start element method
		this.attr_check_name = attr_check_name.trim();
		this.attr_check_value = attr_check_value.trim();
		this.names = namelist;
		this.withinelement = withinelement;

		this.check = new boolean[names.length];
		this.sb = new String[names.length];
	}

	public void setVariables() {
		sb = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			check[i] = false;
		}
	}

	// ===============================================================
	// Start Tag Element Code
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) {
		// mark the requested elements as open
		for (int i = 0; i < names.length; i++) {
			if (name.trim().equals(names[i].toString().trim())) {
				check[i] = true;
			}
		}

		// This comparison is not trimmed, unlike the others; the flag stays set until the
		// container closes, and pass lets only the first matching tag in each container be stored.
		if (name.equals(get_attr_fromelement)) {
			getarrtfromthiselement = true;
		}

		if (name.trim().equals(withinelement)) {
			start_item = true;
		}

		if (getarrtfromthiselement && start_item) {

			int length = atts.getLength();

			// The check reads attributes by name, so each pass of the loop gives the same result,
			// and a tag with no attributes is never checked.
			for (int i = 0; i < length; ++i) {

				String attr_check_value_temp = atts
						.getValue(attr_check_name);

				if (attr_check_value.equals(attr_check_value_temp) && pass == true) {

					required_attr_value = atts.getValue(attr_name);
					pass = false;
					storeflag = true;

				}
			}

		}
	}

	// ===============================================================
	// End Tag Element Code
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {

		if (name.trim().equals(withinelement)) {
			start_item = false;
			HashMap<String, String> map1 = new HashMap<String, String>();
			// Every name gets an entry, including null for a slot that never got text, so all maps
			// share the same keys.
			for (int i = 0; i < names.length; i++) {
				
				map1.put(names[i], sb[i]);
				
				if (storeflag) {
					map1.put(attr_name, required_attr_value);
				}

			}
			mylist.add(map1);

			// Resetting these flags lets the next container capture its own attribute, and
			// emptying the slots to "" keeps text from carrying over.
			getarrtfromthiselement = false;
			storeflag = false;
			pass = true;

			for (int i = 0; i < names.length; i++) {
				sb[i] = "";
			}

		}

		for (int i = 0; i < names.length; i++) {
			if (name.trim().equals(names[i].toString().trim())) {
				check[i] = false;
			}
		}

	}

	// ===============================================================
	// Getting text from the file
	@Override
	public void characters(char ch[], int start, int length) {
		String chars = (new String(ch).substring(start, start + length));
		try {
			if (start_item) {
				for (int i = 0; i < names.length; i++) {
					if (check[i]) {
						// A null slot takes the text as it is, which avoids a literal "null"
						// prefix; later runs append to it, because SAX may split text across
						// calls.
						sb[i] = sb[i] == null ? chars : sb[i] + chars;
					}
				}
			}
		} catch (Exception e) {

		}

	}

	// ===============================================================
	// For Creating Feed

	public void createFeed(Context ctx, URL url)
			throws IOException, SAXException {
		try {
			String eventurl = url.toString();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			try {
				URL connUrl = new URL(eventurl);

				URLConnection con = connUrl.openConnection();
				con.setConnectTimeout(20000);

				is = new InputSource(new InputStreamReader(
						con.getInputStream()));
			} catch (SocketTimeoutException e) {
				throw e;

			}
			xr.parse(is);

		} catch (ParserConfigurationException e) {
		} finally {
			// The reader is closed after parsing, even when parsing throws.
			if (is != null)
				is.getCharacterStream().close();
		}
		return;
	}

	public String getDist(final String lat, final String lng) {

		// Uses the spherical law of cosines, acos(sin a·sin b + cos a·cos b·cos Δlon), scales the
		// result by 3963.0 and formats it with at most two decimals plus "m". Identical points
		// give acos(1) = 0, which is returned as "0m".
		double lati = Double.valueOf(lat).doubleValue();
		double logi = Double.valueOf(lng).doubleValue();

		// users current Location
		latitude = Double.valueOf(setting.getString("lat", null)).doubleValue();
		longitude = Double.valueOf(setting.getString("long", null)).doubleValue();

		// converts the degrees into radians.
		latitude = latitude / 57.29577951;
		longitude = longitude / 57.29577951;
		lati = lati / 57.29577951;
		logi = logi / 57.29577951;

		// Math.min caps the sum at 1.0, because rounding can push it just above 1 and acos would
		// then return NaN.
		final double distance = (3963.0 * Math.acos(Math.min(1.0, (Math.sin(latitude) * Math
				.sin(lati))
				+ (Math.cos(latitude) * Math.cos(lati) * Math.cos(logi
						- longitude)))));

		final DecimalFormat df = new DecimalFormat("#.##");

		String dist1 = df.format(distance) + "m";

		return dist1;

	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}

}
