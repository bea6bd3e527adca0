package com.mivorio.dev703525.app866854;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base activity of the app's screens. A subclass gives its layout through {@link #setContentView()}
 * and says through the other hooks how its bar behaves.
 */
public abstract class MivorioActivity extends Activity {

    /** Sets the activity's layout; called from onCreate. */
    protected abstract void setContentView();

    /** Class names of the activities that Up may return to, the first being the parent. */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses set their layout before the bar is configured, and their own onCreate code
        // runs after this returns.
        setContentView();

        ActionBar bar = getActionBar();
        // A theme without an action bar gives null, and then nothing here is configured.
        if (bar != null) {
            if (isToolbarEnabled())
                bar.show();
            else
                bar.hide();
            // Uses the same check as onOptionsItemSelected, so Up is shown exactly when it works.
            bar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /** Up returns to the first parent class, clearing what stands above it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check is repeated so a hidden Up does nothing; when it holds, index 0 exists.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent up = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            // CLEAR_TOP brings back a parent already in the task and drops the screens above it.
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(up);
            // Finishing also removes this screen when a new parent was started on top of it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /** Called when a delayed ad load fires; the ad service calls it. */
    public void onDelayedAdLoad() {
    }

    public static class NavigationHelper {

        /** True when the activity names a parent class for Up to return to. */
        public boolean canReachParent(MivorioActivity activity, String navigationStyle) {
            // A null or empty array means there is no parent, so Up stays hidden.
            String[] parents = activity.getParentClassNamesArray();
            return parents != null && parents.length > 0;
        }
    }
}
