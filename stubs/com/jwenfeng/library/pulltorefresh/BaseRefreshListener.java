// Stand-in for the jwenfeng pulltorefresh library's refresh callback.
package com.jwenfeng.library.pulltorefresh;

/**
 * Callbacks of {@link PullToRefreshLayout}. Each call must be answered with finishRefresh() or
 * finishLoadMore(), which puts the header or footer away again.
 */
public interface BaseRefreshListener {
    /** The header was pulled down far enough and released. */
    void refresh();

    /** The footer was pulled up far enough and released. */
    void loadMore();
}
