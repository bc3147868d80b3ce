/*
 * Adapter for the home content list. It shows content rows, with a null entry standing for a
 * loading row, and supports favourite toggling, multi-selection and title filtering. It starts
 * from copies of the hosting HomeActivity's contents, so the context must be a HomeActivity, and
 * it writes favourite changes back into that activity's contents and favoriteContents. items is
 * what is shown, while allItems keeps the full set from setItems. getFilter builds a ContentFilter
 * over allItems, whose matches return through replaceItems, and selection lives in selectedItems,
 * reported to the ContentListener.
 */
package sa.bravono.balaag.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import sa.bravono.balaag.R;
import sa.bravono.balaag.task.ContentSaveTask;
import sa.bravono.balaag.ui.AudioContentItemDetailsActivity;
import sa.bravono.balaag.ui.ContentItemDetailsActivity;
import sa.bravono.balaag.ui.ContentListener;
import sa.bravono.balaag.ui.DocContentItemActivity;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.util.LocaleUtils;

public class ContentAdapter extends Adapter<ViewHolder>
implements Filterable {

	private final LayoutInflater inflater;
	final Context context;

	// Reference to items shown in the list view.
	ArrayList<Content> items = new ArrayList<>();
	/**
	 * The full unfiltered set. setItems fills it and filtering reads from it, while replaceItems
	 * leaves it alone.
	 */
	public ArrayList<Content> allItems = new ArrayList<>();
	/**
	 * Holds the same objects as items. Membership tests use Content.equals, so they match by
	 * contentId.
	 */
	ArrayList<Content> selectedItems = new ArrayList<>();
	ContentListener listener;
	/**
	 * When true, unfavouriting a row drops it from items instead of only restyling it.
	 */
	final boolean removeOnUnfavorite;
	private boolean selectionMode;
	/**
	 * Set true by setItems and false by replaceItems, and read through isDataLoaded.
	 */
	private boolean dataLoaded = false;

	public ContentAdapter(final Context context, boolean removeOnUnfavorite) {
		this.context = context;

		// Initialize the collection.
		this.inflater = LayoutInflater.from(context);
		// Each element is copied with the copy constructor, so favourite flags changed on rows
		// don't touch the activity's objects, while attachment and creator arrays stay shared. The
		// loop stops at once if the activity's list is null.
		for (int index = 0; ((HomeActivity) this.context).contents != null
				&& index < ((HomeActivity) this.context).contents
				.size(); index++) {
			items.add(new Content(((HomeActivity) this.context).contents
					.get(index)));
		}
		if (items != null) {
			allItems.addAll(items);
		}
		this.removeOnUnfavorite = removeOnUnfavorite;
	}

	/**
	 * Turns a millisecond timestamp string into a date in the local time zone. The pattern is
	 * dd/MM/yyyy, switched to yyyy/MM/dd when the default language is Urdu, Arabic or Persian. An
	 * empty string gives an empty result; any other input must parse as a long.
	 */
	public static String formatDate(String timestamp) {
		String newDate = "";
		if (!timestamp.equalsIgnoreCase("")) {

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(timestamp));
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ur")
					|| Locale.getDefault().getLanguage()
							.equalsIgnoreCase("ar")
					|| Locale.getDefault().getLanguage()
							.equalsIgnoreCase("fa")) {
				format = new SimpleDateFormat("yyyy/MM/dd");
			}
			newDate = format.format(calendar.getTime());
		}
		return newDate;

	}

	/**
	 * Returns the number of items in this collection.
	 */
	@Override
	public int getItemCount() {
		return items == null || items.isEmpty() ? 0 : items.size();
	}

	// type 1 for data and 0 for progress view
	@Override
	public int getItemViewType(final int position) {
		return items.get(position) != null ? 1 : 0;
	}

	// Inflates the layout matching the view type
	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// getItemViewType only produces 0 and 1, so the two branches cover every row.
		ViewHolder vh = null;
		if (viewType == 1) {
			View v = inflater.inflate(R.layout.content_items_row, parent, false);
			vh = new ContentViewHolder(this, v);
		} else if (viewType == 0) {
			View v = inflater.inflate(R.layout.progressbar_item, parent, false);
			vh = new ProgressViewHolder(this, v);
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		if (holder instanceof ContentViewHolder) {

			if (getItemCount() == 0) {
				((ContentViewHolder) holder).container.setVisibility(View.GONE);
			} else if (items != null && !items.isEmpty() && items.size() > 0) {
				((ContentViewHolder) holder).container
						.setVisibility(View.VISIBLE);

				LocaleUtils.setTextViewFont((Activity) context,
						((ContentViewHolder) holder).titleView, false, false, Typeface.NORMAL);
				LocaleUtils.setTextViewFont((Activity) context,
						((ContentViewHolder) holder).dateView, false, false, Typeface.NORMAL);
				final Content content = items.get(position);
				// In selection mode the checkbox shows whether selectedItems contains this row's
				// content, matched by id. Outside it, the box is unchecked and hidden, so recycled
				// holders carry no old state.
				if (selectionMode) {
					((ContentViewHolder) holder).selectCheckBox
							.setVisibility(View.VISIBLE);
					if (!selectedItems.isEmpty()
							&& selectedItems.contains(items.get(position))) {
						((ContentViewHolder) holder).selectCheckBox
								.setChecked(true);
					} else {

						((ContentViewHolder) holder).selectCheckBox
								.setChecked(false);
					}
				} else {
					((ContentViewHolder) holder).selectCheckBox.setChecked(false);
					((ContentViewHolder) holder).selectCheckBox
							.setVisibility(View.GONE);
				}
				((ContentViewHolder) holder).selectCheckBox
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Reads the state after the click has already toggled the box,
								// then adds or removes the content. The whole selectedItems list
								// is reported to the listener and only this row is rebound.
								if (((ContentViewHolder) holder).selectCheckBox
										.isChecked()) {
									selectedItems.add(items.get(position));
								} else {

									selectedItems.remove(items.get(position));
								}
								if (listener != null) {
									listener.onSelectionChanged(selectedItems);
								}
								notifyItemChanged(position);
							}
						});

				((ContentViewHolder) holder).typeFlipper
						.setDisplayedChild(items.get(position).getTypeIndex());
				((ContentViewHolder) holder).dateView.setText(context.getString(
						R.string.date)
						+ formatDate(items.get(position).getDate()));
				if (items.get(position).getFavorite()
						.equalsIgnoreCase("true")) {
					((ContentViewHolder) holder).favoriteIcon
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.mipmap.favorite_selected));
				} else {
					((ContentViewHolder) holder).favoriteIcon
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.mipmap.favorite_unselected));
				}

				((ContentViewHolder) holder).favoriteIcon
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// The state before the click decides each step. A current
								// favourite is saved with 1 and set to "false"; any other item is
								// saved with 0 and set to "true".
								final boolean hasFavorite = items.get(position)
										.getFavorite()
										.equalsIgnoreCase("true");
								ContentSaveTask contentSaveTask = new ContentSaveTask(
										context, false);
								contentSaveTask.execute(hasFavorite ? 1 : 0,
										items.get(position));
								// indexOf matches by contentId, so it finds the activity's own
								// object even though items holds copies.
								int index = ((HomeActivity) context)
										.contents.indexOf(items.get(position));
								// A saved favourite may not be among the loaded pages.
								if (index >= 0) ((HomeActivity) context)
										.contents
										.get(index)
										.setFavorite(
												hasFavorite ? "false" : "true");
								// Only in removeOnUnfavorite mode is the row dropped. Otherwise
								// the row stays and favoriteContents gains or loses the item.
								if (removeOnUnfavorite && hasFavorite) {
									// Removing a row shifts the later rows up, hence the full
									// refresh instead of a single-row notice. favoriteContents
									// loses the entry with the same id.
									Content content = items
											.remove(position);
									((HomeActivity) context).favoriteContents
											.remove(content);
									notifyDataSetChanged();
								} else {

									if (hasFavorite) {
										((HomeActivity) context).favoriteContents
												.remove(items.get(position));
									} else {
										((HomeActivity) context).favoriteContents
												.add(items.get(position));
									}
									items.get(position).setFavorite(
											hasFavorite ? "false" : "true");

									items.get(position).setFavorite(
											hasFavorite ? "false" : "true");
									notifyItemChanged(position);
								}

							}
						});
				((ContentViewHolder) holder).titleView
						.setText(items.get(position).getTitle());
				((ContentViewHolder) holder).container
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The details screen depends on the content type, and only when
								// attachments exist. "audios" opens the audio screen, and books,
								// articles, poster, fatwa and cards open the document screen. Any
								// other type, or a content without attachments, opens
								// ContentItemDetailsActivity; a "videos" item, for example, goes
								// there.
								Content content = items.get(position);
								Attachment[] attachments = content
										.getAttachments();
								String activityClass = ContentItemDetailsActivity.class
										.getName();
								if (attachments != null
										&& content.getType()
												.equalsIgnoreCase("audios")) {
									activityClass = AudioContentItemDetailsActivity.class
											.getName();
								} else if (attachments != null
										&& (content.getType().equalsIgnoreCase(
												"books")
												|| content.getType()
														.equalsIgnoreCase(
																"articles")
												|| content.getType()
														.equalsIgnoreCase(
																"poster")
												|| content.getType()
														.equalsIgnoreCase(
																"fatwa") || content
												.getType().equalsIgnoreCase(
														"cards"))) {
									activityClass = DocContentItemActivity.class
											.getName();
								}
								// The class is resolved by name. The item goes into "item" as a
								// Parcelable and its list index into "ITEM_POSITION", and the
								// HomeActivity starts it for a result with request code 0.
								Intent intent;
								try {
									intent = new Intent(context,
											Class.forName(activityClass));
									intent.putExtra("item",
											(Parcelable) items.get(position));
									intent.putExtra("ITEM_POSITION", position);
									((HomeActivity) context)
											.startActivityForResult(intent, 0);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}

							}

						});
			}
		} else {
			((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
		}

	}

	/**
	 * Removes the current rows one at a time from the end, notifying each removal. It then appends
	 * the new list, mirrors it into allItems, refreshes everything and marks data loaded. contents
	 * must not be null.
	 */
	public void setItems(ArrayList<Content> contents) {
		if (items == null) {
			items = new ArrayList<>();
		}
		for (int index = items.size() - 1; index >= 0; index--) {
			items.remove(index);
			notifyItemRemoved(index);
		}
		items.addAll(contents);

		if (allItems == null) {
			allItems = new ArrayList<>();
		}
		allItems.clear();
		allItems.addAll(contents);
		notifyDataSetChanged();
		dataLoaded = true;
	}

	/**
	 * Appends at the end and notifies only that position, so existing rows keep their state.
	 * allItems is not updated, so a later filter won't see this item.
	 */
	public void addItem(Content item) {
		items.add(item);
		notifyItemInserted(items.size() - 1);
	}

	public void setListener(ContentListener listener) {
		this.listener = listener;
	}

	/**
	 * Leaving selection mode replaces selectedItems with a new empty list rather than clearing the
	 * old one. Every row is rebound so the checkboxes appear or hide.
	 */
	public void setSelectionMode(boolean sm) {
		selectionMode = sm;
		if (!sm)
			selectedItems = new ArrayList<>();
		notifyDataSetChanged();
	}

	/**
	 * The listener receives the new empty list created by setSelectionMode(false), not the one
	 * cleared just before.
	 */
	private void clearSelection() {
		selectedItems.clear();
		setSelectionMode(false);
		if (listener != null) {
			listener.onSelectionChanged(selectedItems);
		}
	}

	/**
	 * Only items changes, so the next filter still starts from the full allItems. dataLoaded
	 * becomes false.
	 */
	public void replaceItems(ArrayList<Content> contents) {
		setDataLoaded(false);
		items.clear();
		items.addAll(0, contents);
		notifyDataSetChanged();
	}

	public void setDataLoaded(boolean dataLoaded) {
		this.dataLoaded = dataLoaded;
	}

	public boolean isDataLoaded() {
		return dataLoaded;
	}

	/**
	 * Asking for a filter has a side effect: any selection is dropped and the listener is told
	 * before the filter is built over allItems.
	 */
	@Override
	public Filter getFilter() {

		clearSelection();
		return new ContentFilter(this, allItems);
	}
}
