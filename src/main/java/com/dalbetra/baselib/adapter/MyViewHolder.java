/*
 * Wraps a RecyclerView item view and registers itself as that view's click and long-click handler.
 * Taps are forwarded, with the holder's layout position, to an optional callback set through
 * onItemClickListener.
 */
package com.dalbetra.baselib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：RvAdapter使用的ViewHolder
 *
 */
public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    OnItemClickListener onItemClickListener;//点击事件接口

    /**
     * 实例化后传入对于布局文件
     * @param v 布局
     */
    protected MyViewHolder(View v) {
        super(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        init(v);
    }

    private void init(View v) {
    }

    /**
     * 接口回调的OnClick事件
     */
    @Override
    public void onClick(View v) {
        // Nothing happens when no callback has been set; the position passed on is the layout
        // position at the moment of the tap.
        if(onItemClickListener!=null)onItemClickListener.onItemClick(getLayoutPosition(), v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void onItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
