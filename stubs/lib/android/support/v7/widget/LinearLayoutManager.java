// Stand-in for android.support.v7.widget.LinearLayoutManager (support library, not served by any registry).
package android.support.v7.widget;

import android.content.Context;

/** Tells its RecyclerView to lay the items out in a row or a column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    /**
     * Not in the library, which exposes getOrientation() instead.
     */
    @Override
    int orientation() {
        return mOrientation;
    }

    @Override
    boolean reverseLayout() {
        return mReverseLayout;
    }
}
