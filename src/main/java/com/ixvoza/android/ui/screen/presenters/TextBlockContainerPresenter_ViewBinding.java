/*
 * ButterKnife binder for TextBlockContainerPresenter. The constructor looks up the title, icon,
 * text container, background and destination button views and assigns them to the presenter, and
 * unbind clears the same five fields. The title, icon and container are checked against their
 * types, while the background and button are taken as plain views.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class TextBlockContainerPresenter_ViewBinding implements Unbinder {
  private TextBlockContainerPresenter target;

  @UiThread
  public TextBlockContainerPresenter_ViewBinding(TextBlockContainerPresenter target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textblock_title, "field 'mTitleView'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.textblock_icon, "field 'mIconView'", ImageView.class);
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.textblock_container, "field 'mTextContainer'", LinearLayout.class);
    // findRequiredView does no type check, which matches these two fields being declared as plain
    // View.
    target.mBackground = Utils.findRequiredView(source, R.id.textblock_background, "field 'mBackground'");
    target.mDestinationButton = Utils.findRequiredView(source, R.id.textblock_button_icon, "field 'mDestinationButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TextBlockContainerPresenter target = this.target;
    // target was nulled by the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIconView = null;
    target.mTextContainer = null;
    target.mBackground = null;
    target.mDestinationButton = null;
  }
}
