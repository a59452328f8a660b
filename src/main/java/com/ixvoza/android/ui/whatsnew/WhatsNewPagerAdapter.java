/*
 * Pager adapter that creates a new page view for a position when the pager asks, fills it from
 * that item, adds it to the container and returns the view itself as the page key; destroyItem
 * removes it again. The list is held as given, so the count follows its size.
 */
package com.ixvoza.android.ui.whatsnew;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.pojo.WhatsNewItem;

import java.util.List;

/**
 * One WhatsNewPage per item. The margins keep each page's text between the background's circle
 * and the page indicator.
 */
class WhatsNewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<WhatsNewItem> items;
    private final int topMargin;
    private final int bottomMargin;

    WhatsNewPagerAdapter(Context context, List<WhatsNewItem> items, int topMargin, int bottomMargin) {
        this.context = context;
        this.items = items;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No pages are reused.
        WhatsNewPage page = new WhatsNewPage(context, topMargin, bottomMargin);
        page.setContent(items.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
