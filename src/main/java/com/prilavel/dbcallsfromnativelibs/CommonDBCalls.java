/*
 * A subclass of DatabaseHelper that adds nothing: same database, same methods.
 */
package com.prilavel.dbcallsfromnativelibs;

import android.content.Context;

import com.prilavel.DatabaseHelper;

public class CommonDBCalls extends DatabaseHelper {

	public CommonDBCalls(Context context) {
		super(context);
	}
}
