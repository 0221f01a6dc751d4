/*
 * Plays a station's sound when its view is clicked on PurpleActivity. If that sound is not flagged
 * as loaded, it shows a long toast with the verify_music string instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.peldevo.mrt.activity.PurpleActivity;
import com.peldevo.mrt.activity.R;

public final class PurpleStationClickListener implements View.OnClickListener {
    
    final PurpleActivity activity;

    public PurpleStationClickListener(PurpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Here the flag array is indexed by the clicked view's id, while PurpleSoundLoadListener
        // fills it at sampleId - 1. The sample to play is looked up in soundMap by the same view
        // id.
        if(PurpleActivity.touchStates(activity)[v.getId()]) {
            // Both channels use the system volume, with priority 1, no loop (0) and normal rate 1.
            PurpleActivity.soundPool(activity).play((Integer) PurpleActivity.soundMap(activity).get(v.getId()),
                    PurpleActivity.systemVolume(activity), PurpleActivity.systemVolume(activity), 1, 0, 1);
        }
        else {
            Toast.makeText(PurpleActivity.getAppContext(activity), activity.getResources().getString(R.string.verify_music), Toast.LENGTH_LONG).show();
        }
    }
}
