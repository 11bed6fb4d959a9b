/*
 * Holds one process-wide static flag, which stays false until something sets it.
 */
package com.prilavel;

public class LoadFeaturedList {

	public static boolean isCitySearchLoaded;
}
