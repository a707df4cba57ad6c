/*
 * Backs the tab-management screen as a draggable list of library tabs, each with an id, a title
 * string resource and an enabled flag, all loaded from AppPreferents with Constants defaults. The
 * tab at slot i of the order is stored under KEY_TAB[i], while a tab's enabled flag is stored
 * under KEY_TAB_ENABLE[id]. Positions therefore index the order keys and ids index the per-tab
 * arrays. Toggling a row or dropping a dragged row writes straight to preferences and then calls
 * ManageTabSettingActivity.configSpinner, which can read getListTabString. The songs and search
 * tabs are forced on when loaded, and their checkboxes are locked.
 */
package com.talvolio.HDMusicPlayer.UIMain.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.ManageTabSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SharkColorUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.ViewUtils;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ManageTabSettingAdapter extends RecyclerView.Adapter<ManageTabSettingAdapter.TabViewHolder>
        implements DraggableItemAdapter<ManageTabSettingAdapter.TabViewHolder> {

    /**
     * Kept in display order, so index i matches the preference key KEY_TAB[i].
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private ManageTabSettingActivity context;
    /**
     * Checkbox tint built once in the constructor: full text color when enabled, faded when
     * disabled.
     */
    private ColorStateList colorTextPrimary;

    /**
     * id indexes TAB_OFFLINE_TITLE_IDS, KEY_TAB_ENABLE and ENABLE_TAB_DEFAULTS; title holds a
     * string resource id, not text.
     */
    private static class TabItem {
        int id;
        int title;
        boolean enable;

        public TabItem(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ManageTabSettingAdapter(ManageTabSettingActivity context) {
        this.context = context;
        // Each slot i reads its tab id, falling back to TAB_DEFAULTS[i]; that id then picks the
        // title and the enabled flag, so a stored id must lie within those arrays.
        for (int i = 0; i < Constants.TAB_NUMBER; i++) {
            int id = AppPreferents.getInstance(context).getInt(AppPreferents.KEY_TAB[i], Constants.TAB_DEFAULTS[i]);
            TabItem tab = new TabItem(id);
            tab.setTitle(Constants.TAB_OFFLINE_TITLE_IDS[id]);
            tab.setEnable(AppPreferents.getInstance(context).getBoolean(AppPreferents.KEY_TAB_ENABLE[id],
                    Constants.ENABLE_TAB_DEFAULTS[id]));
            // Overrides any stored false, so these two tabs are enabled whatever the preferences
            // say.
            if (id == Constants.SEARCH_TAB || id == Constants.SONGS_TAB) //tabs 0 and 1 are always enabled
                tab.setEnable(true);
            tabItems.add(tab);
        }
        if (colorTextPrimary == null)
            initializeColorStateList(context);
        // getItemId returns the tab id rather than the position, so a row keeps its id as it is
        // dragged.
        setHasStableIds(true);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manage_tab, parent, false);
        return new TabViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final TabViewHolder holder, final int position) {
        // - replace the contents of the view with that element
        final TabItem item = tabItems.get(position);
        // Read before binding and used at the end to highlight the row being dragged.
        final int dragState = holder.getDragStateFlags();
        holder.title.setText(item.title);
        CompoundButtonCompat.setButtonTintList(holder.checkBox, colorTextPrimary);
        holder.checkBox.setChecked(item.isEnable());
        holder.dragView.setColorFilter(MyThemeStore.textColorPrimary(context));
        // Disabling the checkbox also makes colorTextPrimary show its faded disabled color for
        // these locked tabs.
        if (item.getId() == Constants.SONGS_TAB || item.getId() == Constants.SEARCH_TAB) //tabs 0 and 1 can't be disabled
            holder.checkBox.setEnabled(false);
        else holder.checkBox.setEnabled(true);


        // Flips the flag and saves it under the tab's id. If the tab was just disabled and was the
        // startup tab, the startup tab falls back to DEFAULT_TAB; for example, a stored startup
        // value equal to this id is replaced. The spinner is then refreshed.
        holder.itemManageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getId() == Constants.SONGS_TAB || item.getId() == Constants.SEARCH_TAB)
                    return;
                item.setEnable(!item.isEnable());
                holder.checkBox.setChecked(item.isEnable());
                AppPreferents.getInstance(context).setBoolean(AppPreferents.KEY_TAB_ENABLE[item.getId()], item.isEnable());
                if(!item.isEnable() && (AppPreferents.getInstance(context).getInt("tablibrarystartup", Constants.DEFAULT_TAB)
                        == item.getId()))
                    AppPreferents.getInstance(context).setInt("tablibrarystartup", Constants.DEFAULT_TAB);
                context.configSpinner();
            }
        });
        // Repeats the row handler's steps because a tap on the checkbox is handled by the checkbox
        // itself; setChecked then makes the box show the item's flag.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getId() == Constants.SONGS_TAB || item.getId() == Constants.SEARCH_TAB)
                    return;
                item.setEnable(!item.isEnable());
                holder.checkBox.setChecked(item.isEnable());
                AppPreferents.getInstance(context).setBoolean(AppPreferents.KEY_TAB_ENABLE[item.getId()], item.isEnable());
                if(!item.isEnable() && (AppPreferents.getInstance(context).getInt("tablibrarystartup", Constants.DEFAULT_TAB)
                        == item.getId()))
                    AppPreferents.getInstance(context).setInt("tablibrarystartup", Constants.DEFAULT_TAB);
                context.configSpinner();
            }
        });

        // Alternating shade by position; the drag highlight right after this overrides it while
        // the row is both active and updated in the drag.
        if (position % 2 == 1) {
            holder.itemManageLayout.setBackgroundColor(MyThemeStore.itemBackgroundOddColor(context));
        } else {
            holder.itemManageLayout.setBackgroundColor(MyThemeStore.itemBackgroundNormalColor(context));
        }
        // highlight the item while it is being dragged
        if (((dragState & DraggableItemConstants.STATE_FLAG_IS_UPDATED) != 0) &
                ((dragState & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0))
            holder.itemManageLayout.setBackgroundColor(MyThemeStore.itemBackgroundSelectedColor(context));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return tabItems.size();
    }

    /**
     * Extends the drag library's holder so getDragStateFlags is available during binding.
     */
    public static class TabViewHolder extends AbstractDraggableItemViewHolder {
        FrameLayout itemManageLayout;
        RelativeLayout itemManageSubLayout;
        TextView title;
        AppCompatCheckBox checkBox;
        AppCompatImageView dragView;

        public TabViewHolder(View itemView) {
            super(itemView);
            itemManageLayout = itemView.findViewById(R.id.itemManageLayout);
            itemManageSubLayout = itemView.findViewById(R.id.itemManageSubLayout);
            title = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.checkbox);
            dragView = itemView.findViewById(R.id.dragView);
        }
    }

    /**
     * x and y are relative to the itemView, so the sub layout's left/top plus its translation,
     * rounded by adding 0.5, is subtracted to put the point in the drag handle's parent
     * coordinates. For example, left 16 with translationX 0.4 gives offsetX 16 + (int) 0.9 = 16,
     * so a touch at x = 40 is tested at 24. A drag starts only when the point hits dragView.
     */
    @Override
    public boolean onCheckCanStartDrag(TabViewHolder holder, int position, int x, int y) {
        // x, y --- relative from the itemView's top-left
        final View containerView = holder.itemManageSubLayout;
        final View dragHandleView = holder.dragView;

        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    /**
     * Returns no range, leaving drag limits to the library's defaults.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(TabViewHolder holder, int position) {
        return null;
    }

    /**
     * Skips a move onto the same position, so no preferences are rewritten and no move is
     * notified.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;
        moveTab(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removes the item and inserts it at the target. For example, moving 0 to 2 in [A,B,C,D] first
     * gives [B,C,D], then [B,C,A,D]. Out-of-range positions leave the list and preferences
     * untouched.
     */
    private void moveTab(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || toPosition >= tabItems.size() || fromPosition >= tabItems.size())
            return;
        TabItem item = tabItems.get(fromPosition);
        tabItems.remove(fromPosition);
        tabItems.add(toPosition, item);
        //save in preference
        AppPreferents preferents = AppPreferents.getInstance(context);
        // Rewrites every slot so KEY_TAB[i] matches the new order; enabled flags are keyed by id,
        // so they are stored again unchanged.
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem ti = tabItems.get(i);
            preferents.setInt(AppPreferents.KEY_TAB[i], ti.getId());
            preferents.setBoolean(AppPreferents.KEY_TAB_ENABLE[ti.getId()], ti.isEnable());
        }
        context.configSpinner();
    }

    /**
     * Any drop position is accepted.
     */
    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return tabItems.get(position).getId();
    }

    /**
     * Rebinds every row so the drag-state highlight in onBindViewHolder is applied.
     */
    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row again so the highlight is cleared and the alternating shades follow the
     * new positions.
     */
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * Matches the localized title text against tabTitle and stores the first matching tab's id as
     * the startup tab; if nothing matches, the preference is left unchanged.
     */
    public void setStartupTab(String tabTitle) {
        for (TabItem tabItem : tabItems) {
            if (context.getString(tabItem.getTitle()).equals(tabTitle)) {
                AppPreferents.getInstance(context).setInt("tablibrarystartup", tabItem.getId());
                return;
            }
        }
    }

    /**
     * Rebuilds the list from preferences with the same rules as the constructor, including forcing
     * the songs and search tabs on, then rebinds all rows.
     */
    public void reloadData() {
        tabItems.clear();
        for (int i = 0; i < Constants.TAB_NUMBER; i++) {
            int id = AppPreferents.getInstance(context).getInt(AppPreferents.KEY_TAB[i], Constants.TAB_DEFAULTS[i]);
            TabItem tab = new TabItem(id);
            tab.setTitle(Constants.TAB_OFFLINE_TITLE_IDS[id]);
            tab.setEnable(AppPreferents.getInstance(context).getBoolean(AppPreferents.KEY_TAB_ENABLE[id],
                    Constants.ENABLE_TAB_DEFAULTS[id]));
            if (id == Constants.SEARCH_TAB || id == Constants.SONGS_TAB) //tabs 0 and 1 are always enabled
                tab.setEnable(true);
            tabItems.add(tab);
        }
        notifyDataSetChanged();
    }

    /**
     * After this, binding a row or handling a click would use the null context.
     */
    public void releaseData() {
        context = null;
        colorTextPrimary = null;
    }

    /**
     * ColorStateList picks the first state set that matches, so the enabled entry comes first and
     * the negated state_enabled entry covers disabled boxes with the alpha-reduced primary text
     * color.
     */
    private void initializeColorStateList(Context context) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        final int[] colors = new int[]{
                MyThemeStore.textColorPrimary(context),
                SharkColorUtils.alpha(MyThemeStore.textColorPrimary(context), 62)
        };

        colorTextPrimary = new ColorStateList(states, colors);
    }

    /**
     * Titles of enabled tabs only, in current display order.
     */
    public List<String> getListTabString() {
        List<String> tabString = new ArrayList<>();
        for (TabItem tabItem : tabItems) {
            if (tabItem.isEnable())
                tabString.add(context.getString(tabItem.getTitle()));
        }
        return tabString;
    }
}
