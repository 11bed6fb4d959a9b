/*
 * Holds a single public static search string that any class can read or overwrite.
 */
package com.prilavel.generaldbcalls;

public class GeneralListConstant {

public static	String search;
	
}
