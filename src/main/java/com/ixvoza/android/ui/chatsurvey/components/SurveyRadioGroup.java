/*
 * Shows a survey question as a single-choice list. bindQuestion sets the title, inflates one row
 * per entry and preselects the row of a checked entry, and each row click goes through
 * setItemSelected. Selection state lives in selectedView and selectedEntry. Selecting a row
 * shrinks and hides the previous row's icon, grows the new one with an overshoot, and dims or
 * brightens the left borders. getSurveyQuestion turns the current entry into a submission, or
 * returns null while nothing is chosen.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyQuestion;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyQuestionEntry;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurveyQuestion;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

import java.util.List;

public class SurveyRadioGroup extends FrameLayout implements View.OnClickListener, SurveyComponent {

    @BindView(R.id.chat_survey_radiogroup_title)
    FontTextView title;

    @BindView(R.id.chat_survey_radiogroup_itemcontainer)
    LinearLayout itemContainer;

    @BindColor(R.color.survey_default_radio_color)
    int defaultRadioColor;

    private int questionId;
    private ChatSurveyQuestionEntry selectedEntry;
    private View selectedView;
    /**
     * Row of the last checked entry recorded during populateItems; selectInitialItem consumes it
     * and resets it to null.
     */
    private View initiallyCheckedView;

    public SurveyRadioGroup(Context context) {
        this(context, null);
    }

    public SurveyRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurveyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without attaching, so ButterKnife can bind fields from this root before it is
        // added as the only child.
        View root = LayoutInflater.from(context).inflate(R.layout.chat_survey_radiogroup, this, false);
        ButterKnife.bind(this, root);
        addView(root);
    }

    @Override
    public void bindQuestion(ChatSurveyQuestion question) {
        this.questionId = question.id;
        title.setText(question.label);
        // The rows must exist before selectInitialItem runs, because that step selects a row
        // recorded by populateItems.
        populateItems(question.entry);
        selectInitialItem();
    }

    @Override
    public ChatSubmitSurveyQuestion getSurveyQuestion() {
        // Null until a row has been selected, either by a click or by a checked entry at bind
        // time; the submission carries the entry's value, not its display text.
        return selectedEntry != null ? new ChatSubmitSurveyQuestion(questionId, selectedEntry.value) : null;
    }

    private void populateItems(List<ChatSurveyQuestionEntry> entries) {
        // Clears rows from a previous binding so that entries are not appended twice.
        itemContainer.removeAllViews();
        for (ChatSurveyQuestionEntry entry : entries) {
            final View itemView = createItemView(itemContainer, entry);
            itemContainer.addView(itemView);
        }
    }

    private void selectInitialItem() {
        if (initiallyCheckedView != null) {
            setItemSelected(initiallyCheckedView, true);
            // Cleared so that a later bind with no checked entry does not reselect a row from an
            // earlier question.
            initiallyCheckedView = null;
        }
    }

    private View createItemView(ViewGroup container, ChatSurveyQuestionEntry entry) {
        final ViewGroup item = (ViewGroup) LayoutInflater
                .from(getContext()).inflate(R.layout.detailview_radiogroup_item, container, false);

        TextBinder.setText(((TextView) item.findViewById(R.id.detailview_radiogroup_item_text)), entry.displayValue);
        item.findViewById(R.id.detailview_radiogroup_item_leftborder)
                .setBackgroundColor(getRadioColor(false));

        item.setOnClickListener(this);
        // The entry is stored on the row's tag so that setItemSelected can recover it from the
        // clicked view.
        item.setTag(entry);

        final View icon = item.findViewById(R.id.detailview_radiogroup_item_icon);
        // Icons start collapsed and faint; selecting a row animates its icon to full scale and
        // opacity.
        icon.setScaleX(0);
        icon.setScaleY(0);
        icon.setAlpha(0.2f);

        // When several entries are checked, each one overwrites this field, so the last one wins.
        if (entry.checked) {
            initiallyCheckedView = item;
        }

        return item;
    }

    private void setSelectedEntry(ChatSurveyQuestionEntry selectedEntry) {
        this.selectedEntry = selectedEntry;
    }

    @Override
    public void onClick(View v) {
        setItemSelected(v, true);
    }

    private void setItemSelected(View item, boolean selected) {
        if (selected) {
            if (selectedView != null) {
                // Tapping the selected row again returns early, so no animation restarts and the
                // border keeps its color.
                if (selectedView == item) {
                    return;
                }
                // Deselects the previous row first, which keeps at most one row selected.
                setItemSelected(selectedView, false);
            }
            this.selectedView = item;

            final View icon = item.findViewById(R.id.detailview_radiogroup_item_icon);
            // Needed because an earlier deselection may have left this icon INVISIBLE through its
            // end action.
            icon.setVisibility(VISIBLE);
            icon.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .alpha(1)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(300);

            setSelectedEntry(((ChatSurveyQuestionEntry) item.getTag()));
        } else {
            final View icon = item.findViewById(R.id.detailview_radiogroup_item_icon);

            icon.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .alpha(0.2f)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(300)
                    .withEndAction(HideViewRunnable.hideViewRunnable(icon));

        }
        // Runs in both branches, so the newly selected row and the deselected row each get their
        // border color.
        item.findViewById(R.id.detailview_radiogroup_item_leftborder).setBackgroundColor(getRadioColor(selected));
    }

    private int getRadioColor(boolean selected) {
        // Selected rows pass alpha 255 and other rows pass 100 to ColorUtils.withAlpha, using the
        // same base color.
        return ColorUtils.withAlpha(defaultRadioColor, selected ? 255 : 100);
    }
}
