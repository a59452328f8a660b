/*
 * Butter Knife view binding for MapsBaseActivity. It looks up each required view by id, assigns it
 * to the activity's fields, and attaches a debounced click listener on the floating action button
 * that calls onFabClicked.
 */
package com.ixvoza.android.ui.maps;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.SearchView;

public class MapsBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MapsBaseActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View fabView;

  public MapsBaseActivity_ViewBinding(MapsBaseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.base_maps, "field 'mMapView'", MapView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.base_maps_searchview, "field 'mSearchView'", SearchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.base_maps_fab, "field 'mFab' and method 'onFabClicked'");
    target.mFab = Utils.castView(view, R.id.base_maps_fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_suggestion_list, "field 'mSearchList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapsBaseActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields and the button listener are released before the superclass unbinds its own views.
    this.target = null;

    target.mMapView = null;
    target.mSearchView = null;
    target.mFab = null;
    target.mSearchList = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
