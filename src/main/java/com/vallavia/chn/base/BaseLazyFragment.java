/*
 * Base fragment that defers its data fetch until the host activity has been created and the
 * fragment is visible to the user. Subclasses supply the layout id and the initView, initData and
 * lazyLoad steps. onCreateView inflates the layout and calls initView. onActivityCreated marks the
 * fragment ready and calls initData. Both onActivityCreated and setUserVisibleHint go through
 * loadData, whose guard lets lazyLoad run only once.
 */
package com.vallavia.chn.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 懒加载基类
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Activity mActivity;
    protected View mRootView;

    /**
     * 标志位，标志Fragment是否可见
     */
    protected Boolean isFragmentVisible = false;
    /**
     * 标志位，View 已经初始化完成。
     */
    protected boolean isActivityPrepared = false;
    /**
     * 是否第一次加载数据
     */
    protected boolean isDataFirstInit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to a context that is not an Activity
        // throws ClassCastException.
        mActivity = (Activity) context;
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attach applies the container's layout params without adding the view
        // to it; the fragment machinery adds it later.
        mRootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityPrepared = true;
        initData();
        loadData();
    }

    /**
     * 初始化布局
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * setUserVisibleHint 用于监听Fragment是否可见
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isFragmentVisible = true;
            loadData();
        } else {
            isFragmentVisible = false;
            onInvisible();
        }
    }

    /**
     * 加载数据（仅在 Activity 已创建、Fragment 可见且首次加载时执行一次）
     */
    protected void loadData() {
        // Example: if the hint turns true before onActivityCreated, this call returns early
        // because the activity is not ready. The later call from onActivityCreated then passes all
        // three checks and loads.
        if (!isActivityPrepared || !isFragmentVisible || !isDataFirstInit) {
            return;
        }
        // The flag is cleared before lazyLoad, so later visibility changes never trigger another
        // load.
        isDataFirstInit = false;
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
