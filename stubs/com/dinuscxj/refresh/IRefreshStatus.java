// Stand-in for RecyclerRefreshLayout's IRefreshStatus (com.dinuscxj.refresh, not served by Maven
// Central): the states a pull-to-refresh header view is told about.
package com.dinuscxj.refresh;

public interface IRefreshStatus {

    /** Back at rest, nothing pulled. */
    void reset();

    /** The listener is refreshing. */
    void refreshing();

    /** Pulled less than the refresh distance. */
    void pullToRefresh();

    /** Pulled past the refresh distance: letting go refreshes. */
    void releaseToRefresh();

    /** The pull as a fraction of the refresh distance, and its length in pixels. */
    void pullProgress(float pullProgress, float pullY);

    /** Refreshing has ended. */
    void refreshComplete();
}
