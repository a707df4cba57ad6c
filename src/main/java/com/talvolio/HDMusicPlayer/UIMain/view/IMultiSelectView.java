package com.talvolio.HDMusicPlayer.UIMain.view;

/**
 * Multi-select toolbar contract; one overload takes an unchecked count, the other a checked count.
 */
public interface IMultiSelectView {

    void setMultiSelectedQuantity(int notCheckedQuantity);
    void setMultiSelectedQuantity(int checkedQuantity, boolean isCheckAll);
    void setCheckAll(boolean checkAll);
    void toolbarMultiMode();
    void toolbarNormalMode();
    boolean mutilSelectAction(int totalQuantity);
}
