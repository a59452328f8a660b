/*
 * Supplies ChatSession instances to Dagger: each get call pulls one ChatPresenter and one
 * EventDispatcher from their providers and passes both to ChatModule.providePresenter.
 */
package com.ixvoza.android.components.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<ChatSession> {
    private final ChatModule module;
    private final Provider<ChatPresenter> clientProvider;
    private final Provider<EventDispatcher> dispatcherProvider;

    public ChatPresenterFactory(ChatModule module, Provider<ChatPresenter> clientProvider, Provider<EventDispatcher> dispatcherProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public ChatSession get() {
        return providePresenter();
    }

    public ChatSession providePresenter() {
        // The client provider is asked before the dispatcher provider, since Java evaluates
        // arguments left to right; a null session from the module throws a NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(
                module.providePresenter(clientProvider.get(), dispatcherProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatPresenterFactory create(ChatModule module, Provider<ChatPresenter> clientProvider, Provider<EventDispatcher> dispatcherProvider) {
        return new ChatPresenterFactory(module, clientProvider, dispatcherProvider);
    }
}
