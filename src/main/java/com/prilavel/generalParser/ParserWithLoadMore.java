package com.prilavel.generalParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * XML records appended to the list already shown
 */
public class ParserWithLoadMore extends CommonParser {

	public ParserWithLoadMore(String[] namelist, String withinelement,
			ArrayList<HashMap<String, String>> list) {
		super(namelist, withinelement);
		mylist = list;
	}
}
