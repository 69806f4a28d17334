/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists passed in from
 * outside. The page count comes from titles, so fragments needs at least as many entries.
 */
package app.wallpaper.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;
    public WallpaperPagerAdapter(FragmentManager fm,List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    /**
     * Clears and nulls both lists, which also empties the caller's own list objects. Calling
     * getCount, getItem or getPageTitle after this throws NullPointerException.
     */
    public void release(){
        if(fragments!=null){
            fragments.clear();
            fragments=null;
        }
        if(titles!=null){
            titles.clear();
            titles=null;
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
