/*
 * Adds a string-URL entry point to CommonParserByAll: the text is turned into a URL, which throws
 * MalformedURLException (an IOException) on bad input, then passed on with a null first argument.
 */
package com.prilavel.generalParser;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.SAXException;

public class CommonParser extends CommonParserByAll {

	public CommonParser(String[] namelist, String withinelement) {
		super(namelist, withinelement);
	}

	public void createFeed(String url) throws IOException, SAXException {
		createFeed(null, new URL(url));
	}
}
