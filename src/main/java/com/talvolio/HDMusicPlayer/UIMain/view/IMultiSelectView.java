package com.talvolio.HDMusicPlayer.UIMain.view;

/**
 * Multi-select toolbar contract; both overloads take the checked count.
 */
public interface IMultiSelectView {

    void setMultiSelectedQuantity(int checkedQuantity);
    void setMultiSelectedQuantity(int checkedQuantity, boolean isCheckAll);
    void setCheckAll(boolean checkAll);
    void toolbarMultiMode();
    void toolbarNormalMode();
    boolean mutilSelectAction(int actionId);
}
