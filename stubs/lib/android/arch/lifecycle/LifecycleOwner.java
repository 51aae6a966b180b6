// Stand-in for android.arch.lifecycle.LifecycleOwner (architecture components, not served by any registry).
package android.arch.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
