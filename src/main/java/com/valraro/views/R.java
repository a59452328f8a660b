package com.valraro.views;

public final class R {

    public static final class attr {
        public static final int fl_width = 0x7f0300d0;
        public static final int fl_height = 0x7f0300cf;
        public static final int layoutManager = 0x7f030108;
        public static final int spanCount = 0x7f0301bb;
        public static final int reverseLayout = 0x7f0301a8;
        public static final int stackFromEnd = 0x7f0301c1;
        public static final int selectedColor = 0x7f0301b4;
        public static final int unselectedColor = 0x7f03021d;
        public static final int radius = 0x7f0301a4;
    }

    public static final class id {
        public static final int item_click_support = 0x7f0801dc;
        public static final int item_touch_helper_previous_elevation = 0x7f0801dd;
    }

    public static final class color {
        public static final int circle_selected_color_default = 0x7f050032;
        public static final int circle_unselected_color_default = 0x7f050033;
    }

    public static final class dimen {
        public static final int circle_radius_default = 0x7f060066;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600c2;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600c3;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600c4;
    }

    public static final class styleable {
        public static final int[] FrameLayoutRatio = { 0x7f0300cf, 0x7f0300d0 };
        public static final int FrameLayoutRatio_fl_height = 0;
        public static final int FrameLayoutRatio_fl_width = 1;
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, 0x7f0300c9, 0x7f0300ca,
                0x7f0300cb, 0x7f0300cc, 0x7f0300cd, 0x7f030108,
                0x7f0301a8, 0x7f0301bb, 0x7f0301c1
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int[] SimpleCirclePageIndicator = { 0x7f0301a4, 0x7f0301b4, 0x7f03021d };
        public static final int SimpleCirclePageIndicator_radius = 0;
        public static final int SimpleCirclePageIndicator_selectedColor = 1;
        public static final int SimpleCirclePageIndicator_unselectedColor = 2;
    }
}
