// Stand-in for the jwenfeng pulltorefresh library's footer view contract.
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

/**
 * A view shown below the content of a PullToRefreshLayout while it is pulled up. The layout
 * calls these methods as the pull goes on; distances are in px.
 */
public interface FooterView {
    /** A pull-up gesture started. */
    void begin();

    /**
     * The footer is being pulled.
     *
     * @param progress distance pulled so far
     * @param all      distance at which releasing starts loading
     */
    void progress(float progress, float all);

    /**
     * The footer is springing back after a release or after loading finished.
     *
     * @param progress distance still showing
     * @param all      distance at which releasing starts loading
     */
    void finishing(float progress, float all);

    /** Released past the threshold; loading is in progress. */
    void loading();

    /** Back at rest and hidden. */
    void normal();

    /** The view to place below the content. */
    View getView();
}
