package com.ixvoza.android.ui.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.ColorUtils;

/**
 * Bar at the top of a screen that leads back to a running support chat. It shows only while the
 * user is signed in and the chat presenter holds the chat's destination; a tap opens the chat for
 * result 3000, which BaseActivity answers with the survey toast.
 */
public class SupportHeader extends AppCompatTextView implements View.OnClickListener {

    AccountSession accountSession;
    ChatSession chatSession;

    private VFGradient gradient;

    public SupportHeader(Context context) {
        this(context, null);
    }

    public SupportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }
        setText(R.string.support_header_back_to_chat);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Shows the bar in the screen's colours when a chat runs, hides it otherwise.
     */
    void show(VFGradient gradient) {
        this.gradient = gradient;
        boolean chatRunning = accountSession.isLoggedIn() && chatSession.getDestination() != null;
        setVisibility(chatRunning ? VISIBLE : GONE);
        if (chatRunning) {
            post(SupportHeaderRunnable.create(this));
        }
    }

    /**
     * White text on the screen's top colour, or the default colours when the screen has none.
     */
    void setTextColor() {
        if (gradient != null && gradient.bgTop != null) {
            setBackgroundColor(ColorUtils.parseColor(gradient.bgTop));
            setTextColor(Color.WHITE);
        }
    }

    /**
     * Keeps the text below a status bar of the given height that the screen draws under.
     */
    public void setTopOffset(int offset) {
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onClick(View view) {
        VFDestination destination = chatSession.getDestination();
        if (destination != null && getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(ChatActivity.createIntent(getContext(), destination), 3000);
        }
    }
}
