/*
 * Finds a way to change the action bar's home indicator. It first looks up two ActionBar methods
 * by reflection, and only if a lookup throws does it fall back to finding the indicator ImageView
 * next to the home view. Callers read the public fields, and a field stays null when its route
 * fails.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

final class HomeIndicatorHelper {
    public Method setHomeAsUpIndicatorMethod;
    public Method setHomeActionContentDescriptionMethod;
    public ImageView homeIconView;

    HomeIndicatorHelper(Activity activity) {
        try {
            // If this lookup succeeds but the next one throws, this field stays set and the
            // fallback below runs as well.
            setHomeAsUpIndicatorMethod =
                ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", new Class[] {Drawable.class});
            setHomeActionContentDescriptionMethod =
                ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", new Class[] {int.class});
        } catch (NoSuchMethodException e) {
            View home = activity.findViewById(android.R.id.home);
            if (home == null)
                return;

            ViewGroup parent = (ViewGroup) home.getParent();
            int childCount = parent.getChildCount();
            // The fallback expects the home view and the indicator to be the parent's only two
            // children; any other layout leaves homeIconView null.
            if (childCount != 2)
                return;

            View first = parent.getChildAt(0);
            View second = parent.getChildAt(1);
            // Whichever child is not the home view is taken as the indicator, and it is kept only
            // if it is an ImageView.
            View up = first.getId() == android.R.id.home ? second : first;
            if (up instanceof ImageView)
                homeIconView = (ImageView) up;
        }
    }
}
