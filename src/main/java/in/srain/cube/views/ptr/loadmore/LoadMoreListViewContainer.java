/*
 * Pull-to-refresh frame whose ListView content loads more at its end. When inflation finishes, a
 * ListView content view gets a scroll listener and the footer. Reaching the last item calls
 * tryToPerformLoadMore. That method starts a load only when none is running, no error is waiting
 * for a retry, more pages remain and a handler is set. The handler reports back through
 * loadMoreFinish or loadMoreError, and both clear the loading flag.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame around a ListView that also loads more when the list is scrolled to its
 * last item: the footer view is added to the list, the LoadMoreHandler is asked for the next page
 * and the LoadMoreUIHandler shows loading, finished or error.
 */
public class LoadMoreListViewContainer extends PtrClassicFrameLayout implements LoadMoreContainer {
    private ListView mListView;
    private View mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private boolean mIsLoading;
    /**
     * True at the start, so the first scroll to the end can trigger a load.
     */
    private boolean mHasMore = true;
    private boolean mLoadError;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Load more works only when the content is a ListView; otherwise no scroll listener or
        // footer is added.
        if (mContent instanceof ListView) {
            mListView = (ListView) mContent;
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last visible position reaches the item count, and only if
                    // there is at least one row besides headers and footers. An empty list that
                    // holds just the footer therefore doesn't trigger a load. Example: 20 rows
                    // plus 1 footer make 21 items; first visible 12 with 9 visible gives 21 >= 21,
                    // so a load starts.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && totalItemCount > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                        tryToPerformLoadMore();
                    }
                }
            });
            // A footer set before inflation finished is added to the list now.
            if (mFooterView != null) {
                mListView.addFooterView(mFooterView);
            }
        }
    }

    private void tryToPerformLoadMore() {
        if (mIsLoading || mLoadError || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        // The flag is set before the handler is called, so scroll events during the load don't
        // start another one.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        mLoadMoreHandler.onLoadMore(this);
    }

    @Override
    public void setLoadMoreView(View view) {
        // The new footer replaces the old one in the list.
        if (mListView != null && mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the error lets the click retry. The click also starts a load whenever
                // none is running and more pages remain, even if the list is not at its end.
                mLoadError = false;
                tryToPerformLoadMore();
            }
        });
        if (mListView != null) {
            mListView.addFooterView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadError = false;
        mIsLoading = false;
        // With hasMore false, later scrolls and footer clicks start no load.
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        // After an error, scrolling to the end no longer loads; only a footer click clears the
        // flag and retries.
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
