package com.prilavel.generalParser;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * XML records, found inside their container element, appended to the list
 * it is given
 */
public class ParserForServiceCall extends CommonParserByAll {

	public ParserForServiceCall(String[] namelist, String withinelement,
			String containerTag, ArrayList<HashMap<String, String>> list) {
		super(namelist, withinelement);
		// Set after super(), so the caller's list is the one in place when createFeed runs.
		mylist = list;
	}

	public void startParsingString(Context ctx, URL url)
			throws IOException, SAXException {
		createFeed(ctx, url);
	}
}
