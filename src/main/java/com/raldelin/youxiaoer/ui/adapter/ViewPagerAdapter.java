/*
 * Pages through a fixed list of prebuilt views. Each view serves as its own page key: it is added
 * to the container when instantiated and removed when destroyed.
 */
package com.raldelin.youxiaoer.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Basic Viewpager Adapter of Fixed Number of Pages
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Each view may appear only once and must have no parent, because instantiateItem adds it to
     * the container directly.
     */
    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
