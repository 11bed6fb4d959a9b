package com.prilavel;

import static org.junit.Assert.assertEquals;

import com.prilavel.generalParser.CommonParser;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void jsonParserAppendsPagesNearestFirstWithTotalRecords() throws Exception {
		StubServer.start();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String url = Utils.JSONURL + Utils.COFFEE + "&limit=15&lat=17.4126&lon=78.4482&sub_category=&page=";
		new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", list).startParsingString(url + 1);
		assertEquals(15, list.size());
		new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", list).startParsingString(url + 2);
		assertEquals(17, list.size());
		double last = 0;
		for (HashMap<String, String> place : list) {
			assertEquals("17", place.get("totalRecords"));
			double km = Double.parseDouble(place.get("distance").replace(" km", ""));
			assertEquals(true, km >= last);
			last = km;
		}
	}

	@Test
	public void xmlRecordKeepsWholeTextAroundAnEntity() throws Exception {
		File xml = File.createTempFile("records", ".xml");
		Files.writeString(xml.toPath(), "<items><item><Name>Food &amp; Drinks Court</Name><City>Hyderabad</City></item></items>");
		CommonParser parser = new CommonParser(new String[] { "Name", "City" }, "item");
		parser.createFeed(xml.toURI().toString());
		assertEquals("Food & Drinks Court", parser.getSecongMethod().get(0).get("Name"));
		assertEquals("Hyderabad", parser.getSecongMethod().get(0).get("City"));
	}
}
