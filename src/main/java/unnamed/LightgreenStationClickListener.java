/*
 * Plays a station's sound when its icon is clicked if that sound has loaded; otherwise it shows a
 * long toast asking the user to check the music.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.peldevo.mrt.activity.LightgreenActivity;
import com.peldevo.mrt.activity.R;

public final class LightgreenStationClickListener implements View.OnClickListener {
    
    final LightgreenActivity activity;

    public LightgreenStationClickListener(LightgreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // touchStates is indexed by view id, so every icon id must fall inside the array; true
        // marks a loaded sound.
        if(LightgreenActivity.touchStates(activity)[v.getId()]) {
            // Both channels take the system volume, with priority 1, no loop and rate 1.
            LightgreenActivity.soundPool(activity).play((Integer) LightgreenActivity.soundMap(activity).get(v.getId()),
                    LightgreenActivity.systemVolume(activity), LightgreenActivity.systemVolume(activity), 1, 0, 1);
        }
        else {
            Toast.makeText(LightgreenActivity.getAppContext(activity), activity.getResources().getString(R.string.verify_music), Toast.LENGTH_LONG).show();
        }
    }
}
