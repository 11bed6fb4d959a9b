/*
 * Tests the parser classes directly, with no screens: the JSON parser pages through StubServer
 * answers, three SAX-based XML parsers read temporary files, and one XML feed is read from a path
 * the server is made to fail. The XML cases check that element text split around an entity such as
 * &amp; comes back as one whole value, and that an attribute is read from an element chosen by
 * another attribute's value.
 */
package com.prilavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.prilavel.generalParser.CPForEvents;
import com.prilavel.generalParser.CommonParser;
import com.prilavel.generalParser.CommonParserByAll;
import com.prilavel.generalParser.JsonParserForServiceCalls;
import com.prilavel.stub.StubServer;

import java.io.File;
import java.io.IOException;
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
		// The URL ends in "page=", so the page number is appended for each call.
		String url = Utils.JSONURL + Utils.COFFEE + "&limit=15&lat=17.4126&lon=78.4482&sub_category=&page=";
		// Both parsers append into the same list: 15 records from page 1 and 2 from page 2 make
		// 17, the totalRecords value every record carries.
		new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", list).startParsingString(url + 1);
		assertEquals(15, list.size());
		new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", list).startParsingString(url + 2);
		assertEquals(17, list.size());
		double last = 0;
		for (HashMap<String, String> place : list) {
			assertEquals("17", place.get("totalRecords"));
			// The " km" suffix is stripped before parsing, and the check for non-decreasing
			// distances runs across both pages, so the order holds from one page to the next.
			double km = Double.parseDouble(place.get("distance").replace(" km", ""));
			assertEquals(true, km >= last);
			last = km;
		}
	}

	@Test
	public void xmlRecordKeepsWholeTextAroundAnEntity() throws Exception {
		File xml = File.createTempFile("records", ".xml");
		// A SAX parser may deliver this text to characters() in several pieces around the entity,
		// and the parser must join them.
		Files.writeString(xml.toPath(), "<items><item><Name>Food &amp; Drinks Court</Name><City>Hyderabad</City></item></items>");
		CommonParser parser = new CommonParser(new String[] { "Name", "City" }, "item");
		parser.createFeed(xml.toURI().toString());
		assertEquals("Food & Drinks Court", parser.getParseResult().get(0).get("Name"));
		assertEquals("Hyderabad", parser.getParseResult().get(0).get("City"));
	}

	@Test
	public void eventRecordsKeepWholeTextWithEntities() throws Exception {
		File xml = File.createTempFile("events", ".xml");
		Files.writeString(xml.toPath(), "<items><item><title>Food &amp; Drinks Court</title></item>"
				+ "<item><title>Arts &amp; Crafts Fair</title></item></items>");
		CPForEvents parser = new CPForEvents(new String[] { "title" });
		parser.createFeed(xml.toURI().toString());
		assertEquals("Food & Drinks Court", parser.getParseResult().get(0).get("title"));
		assertEquals("Arts & Crafts Fair", parser.getParseResult().get(1).get("title"));
	}

	@Test
	public void attributeIsTakenThoughLaterElementsLackTheCheckedOne() throws Exception {
		File xml = File.createTempFile("images", ".xml");
		Files.writeString(xml.toPath(), "<items><item><image size=\"large\" url=\"big.jpg\"/>"
				+ "<link href=\"http://example.org\"/><Name>Charminar</Name></item></items>");
		// The arguments are the fields, the record tag, the image element, its url attribute, and
		// the size attribute with the value it must equal. The link element after it has no size
		// attribute, and the url already taken must survive it.
		CommonParserByAll parser = new CommonParserByAll(new String[] { "Name" }, "item", "image", "url", "size", "large");
		parser.createFeed(null, xml.toURI().toURL());
		assertEquals("Charminar", parser.getParseResult().get(0).get("Name"));
		assertEquals("big.jpg", parser.getParseResult().get(0).get("url"));
	}

	@Test
	public void xmlFeedOfAServerThatIsDownFails() throws Exception {
		StubServer.start();
		// With stub.down set for this path, createFeed must throw an IOException rather than
		// return an empty result.
		Phone.failing("stub.down", "/isango/getTours.php", () -> assertThrows(IOException.class,
				() -> new CommonParser(new String[] { "product_name" }, "item").createFeed("http://feeds.example/isango/getTours.php")));
	}
}
