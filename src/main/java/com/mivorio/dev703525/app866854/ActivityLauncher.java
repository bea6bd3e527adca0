/*
 * Starts the given intent as an activity from the given context, adding nothing.
 */
package com.mivorio.dev703525.app866854;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
