/*
 * Connects MSISDNContainer's nine child fields to views looked up by id in the source view, and
 * releases them on unbind. The constructor runs when the container calls ButterKnife.bind after
 * inflating its layout. Each lookup is a required one, so a missing id or mismatched type throws
 * at bind time rather than leaving a null field.
 */
package com.ixvoza.android.ui.views;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MSISDNContainer_ViewBinding implements Unbinder
{
    private MSISDNContainer target;

    public MSISDNContainer_ViewBinding(MSISDNContainer target, View source)
    {
        this.target = target;

        // The id and field name passed with each lookup identify the failing field in the
        // exception message.
        target.mBearerContent = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_container, "field 'mBearerContent'", FrameLayout.class);
        target.mBearerCardContent = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_card_content, "field 'mBearerCardContent'", LinearLayout.class);
        target.mBearerCardContainer = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_card_container, "field 'mBearerCardContainer'", CardView.class);
        // mTipContainer is declared as a plain View, so it needs no type cast and uses the untyped
        // lookup.
        target.mTipContainer = Utils.findRequiredView(source, R.id.msisdn_container_bearer_tip_container, "field 'mTipContainer'");
        target.mTipImageView = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_tip_image, "field 'mTipImageView'", ImageView.class);
        // MaterialProgressBar comes from a library, so the layout must declare that exact class
        // for the cast to succeed.
        target.mTipProgressBar = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_tip_spinner, "field 'mTipProgressBar'", MaterialProgressBar.class);
        target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.msisdn_container_bearer_tip_description, "field 'mTipTextView'", FontTextView.class);
        target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.msisdn_container_existing_description, "field 'mTextViewDescription'", FontTextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.msisdn_container_existing_button, "field 'mButton'", FontButton.class);
    }

    @Override
    public void unbind()
    {
        MSISDNContainer target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so an unbind that fails partway cannot
        // be repeated.
        this.target = null;

        // Nulling every field drops the container's references to its child views; any method
        // called after this hits null fields.
        target.mBearerContent = null;
        target.mBearerCardContent = null;
        target.mBearerCardContainer = null;
        target.mTipContainer = null;
        target.mTipImageView = null;
        target.mTipProgressBar = null;
        target.mTipTextView = null;
        target.mTextViewDescription = null;
        target.mButton = null;
    }
}
