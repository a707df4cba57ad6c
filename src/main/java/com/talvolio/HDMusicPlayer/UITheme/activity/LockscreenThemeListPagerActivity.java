/*
 * Builds one text page per theme in a ViewPager over LockscreenThemeOnlineData's current list,
 * with apply, delete and download buttons below it. updateButtons runs on create, on page change
 * and on download results. It asks LockScreenManager whether the page's theme id is installed and
 * shows the buttons to match. Downloads run through DownloadHelper, and the activity gets their
 * callbacks only while resumed: onResume registers it as LockscreenThemeOnlineData's download
 * listener and onPause removes it.
 */
package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadHelper;
import com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler.DownloadListener;
import com.talvolio.HDMusicPlayer.data.LockscreenThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.List;

/**
 * Pages through the lock-screen themes of the list last tapped (LockscreenThemeOnlineData, from
 * its index). An installed theme can be applied or, unless built in, deleted; an online one is
 * downloaded, its progress shown here.
 */
public class LockscreenThemeListPagerActivity extends AppCompatActivity implements View.OnClickListener, DownloadListener {
    @BindView(R.id.lockThemePager)
    protected ViewPager viewPager;
    @BindView(R.id.lockThemeStatus)
    protected TextView statusText;
    @BindView(R.id.lockApplyButton)
    protected View applyButton;
    @BindView(R.id.lockDeleteButton)
    protected View deleteButton;
    @BindView(R.id.lockDownloadButton)
    protected View downloadButton;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, which clears the view fields.
     */
    private Unbinder unbinder;
    /**
     * Read once in onCreate; the pager's count and currentTheme both index this same list.
     */
    private List<LockscreenTheme> themes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen_theme_pager);
        unbinder = ButterKnife.bind(this);
        viewPager.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
        themes = LockscreenThemeOnlineData.getCurrentList();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return themes.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The item layout's root must be a TextView, or this cast throws.
                TextView page = (TextView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_lockscreen_theme, container, false);
                page.setText(themes.get(position).getName());
                page.setTextColor(MyThemeStore.textColorPrimary(container.getContext()));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page is its own key object, so the view added in instantiateItem is the one
                // removed here.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The start page is set before the page listener is added, so the listener does not fire
        // for it; the updateButtons call at the end of onCreate covers that first page.
        viewPager.setCurrentItem(LockscreenThemeOnlineData.index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        applyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress and results reach this activity only between onResume and onPause.
        LockscreenThemeOnlineData.downloadListener = this;
    }

    @Override
    protected void onPause() {
        LockscreenThemeOnlineData.downloadListener = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private LockscreenTheme currentTheme() {
        return themes.get(viewPager.getCurrentItem());
    }

    private void updateButtons() {
        LockscreenTheme theme = currentTheme();
        // Installed means LockScreenManager already knows this theme's id; this one check decides
        // all three buttons.
        boolean installed = LockScreenManager.getInstance().haveId(theme.getId());
        applyButton.setVisibility(installed ? View.VISIBLE : View.GONE);
        // Built-in themes (isDefault) can be applied but never deleted.
        deleteButton.setVisibility(installed && !theme.isDefault() ? View.VISIBLE : View.GONE);
        downloadButton.setVisibility(installed ? View.GONE : View.VISIBLE);
        // A theme that is not installed shows an empty status until a download reports progress.
        statusText.setText(installed ? getString(R.string.installed) : "");
    }

    @Override
    public void onClick(View view) {
        LockscreenTheme theme = currentTheme();
        switch (view.getId()) {
            case R.id.lockApplyButton:
                // The confirmation toast appears only when LockScreenManager reports that it set
                // the theme.
                if (LockScreenManager.getInstance().setCurrentLockScreenById(theme.getId(), this))
                    MyToast.showShortTimeMessage(getString(R.string.lock_applied), this);
                break;
            case R.id.lockDeleteButton:
                LockScreenManager.getInstance().removeLockScreen(theme.getId(), this);
                // After a delete the activity closes instead of refreshing the page.
                finish();
                break;
            case R.id.lockDownloadButton:
                // The download button hides and "0%" shows at once, before the first progress
                // callback arrives.
                downloadButton.setVisibility(View.GONE);
                statusText.setText("0%");
                DownloadHelper.with(this).dowloadFiles(theme);
                break;
        }
    }

    @Override
    public void onDownloaded(int themeId) {
        // Redraws for whatever page is showing, whichever theme finished; a newly installed theme
        // then gets its apply button.
        updateButtons();
    }

    @Override
    public void onFailed(int themeId, Exception e) {
        updateButtons();
        // Runs after updateButtons so the failure message replaces the status text it set, while
        // the download button comes back.
        statusText.setText(R.string.lock_download_failed);
    }

    @Override
    public void onDownloadingProgress(int themeId, int progress) {
        // Progress for any theme other than the shown page is ignored, so swiping away does not
        // show another theme's percentage.
        if (themeId == currentTheme().getId())
            statusText.setText(progress + "%");
    }
}
