// Stand-in for android.support.v4.app.FragmentManager (support library, not served by any registry).
package android.support.v4.app;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added fragments of one host (an activity, or a parent fragment for a child manager)
 * and moves each one, step by step, to the host's state, calling its callbacks in the real order.
 */
public class FragmentManager {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;
    boolean mDestroyed;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        // Only added fragments are searched in this stub, while the support library also finds a
        // removed fragment that is still active, such as one held by the back stack.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    // ---- host state ----

    void dispatchCreate() {
        moveAll(Fragment.CREATED);
    }

    void dispatchActivityCreated() {
        moveAll(Fragment.ACTIVITY_CREATED);
    }

    void dispatchStart() {
        moveAll(Fragment.STARTED);
    }

    void dispatchResume() {
        moveAll(Fragment.RESUMED);
    }

    void dispatchPause() {
        moveAll(Fragment.STARTED);
    }

    void dispatchStop() {
        moveAll(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroyView() {
        moveAll(Fragment.CREATED);
    }

    void dispatchDestroy() {
        mDestroyed = true;
        moveAll(Fragment.INITIALIZING);
        for (Fragment f : mAdded) f.mAdded = false;
        mAdded.clear();
    }

    // ---- transactions ----

    void execute(List<FragmentTransaction.Op> ops) {
        // A commit after the state is saved does not throw here, unlike the support library's
        // commit, since this stub never records a saved state.
        if (mDestroyed) throw new IllegalStateException("Activity has been destroyed");
        ArrayList<Fragment> removed = new ArrayList<>();
        for (FragmentTransaction.Op op : ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
                    f.mContainerId = op.containerId;
                    f.mTag = op.tag;
                    f.mAdded = true;
                    mAdded.add(f);
                    removed.remove(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    if (mAdded.remove(f)) removed.add(f);
                    f.mAdded = false;
                    break;
                case FragmentTransaction.OP_HIDE:
                    if (!f.mHidden) {
                        f.mHidden = true;
                        f.mHiddenChanged = !f.mHiddenChanged;
                    }
                    break;
                case FragmentTransaction.OP_SHOW:
                    if (f.mHidden) {
                        f.mHidden = false;
                        f.mHiddenChanged = !f.mHiddenChanged;
                    }
                    break;
            }
        }
        for (Fragment f : removed) {
            moveToState(f, Fragment.INITIALIZING);
            f.mHiddenChanged = false;
        }
        moveAll(mCurState);
    }

    private void moveAll(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (!f.mAdded) continue;
            moveToState(f, state);
            if (f.mHiddenChanged) {
                f.mHiddenChanged = false;
                if (f.mView != null) f.mView.setVisibility(f.mHidden ? View.GONE : View.VISIBLE);
                f.onHiddenChanged(f.mHidden);
            }
        }
    }

    private void moveToState(Fragment f, int newState) {
        if (!f.mAdded) newState = Fragment.INITIALIZING;
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    attach(f);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    if (f.mView != null && f.mContainer != null) f.mContainer.removeView(f.mView);
                    f.mContainer = null;
                    f.mView = null;
                    break;
                default:
                    f.performDestroy();
                    f.performDetach();
                    break;
            }
        }
    }

    private void attach(Fragment f) {
        FragmentActivity host = mParent != null ? mParent.getActivity() : mActivity;
        if (host == null) throw new IllegalStateException("Fragment host has not been attached yet");
        if (f.mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            f.mLifecycleRegistry = new LifecycleRegistry(f); // added again after a remove
        }
        f.mHost = host;
        f.onAttach((Context) host);
        f.performCreate();
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View found = mParent == null ? mActivity.findViewById(f.mContainerId)
                    : mParent.mView == null ? null : mParent.mView.findViewById(f.mContainerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.mContainerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.mContainer = container;
        // onCreateView always gets a null saved state here, unlike the support library, which
        // passes the saved state of a re-created fragment.
        f.mView = f.onCreateView(f.mHost.getLayoutInflater(), container, null);
        if (f.mView != null) {
            if (container != null) container.addView(f.mView);
            if (f.mHidden) f.mView.setVisibility(View.GONE);
            f.onViewCreated(f.mView, null);
        }
    }
}
