/*
 * Identifies one screen container by id and type, where each type constant is paired with the
 * class that models its content.
 */
package com.ixvoza.android.pojo.screen;

import java.lang.reflect.Type;

public class ScreenView {
    public String containerId;
    public ScreenViewType type;

    public enum ScreenViewType {
        Invalid(ScreenViewInvalid.class),
        AvatarContainer(ScreenViewAvatar.class),
        ProfileNameContainer(ScreenViewProfileName.class),
        TextBlockContainer(ScreenViewTextBlock.class),
        TextContainer(ScreenViewText.class),
        DividerContainer(ScreenViewDivider.class),
        TableContainer(ScreenViewTable.class),
        GridContainer(ScreenViewGrid.class),
        TabContainer(ScreenViewTab.class),
        BillContainer(ScreenViewBill.class),
        UsageContainer(ScreenViewUsage.class),
        UsagePerAppContainer(ScreenViewUsagePerApp.class),
        NotificationContainer(ScreenViewNotification.class),
        ImageGridContainer(ScreenViewImageGrid.class),
        LocalTimeTextContainer(ScreenViewLocalTimeText.class),
        SliderContainer(ScreenViewSlider.class),
        UsageDetailsTeaserContainer(ScreenViewUsageDetailsTeaser.class);

        /**
         * Set once per constant in the constructor; getDataType hands it out as a reflection Type.
         */
        private Type dataType;

        ScreenViewType(Type dataType) {
            this.dataType = dataType;
        }

        public Type getDataType() {
            return dataType;
        }

        /**
         * valueOf matches constant names exactly, so "TextContainer" maps to TextContainer, while
         * "textContainer", an unknown name or null all make valueOf throw and fall back to
         * Invalid.
         */
        public static ScreenViewType fromString(String type) {
            try {
                return valueOf(type);
            } catch (Exception e) {
                return Invalid;
            }
        }

    }
}
