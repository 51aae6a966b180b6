// Stand-in for android.arch.lifecycle.LifecycleObserver (architecture components, not served by any registry).
package android.arch.lifecycle;

/** Marker interface; only {@link GenericLifecycleObserver}s receive events here. */
public interface LifecycleObserver {
}
