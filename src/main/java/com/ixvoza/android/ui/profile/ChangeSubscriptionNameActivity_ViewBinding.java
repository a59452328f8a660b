/*
 * Connects ChangeSubscriptionNameActivity to its layout. The constructor finds the intro text, the
 * name input and the save button in the source view, failing if one is missing or has another
 * type, and sends save clicks to saveName. unbind reverses this and may run only once per binding.
 */
package com.ixvoza.android.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class ChangeSubscriptionNameActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private ChangeSubscriptionNameActivity target;

    /**
     * Kept so unbind can detach the click listener from the save button.
     */
    private View saveView;

    public ChangeSubscriptionNameActivity_ViewBinding(final ChangeSubscriptionNameActivity target,
                                                      View source)
    {
        super(target, source);

        this.target = target;

        target.mIntro = Utils.findRequiredViewAsType(source,
                                                     R.id.change_subscription_intro,
                                                     "field 'mIntro'",
                                                     TextView.class);
        target.mInput = Utils.findRequiredViewAsType(source,
                                                     R.id.change_subscription_input,
                                                     "field 'mInput'",
                                                     EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.change_subscription_save,
                                      "method 'saveName'");
        saveView = view;
        // The debouncing listener drops clicks that follow too closely, so a double tap does not
        // save twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(final View clickedView)
            {
                target.saveName();
            }
        });
    }

    @Override
    public void unbind()
    {
        ChangeSubscriptionNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call fail with the exception above.
        this.target = null;

        target.mIntro = null;
        target.mInput = null;

        saveView.setOnClickListener(null);
        saveView = null;

        super.unbind();
    }
}
