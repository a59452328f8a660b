/*
 * Supplies EventDispatcher instances to Dagger through ChatModule.provideDispatcher, throwing a
 * NullPointerException if the module returns null.
 */
package com.ixvoza.android.components.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {
    private final ChatModule module;

    public EventDispatcherFactory(ChatModule module) {
        this.module = module;
    }

    @Override
    public EventDispatcher get() {
        return provideDispatcher();
    }

    /**
     * No instance is kept here, so each call returns a new dispatcher from the module, each with
     * its own Handler, timer and listener.
     */
    public EventDispatcher provideDispatcher() {
        return Preconditions.checkNotNull(
                module.provideDispatcher(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static EventDispatcherFactory create(ChatModule module) {
        return new EventDispatcherFactory(module);
    }
}
