/*
 * Records, for each sample SoundPool finishes loading, whether the load succeeded in
 * LightgreenActivity's flag array.
 */
package unnamed;

import android.media.SoundPool;

import com.peldevo.mrt.activity.LightgreenActivity;

public final class LightgreenSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final LightgreenActivity activity;

    public LightgreenSoundLoadListener(LightgreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
        // A status of 0 means success; sample id 1 is stored at index 0, so the array needs a slot
        // for each loaded sample.
        LightgreenActivity.touchStates(activity)[sampleId - 1] = status == 0;
    }
}
