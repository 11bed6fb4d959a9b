package com.prilavel.movies;

import com.prilavel.generalParser.CommonParser;

/**
 * XML records of the movie services
 */
public class Parser extends CommonParser {

	public Parser(String[] namelist, String withinelement) {
		super(namelist, withinelement);
	}
}
