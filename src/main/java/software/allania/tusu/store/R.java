package software.allania.tusu.store;

public final class R {

    private R() { }

    public static final class id {
        public static int toolbar = 2131231225;
        public static int fragmentContainer = 2131230930;

        public static int btnRetry = 2131230824;
        public static int btnInstall = 2131230823;

        public static int stateContainer = 2131231168;
        public static int stateMessage = 2131231169;
        public static int loadingProgress = 2131230979;
        public static int progressBar = 2131231098;
        public static int textProgress = 2131231200;

        public static int featuredList = 2131230916;
        public static int popularList = 2131231094;
        public static int appList = 2131230801;
        public static int resultsList = 2131231105;

        public static int emptyView = 2131230906;
        public static int searchInput = 2131231123;
        public static int categoryChips = 2131230831;

        public static int textName = 2131231199;
        public static int textTitle = 2131231208;
        public static int textDeveloper = 2131231194;
        public static int textCategory = 2131231193;
        public static int textRating = 2131231201;
        public static int textDownloads = 2131231195;
        public static int textSize = 2131231203;
        public static int textVersion = 2131231210;
        public static int textSubtitle = 2131231207;
        public static int textShortDesc = 2131231202;
        public static int textFullDesc = 2131231197;
        public static int textMeta = 2131231198;
        public static int iconLetter = 2131230952;
        public static int chip = 2131230842;

        public static int cardBg = 2131230829;
        public static int iconBg = 2131230951;

        public static int bottomNav = 2131230818;
        public static int nav_home = 2131231041;
        public static int nav_search = 2131231042;
        public static int nav_categories = 2131231040;

        public static int contentScroll = 2131230857;

        private id() { }
    }

    public static final class layout {
        public static int activity_main = 2131427357;
        public static int activity_app_detail = 2131427356;

        public static int fragment_home = 2131427375;
        public static int fragment_search = 2131427376;
        public static int fragment_categories = 2131427374;

        public static int item_featured_card = 2131427381;
        public static int item_app_row = 2131427379;
        public static int item_category_chip = 2131427380;

        private layout() { }
    }

    public static final class menu {
        public static int menu_bottom_nav = 2131558400;

        private menu() { }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() { }
    }

    public static final class drawable {
        public static int ic_nav_home = 2131165340;
        public static int ic_nav_search = 2131165341;
        public static int ic_nav_categories = 2131165339;
        public static int bg_search = 2131165306;
        public static int bg_chip = 2131165305;
        public static int ic_launcher_foreground = 2131165330;
        public static int ic_launcher_legacy = 2131165331;

        private drawable() { }
    }

    public static final class color {
        public static int bottom_nav_color = 2131034146;

        public static int white = 2131034898;
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034209;

        public static int ts_green = 2131034891;
        public static int ts_green_dark = 2131034892;
        public static int ts_turquoise = 2131034896;
        public static int ts_turquoise_dark = 2131034897;
        public static int ts_background = 2131034888;
        public static int ts_surface = 2131034895;
        public static int ts_chip_bg = 2131034889;
        public static int ts_muted = 2131034893;
        public static int ts_divider = 2131034890;
        public static int ts_on_surface = 2131034894;

        private color() { }
    }

    public static final class string {
        public static int app_name = 2131755041;
        public static int store_tagline = 2131755200;
        public static int action_retry = 2131755039;
        public static int action_install = 2131755037;
        public static int action_open = 2131755038;
        public static int action_cancel = 2131755036;
        public static int catalog_loading = 2131755058;
        public static int catalog_error = 2131755057;
        public static int catalog_empty = 2131755056;
        public static int installing = 2131755077;
        public static int download_progress = 2131755066;
        public static int install_complete = 2131755075;
        public static int install_failed = 2131755076;
        public static int download_failed = 2131755065;
        public static int featured_title = 2131755072;
        public static int popular_title = 2131755188;
        public static int nav_home = 2131755180;
        public static int nav_search = 2131755181;
        public static int nav_categories = 2131755179;
        public static int category_empty = 2131755060;
        public static int search_hint = 2131755191;
        public static int search_empty = 2131755190;
        public static int version_format = 2131755202;
        public static int rating_format = 2131755189;
        public static int size_format = 2131755198;
        public static int about_app = 2131755035;
        public static int categories_title = 2131755059;
        public static int unknown_sources_required = 2131755201;
        public static int no_download_url = 2131755182;

        private string() { }
    }

    public static final class style {
        public static int Theme_Tusu = 2131821174;
        public static int Widget_Tusu_BottomNav = 2131821673;
        public static int TextAppearance_Tusu_Title = 2131821065;
        public static int TextAppearance_Tusu_Section = 2131821064;

        private style() { }
    }

    public static final class xml {
        public static int network_security_config = 2131951616;

        private xml() { }
    }
}
