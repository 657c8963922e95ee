/*
 * Callbacks through which the footer shows a load in progress, a finished load, waiting for the
 * next load, or an error.
 */
package in.srain.cube.views.ptr.loadmore;

/**
 * The load-more footer's states.
 */
public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
