package com.vallerio.david.gallery.ui.main;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.q;

import com.vallerio.david.gallery.baseClass.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and fragments are parallel lists: index i of one matches index i of the other.
 */
class TabPagerAdapter extends q {
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(m fm) {
        super(fm);
    }

    @Override
    public h a(int position) {
        // Positions outside the added range throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    /**
     * Add fragments before setAdapter. Call order becomes page order.
     */
    public void addFragment(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
