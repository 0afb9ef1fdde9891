/*
 * Stand-in for the support library's up-navigation helper that the app calls on Back. It returns
 * to the activity's parent as the manifest declares it, through the support library's NavUtils.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class w {
    public static void a(Activity activity) {
        Intent parent = NavUtils.getParentActivityIntent(activity);
        parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(parent);
    }
}
