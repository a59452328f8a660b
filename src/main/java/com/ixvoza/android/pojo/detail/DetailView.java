/*
 * Describes one detail container: its id, type, data source id and tracking. Each DetailViewType
 * constant carries the class its container data belongs to, read back through getDataType, and
 * fromString turns a name into a constant, falling back to Invalid when the name matches none.
 */
package com.ixvoza.android.pojo.detail;

import com.ixvoza.android.pojo.Tracking;

import java.lang.reflect.Type;

public class DetailView {

    public String containerId;
    public DetailViewType type;
    public String dataSourceId;
    public Tracking tracking;

    /**
     * Each constant is bound to its data class through the constructor, so a new constant must
     * name its class here.
     */
    public enum DetailViewType {
        Invalid(DetailViewInvalid.class),
        TextContainer(DetailViewText.class),
        ButtonContainer(DetailViewButton.class),
        DividerContainer(DetailViewDivider.class),
        TableContainer(DetailViewTable.class),
        TeaserContainer(DetailViewTeaser.class),
        ImageContainer(DetailViewImage.class),
        LinkContainer(DetailViewLink.class),
        ToggleContainer(DetailViewToggle.class),
        OptionContainer(DetailViewOption.class),
        UrlButtonContainer(DetailViewUrlButton.class),
        ExpandableMenuContainer(DetailViewExpandableMenu.class),
        ExpandableMenuProductContainer(DetailViewExpandableMenuProduct.class),
        ExpandableMenuTextContainer(DetailViewExpandableMenuText.class),
        TableViewContainer(DetailViewTableView.class),
        ListGroupContainer(DetailViewListGroup.class),
        ListGroupItemContainer(DetailViewListGroupItem.class),
        DetailedFilterContainer(DetailViewDetailedFilter.class),
        FormButtonContainer(DetailViewFormButton.class),
        FilterElementContainer(DetailViewFilterElement.class),
        RadioSectionContainer(DetailViewRadioSection.class),
        TextInputSectionContainer(DetailViewTextInputSection.class),
        PdfButtonContainer(DetailViewPdfButton.class),
        ConfirmationButtonContainer(DetailViewConfirmationButton.class),
        TitleContainer(DetailViewTitle.class),
        CardListContainer(DetailViewCardList.class),
        CardListProductContainer(DetailViewCardListProduct.class),
        CardListTextContainer(DetailViewCardListText.class),
        CardListTitleContainer(DetailViewCardListTitle.class),
        IconMessageContainer(DetailViewIconMessage.class);

        private Type dataType;

        DetailViewType(Type dataType) {
            this.dataType = dataType;
        }

        /**
         * Returns the class passed to the constructor, letting callers pick a data class from the
         * type alone.
         */
        public Type getDataType() {
            return dataType;
        }

        /**
         * Example: "TextContainer" gives TextContainer, while null, "textContainer" or an unknown
         * name give Invalid, since valueOf throws for each of them and the catch keeps the
         * default.
         */
        public static DetailViewType fromString(String value) {
            DetailViewType returnValue = DetailViewType.Invalid;
            try {
                returnValue = valueOf(value);
            } catch (Exception e) {
                // ignore
            }
            return returnValue;
        }
    }

}
