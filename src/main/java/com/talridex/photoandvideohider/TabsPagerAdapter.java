/*
 * Supplies a view pager with fragments and their tab titles, added in pairs, and reloads every
 * page on request. instantiateItem swaps in the instance the pager really shows, so
 * refreshFragments reaches the fragments on screen.
 */
package com.talridex.photoandvideohider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to titles: addFragment appends to both, so index i names the same page in each
     * list, and getCount can size both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // keep the list in sync with the fragment instance the pager actually uses
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // When the FragmentManager already holds a fragment for this page, for example after the
        // activity is recreated, the superclass returns that one instead of calling getItem;
        // storing it here keeps refreshFragments working on the attached instance.
        fragments.set(position, fragment);
        return fragment;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void refreshFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each page type has its own reload call; pages of any other type are skipped.
            if (fragment instanceof VisibleFragment) {
                ((VisibleFragment) fragment).setupGrid();
            }
            if (fragment instanceof HiddenFilesFragment) {
                ((HiddenFilesFragment) fragment).refresh();
            }
        }
    }
}
