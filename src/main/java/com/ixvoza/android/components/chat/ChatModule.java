/*
 * Dagger module that builds the chat objects: endpoints, a presenter wrapping those endpoints, an
 * event dispatcher, and a session combining a presenter with a dispatcher; each method returns a
 * new instance per call.
 */
package com.ixvoza.android.components.chat;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    protected ChatSession providePresenter(ChatPresenter client, EventDispatcher dispatcher) {
        return new ChatSession(client, dispatcher);
    }

    @Provides
    protected ChatEndpoints provideEndpoints() {
        return new ChatEndpoints();
    }

    @Provides
    protected ChatPresenter provideClient(ChatEndpoints endpoints) {
        return new ChatPresenter(endpoints);
    }

    @Provides
    protected EventDispatcher provideDispatcher() {
        return new EventDispatcher();
    }
}
