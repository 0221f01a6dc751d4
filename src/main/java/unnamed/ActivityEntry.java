/*
 * Holds one fixed set of values (a button id, an image resource, a target class and focus
 * coordinates) linked to the owning MainActivity.
 */
package unnamed;

import com.peldevo.mrt.activity.MainActivity;

public final class ActivityEntry {

    /**
     * Package-private, unlike the other fields, so only code in the unnamed package can read the
     * owning activity.
     */
    final MainActivity activity;
    public final int buttonId;
    public final int imageResource;
    public final Class activityClass;
    public final int focusX;
    public final int focusY;

    public ActivityEntry(MainActivity activity, int buttonId, int imageResource, Class activityClass, int focusX, int focusY) {
        this.activity = activity;
        this.buttonId = buttonId;
        this.imageResource = imageResource;
        this.activityClass = activityClass;
        this.focusX = focusX;
        this.focusY = focusY;
    }
}
