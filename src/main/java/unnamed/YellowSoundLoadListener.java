/*
 * Records whether each SoundPool sample loaded successfully in YellowActivity's soundLoaded array.
 */
package unnamed;

import android.media.SoundPool;

import com.peldevo.mrt.activity.YellowActivity;

public final class YellowSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final YellowActivity activity;

    public YellowSoundLoadListener(YellowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
        // A status of 0 means success; sample id 1 maps to index 0.
        YellowActivity.soundLoaded(activity)[sampleId - 1] = status == 0;
    }
}
