/*
 * Holds the views of one attachment row, looked up once by id when the holder is created, so
 * AttachmentAdapter can fill them on each bind without searching the layout again.
 */
package sa.bravono.balaag.models;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sa.bravono.balaag.R;

class AttachmentViewHolder extends ViewHolder {

	final AttachmentAdapter adapter;
	final TextView nameView;
	final TextView sizeView;
	final TextView typeView;
	final ImageView downloadButton;
	final ImageView playButton;
	final View parentLayout;

	/**
	 * itemView must be the inflated attachment_item layout, which supplies each id looked up
	 * below.
	 */
	public AttachmentViewHolder(final AttachmentAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.nameView = (TextView) itemView.findViewById(R.id.attachmentName);
		this.sizeView = (TextView) itemView.findViewById(R.id.size);
		this.typeView = (TextView) itemView.findViewById(R.id.type);
		this.downloadButton = (ImageView) itemView.findViewById(R.id.downloadbtn);
		this.playButton = (ImageView) itemView.findViewById(R.id.playbtn);
		parentLayout = itemView.findViewById(R.id.parent_lyt);
	}

}
