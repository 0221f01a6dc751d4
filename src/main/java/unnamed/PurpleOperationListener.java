/*
 * Click handler that opens OperationActivity from PurpleActivity, building an explicit intent with
 * the context from the activity's static accessor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.peldevo.mrt.activity.OperationActivity;
import com.peldevo.mrt.activity.PurpleActivity;

public final class PurpleOperationListener implements View.OnClickListener {

    final PurpleActivity activity;

    public PurpleOperationListener(PurpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(PurpleActivity.getAppContext(activity), OperationActivity.class);
        // The activity starts the intent itself, so the new screen opens in its task.
        activity.startActivity(intent);
    }
}
