package com.ixvoza.android.pojo;

/**
 * Usage item
 * <pre>
 *  {
 *   "type" : "progressbar",
 *   "remainingPercentage" : 68,
 *   "topLabel" : "Bundels",
 *   "componentId" : "01",
 *   "middleLabel": "68%",
 *   "bottomLabel" : "HourglassWidth",
 *   "size" : "large",
 *   "itemIconImage" : "ic-hourglass",
 *   "itemIconColor" : "#ffd500",
 *   "title" : "Bundels",
 *   "icon" : "ic-hourglass",
 *   "destination" : {
 *      "usecase" : {
 *      },
 *      "api" : {
 *      }
 *   }
 *  }
 * </pre>
 */
public class UsageItem {

    /**
     * Constant names are lowercase to match values such as "large".
     */
    public enum UsageItemSize {
        small,
        medium,
        large
    }

    public String title;
    public VFDestination destination;
    public String icon;
    /**
     * Defaults to success unless overwritten.
     */
    public ViewState state = ViewState.success;
    public String type;
    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    public int remainingPercentage;
    public String topLabel;
    public String componentId;
    public String middleLabel;
    public String bottomLabel;
    public UsageItemSize size;
    public String itemIconImage;
    public String itemIconColor;
}
