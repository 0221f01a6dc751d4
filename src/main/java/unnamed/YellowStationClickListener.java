/*
 * Plays a station's sound when its view is clicked on YellowActivity. If that sound is not flagged
 * as loaded, it shows a long toast with the verify_music string instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.peldevo.mrt.activity.R;
import com.peldevo.mrt.activity.YellowActivity;

public final class YellowStationClickListener implements View.OnClickListener {

    final YellowActivity activity;

    public YellowStationClickListener(YellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Here the flag array is indexed by the clicked view's id, while YellowSoundLoadListener
        // fills it at sampleId - 1. The sample to play is looked up in soundMap by the same view
        // id.
        if (YellowActivity.soundLoaded(activity)[v.getId()]) {
            // Both channels use the system volume, with priority 1, no loop (0) and normal rate 1.
            YellowActivity.soundPool(activity).play((Integer) YellowActivity.soundMap(activity).get(v.getId()),
                    YellowActivity.systemVolume(activity), YellowActivity.systemVolume(activity), 1, 0, 1);
        } else {
            Toast.makeText(YellowActivity.getAppContext(activity), activity.getResources().getString(R.string.verify_music), Toast.LENGTH_LONG).show();
        }
    }
}
