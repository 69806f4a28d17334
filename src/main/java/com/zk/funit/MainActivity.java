package com.zk.funit;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import app.wallpaper.list.WallpaperListFragment;
import app.wallpaper.ui.WallpaperPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher of the wallpaper app: the "All" grid (type 3, with likes) and the favourites grid
 * (type 1) as tabs. The OS channel comes from the manifest meta-data "os_channel" (absent: none).
 */
public class MainActivity extends FragmentActivity {
    public ViewPager viewPager;
    public WallpaperPagerAdapter pagerAdapter;
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String osChannel = null;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            osChannel = info.metaData == null ? null : info.metaData.getString("os_channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        FunitLib.getInstance().init(getApplicationContext(), osChannel);
        setContentView(R.layout.funit_activity_main);
        List<String> titles = new ArrayList<>();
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
                    WallpaperListFragment f = (WallpaperListFragment) fragments.get(i);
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

    public static WallpaperListFragment newList(int type) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
