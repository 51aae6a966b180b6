// Stand-in for com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider (autodispose-android-archcomponents, needs the unserved android.arch).
package com.uber.autodispose.android.lifecycle;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;

/** A scope that ends when the owner's lifecycle reports {@code untilEvent} (at once if the owner is already destroyed). */
public final class AndroidLifecycleScopeProvider implements ScopeProvider {
    private final Lifecycle lifecycle;
    private final Lifecycle.Event untilEvent;

    private AndroidLifecycleScopeProvider(Lifecycle lifecycle, Lifecycle.Event untilEvent) {
        this.lifecycle = lifecycle;
        this.untilEvent = untilEvent;
    }

    public static AndroidLifecycleScopeProvider from(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        return new AndroidLifecycleScopeProvider(owner.getLifecycle(), untilEvent);
    }

    @Override
    public Maybe<?> requestScope() {
        return Maybe.create(new MaybeOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final MaybeEmitter<Lifecycle.Event> emitter) {
                // An already destroyed owner ends the scope at once in this stub by emitting
                // ON_DESTROY, whereas AutoDispose by default reports a LifecycleEndedException
                // error for a lifecycle that has already ended.
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onSuccess(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == untilEvent) emitter.onSuccess(event);
                    }
                };
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        lifecycle.removeObserver(observer);
                    }
                });
                lifecycle.addObserver(observer);
            }
        });
    }
}
