/*
 * Wraps JsonParserForServiceCalls. json_Parserlistview turns the URL back into its string form and
 * hands that to startParsingString.
 */
package com.prilavel.generalParser;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonParserforjson extends JsonParserForServiceCalls {

	public CommonParserforjson(String[] tags, String itemKey,
			String containerKey, ArrayList<HashMap<String, String>> list) {
		super(tags, itemKey, containerKey, list);
	}

	public void json_Parserlistview(Context ctx, URL url) throws Exception {
		startParsingString(url.toString());
	}
}
