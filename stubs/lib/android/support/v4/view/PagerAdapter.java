// Stand-in for android.support.v4.view.PagerAdapter (support library, not served by any registry).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the pages of a {@link ViewPager}. */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    /**
     * Throws directly, unlike the support library, which first routes through a deprecated View
     * overload.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }
}
