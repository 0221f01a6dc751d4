package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldevo.mrt.activity.AreaMapActivity;
import com.peldevo.mrt.activity.YellowActivity;

public final class YellowAreaMapListener implements View.OnClickListener {

    final YellowActivity activity;

    public YellowAreaMapListener(YellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("line", 4);
        // The station id sent is the clicked view's id, so which station the map shows depends on
        // the ids given to the station views.
        bundle.putInt("stationId", v.getId());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(YellowActivity.getAppContext(activity), AreaMapActivity.class);
        activity.startActivity(intent);
    }
}
