/*
 * Binds ChangedCredentialsSuccessActivity's title, body and two buttons from the given root view,
 * and attaches debounced click listeners that call onRevokeSessions and onStayLoggedIn. The
 * constructor throws if a required view is absent or of the wrong type. unbind undoes all of it
 * once, clearing the fields and listeners, and a second call throws.
 */
package com.ixvoza.android.ui.registration.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

public class ChangedCredentialsSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The two button views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View continueView;
  private ChangedCredentialsSuccessActivity target;
  private View revokeSessionsView;

  public ChangedCredentialsSuccessActivity_ViewBinding(ChangedCredentialsSuccessActivity target,View source){
    super(target,source);
    this.target=target;
    target.mTitleField=Utils.findRequiredViewAsType(source,R.id.changed_credentials_success_title,"field 'mTitleField'",FontTextView.class);
    target.mBodyField=Utils.findRequiredViewAsType(source,R.id.changed_credentials_success_body,"field 'mBodyField'",FontTextView.class);
    // The view is looked up once and serves both as the typed button field and as the host for the
    // click listener.
    View view=Utils.findRequiredView(source,R.id.changed_credentials_success_revoke,"field 'mRevokeSessionsButton' and method 'onRevokeSessions'");
    target.mRevokeSessionsButton=Utils.castView(view,R.id.changed_credentials_success_revoke,"field 'mRevokeSessionsButton'",FontButton.class);
    revokeSessionsView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onRevokeSessions();
      }
    });
    view=Utils.findRequiredView(source,R.id.changed_credentials_success_continue,"field 'mContinueButton' and method 'onStayLoggedIn'");
    target.mContinueButton=Utils.castView(view,R.id.changed_credentials_success_continue,"field 'mContinueButton'",FontButton.class);
    continueView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0){
        target.onStayLoggedIn();
      }
    });
  }

  @Override
  public void unbind(){
    ChangedCredentialsSuccessActivity target=this.target;
    // A null target means unbind already ran; the exception stops a second pass over cleared
    // views.
    if(target==null)throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.mTitleField=null;
    target.mBodyField=null;
    target.mRevokeSessionsButton=null;
    target.mContinueButton=null;
    revokeSessionsView.setOnClickListener(null);
    revokeSessionsView=null;
    continueView.setOnClickListener(null);
    continueView=null;
    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
