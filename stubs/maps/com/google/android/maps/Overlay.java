// Stand-in for the Google Maps add-on (com.google.android.maps): something laid over the map.
package com.google.android.maps;

public abstract class Overlay {
}
