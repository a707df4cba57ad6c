/*
 * Treats the activity as portrait when its configuration orientation is neither undefined nor
 * landscape.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceUtils {
	public static boolean isPortrait(Activity activity) {
		final int orientation = activity.getResources().getConfiguration().orientation;
		return orientation != Configuration.ORIENTATION_UNDEFINED
				&& orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
