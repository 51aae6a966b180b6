// Stand-in for android.support.v7.widget.RecyclerView (support library, not served by any registry).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A list laid out as a LinearLayout in its layout manager's orientation. No recycling: whenever the
 * adapter reports a change, every item view is created and bound again, in order.
 * As in the real one, nothing is laid out until both an adapter and a layout manager are set.
 */
public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private boolean mInLayout;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mRecyclerViews.remove(this);
        mAdapter = adapter;
        if (adapter != null) adapter.mRecyclerViews.add(this);
        layoutItems();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) setOrientation(layout.orientation());
        layoutItems();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("unchecked")
    void layoutItems() {
        if (mInLayout) {
            throw new IllegalStateException("Cannot call this method while RecyclerView is computing a layout or scrolling");
        }
        mInLayout = true;
        try {
            for (ViewHolder old : mHolders) old.mPosition = NO_POSITION;
            mHolders.clear();
            removeAllViews();
            if (mAdapter == null || mLayout == null) return;
            boolean reverse = mLayout.reverseLayout();
            int count = mAdapter.getItemCount();
            for (int position = 0; position < count; position++) {
                int viewType = mAdapter.getItemViewType(position);
                ViewHolder holder = mAdapter.onCreateViewHolder(this, viewType);
                holder.mItemViewType = viewType;
                holder.mPosition = position;
                mAdapter.onBindViewHolder(holder, position);
                mHolders.add(holder);
                if (holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
                if (reverse) addView(holder.itemView, 0);
                else addView(holder.itemView);
            }
        } finally {
            mInLayout = false;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(mRecyclerViews)) rv.layoutItems();
        }

        /**
         * The position is ignored in this stub, as it is in the three notify methods below: every
         * item view is created and bound again, where RecyclerView rebinds or moves only the items
         * named.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** The position this holder was bound to; NO_POSITION once its view is no longer shown. */
        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * This always equals getLayoutPosition in this stub, because changes are laid out at once.
         * In RecyclerView the two can differ while adapter updates are still pending.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        int orientation() {
            return VERTICAL;
        }

        boolean reverseLayout() {
            return false;
        }
    }
}
