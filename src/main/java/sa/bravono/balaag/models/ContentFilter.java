/*
 * Filters a content list by title for ContentAdapter. performFiltering keeps the contents whose
 * lowercased title contains the lowercased, trimmed query, and publishResults hands the matches to
 * the adapter's replaceItems.
 */
package sa.bravono.balaag.models;

import android.widget.Filter;

import java.util.ArrayList;

public class ContentFilter extends Filter {

	private ContentAdapter adapter;
	private ArrayList<Content> contents;
	private ArrayList<Content> filteredContents;

	public ContentFilter(ContentAdapter adapter, ArrayList<Content> contents) {
		this.adapter = adapter;
		this.contents = contents;
		this.filteredContents = new ArrayList<>();
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		// The result list is reused across runs, and replaceItems copies its entries into the
		// adapter's own list. A query of spaces trims to "", which every title contains; " AB "
		// becomes "ab" and matches a title "xaBy".
		filteredContents.clear();
		final FilterResults results = new FilterResults();

		if (constraint.length() == 0) {
			filteredContents.addAll(contents);
		} else {
			final String filterPattern = constraint.toString().toLowerCase().trim();

			for (final Content content : contents) {
				if (content.getTitle().toLowerCase().contains(filterPattern)) {
					filteredContents.add(content);
				}
			}
		}
		results.values = filteredContents;
		results.count = filteredContents.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.replaceItems((ArrayList<Content>) results.values);
	}

}
