/*
 * Passes lists between screens through static fields, so every GetResult instance shares them. A
 * value set through one new GetResult() is what the static getTrafficFav returns anywhere else,
 * until it is replaced.
 */
package com.prilavel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands lists from one screen to the next
 */
public class GetResult {

	/**
	 * Stays null until setTrafficFav is called.
	 */
	private static ArrayList<HashMap<String, String>> trafficFav;
	private static ArrayList<HashMap<String, String>> serviceList;
	private static ArrayList<?> list;

	public void setTrafficFav(ArrayList<HashMap<String, String>> fav) {
		trafficFav = fav;
	}

	public static ArrayList<HashMap<String, String>> getTrafficFav() {
		return trafficFav;
	}

	public void setServiceList(ArrayList<HashMap<String, String>> services) {
		serviceList = services;
	}

	public void setList(ArrayList<?> newlist) {
		list = newlist;
	}
}
