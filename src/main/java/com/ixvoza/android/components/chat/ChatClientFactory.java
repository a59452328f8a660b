/*
 * Supplies ChatPresenter instances to Dagger: each get call asks the endpoints provider for a
 * ChatEndpoints, hands it to ChatModule.provideClient, and rejects a null result.
 */
package com.ixvoza.android.components.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatClientFactory implements Factory<ChatPresenter> {
    private final ChatModule module;
    private final Provider<ChatEndpoints> endpointsProvider;

    public ChatClientFactory(ChatModule module, Provider<ChatEndpoints> endpointsProvider) {
        this.module = module;
        this.endpointsProvider = endpointsProvider;
    }

    @Override
    public ChatPresenter get() {
        return provideChatClient();
    }

    public ChatPresenter provideChatClient() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null, so callers never receive null from this factory.
        return Preconditions.checkNotNull(
                module.provideClient(endpointsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatClientFactory create(ChatModule module, Provider<ChatEndpoints> endpointsProvider) {
        return new ChatClientFactory(module, endpointsProvider);
    }
}
