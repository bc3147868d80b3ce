package sa.bravono.balaag.models;

import android.support.v7.widget.cu;
import android.widget.ProgressBar;

/**
 * Holds the progress bar that ContentAdapter2 uses for non-content holders.
 */
class LoadingViewHolder extends cu {
    ProgressBar progressBar;

    protected LoadingViewHolder() {
        super(null);
    }
}
