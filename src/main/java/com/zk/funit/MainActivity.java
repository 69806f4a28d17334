/*
 * Starts the wallpaper app: reads the OS channel from the manifest, sets up FunitLib, overlays the
 * one-time guide video, and builds a two-tab ViewPager of wallpaper list fragments. The guide
 * overlay lives in guideView until closeGuide releases and detaches it, on tap or when the
 * activity is destroyed. A page listener keeps the list fragments in step as the user switches
 * tabs.
 */
package com.zk.funit;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.common.MobileDataPrefs;
import app.wallpaper.list.WallpaperListFragment;
import app.wallpaper.ui.WallpaperPagerAdapter;

import com.zk.funit.utils.CommonUtils;
import com.zk.funit.view.widget.gallery.GuidePageViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher of the wallpaper app: the "All" grid (type 3, with likes) and the favourites grid
 * (type 1) as tabs. The OS channel comes from the manifest meta-data "os_channel" (absent: none).
 * On the first start the guide video plays over the tabs until tapped.
 */
public class MainActivity extends FragmentActivity {
    public ViewPager viewPager;
    public WallpaperPagerAdapter pagerAdapter;
    public final List<Fragment> fragments = new ArrayList<>();
    public static final String GUIDE_SHOWN = "guide_shown";
    public GuidePageViewItem guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the package lookup fails or the manifest has no meta-data, meaning no OS
        // channel.
        String osChannel = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            osChannel = info.metaData == null ? null : info.metaData.getString("os_channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs before the layout and the list fragments are created below, so the shared context
        // and channel are already set when they are built.
        FunitLib.getInstance().init(getApplicationContext(), osChannel);
        setContentView(R.layout.funit_activity_main);
        SharedPreferences prefs = getSharedPreferences(MobileDataPrefs.PREFS, MODE_PRIVATE);
        if (!prefs.getBoolean(GUIDE_SHOWN, false)) {
            // The flag is saved before the video is shown, so the guide plays at most once even if
            // the app is closed while it is running.
            prefs.edit().putBoolean(GUIDE_SHOWN, true).apply();
            // showing holds the lists' mobile-data prompt until the guide is released
            guideView = new GuidePageViewItem(this, "guide/guide.mp4", true);
            guideView.setBackgroundColor(Color.BLACK);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeGuide();
                }
            });
            // Added after setContentView, so it lies on top of the whole layout and takes the taps
            // that close it.
            addContentView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        List<String> titles = new ArrayList<>();
        // fragments and titles are filled in the same order, so index 0 is the All tab and index 1
        // the favourites tab for the adapter.
        fragments.add(newList(3));
        titles.add(getString(R.string.funit_tab_all));
        fragments.add(newList(1));
        titles.add(getString(R.string.funit_tab_like));
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the page left keeps its size; the page shown redraws when its list changed meanwhile
                for (int i = 0; i < fragments.size(); i++) {
                    // The cast holds because only newList fragments are put in this list.
                    WallpaperListFragment f = (WallpaperListFragment) fragments.get(i);
                    // A fragment whose view is not yet created has nothing to refresh or measure,
                    // so it is skipped.
                    if (f.getView() == null) {
                        continue;
                    }
                    if (i == position) {
                        f.onResumeRefresh();
                    } else {
                        f.saveDataSize();
                    }
                }
            }
        });
    }

    /**
     * The null check and reset make this idempotent, so the tap handler and onDestroy can both
     * call it.
     */
    public void closeGuide() {
        if (guideView != null) {
            guideView.release();
            CommonUtils.removeView(guideView);
            guideView = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeGuide();
        super.onDestroy();
    }

    /**
     * The list type travels in the arguments under "intent_key_type", the same key the pager
     * activity reads from its intent.
     */
    public static WallpaperListFragment newList(int type) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
