/*
 * Asks its subclass for the next page when the list nears its end. The adapter must be a
 * ContentAdapter. Its data-loaded flag reopens loading, and this listener clears that flag when it
 * requests a page, so only one request is in flight at a time.
 */
package sa.bravono.balaag.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import sa.bravono.balaag.models.ContentAdapter;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessScrollListener.class.getSimpleName();

    int visibleItemCount, firstVisibleItem;

    int totalItemCount;

    private int previousTotal = 0;
    private boolean loading = true;

    /**
     * A page is requested when total minus visible is at most first visible plus this threshold.
     * For example, with 20 items, 5 visible and the first at 11, 15 <= 15 triggers a request.
     */
    private int visibleThreshold = 4;

    /**
     * Starts at 1, so the first onLoadMore call receives 2.
     */
    private int current_page = 1;

    private LinearLayoutManager layoutManager;
    private final RecyclerView.Adapter adapter;

    public EndlessScrollListener(LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        super();
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    public abstract void onLoadMore(int current_page);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();

        totalItemCount = layoutManager.getItemCount();

        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        Log.d("onscroll1", "here");

        //set loading to false when data is loaded
        if (((ContentAdapter) adapter).isDataLoaded()) {
            loading = false;
        }

        if (!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))) {
            Log.d("onscroll2", "here");
            this.current_page++;
            onLoadMore(current_page);
            ((ContentAdapter) adapter).setDataLoaded(false);
            loading = true;
        }

    }

}
