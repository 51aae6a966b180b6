// Stand-in for android.arch.lifecycle.Lifecycle (architecture components, not served by any registry).
package android.arch.lifecycle;

public abstract class Lifecycle {

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

    public abstract State getCurrentState();

    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    /**
     * Unlike the library, State has no isAtLeast method.
     */
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }
}
