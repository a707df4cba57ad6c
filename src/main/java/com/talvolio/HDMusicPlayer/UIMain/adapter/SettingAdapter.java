/*
 * Feeds the settings screen's expandable list. Groups and their child rows are built once from
 * parallel arrays in Constants, and the expandable-list library then calls the count, id,
 * view-type, create and bind methods to draw them. Every per-row lookup indexes those arrays by
 * [groupPosition][childPosition], so they must share the shape of TAB_SETTING_ITEMS_TITLE. Binding
 * a child reads its current value from AppPreferents into the state text or switch. A tap on a row
 * hands the row's action code to SettingPresenter.onAction, and releaseData empties the list and
 * drops the activity and presenter.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.app.Activity;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.model.SettingChildItem;
import com.talvolio.HDMusicPlayer.UIMain.model.SettingGroupItem;
import com.talvolio.HDMusicPlayer.UIMain.presenter.SettingPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.framework.view.SettingGroupItemIndicator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends AbstractExpandableItemAdapter<SettingAdapter.MyGroupViewHolder, SettingAdapter.MyChildViewHolder> {
    /**
     * Filled once in the constructor; a group's id equals its index there, so the ids stay tied to
     * positions only while this order is kept.
     */
    List<SettingGroupItem> groupItems = new ArrayList<>();
    Activity context;
    /**
     * Receives every child-row tap; releaseData sets it to null.
     */
    SettingPresenter settingPresenter = new SettingPresenter();

    public SettingAdapter(Activity context) {
        this.context = context;

        setHasStableIds(true); // this is required for expandable feature.

        // Group i takes its icon and title from index i of the group arrays and its children from
        // TAB_SETTING_ITEMS_TITLE[i]. The ids are the loop counters, so group ids run 0, 1, 2 and
        // child ids restart at 0 in each group, which is unique only within a group, as getChildId
        // requires.
        for (int i = 0; i < Constants.TAB_SETTING_GROUPS_TITLE_ID.length; i++) {
            final SettingGroupItem groupItem = new SettingGroupItem(i, Constants.TAB_SETTING_GROUPS_ICON[i], Constants.TAB_SETTING_GROUPS_TITLE_ID[i]);

            for (int j = 0; j < Constants.TAB_SETTING_ITEMS_TITLE[i].length; j++) {
                // Child titles are turned into text once here, while group titles stay resource
                // ids and are resolved at bind time.
                groupItem.children.add(new SettingChildItem(j, context.getString(Constants.TAB_SETTING_ITEMS_TITLE[i][j])));
            }

            groupItems.add(groupItem);
        }

    }

    /**
     * After this call getGroupCount returns 0, and context and settingPresenter are null. The bind
     * methods and the row click listeners read both, so the list must not bind or take taps
     * afterwards.
     */
    public void releaseData(){
        groupItems.clear();
        settingPresenter=null;
        context=null;
    }

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return groupItems.get(groupPosition).children.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return unique value within all group items.
        return groupItems.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return unique value within the group.
        return groupItems.get(groupPosition).children.get(childPosition).getId();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // The value returned here reaches onCreateChildViewHolder and onBindChildViewHolder as
        // viewType.
        return Constants.SETTING_ITEMS_TYPE[groupPosition][childPosition];
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, @IntRange(from = -0x800000, to = 0x7fffff) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.item_setting_group, parent, false);

        return new MyGroupViewHolder(v);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, @IntRange(from = -0x800000, to = 0x7fffff) int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // inflate layout
        if (viewType == Constants.SettingType.NORMAL) {
            v = inflater.inflate(R.layout.item_setting_child, parent, false);
        } else {
            v = inflater.inflate(R.layout.item_setting_child_switch, parent, false);
        }

        return new MyChildViewHolder(v, viewType);
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, @IntRange(from = -0x800000, to = 0x7fffff) int viewType) {
        // group item
        final SettingGroupItem item = groupItems.get(groupPosition);

        // set text
        holder.textView.setText(item.getTitleId());

        // make the item clickable
        holder.itemView.setClickable(true);

        // image
        holder.icon.setImageResource(item.getImageResourceId());
        // The tint is set on every bind, so a recycled holder picks up the current theme color.
        holder.icon.setColorFilter(MyThemeStore.textColorPrimary(context));

        // STATE_FLAG_IS_UPDATED is the sign bit, so the test must use != 0; a > 0 test would never
        // match.
        final int expandState = holder.getExpandStateFlags();

        // only refresh background and indicator when the expand state flags were updated
        if ((expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0) {
            // Background and indicator change only when the library marks the flags updated;
            // groupChangedState tells the indicator whether the expanded state has just changed.
            final boolean groupChangedState = (expandState & Expandable.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0;
            final boolean expanded = (expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0;

            holder.itemLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
            holder.groupItemIndicator.setExpandedState(expanded, groupChangedState);
        }

    }

    @Override
    public void onBindChildViewHolder(final MyChildViewHolder holder, final int groupPosition, final int childPosition, @IntRange(from = -0x800000, to = 0x7fffff) int viewType) {
        // child item
        final SettingChildItem item = groupItems.get(groupPosition).children.get(childPosition);

        // set text
        holder.textView.setText(item.getText());
        // Cleared first because holders are recycled. Cases that set no text, such as LOCKSCREEN
        // or an unmatched startup mode, then show nothing instead of an earlier row's value.
        holder.stateTextview.setText("");
        // hintTextview is bound as optional, so it is written only for NORMAL rows, which use
        // item_setting_child.
        if (viewType == Constants.SettingType.NORMAL) {
            String hint = Constants.TAB_SETTING_ITEMS_TITLE_HINT[groupPosition][childPosition];
            holder.hintTextview.setText(hint);
        }
        String stateText = "";

        switch (Constants.TAB_SETTING_ITEMS_ACTION[groupPosition][childPosition]) {
            case Constants.SettingAction.LANGUAGES:
                String localaCode = AppPreferents.getInstance(context).getLocaleCode();
                int length = Constants.LOCALE_CODES.length;
                // Index 0 of LOCALE_STRINGS is the fallback for a null, empty or unmatched code. A
                // match at LOCALE_CODES[i] shows LOCALE_STRINGS[i + 1], so a code equal to
                // LOCALE_CODES[2] shows LOCALE_STRINGS[3], and LOCALE_STRINGS needs one more entry
                // than LOCALE_CODES.
                int position = 0;
                if (localaCode != null && !localaCode.equals(""))
                    for (int i = 0; i < length; i++) {
                        if (localaCode.equals(Constants.LOCALE_CODES[i])) {
                            position = i + 1;
                            break;
                        }
                    }
                holder.stateTextview.setText(Constants.LOCALE_STRINGS[position]);
                break;

            case Constants.SettingAction.STARTUP:
                // A mode outside these three cases leaves the state text empty.
                switch (AppPreferents.getInstance(context).getStartUpMode()) {
                    case Constants.StartupMode.LIBRARY:
                        holder.stateTextview.setText(Constants.START_UP_STRINGS[0]);
                        break;

                    case Constants.StartupMode.PLAYLIST:
                        holder.stateTextview.setText(Constants.START_UP_STRINGS[1]);
                        break;

                    case Constants.StartupMode.FOLDER:
                        holder.stateTextview.setText(Constants.START_UP_STRINGS[2]);
                        break;
                }
                break;

            case Constants.SettingAction.TRANSITION_EFFECT:
                // Stored values are used directly as array indexes. The defaults 11, 9 and 9 must
                // be valid indexes, and an out-of-range stored value throws.
                final int screen = AppPreferents.getInstance(context).getInt("transitionSwipe", Constants.ViewPagerTransformer.ZOOM_OUT_SLIDE);
                final int transOpen = AppPreferents.getInstance(context).getInt("transitionOpen", Constants.OpenPageTransformer.FADE);
                final int activityOpen = AppPreferents.getInstance(context).getInt("transitionOpenActivity", Constants.OpenActivityTransformer.FADE);

                // Each stored int selects a string resource id, and the three names are shown
                // joined as swipe, open page and open activity.
                String screenTrans = context.getString(Constants.TRANSITION_MOVING_STRINGS[screen]);
                String transOpenTrans = context.getString(Constants.TRANSITION_OPEN_STRINGS[transOpen]);
                String activityOpenTrans = context.getString(Constants.TRANSITION_OPEN_ACTIVITY_STRINGS[activityOpen]);

                holder.stateTextview.setText(screenTrans + ", " + transOpenTrans + ", " + activityOpenTrans);

                break;

            case Constants.SettingAction.LOCKSCREEN:
                // The switch is checked when nothing is stored. switchChild is optional in the
                // binding, so this action must sit on a row whose type inflates the switch layout.
                final boolean lockScreen = AppPreferents.getInstance(context).getBoolean("lockscreen", true);
                holder.switchChild.setChecked(lockScreen);
                // Each toggle is saved at once under the same key read above.
                holder.switchChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppPreferents.getInstance(context).setBoolean("lockscreen", isChecked);
                    }
                });

                break;

            case Constants.SettingAction.SHAKE_SENSOR:
                // Shake is shown as On or Off text rather than as a switch, and it is off when
                // nothing is stored.
                final boolean ckShake = AppPreferents.getInstance(context).getBoolean("shake", false);
                if (ckShake) {
                    stateText = "On";
                } else stateText = "Off";
                holder.stateTextview.setText(stateText);
                break;
        }
        // Rows within a group alternate shading: childPosition 1 and 3 get the odd color, and 0
        // and 2 the normal one.
        if (childPosition % 2 == 1)
            holder.iteamLayout.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        else holder.iteamLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));

        // A new listener is set on each bind and captures this bind's positions, so a recycled
        // holder acts on its current row.
        holder.iteamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code is looked up at tap time from the captured positions and passed
                // with this adapter and the activity.
                settingPresenter.onAction(SettingAdapter.this, context, Constants.TAB_SETTING_ITEMS_ACTION[groupPosition][childPosition]);

            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {

        // Every group may expand and collapse, whatever the touch position x, y.
        return true;
    }

    /**
     * All four views are required, so item_setting_group must contain each id.
     */
    static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        @BindView(R.id.groupTitle)
        TextView textView;
        @BindView(R.id.itemGroupLayout)
        FrameLayout itemLayout;
        @BindView(R.id.indicator)
        SettingGroupItemIndicator groupItemIndicator;
        @BindView(R.id.groupIcon)
        AppCompatImageView icon;
        public MyGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * hintTextview and switchChild are Nullable and stay null when the inflated layout lacks them.
     */
    static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        @BindView(R.id.childTitle)
        TextView textView;
        @Nullable
        @BindView(R.id.childTitleHint)
        TextView hintTextview;
        @BindView(R.id.childState)
        TextView stateTextview;
        @Nullable
        @BindView(R.id.switchChild)
        SwitchCompat switchChild;
        @BindView(R.id.itemChildLayout)
        FrameLayout iteamLayout;
        public MyChildViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Makes the library's expand-state flag constants reachable under the short name Expandable
     * used in onBindGroupViewHolder.
     */
    private interface Expandable extends ExpandableItemConstants {

    }
}
