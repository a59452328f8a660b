/*
 * Draws up to three billing customer avatars overlapping in one row. Styled attributes set the
 * horizontal step between avatars and an optional font size. setBillingCustomers waits for the
 * first layout pass after it is called, then inflates one avatar per customer, pushed right by a
 * growing left margin. The listener removes itself after adding the avatars, so each call adds its
 * avatars once.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.BillingCustomer;

import java.util.List;

public class MultiBillingCustomerAvatarView extends FrameLayout {

    /**
     * Horizontal step between avatars in dp, converted to pixels at layout time.
     */
    private int avatarSize;
    /**
     * -1 means the attribute was not set, so each avatar keeps its own font size.
     */
    private int fontSize;

    public MultiBillingCustomerAvatarView(Context context) {
        this(context, null);
    }

    public MultiBillingCustomerAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiBillingCustomerAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readStyledAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21 for the four-argument FrameLayout constructor, but reads the same attributes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiBillingCustomerAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readStyledAttributes(context, attrs, defStyleAttr);
    }

    public void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiBillingCustomerAvatarView, defStyleAttr, defStyleAttr);

        // Indexes are positions in the MultiBillingCustomerAvatarView styleable array. The step
        // defaults to 12 and the font size to -1.
        avatarSize = a.getInt(1, 12);
        fontSize = a.getInt(0, -1);

        a.recycle();
    }

    public void setBillingCustomers(List<BillingCustomer> billingCustomers) {
        final List<BillingCustomer> billingCustomers1 = billingCustomers;

        // The avatars are added only after the next layout pass. Existing children are not
        // removed, so another call stacks new avatars over the old ones.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, at density 2.0 a step of 12 dp gives 24 px, so the avatars sit at
                // left margins 0, 24 and 48.
                int offset = DimensionUtils.dpToPx(getContext(), avatarSize);

                // At most three avatars, each shifted further to the right
                for (int i = 0; i < Math.min(billingCustomers1.size(), 3); i++) {
                    BillingCustomer bc = billingCustomers1.get(i);
                    addAvatar(bc, offset * i);
                }

                // The removeOnGlobalLayoutListener name exists from API 16; older devices need the
                // deprecated spelling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void addAvatar(BillingCustomer bc, int leftMargin) {
        // Inflating with this as root but not attaching gives FrameLayout layout params, and the
        // MarginLayoutParams cast below relies on that.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.billing_customer_avatar, this, false);
        final BillingCustomerAvatarView bcv = (BillingCustomerAvatarView) view.findViewById(R.id.account_bc);

        bcv.setAvatarImage(bc.getLabel(), bc.getColor(), bc.getPhotoFilePath());
        if (fontSize != -1) {
            bcv.setFontSize(fontSize);
        }

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
        // Only the left margin changes; the layout's other margins stay as they are.
        lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        // Later children draw on top, so each avatar partly covers the one before it.
        addView(view);
    }
}
