/*
 * Opens the area map for a tapped station name on the light-green line page, sending row 1 as the
 * line and the clicked view's id as the station to AreaMapActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldevo.mrt.activity.AreaMapActivity;
import com.peldevo.mrt.activity.LightgreenActivity;

public final class LightgreenAreaMapListener implements View.OnClickListener {
    
    final LightgreenActivity activity;

    public LightgreenAreaMapListener(LightgreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("line", 1);
        // The button's view id serves as the station number, so ids must match the stations
        // AreaMapActivity knows.
        bundle.putInt("stationId", v.getId());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(LightgreenActivity.getAppContext(activity), AreaMapActivity.class);
        activity.startActivity(intent);
    }
}
