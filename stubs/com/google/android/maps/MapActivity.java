/*
 * Stand-in for the Google Maps add-on (com.google.android.maps), a device library and map
 * renderer that no package serves: the base activity of screens that show a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
