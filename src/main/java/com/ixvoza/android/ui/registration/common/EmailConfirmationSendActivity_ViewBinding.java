/*
 * Binds EmailConfirmationSendActivity's title and message views and attaches a debounced click
 * listener on the send button that calls onContinueClicked. The button itself is kept only here,
 * not on the activity. unbind clears the fields and the listener once and throws on a repeat call.
 */
package com.ixvoza.android.ui.registration.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

public class EmailConfirmationSendActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can detach the listener, since the activity has no field for this button.
   */
  private View continueButtonView;
  private EmailConfirmationSendActivity target;

  public EmailConfirmationSendActivity_ViewBinding(EmailConfirmationSendActivity target,View source){
    super(target,source);
    this.target=target;
    target.mTextViewTitle=Utils.findRequiredViewAsType(source,R.id.email_confirmation_send_text_title,"field 'mTextViewTitle'",FontTextView.class);
    target.mTextViewMessage=Utils.findRequiredViewAsType(source,R.id.email_confirmation_send_text_message,"field 'mTextViewMessage'",FontTextView.class);
    View view=Utils.findRequiredView(source,R.id.email_confirmation_send_button,"method 'onContinueClicked'");
    continueButtonView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onContinueClicked();
      }
    });
  }

  @Override
  public void unbind(){
    EmailConfirmationSendActivity target=this.target;
    // target is set to null on the first unbind, so a second unbind fails here instead of touching
    // cleared views.
    if(target==null)throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.mTextViewTitle=null;
    target.mTextViewMessage=null;
    continueButtonView.setOnClickListener(null);
    continueButtonView=null;
    super.unbind();
  }
}
