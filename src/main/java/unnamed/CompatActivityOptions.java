/*
 * Adapts a held platform ActivityOptions to the support library's ActivityOptionsCompat type,
 * passing bundling and merging straight through to the wrapped object.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

public final class CompatActivityOptions extends ActivityOptionsCompat {
    
    private final ActivityOptionsHolder holder;

    public CompatActivityOptions(ActivityOptionsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Bundle toBundle() {
        return holder.activityOptions.toBundle();
    }

    @Override
    public final void update(ActivityOptionsCompat other) {
        // Merging works only with another CompatActivityOptions; any other ActivityOptionsCompat
        // subclass is ignored without an error.
        if (other instanceof CompatActivityOptions)
            holder.activityOptions.update(((CompatActivityOptions) other).holder.activityOptions);
    }
}
