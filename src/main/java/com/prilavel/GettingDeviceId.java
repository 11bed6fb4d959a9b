/*
 * An empty class with only a no-argument constructor; it holds no state.
 */
package com.prilavel;

public class GettingDeviceId {

	public GettingDeviceId() {

	}
}
