/*
 * Declares GeoUtil, a class with no fields or methods.
 */
package com.prilavel.gps;

public class GeoUtil
{
}
