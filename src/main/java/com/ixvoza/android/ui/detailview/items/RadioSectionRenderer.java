/*
 * Renders a server-defined list of radio options as tappable rows and exposes the chosen option as
 * form input. updateContent rebuilds all rows. createOptionView records the row of any option
 * flagged selected, and updateContent then selects that row. Taps and release both go through
 * setOptionSelected, which keeps at most one row selected by deselecting the previous one,
 * animates the check icon and recolours the row's left border. getTitle and getText answer the
 * DetailViewInput contract with the selected option's value and the model's value type.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFRadioOption;
import com.ixvoza.android.pojo.detail.DetailViewRadioSection;
import com.ixvoza.android.ui.detailview.DetailViewInput;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class RadioSectionRenderer extends DetailViewRenderer<DetailViewRadioSection>
        implements View.OnClickListener, DetailViewInput {

    /**
     * Row currently shown as selected; setOptionSelected keeps at most one.
     */
    private View selectedRow;
    private VFRadioOption selectedOption;
    private LayoutInflater inflater;
    private String valueType;
    /**
     * Row of the server-flagged option, kept so release can restore it.
     */
    private View defaultRow;

    @Override
    public View createView(ViewGroup parentView, LayoutInflater inflater, DetailViewRadioSection model, VFGradient gradient, AnalyticsTracker tracker) {
        // Kept because updateContent inflates one row per option and can run again after
        // createView.
        this.inflater = inflater;
        View result = inflater.inflate(R.layout.detailview_radiogroup, parentView, false);

        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() {
        // Reselects the server default, undoing any user choice. Clearing defaultRow makes a later
        // call do nothing until updateContent runs again.
        if(defaultRow != null){
            setOptionSelected(defaultRow, true);
            defaultRow = null;
        }
    }

    @Override
    public void updateContent(DetailViewRadioSection model) {
        super.updateContent(model);

        ViewGroup container = (ViewGroup) getView();
        // All selection state is cleared along with the rows, so no field keeps pointing at a
        // removed view.
        container.removeAllViews();
        defaultRow = null;
        selectedRow = null;
        selectedOption = null;

        for(VFRadioOption option : model.getRadioOptions()) {
            container.addView(createOptionView(container, inflater, option));
        }
        // The option the server flags as selected is shown (and sent) as chosen from the start.
        if(defaultRow != null){
            setOptionSelected(defaultRow, true);
        }

        valueType = model.getValueType();
    }

    private View createOptionView(ViewGroup container, LayoutInflater inflater, VFRadioOption option) {
        ViewGroup result = (ViewGroup) inflater.inflate(R.layout.detailview_radiogroup_item, container, false);

        TextBinder.bind((TextView) result.findViewById(R.id.detailview_radiogroup_item_text), option.label);

        if(option.leftBorderColor != null) {
            View vBorder = result.findViewById(R.id.detailview_radiogroup_item_leftborder);
            // A new row is unselected, so its border gets the colour at reduced alpha.
            vBorder.setBackgroundColor(getBorderColor(false, option));
        }

        result.setOnClickListener(this);
        // The tag carries the option so that setOptionSelected can read it back from the row.
        result.setTag(option);

        View icon = result.findViewById(R.id.detailview_radiogroup_item_icon);
        // Icons start at zero scale and faint, the same state that deselection animates back to,
        // so selecting a row grows the icon into view.
        icon.setScaleX(0f);
        icon.setScaleY(0f);
        icon.setAlpha(0.2f);

        // If several options are flagged, the last one wins; updateContent selects it.
        if(option.selected){
            defaultRow = result;
        }

        return result;
    }

    private void setSelectedOption(VFRadioOption option){
        this.selectedOption = option;
    }

    @Override
    public String getTitle() {
        return selectedOption == null? "null" : selectedOption.value;
    }

    @Override
    public String getText() {
        return valueType;
    }

    @Override
    public void onClick(View view) {
        setOptionSelected(view, true);
    }

    /**
     * Selecting the row that is already selected returns at once, skipping the animation and the
     * recolouring. Selecting another row first deselects the old one through a recursive call with
     * false. Both paths end by recolouring the left border.
     */
    private void setOptionSelected(View vListItem, boolean selected){
        if(selected) {
            if(selectedRow != null){
                if(selectedRow == vListItem){
                    return;
                } else {
                    setOptionSelected(selectedRow, false);
                }
            }
            selectedRow = vListItem;

            final View icon = vListItem.findViewById(R.id.detailview_radiogroup_item_icon);
            icon.setVisibility(View.VISIBLE);
            icon.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(300);

            setSelectedOption((VFRadioOption)vListItem.getTag());
        } else {
            final View icon = vListItem.findViewById(R.id.detailview_radiogroup_item_icon);
            icon.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0.2f)
                    .setInterpolator(new OvershootInterpolator())
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The icon is hidden only after the shrink finishes, so the animation
                            // stays visible.
                            icon.setVisibility(View.INVISIBLE);
                        }
                    });
        }

        vListItem.findViewById(R.id.detailview_radiogroup_item_leftborder).setBackgroundColor(getBorderColor(selected, (VFRadioOption)vListItem.getTag()));
    }

    private int getBorderColor(boolean selected, VFRadioOption option){
        // Example: a border colour that parses to opaque red comes back as red with alpha 255 when
        // the row is selected and alpha 100 when it is not.
        int alpha = 255;
        if(!selected){
            alpha = 100;
        }

        return ColorUtils.withAlpha(ColorUtils.parseColor(option.leftBorderColor), alpha);
    }
}
