/*
 * Base class for the main tabs. It tracks whether a tab shows its first or second content state,
 * and from that state it drives MainActivity's toolbar and back navigation. Subclasses override
 * the empty hooks for song changes, scrolling and multi-select.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.v4.app.Fragment;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.view.IOfflineSongsView;

public abstract class TabFragment extends Fragment {
    protected int mode = 0;
    /**
     * 0 is the first content state and 1 is the second, where a child fragment sits on the child
     * back stack. Any other value makes onBackPressed do nothing.
     */
    byte tabContentIndex = 0;
    String title = "";

    public void onBackPressed() {
        if (tabContentIndex == 0) {
            // first state
            ((MainActivity)getActivity()).onClickExit();
        } else if (tabContentIndex == 1) {
            // second state
            tabContentIndex = 0;
            ((MainActivity)getActivity()).loadFirstFragmentState(R.string.offline_title);
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Returns early while the fragment is not attached. In the first state, the search view is
     * collapsed unless mode is SEARCH_SONG; the second state shows title.
     */
    public void onSelected() {
        if (getActivity() == null) return;

        if (tabContentIndex == 0) {
            ((MainActivity) getActivity()).loadFirstFragmentState(R.string.offline_title);
            if (mode != IOfflineSongsView.SEARCH_SONG) {
                collapseSearchView();
            }
        } else {
            ((MainActivity) getActivity()).loadSecondFragmentState(title);
        }
    }

    public void collapseSearchView() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).collapseSearchView();
        }
    }

    public void notifySongChange() {

    }

    public void onOffsetChanged(int offset) {

    }

    /**
     * By default the action reports true without doing anything.
     */
    public boolean multiSelectAction(int actionId) {
        return true;
    }

    public void resetMutilSelect() {

    }

    public void setCheckAll(boolean selectAll) {
        
    }
}
