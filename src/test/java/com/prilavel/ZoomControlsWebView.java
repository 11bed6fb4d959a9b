package com.prilavel;

import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomControls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's WebView gives its zoom controls as a view, which WebViewForAUrl
 * adds to its screen; the host's gives none. Named in robolectric.properties,
 * this restores the phone's behaviour.
 */
@Implements(WebView.class)
public class ZoomControlsWebView extends ShadowWebView {

	@Implementation
	protected View getZoomControls() {
		// A new ZoomControls on each call, built with the WebView's own context.
		return new ZoomControls(((WebView) realView).getContext());
	}
}
