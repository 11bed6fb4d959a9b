/*
 * Downloads an XML feed, rewrites bare ampersands and parses it with SAX into one map per item
 * element. startElement opens the slot of a watched name, characters appends text to open slots
 * while inside an item, and endElement closes the slot. At the close of item, endElement copies
 * the filled slots into a HashMap. The arrays names, check and sb share one index. Call createFeed
 * first, then read getParseResult.
 */
package com.prilavel.generalParser;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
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

public class CPForEvents extends DefaultHandler {

	public boolean start_item = false;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;

	String[] names;

	boolean[] check;

	String[] sb;

	public String head_tile, head_desc, head_link;

	SharedPreferences setting;

	String[] namelist;

	InputSource is;

	double latitude, longitude;

	/**
	 * names must not be null; check and sb are sized from it, so index i means the same element
	 * name in all three arrays.
	 */
	public CPForEvents(String[] namelist) {

		this.names = namelist;

		this.check = new boolean[names.length];
		this.sb = new String[names.length];
		// to initialize variables
		setVariables();
	}

	public void setVariables() {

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
			if (name.equals(names[i].toString())) {
				check[i] = true;
				// Opening a watched element empties its slot, so text from an earlier element of
				// that name is discarded.
				sb[i] = "";
			}
		}
		if (name.equals("item")) {
			start_item = true;
		}
	}

	// ===============================================================
	// End Tag Element Code
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {

		// Null slots, meaning names not yet opened, are skipped; after each item every slot is
		// reset to a single space, so later maps hold every name, with text following that space.
		if (name.trim().equals("item")) {
			start_item = false;
			HashMap<String, String> map1 = new HashMap<String, String>();
			try {
				for (int i = 0; i < names.length; i++) {
					if (sb[i] != null)
						map1.put(names[i], sb[i]);
				}
			} catch (Exception e) { // to catch null pointer exception
				e.printStackTrace();
			}
			// An item with no captured text yields no map, so the list can be shorter than the
			// number of items.
			if (!map1.isEmpty()) {
				// sth to store
				mylist.add(map1);
			}
			for (int i = 0; i < names.length; i++) {
				try {
					sb[i] = " ";
				} catch (NullPointerException e) {
					sb[i] = " ";
				}

			}
		}

		for (int i = 0; i < names.length; i++) {
			try {
				if (name.equals(names[i].toString())) {
					check[i] = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ===============================================================
	// Getting text from the file
	@Override
	public void characters(char ch[], int start, int length) {
		String chars = null;
		try {

			if (ch.equals(null)) {
				return;
			}
			// SAX may split one element's text across several calls, so slots are appended, not
			// replaced; text outside an item is ignored.
			chars = (new String(ch).substring(start, start + length));
		} catch (Exception e) {
			return;
		}

		try {
			if (start_item) {
				for (int i = 0; i < names.length; i++) {
					if (check[i] && chars.length() != 0) {
						sb[i] += chars;
					}
				}
			}
		} catch (Exception e) {

		}
	}

	// ===============================================================
	// For Creating Feed

	public void createFeed(String feedUlr) throws SocketTimeoutException,
			IOException, SAXException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			try {
				URL connUrl = new URL(feedUlr);

				URLConnection con = connUrl.openConnection();
				con.setConnectTimeout(20000);
				InputStream inputStream = con.getInputStream();
				String response = convertStreamToString(inputStream);
				// Replaces each & that does not begin an entity with "and", so "Tom & Jerry"
				// becomes "Tom and Jerry" while "&amp;" and "&#38;" stay as they are.
				response = response.replaceAll("&(?!#?\\w+;)", "and");
				inputStream.close();
				is = new InputSource(new InputStreamReader(
						new ByteArrayInputStream(response.getBytes())));

			} catch (SocketTimeoutException e) {
				throw e;

			}
			// The parse fills mylist through this handler's callbacks; a
			// ParserConfigurationException ends the method quietly with nothing parsed.
			xr.parse(is);

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			se.printStackTrace();
			throw se;
		} catch (ParserConfigurationException pce) {
		}
		return;
	}


	public String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Each line is followed by one space, so line breaks arrive as spaces; the finally
				// block closes the stream whether reading succeeds or not.
				sb.append(line + " ");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString().toString();
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}
	
	/**
	 * Copies aText with each '<' removed and each '&' written as "&amp;", so "a<b&c" becomes
	 * "ab&amp;c".
	 */
	public String removeSpecialChars(String aText){
		  final StringBuilder result = new StringBuilder();
		  final StringCharacterIterator iterator = 
		    new StringCharacterIterator(aText);
		  char character =  iterator.current();
		  while (character != CharacterIterator.DONE ){
		    if (character == '<') {
		      // dropped
		    }
		    else if (character == '&') {
		      result.append("&amp;");
		    }
		    else {
		      //the char is not a special one
		      //add it to the result as is
		      result.append(character);
		    }
		    character = iterator.next();
		  }
		  return result.toString();
		}

}
