/*
 * Stand-in for the ad service, which is not rebuilt: it shows no ads and leaves the layout as it is.
 */
package com.mivorio.dev703525.app866854;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

    private AdManager() {
    }

    public static void loadAds(Activity activity, LinearLayout adLayout) {
    }
}
