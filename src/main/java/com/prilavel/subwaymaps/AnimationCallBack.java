/*
 * Abstract callback through which a timer event delivers x, y coordinates and a zoom value.
 */
package com.prilavel.subwaymaps;

abstract
class AnimationCallBack {
	
	abstract void onTimer(int x,int y,float zoom);
    
}
