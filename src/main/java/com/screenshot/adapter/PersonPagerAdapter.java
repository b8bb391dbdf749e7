/*
 * Pages through a fixed list of prebuilt views: showing a page adds its view to the pager
 * container, and destroying it removes that same view.
 */
package com.screenshot.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PersonPagerAdapter extends PagerAdapter {
    private List<View> datas;

    public PersonPagerAdapter(List<View> datas){
        this.datas=datas;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=datas.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison decides
        // which view a key owns.
        return view==object;
    }
}
