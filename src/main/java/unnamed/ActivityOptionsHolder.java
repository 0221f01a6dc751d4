/*
 * Holds one platform ActivityOptions instance so other classes in this package can reach it
 * through the package-private field.
 */
package unnamed;

import android.app.ActivityOptions;

public final class ActivityOptionsHolder {
    final ActivityOptions activityOptions;

    public ActivityOptionsHolder(ActivityOptions activityOptions) {
        this.activityOptions = activityOptions;
    }
}
