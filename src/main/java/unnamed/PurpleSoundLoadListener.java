/*
 * Records whether each SoundPool sample loaded successfully in PurpleActivity's flag array.
 */
package unnamed;

import android.media.SoundPool;

import com.peldevo.mrt.activity.PurpleActivity;

public final class PurpleSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final PurpleActivity activity;

    public PurpleSoundLoadListener(PurpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
        // A status of 0 means success; sample id 1 maps to index 0.
        PurpleActivity.touchStates(activity)[sampleId - 1] = status == 0;
    }
}
