package com.ralrora;

/**
 * Resource IDs for the app
 */
public final class R {
    private R() {}
    
    public static final class layout {
        private layout() {}
        
        public static int activity_main = 2131492892;
        public static int activity_settings = 2131492893;
        public static int item_app = 2131492899;
        public static int item_category_header = 2131492900;
    }
    
    public static final class string {
        private string() {}
        
        public static int app_name = 2131689500;
    }
    
    public static final class style {
        private style() {}
        
        public static int Theme_RalroRa = 2131755346;
    }
    
    public static final class drawable {
        private drawable() {}
        
        public static int icon_bg = 2131165280;
        public static int ic_app_placeholder = 2131165271;
        public static int ic_launcher_foreground = 2131165279;
    }
    
    public static final class color {
        private color() {}
        
        public static int bg_dark = 2131034145;
        public static int blue_primary = 2131034147;
        public static int blue_dark = 2131034146;
        public static int card_bg = 2131034158;
        public static int ic_launcher_background = 2131034169;
        public static int text_primary = 2131034258;
    }
    
    public static final class xml {
        private xml() {}
        
        public static int file_paths = 2131951616;
    }
    
    public static final class mipmap {
        private mipmap() {}
        
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }
    
    public static final class id {
        private id() {}
        
        // View IDs from activity_main.xml
        public static int recyclerView = 2131296649;
        public static int errorLayout = 2131296463;
        public static int tvError = 2131296761;
        public static int progressBar = 2131296643;
        public static int btnRefresh = 2131296377;
        public static int btnSettings = 2131296380;
        public static int btnRetry = 2131296378;
        public static int tvNote = 2131296762;
        public static int tvTitle = 2131296763;
        
        // View IDs from item_app.xml and item_category_header.xml
        public static int tvAppName = 2131296759;
        public static int tvCategoryHeader = 2131296760;
        public static int ivIcon = 2131296535;
        
        // View IDs from activity_settings.xml
        public static int etAdminCode = 2131296465;
        public static int btnSave = 2131296379;
    }
}
