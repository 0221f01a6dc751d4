package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldevo.mrt.activity.AreaMapActivity;
import com.peldevo.mrt.activity.PurpleActivity;

public final class PurpleAreaMapListener implements View.OnClickListener {
    
    final PurpleActivity activity;

    public PurpleAreaMapListener(PurpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("line", 3);
        // The station id sent is simply the clicked view's id, so which station the map shows
        // depends on the ids given to the station views.
        bundle.putInt("stationId", v.getId());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(PurpleActivity.getAppContext(activity), AreaMapActivity.class);
        activity.startActivity(intent);
    }
}
