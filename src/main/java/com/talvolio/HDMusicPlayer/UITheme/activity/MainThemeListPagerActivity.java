package com.talvolio.HDMusicPlayer.UITheme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kabouzeid.appthemehelper.ATHActivity;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.adapter.MainThemePagerAdapter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;

/**
 * The skin pager: one MainThemePagerFragment per skin of MainThemeData, opened at
 * MainThemeData.index. Its button opens SkinSelectActivity, where a skin is applied; back here, the
 * pager is recreated in the new colours.
 */
public class MainThemeListPagerActivity extends ATHActivity {
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.selectSkinButton)
    protected Button selectSkinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme_list_pager);
        ButterKnife.bind(this);
        viewPager.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
        viewPager.setAdapter(new MainThemePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(MainThemeData.index);
        selectSkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainThemeListPagerActivity.this, SkinSelectActivity.class));
            }
        });
    }
}
