/*
 * Looks up the required label TextView in a suggestion row and assigns it to the holder, keeping
 * the holder so unbind can later null the field.
 */
package com.ixvoza.android.ui.maps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class MapsSearchSuggestionsAdapter$SuggestionViewHolder_ViewBinding implements Unbinder {
  private MapsSearchSuggestionsAdapter.SuggestionViewHolder target;

  public MapsSearchSuggestionsAdapter$SuggestionViewHolder_ViewBinding(
      MapsSearchSuggestionsAdapter.SuggestionViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.search_suggestion_text, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    MapsSearchSuggestionsAdapter.SuggestionViewHolder target = this.target;
    // Unbind works once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
