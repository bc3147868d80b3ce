/*
 * Holds the loading row that ContentAdapter shows for null entries; the adapter only sets its
 * progress bar to indeterminate.
 */
package sa.bravono.balaag.models;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ProgressBar;

import sa.bravono.balaag.R;

class ProgressViewHolder extends ViewHolder {

	final ContentAdapter adapter;
	ProgressBar progressBar;
	
	
	public ProgressViewHolder(final ContentAdapter adapter ,final View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

	}
}
