/*
 * Holds the views of one content row from content_items_row, looked up once by id. ContentAdapter
 * fills them and rewires their listeners on every bind.
 */
package sa.bravono.balaag.models;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import sa.bravono.balaag.R;

class ContentViewHolder extends ViewHolder {

	final ContentAdapter adapter;
	TextView titleView;
	TextView dateView;
	ViewFlipper typeFlipper;
	ImageView favoriteIcon;
	CheckBox selectCheckBox;
	RelativeLayout container;

	public ContentViewHolder(final ContentAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.titleView = (TextView) itemView.findViewById(R.id.titleTV);
		this.dateView = (TextView) itemView.findViewById(R.id.dateTV);
		// Shows the child whose index comes from Content.getTypeIndex, so it must offer a child
		// for each index from 0 to 6.
		this.typeFlipper = (ViewFlipper) itemView.findViewById(R.id.typeIV);
		this.favoriteIcon = (ImageView) itemView.findViewById(R.id.favoriteIV);
		this.selectCheckBox = (CheckBox) itemView
				.findViewById(R.id.checkBox);
		this.container = (RelativeLayout) itemView.findViewById(R.id.container);
	}
}
