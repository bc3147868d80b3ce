/*
 * Binds an array of attachments to RecyclerView rows, one row per element, each showing a name, a
 * type and an optional size, with open and download actions. onCreateViewHolder inflates
 * attachment_item into an AttachmentViewHolder. onBindViewHolder fills that holder and routes its
 * clicks back to the hosting ContentItemDetailsActivity, so the context must be that activity. A
 * selected position, set from outside, drives a highlighted style that is used only when the first
 * attachment is an mp3.
 */
package sa.bravono.balaag.models;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView.Adapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import sa.bravono.balaag.R;
import sa.bravono.balaag.ui.ContentItemDetailsActivity;
import sa.bravono.balaag.util.LocaleUtils;

public class AttachmentAdapter extends Adapter<AttachmentViewHolder> {

	private final LayoutInflater inflater;
	/**
	 * The context is cast to Activity for fonts and to ContentItemDetailsActivity for clicks, so
	 * both casts must hold.
	 */
	final Context context;
	/**
	 * At -1 no row matches, so no row is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	// Reference to items shown in the list view.
	Attachment[] attachments;

	public AttachmentAdapter(final Context context, final Attachment[] attachments) {
		this.context = context;

		// Initialize the collection.
		this.attachments = attachments;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the number of items in this collection.
	 */
	@Override
	public int getItemCount() {
		// A null array counts as an empty list rather than failing.
		return attachments == null ? 0 : attachments.length;
	}

	/**
	 * Binds the attachment at the given position to the views of the holder.
	 */
	@Override
	public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {
		// Update the views.
		holder.nameView.setText(attachments[position].getName());
		LocaleUtils.setTextViewFont((Activity) context, holder.nameView, false, false, Typeface.NORMAL);

		holder.typeView.setText(context.getResources().getString(R.string.type) + attachments[position].getType());
		LocaleUtils.setTextViewFont((Activity) context, holder.typeView, false, false, Typeface.NORMAL);

		// The size shows only when present and not the literal text "null". Otherwise the view is
		// made invisible, which keeps its space. Visibility is set in both branches, so a recycled
		// holder never keeps the previous row's state.
		if (attachments[position].getSize() != null
				&& !attachments[position].getSize().equalsIgnoreCase("null")) {
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(context.getResources().getString(R.string.size) +
					attachments[position].getSize());
			LocaleUtils.setTextViewFont((Activity) context, holder.sizeView, false, false, Typeface.NORMAL);

		} else {
			holder.sizeView.setVisibility(View.INVISIBLE);
		}

		// The handler uses the position captured at bind time and passes the whole array with that
		// index. A row without a URL shows a toast instead.
		holder.parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (attachments[position].getUrl() != null) {
					((ContentItemDetailsActivity) context).openAttachment(attachments, position);
				} else {
					Toast.makeText(context, context.getString(R.string.noAttachment),
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// The first attachment's type decides for every row whether the selected-row style
		// applies, so a list is styled this way only if its first entry is an mp3. Both branches
		// set all three visuals, so recycled holders lose any old highlight.
		if (attachments[0].getType().equalsIgnoreCase("mp3")) {
			if (position == selectedPosition) {
				holder.parentLayout.setBackgroundColor(context.getResources().getColor(
						R.color.colorPrimary));
				holder.downloadButton.setImageDrawable(context.getResources().getDrawable(
						R.mipmap.content_details_download_inv));
				holder.playButton.setImageDrawable(context.getResources().getDrawable(
						R.mipmap.content_details_view_inv));
			} else {
				holder.parentLayout.setBackgroundColor(context.getResources().getColor(
						android.R.color.white));
				holder.downloadButton.setImageDrawable(context.getResources().getDrawable(
						R.mipmap.content_details_download));
				holder.playButton.setImageDrawable(context.getResources()
						.getDrawable(R.mipmap.content_details_view));
			}
		}
		// hide download button for links and youtube
		if (!attachments[position].getType().equalsIgnoreCase("link")
				&& !attachments[position].getType().equalsIgnoreCase("youtube")) {
			holder.downloadButton.setVisibility(View.VISIBLE);
		} else {
			holder.downloadButton.setVisibility(View.INVISIBLE);
		}
		// Same null-URL rule as the row click, but routed to downloadAttachment.
		holder.downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (attachments[position].getUrl() != null) {
					((ContentItemDetailsActivity) context).downloadAttachment(attachments, position);
				} else {
					Toast.makeText(context, context.getString(R.string.noAttachment),
							Toast.LENGTH_LONG).show();
				}
			}

		});

		holder.parentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	}

	/**
	 * Creates AttachmentViewHolders that reference the layout attachment_item.xml.
	 */
	@Override
	public AttachmentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return new AttachmentViewHolder(this, this.inflater.inflate(R.layout.attachment_item, parent,false));
	}

	/**
	 * Only stores the index: rows change style when they are next bound, and only in lists whose
	 * first attachment is an mp3.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
