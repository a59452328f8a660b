/*
 * Binds the activity's views by id from the given root view and wires the retry button to retry(),
 * then undoes all of it in unbind. The constructor fills each view field, and Utils fails if a
 * required id is missing or has the wrong type. unbind clears the fields once and refuses a second
 * call.
 */
package com.ixvoza.android.ui.roaming;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.ErrorTextView;
import com.ixvoza.android.ui.views.SearchView;

public class RoamingCountriesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RoamingCountriesActivity target;

  /**
   * Held apart from target.mErrorRetry so unbind can still detach the listener after the target's
   * fields are nulled.
   */
  private View errorRetryView;

  public RoamingCountriesActivity_ViewBinding(final RoamingCountriesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.roaming_countries_search, "field 'mSearchView'", SearchView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.roaming_countries_list, "field 'mList'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredView(source, R.id.roaming_countries_empty, "field 'mEmpty'");
    target.mErrorView = Utils.findRequiredView(source, R.id.roaming_countries_error, "field 'mErrorView'");
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_body, "field 'mErrorText'", ErrorTextView.class);
    view = Utils.findRequiredView(source, R.id.error_retry, "field 'mErrorRetry' and method 'retry'");
    target.mErrorRetry = view;
    errorRetryView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on retry does not
    // start two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    RoamingCountriesActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mList = null;
    target.mEmpty = null;
    target.mErrorView = null;
    target.mErrorTitle = null;
    target.mErrorText = null;
    target.mErrorRetry = null;

    errorRetryView.setOnClickListener(null);
    errorRetryView = null;

    // Parent bindings are released only after this class's own fields and listener.
    super.unbind();
  }
}
