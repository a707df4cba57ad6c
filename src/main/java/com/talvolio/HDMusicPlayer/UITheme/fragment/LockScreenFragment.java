/*
 * Shows two lists of lock-screen themes. The installed list is fed by
 * LockscreenThemeInstalledPresenter through installedView; the online list is fed by
 * LockScreenThemeOnlinePresenter calling this fragment's setThemes, showServerError and
 * showNetworkError. Both lists use the inner ThemeAdapter and differ only in its online flag:
 * online rows mark themes that LockScreenManager already holds, and a tap goes to the presenter of
 * the row's own list. Views are bound in onCreateView, presenters start in onViewCreated, and
 * onDestroyView releases the presenters before it unbinds the views.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.UITheme.presenter.LockScreenThemeOnlinePresenter;
import com.talvolio.HDMusicPlayer.UITheme.presenter.LockscreenThemeInstalledPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.UITheme.view.ILockScreenThemeView;
import com.talvolio.HDMusicPlayer.UITheme.view.ILockscreenThemeInstalledView;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock-screen page of ThemesFragment: the installed lock-screen themes above the theme
 * server's newest ones, whose server or network error shows instead (tap to retry). A tap on a
 * theme opens LockscreenThemeListPagerActivity through its presenter.
 */
public class LockScreenFragment extends Fragment implements ILockScreenThemeView {
    @BindView(R.id.lockScreenLayout)
    protected View lockScreenLayout;
    @BindView(R.id.lockInstalledRecycleView)
    protected RecyclerView installedRecyclerView;
    @BindView(R.id.lockOnlineRecycleView)
    protected RecyclerView onlineRecyclerView;
    @BindView(R.id.lockErrorText)
    protected TextView errorText;
    private Unbinder unbinder;
    private LockScreenThemeOnlinePresenter onlinePresenter;
    /**
     * Created once with the fragment, so it outlives view rebuilds; attach and detach tie it to
     * installedView for each view.
     */
    private final LockscreenThemeInstalledPresenter installedPresenter = new LockscreenThemeInstalledPresenter();
    private final ThemeAdapter onlineAdapter = new ThemeAdapter(true);
    private final ThemeAdapter installedAdapter = new ThemeAdapter(false);
    /**
     * A separate view object is needed because the fragment itself already answers as the online
     * list's view; this one only forwards to installedAdapter.
     */
    private final ILockscreenThemeInstalledView installedView = new ILockscreenThemeInstalledView() {
        @Override
        public void setThemes(List<LockscreenTheme> themes) {
            installedAdapter.setThemes(themes);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        lockScreenLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(getContext()));
        installedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        installedRecyclerView.setAdapter(installedAdapter);
        onlineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        onlineRecyclerView.setAdapter(onlineAdapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        installedPresenter.attach(installedView);
        // A new online presenter for each view, because onDestroyView released the previous one.
        onlinePresenter = new LockScreenThemeOnlinePresenter(this, getActivity(), 0);
        onlinePresenter.loadData();
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once so the old message does not stay up during the retry; a new
                // failure shows it again through showServerError or showNetworkError.
                errorText.setVisibility(View.GONE);
                onlinePresenter.reLoadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A download or delete in the pager changes both lists.
        installedPresenter.resume();
        // The online list is not fetched again; redrawing reruns onBindViewHolder, which asks
        // LockScreenManager afresh whether each theme is installed.
        onlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Both presenters are let go while the views are still bound; unbind then nulls errorText
        // and both lists.
        onlinePresenter.releaseData();
        installedPresenter.detach();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setThemes(List<LockscreenTheme> themes) {
        // A successful load hides any error left over from an earlier attempt.
        errorText.setVisibility(View.GONE);
        onlineAdapter.setThemes(themes);
    }

    @Override
    public void showServerError() {
        errorText.setText(R.string.lock_server_error);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        errorText.setText(R.string.lock_network_error);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * One name per row; an online theme already installed is marked so.
     */
    private class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<LockscreenTheme> themes = new ArrayList<>();
        private final boolean online;

        ThemeAdapter(boolean online) {
            this.online = online;
        }

        void setThemes(List<LockscreenTheme> list) {
            // Clearing and then adding gives the adapter its own copy, so later changes to the
            // caller's list do not reach the rows until setThemes runs again.
            themes.clear();
            themes.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lockscreen_theme, parent, false);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and
            // each row is just its item view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            LockscreenTheme theme = themes.get(position);
            // The cast relies on the root of item_lockscreen_theme being a TextView.
            TextView name = (TextView) holder.itemView;
            // An installed theme in the online list shows its name followed by the installed
            // string in parentheses; the installed list never adds this because its online flag is
            // false.
            name.setText(online && LockScreenManager.getInstance().haveId(theme.getId())
                    ? theme.getName() + " (" + getString(R.string.installed) + ")" : theme.getName());
            name.setTextColor(MyThemeStore.textColorPrimary(getContext()));
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so a
                    // row that has moved since then still picks the theme it shows.
                    if (online)
                        onlinePresenter.onClick(themes, holder.getAdapterPosition());
                    else
                        installedPresenter.onClick(getActivity(), themes, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }
}
