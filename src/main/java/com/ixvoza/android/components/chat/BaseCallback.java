package com.ixvoza.android.components.chat;

/**
 * Callback for calls without a body.
 */
abstract class BaseCallback extends TypedCallback<Void> {
}
