package in.srain.cube.views.ptr.loadmore;

import android.view.View;

/**
 * A list that asks its LoadMoreHandler for the next page when scrolled to its end and shows the
 * state in a footer view.
 */
public interface LoadMoreContainer {
    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
