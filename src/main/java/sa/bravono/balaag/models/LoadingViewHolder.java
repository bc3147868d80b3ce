package sa.bravono.balaag.models;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.widget.ProgressBar;

/**
 * Holds the progress bar that HelpContentAdapter uses for non-content holders.
 */
class LoadingViewHolder extends ViewHolder {
    ProgressBar progressBar;

    protected LoadingViewHolder() {
        super(null);
    }
}
