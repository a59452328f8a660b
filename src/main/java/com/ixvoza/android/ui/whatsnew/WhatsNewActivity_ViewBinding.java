/*
 * Binds each view from the activity layout by id into the WhatsNewActivity fields and wires clicks
 * on the text switcher to onSkipClicked. The required lookups fail when an id is missing or has
 * the wrong type. unbind undoes all of it once: it nulls the fields, drops the click listener and
 * then lets the base class unbind. A second unbind throws.
 */
package com.ixvoza.android.ui.whatsnew;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class WhatsNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WhatsNewActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View textSwitcherView;

  public WhatsNewActivity_ViewBinding(WhatsNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.container, "field 'mBackground'", WhatsNewBackground.class);
    target.mWhatsNewPager = Utils.findRequiredViewAsType(source, R.id.whatsnew_pager, "field 'mWhatsNewPager'", ViewPager.class);
    target.mViewPageIndicator = Utils.findRequiredViewAsType(source, R.id.whatsnew_page_indicator, "field 'mViewPageIndicator'", CirclePageIndicator.class);
    // Looked up as a plain View first so the same view can be both cast to TextSwitcher and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.whatsnew_textswitcher, "field 'mTextSwitcher' and method 'onSkipClicked'");
    target.mTextSwitcher = Utils.castView(view, R.id.whatsnew_textswitcher, "field 'mTextSwitcher'", TextSwitcher.class);
    textSwitcherView = view;
    // DebouncingOnClickListener ignores taps that follow too quickly, so a fast double tap does
    // not run onSkipClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkipClicked();
      }
    });
    target.mTextViewButtonSkip = Utils.findRequiredViewAsType(source, R.id.whatsnew_skip, "field 'mTextViewButtonSkip'", TextView.class);
    target.mTextViewButtonDone = Utils.findRequiredViewAsType(source, R.id.whatsnew_done, "field 'mTextViewButtonDone'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNewActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated call fails fast
    // instead of working on null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mWhatsNewPager = null;
    target.mViewPageIndicator = null;
    target.mTextSwitcher = null;
    target.mTextViewButtonSkip = null;
    target.mTextViewButtonDone = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    textSwitcherView.setOnClickListener(null);
    textSwitcherView = null;

    // The base class unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
