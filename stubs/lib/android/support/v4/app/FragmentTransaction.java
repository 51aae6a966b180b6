// Stand-in for android.support.v4.app.FragmentTransaction (support library, not served by any registry).
package android.support.v4.app;

import java.util.ArrayList;

/** Records add/remove/show/hide operations; commit runs them at once on the owning manager. */
public class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REMOVE = 2;
    static final int OP_HIDE = 3;
    static final int OP_SHOW = 4;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    /** Adds a fragment without a view (e.g. Glide's headless fragment). */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return addOp(OP_ADD, fragment, 0, tag);
    }

    /** Adds a fragment whose view goes into the ViewGroup with this id. */
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return addOp(OP_ADD, fragment, containerViewId, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return addOp(OP_ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return addOp(OP_REMOVE, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return addOp(OP_HIDE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return addOp(OP_SHOW, fragment, 0, null);
    }

    /** Runs the transaction now (the real one posts it). Returns -1: there is no back stack. */
    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.execute(mOps);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    private FragmentTransaction addOp(int cmd, Fragment fragment, int containerId, String tag) {
        if (fragment == null) throw new NullPointerException("fragment");
        mOps.add(new Op(cmd, fragment, containerId, tag));
        return this;
    }
}
