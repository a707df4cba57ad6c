package com.talvolio.HDMusicPlayer.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jokernteam.refreshandloadmore.MaterialRefreshLayout;

/**
 * A pull-to-refresh frame for lists under a collapsing app bar: a pull starts only while the app
 * bar is fully expanded (offset 0), pulling is on (setRefresh) and no load is running (setLoading).
 */
public class FixSwipeMaterialRefreshLayout extends MaterialRefreshLayout {
    private boolean loading;
    private boolean refreshEnabled = true;
    private int appBarOffset;

    public FixSwipeMaterialRefreshLayout(Context context) {
        super(context);
    }

    public FixSwipeMaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setRefresh(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void onOffsetChanged(int verticalOffset) {
        appBarOffset = verticalOffset;
    }

    @Override
    protected boolean canRefresh() {
        return super.canRefresh() && !loading && refreshEnabled && appBarOffset == 0;
    }
}
