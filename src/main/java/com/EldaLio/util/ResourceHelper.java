/*
 * Looks up a resource id by name and type in the app's own package; the result is 0 if no such
 * resource exists.
 */
package com.EldaLio.util;

import android.content.Context;

public class ResourceHelper {
	public static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
