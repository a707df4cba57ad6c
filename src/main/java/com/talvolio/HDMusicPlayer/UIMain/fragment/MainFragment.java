/*
 * Base fragment whose toolbar and multi-select hooks do nothing by default: mutilSelectAction
 * returns true and getCurrentToolBar returns null; subclasses must supply onBackPress.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

public abstract class MainFragment extends Fragment {
    public void toolbarNormalMode(){
    }
    public void setCheckAll(boolean isChecked) {
    }

    public boolean mutilSelectAction(int action) {
        return true;
    }

    public void toolbarMultiMode() {
    }
    public Toolbar getCurrentToolBar(){return null;}
    public abstract void onBackPress();
}
