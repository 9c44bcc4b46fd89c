package androidx.recyclerview;

/**
 * Resource IDs for RecyclerView
 */
public final class R {
    private R() {}
    
    public static final class styleable {
        private styleable() {}
        
        public static int[] RecyclerView = {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            2130903298,  // fastScrollEnabled
            2130903299,  // fastScrollHorizontalThumbDrawable
            2130903300,  // fastScrollHorizontalTrackDrawable
            2130903301,  // fastScrollVerticalThumbDrawable
            2130903302,  // fastScrollVerticalTrackDrawable
            2130903442,  // layoutManager
            2130903683,  // reverseLayout
            2130903732,  // spanCount
            2130903747   // stackFromEnd
        };
        
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
    
    public static final class attr {
        private attr() {}
        
        public static int fastScrollEnabled = 2130903298;
        public static int fastScrollHorizontalThumbDrawable = 2130903299;
        public static int fastScrollHorizontalTrackDrawable = 2130903300;
        public static int fastScrollVerticalThumbDrawable = 2130903301;
        public static int fastScrollVerticalTrackDrawable = 2130903302;
        public static int layoutManager = 2130903442;
        public static int recyclerViewStyle = 2130903672;
        public static int reverseLayout = 2130903683;
        public static int spanCount = 2130903732;
        public static int stackFromEnd = 2130903747;
    }
    
    public static final class dimen {
        private dimen() {}
        
        public static int fastscroll_default_thickness = 2131099738;
        public static int fastscroll_margin = 2131099739;
        public static int fastscroll_minimum_range = 2131099740;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131099748;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131099749;
        public static int item_touch_helper_swipe_escape_velocity = 2131099750;
    }
    
    public static final class id {
        private id() {}
        
        public static int item_touch_helper_previous_elevation = 2131296534;
    }
}
