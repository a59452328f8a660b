/*
 * Connects CookieSettingsActivity to its inflated layout. It assigns the consent switch to the
 * activity's field and routes clicks on the link view to onLinkClicked. unbind clears the field
 * and the listener once, then unbinds the base binding.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontImageSwitch;

public class CookieSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind, so null means the bindings are already cleared.
     */
    private CookieSettingsActivity target;

    /**
     * Kept only so unbind can detach the link's click listener.
     */
    private View cookieLinkView;

    public CookieSettingsActivity_ViewBinding(CookieSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the switch id is missing or the view is not a FontImageSwitch.
        target.mCookieSwitch = Utils.findRequiredViewAsType(source, R.id.cookie_settings_switch, "field 'mCookieSwitch'", FontImageSwitch.class);
        view = Utils.findRequiredView(source, R.id.cookie_settings_link, "method 'onLinkClicked'");
        cookieLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CookieSettingsActivity target = this.target;
        // A second unbind throws here rather than failing on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCookieSwitch = null;

        cookieLinkView.setOnClickListener(null);
        cookieLinkView = null;

        super.unbind();
    }
}
