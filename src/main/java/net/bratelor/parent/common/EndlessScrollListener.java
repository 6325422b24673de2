/*
 * Triggers paging for a RecyclerView list. On each scroll callback it checks whether the last
 * adapter item is on screen and, unless the subclass reports that it is already loading or has no
 * more pages, calls loadMore. Subclasses keep that loading and last-page state behind the three
 * abstract hooks.
 */
package net.bratelor.parent.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold;
    private final LinearLayoutManager layoutManager;

    @Deprecated
    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();

        // Example: 10 child views shown from position 40 with 50 items gives 40 + 10 >= 50, so
        // loadMore runs; isLoading must report true before the next scroll callback or loadMore is
        // called again.
        if (!isLastPage() && !isLoading() && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
            loadMore();
        }
    }

    @Deprecated
    protected int getVisibleThreshold()
    {
        return visibleThreshold;
    }

    protected abstract void loadMore();

    protected abstract boolean isLoading();

    protected abstract boolean isLastPage();
}
