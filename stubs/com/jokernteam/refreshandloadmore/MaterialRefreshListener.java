package com.jokernteam.refreshandloadmore;

/**
 * STAND-IN for the refreshandloadmore library's MaterialRefreshListener: told when the user pulls
 * a MaterialRefreshLayout down far enough to refresh. Loading more is never started by the
 * stand-in, so onRefreshLoadMore is a hook that does nothing unless overridden.
 */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
