/*
 * Click handler that opens OperationActivity from LightgreenActivity, building an explicit intent
 * with the context from the activity's static getAppContext accessor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.peldevo.mrt.activity.LightgreenActivity;
import com.peldevo.mrt.activity.OperationActivity;

public final class LightgreenOperationListener implements View.OnClickListener {

    final LightgreenActivity activity;

    public LightgreenOperationListener(LightgreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(LightgreenActivity.getAppContext(activity), OperationActivity.class);
        // The activity starts the intent itself, so the new screen opens in the activity's task.
        activity.startActivity(intent);
    }
}
