// Stand-in for android.arch.lifecycle.GenericLifecycleObserver (architecture components, not served by any registry).
package android.arch.lifecycle;

public interface GenericLifecycleObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
