/*
 * Declares MyLocationManager, a class with no fields or methods.
 */
package com.prilavel.gps;

public class MyLocationManager {
}
