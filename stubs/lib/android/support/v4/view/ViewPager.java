// Stand-in for android.support.v4.view.ViewPager (support library, not served by any registry).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds every page of its adapter at once (pages are its children) and shows only the current one.
 * No swiping: pages change through setCurrentItem.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private final ArrayList<Object> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private int mCurItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the old adapter's pages, then instantiates every page of the new one. */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) mAdapter.destroyItem(this, i, mItems.get(i));
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter == null) return;
        int count = adapter.getCount();
        if (mCurItem >= count) mCurItem = Math.max(0, count - 1);
        adapter.startUpdate(this);
        for (int i = 0; i < count; i++) mItems.add(adapter.instantiateItem(this, i));
        if (count > 0) adapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        adapter.finishUpdate(this);
        updatePageVisibility();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Shows page {@code item} and tells the listeners, if it is a different page. */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mItems.isEmpty()) return;
        item = Math.max(0, Math.min(item, mItems.size() - 1));
        if (item == mCurItem) return;
        mCurItem = item;
        mAdapter.startUpdate(this);
        mAdapter.setPrimaryItem(this, item, mItems.get(item));
        mAdapter.finishUpdate(this);
        updatePageVisibility();
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Page views may arrive later (fragment pages get their views when their host is ready). */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageVisibility();
    }

    private void updatePageVisibility() {
        if (mAdapter == null) return;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            for (int i = 0; i < mItems.size(); i++) {
                if (mAdapter.isViewFromObject(child, mItems.get(i))) {
                    child.setVisibility(i == mCurItem ? VISIBLE : GONE);
                    break;
                }
            }
        }
    }
}
