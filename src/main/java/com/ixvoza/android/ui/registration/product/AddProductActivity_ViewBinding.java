/*
 * ButterKnife binding for AddProductActivity. The constructor looks up each required view by id,
 * casts it to its field type, and sends clicks on the two buttons through
 * DebouncingOnClickListener to onMobileClicked and onFixedClicked. The button views are kept in
 * fields so that unbind can detach their listeners. unbind clears every bound field and listener
 * once and then hands off to the base binding.
 */
package com.ixvoza.android.ui.registration.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

public class AddProductActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddProductActivity target;

  private View mobileButtonView;
  private View fixedButtonView;

  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    // The base binding runs first, so the base-class views are bound before this class's views.
    super(target, source);

    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.add_product_container, "field 'mContainer'", LinearLayout.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.add_product_description, "field 'mTextViewDescription'", FontTextView.class);
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // both the field and the click method in that error.
    View view = Utils.findRequiredView(source, R.id.add_product_mobile_button, "field 'mMobileButton' and method 'onMobileClicked'");
    target.mMobileButton = Utils.castView(view, R.id.add_product_mobile_button, "field 'mMobileButton'", ImageView.class);
    // Kept because unbind has to remove this listener later.
    mobileButtonView = view;
    // The debouncing listener ignores a second click that follows too quickly, so a double tap
    // opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMobileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_product_fixed_button, "field 'mFixedButton' and method 'onFixedClicked'");
    target.mFixedButton = Utils.castView(view, R.id.add_product_fixed_button, "field 'mFixedButton'", ImageView.class);
    fixedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFixedClicked();
      }
    });
    target.mFixedDescription = Utils.findRequiredViewAsType(source, R.id.add_product_fixed_description, "field 'mFixedDescription'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AddProductActivity target = this.target;
    // A second unbind throws here; otherwise it would fail on the button views, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTextViewDescription = null;
    target.mMobileButton = null;
    target.mFixedButton = null;
    target.mFixedDescription = null;

    mobileButtonView.setOnClickListener(null);
    mobileButtonView = null;
    fixedButtonView.setOnClickListener(null);
    fixedButtonView = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
