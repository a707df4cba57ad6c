/*
 * Shows VisualizerThemeOnlineData's current list in a ViewPager, one page per theme from its
 * index, each page with a single button whose text follows the theme's state. A tap hands a
 * downloaded theme to VisualizerPresetPresenter as a preset. Otherwise it records a
 * DownloadContent keyed by theme id and starts a DownloadHelper download. Every download callback
 * just refreshes. Because the adapter returns POSITION_NONE, each refresh rebuilds all pages,
 * which read that state again. The activity stays the download listener from onCreate until
 * onDestroy.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerPresetPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.VisualizationPreset;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadHelper;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadListener;
import com.talvolio.HDMusicPlayer.data.DownloadContent;
import com.talvolio.HDMusicPlayer.data.VisualizerThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

/**
 * Pages through VisualizerThemeOnlineData's current list from its index: each page shows a theme
 * with a button that downloads it (with progress) or, once installed, applies it.
 */
public class VisualizerThemeListPagerActivity extends AppCompatActivity implements DownloadListener {
    @BindView(R.id.viewpager1)
    protected ViewPager viewPager;

    /**
     * Taken once in onCreate; page count and each page's theme come from this list.
     */
    private List<VisualizerTheme> themes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizer_theme_pager);
        ButterKnife.bind(this);
        themes = VisualizerThemeOnlineData.getCurrentList();
        viewPager.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
        viewPager.setAdapter(new ThemePagerAdapter());
        viewPager.setCurrentItem(VisualizerThemeOnlineData.index);
        // Registered in onCreate rather than onResume, so callbacks keep arriving while the
        // activity is paused.
        VisualizerThemeOnlineData.downloadListener = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the listener only if it is still this activity, so a listener registered later is
        // left in place.
        if (VisualizerThemeOnlineData.downloadListener == this)
            VisualizerThemeOnlineData.downloadListener = null;
        super.onDestroy();
    }

    private void onClickTheme(VisualizerTheme theme) {
        if (theme.isDownloaded()) {
            new VisualizerPresetPresenter(this).onClick(theme.toVisualizationPreset());
        } else if (!VisualizerThemeOnlineData.containDownloadContentKey(theme.getId())) {
            // The entry is stored before the download starts, so the rebuilt page already shows
            // the downloading text.
            VisualizerThemeOnlineData.putdownloadContent(theme.getId(), new DownloadContent(theme));
            DownloadHelper.with(this).dowloadFiles(theme);
        }
        // Runs after either branch, so applying a theme also relabels its button as in use.
        refresh();
    }

    private void refresh() {
        // Posts the redraw to the UI thread, so refresh can be called from any thread the
        // callbacks use.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) viewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDownloaded(int themeId) {
        refresh();
    }

    @Override
    public void onFailed(int themeId, Exception e) {
        // The toast is also posted to the UI thread; the page is then rebuilt with its current
        // state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showShortTimeMessage(getString(R.string.visualizer_network_error), VisualizerThemeListPagerActivity.this);
            }
        });
        refresh();
    }

    @Override
    public void onDownloadingProgress(int themeId, int progress) {
        // Each progress tick rebuilds every page so the button's percentage stays current.
        refresh();
    }

    /**
     * One page per theme, built anew on each refresh.
     */
    private class ThemePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
            // keeping the old views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final VisualizerTheme theme = themes.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_visualizer_theme_page, container, false);
            Glide.with(VisualizerThemeListPagerActivity.this).load(theme.getImageUrl())
                    .into((ImageView) page.findViewById(R.id.visualizerThemeImage));
            TextView title = page.findViewById(R.id.visualizerThemeTitle);
            title.setText(theme.getName());
            title.setTextColor(MyThemeStore.textColorPrimary(VisualizerThemeListPagerActivity.this));
            Button button = page.findViewById(R.id.visualizerThemeButton);
            DownloadContent content = VisualizerThemeOnlineData.getDownloadContent(theme.getId());
            VisualizationPreset current = MyVisualizationPresetManager.getInstance().getCurrentPreset();
            // The checks run in order: in use, then downloaded, then downloading, then not
            // downloaded. A downloaded theme that is also the current preset shows "in use", not
            // "apply".
            if (current != null && current.getId() == theme.getId()) {
                button.setText(R.string.visualizer_in_use);
            } else if (theme.isDownloaded()) {
                button.setText(R.string.visualizer_apply);
            } else if (content != null) {
                // The percentage comes from the DownloadContent stored when the download began.
                button.setText(getString(R.string.visualizer_downloading, content.getProgress()));
            } else {
                // fileSize is divided by 1024 in integer arithmetic, so 5000 shows as 4.
                button.setText(getString(R.string.visualizer_download, theme.getFileSize() / 1024));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each page's listener captures that page's theme, so the tap acts on the
                    // theme shown and not on the pager's current item.
                    onClickTheme(theme);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
