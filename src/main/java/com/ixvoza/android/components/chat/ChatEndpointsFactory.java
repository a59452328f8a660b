/*
 * Supplies ChatEndpoints to Dagger by calling ChatModule.provideEndpoints on each get call, and
 * throws a NullPointerException if the module returns null.
 */
package com.ixvoza.android.components.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatEndpointsFactory implements Factory<ChatEndpoints> {
    private final ChatModule module;

    public ChatEndpointsFactory(ChatModule module) {
        this.module = module;
    }

    @Override
    public ChatEndpoints get() {
        return provideEndpoints();
    }

    /**
     * Nothing is cached here, so every call yields whatever new instance the module creates.
     */
    public ChatEndpoints provideEndpoints() {
        return Preconditions.checkNotNull(
                module.provideEndpoints(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatEndpointsFactory create(ChatModule module) {
        return new ChatEndpointsFactory(module);
    }
}
