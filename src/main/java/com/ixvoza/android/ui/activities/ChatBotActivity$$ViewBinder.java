/*
 * Connects ChatBotActivity's four view fields to views in its layout by id, and clears them again
 * on unbind.
 */
package com.ixvoza.android.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;

public class ChatBotActivity$$ViewBinder<T extends ChatBotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must resolve, since findRequiredView throws otherwise and names the field in its
   * message; castView converts to each field's type, while the loading indicator is a plain View
   * and is assigned directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chatbot_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.chatbot_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.chatbot_loadinginidicator, "field 'mLoadingIndicator'");
    target.mLoadingIndicator = view;
    view = finder.findRequiredView(source, R.id.chatbot_messagecontainer, "field 'mConvoContainer'");
    target.mConvoContainer = finder.castView(view, R.id.chatbot_messagecontainer, "field 'mConvoContainer'");
    view = finder.findRequiredView(source, R.id.chatbot_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.chatbot_scrollview, "field 'mScrollView'");
  }

  /**
   * Drops all four view references, leaving the fields null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLoadingIndicator = null;
    target.mConvoContainer = null;
    target.mScrollView = null;
  }
}
