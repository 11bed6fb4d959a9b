/*
 * Abstract callback that subclasses implement to receive a new width and height.
 */
package com.prilavel.subwaymaps;

abstract
class SizeCallBack {

	abstract void onSizeChanged(int width,int height);

}
