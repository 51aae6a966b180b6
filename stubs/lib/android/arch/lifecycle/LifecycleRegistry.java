// Stand-in for android.arch.lifecycle.LifecycleRegistry (architecture components, not served by any registry).
package android.arch.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the state of an owner and tells observers each event the owner reports. */
public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final CopyOnWriteArrayList<LifecycleObserver> mObservers = new CopyOnWriteArrayList<>();
    private volatile State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        mOwner = owner;
    }

    /** Moves to the state after {@code event} and dispatches it to the observers. */
    public void handleLifecycleEvent(Event event) {
        mState = stateAfter(event);
        for (LifecycleObserver observer : mObservers) {
            dispatch(observer, event);
        }
    }

    /** A new observer is brought up to the current state with the events it missed (as the real one does). */
    @Override
    public void addObserver(LifecycleObserver observer) {
        if (!mObservers.addIfAbsent(observer) || mState == State.DESTROYED) return;
        State state = State.INITIALIZED;
        while (state.compareTo(mState) < 0 && mObservers.contains(observer)) {
            Event up = state == State.INITIALIZED ? Event.ON_CREATE
                    : state == State.CREATED ? Event.ON_START : Event.ON_RESUME;
            state = stateAfter(up);
            dispatch(observer, up);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof GenericLifecycleObserver) {
            ((GenericLifecycleObserver) observer).onStateChanged(mOwner, event);
        }
    }

    static State stateAfter(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return State.STARTED;
            case ON_RESUME:
                return State.RESUMED;
            case ON_DESTROY:
                return State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }
}
