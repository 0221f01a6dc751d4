/*
 * Click handler that opens OperationActivity from YellowActivity, building an explicit intent with
 * the context from the activity's static accessor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.peldevo.mrt.activity.OperationActivity;
import com.peldevo.mrt.activity.YellowActivity;

public final class YellowOperationListener implements View.OnClickListener {

    final YellowActivity activity;

    public YellowOperationListener(YellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(YellowActivity.getAppContext(activity), OperationActivity.class);
        // The activity starts the intent itself, so the new screen opens in its task.
        activity.startActivity(intent);
    }
}
