package lottery.analyst;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int draw_time = 2130903042;
        public static final int pick_type = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static final int bg_color = 2131099704;
        public static final int bg_line = 2131099705;
        public static final int black = 2131099706;
        public static final int button = 2131099720;
        public static final int cell_background_color = 2131099732;
        public static final int cell_text_color = 2131099733;
        public static final int colorAccent = 2131099738;
        public static final int colorPrimary = 2131099739;
        public static final int colorPrimaryDark = 2131099740;
        public static final int contact_data_close = 2131099752;
        public static final int default_background_color = 2131099753;
        public static final int grey = 2131099810;
        public static final int header_line_color = 2131099811;
        public static final int md_cell_line_color = 2131100234;
        public static final int md_cell_text_color = 2131100235;
        public static final int md_column_header_text_color = 2131100236;
        public static final int md_highlight_row_background_color = 2131100237;
        public static final int md_selected_background_color = 2131100238;
        public static final int table_view_default_selected_background_color = 2131100335;
        public static final int table_view_default_separator_color = 2131100336;
        public static final int table_view_default_shadow_background_color = 2131100337;
        public static final int table_view_default_text_color = 2131100338;
        public static final int table_view_default_unselected_background_color = 2131100339;
        public static final int white = 2131100352;

        private color() {
        }
    }

    public static final class drawable {
        public static final int analyst = 2131230808;
        public static final int arrow_down = 2131230811;
        public static final int arrow_up = 2131230812;
        public static final int button_black = 2131230828;
        public static final int button_orange = 2131230829;
        public static final int calendar = 2131230831;
        public static final int circle_white = 2131230833;
        public static final int data = 2131230855;
        public static final int emoji_money = 2131230864;
        public static final int favorite_false = 2131230947;
        public static final int favorite_true = 2131230948;
        public static final int filter = 2131230950;
        public static final int help = 2131230959;
        public static final int history = 2131230960;
        public static final int ic_action_overflow = 2131230980;
        public static final int ic_menu = 2131231008;
        public static final int ic_more = 2131231009;
        public static final int ic_refresh = 2131231018;
        public static final int jackpoticon = 2131231024;
        public static final int pick_calendar = 2131231094;
        public static final int refresh = 2131231097;
        public static final int theme_bg_black_outline_menu = 2131231107;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_close = 2131361909;
        public static final int calendar = 2131361915;
        public static final int cancel = 2131361919;
        public static final int clear = 2131361939;
        public static final int clear_filter = 2131361940;
        public static final int cold_star = 2131361945;
        public static final int company = 2131361953;
        public static final int container = 2131361957;
        public static final int contains = 2131361958;
        public static final int content_holder = 2131361961;
        public static final int copy = 2131361965;
        public static final int data_analysis = 2131361983;
        public static final int doubles = 2131362021;
        public static final int draw_time = 2131362034;
        public static final int draw_type = 2131362035;
        public static final int draw_type_holder = 2131362036;
        public static final int dream = 2131362037;
        public static final int duplicates = 2131362041;
        public static final int ends_with = 2131362052;
        public static final int enter_passcode = 2131362056;
        public static final int exit = 2131362060;
        public static final int filter = 2131362122;
        public static final int fire_ball = 2131362125;
        public static final int go = 2131362150;
        public static final int green_mills = 2131362161;
        public static final int high_to_low = 2131362179;
        public static final int icon = 2131362187;
        public static final int info = 2131362194;
        public static final int linear_layout = 2131362222;
        public static final int loading = 2131362227;
        public static final int login = 2131362228;
        public static final int low_to_high = 2131362233;
        public static final int make_money = 2131362238;
        public static final int menu = 2131362263;
        public static final int menu_ = 2131362264;
        public static final int menu_bar = 2131362265;
        public static final int menu_bar_holder = 2131362266;
        public static final int menu_bar_scroll = 2131362267;
        public static final int message = 2131362269;
        public static final int moneylinejackpotApp = 2131362279;
        public static final int one = 2131362348;
        public static final int options = 2131362349;
        public static final int parent = 2131362359;
        public static final int pick_type = 2131362387;
        public static final int player_view = 2131362391;
        public static final int progressContainer = 2131362405;
        public static final int progress_bar = 2131362406;
        public static final int quadruples = 2131362412;
        public static final int refresh = 2131362427;
        public static final int remove_all_tags = 2131362429;
        public static final int remove_all_that_tags = 2131362430;
        public static final int replace = 2131362431;
        public static final int replace_with_tags = 2131362432;
        public static final int result = 2131362434;
        public static final int rundown = 2131362446;
        public static final int rv = 2131362447;
        public static final int scroll = 2131362454;
        public static final int shine = 2131362480;
        public static final int singles = 2131362492;
        public static final int starts_with = 2131362519;
        public static final int stat_1_view = 2131362523;
        public static final int stat_2_view = 2131362524;
        public static final int stat_3_view = 2131362525;
        public static final int stat_4_view = 2131362526;
        public static final int stat_5_view = 2131362527;
        public static final int states = 2131362532;
        public static final int stats_holder = 2131362536;
        public static final int subscribe = 2131362555;
        public static final int systems = 2131362568;
        public static final int systems_holder = 2131362569;
        public static final int systems_tag = 2131362570;
        public static final int tags = 2131362588;
        public static final int tags_holder = 2131362589;
        public static final int text = 2131362594;
        public static final int tg = 2131362611;
        public static final int title = 2131362616;
        public static final int together = 2131362622;
        public static final int toolbar = 2131362624;
        public static final int toolbar_holder = 2131362625;
        public static final int triples = 2131362652;
        public static final int two = 2131362654;
        public static final int ultra_pick = 2131362659;
        public static final int with = 2131362691;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_home = 2131558447;
        public static final int activity_results = 2131558483;
        public static final int activity_system_calendar = 2131558496;
        public static final int activity_video_player = 2131558509;
        public static final int dialog_filter = 2131558532;
        public static final int dialog_passcode = 2131558533;
        public static final int item_menu_view = 2131558550;
        public static final int item_system_history = 2131558551;
        public static final int item_system_list = 2131558553;
        public static final int notification = 2131558606;
        public static final int progress_bar = 2131558626;
        public static final int view_system_history = 2131558661;
        public static final int view_system_statistics = 2131558663;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_activity_results = 2131623959;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_backup_db = 2131886107;
        public static final int action_clear_data = 2131886108;
        public static final int action_contact_us = 2131886109;
        public static final int action_exit = 2131886110;
        public static final int action_help = 2131886111;
        public static final int action_more_apps = 2131886116;
        public static final int action_privacy_policy = 2131886117;
        public static final int action_rate_us = 2131886118;
        public static final int action_restore_db = 2131886119;
        public static final int action_share = 2131886121;
        public static final int action_unlock = 2131886123;
        public static final int app_info = 2131886128;
        public static final int app_name = 2131886129;
        public static final int calendar = 2131886134;
        public static final int clear = 2131886140;
        public static final int delete_subscription = 2131886162;
        public static final int draw_time = 2131886164;
        public static final int filter = 2131886226;
        public static final int firebase_database_url = 2131886227;
        public static final int frequency = 2131886228;
        public static final int gcm_defaultSenderId = 2131886231;
        public static final int google_api_key = 2131886233;
        public static final int google_app_id = 2131886234;
        public static final int google_crash_reporting_api_key = 2131886235;
        public static final int google_storage_bucket = 2131886236;
        public static final int help = 2131886238;
        public static final int history = 2131886291;
        public static final int info = 2131886293;
        public static final int make_money = 2131886324;
        public static final int no = 2131886382;
        public static final int pick_type = 2131886392;
        public static final int project_id = 2131886398;
        public static final int prompt_discard_filter = 2131886402;
        public static final int prompt_invalid_contain = 2131886404;
        public static final int prompt_invalid_end_with = 2131886405;
        public static final int prompt_invalid_replace = 2131886406;
        public static final int prompt_invalid_replace_with = 2131886407;
        public static final int prompt_invalid_start_with = 2131886408;
        public static final int prompt_invalid_with = 2131886409;
        public static final int prompt_select_system = 2131886415;
        public static final int refresh = 2131886423;
        public static final int scroll_by_date = 2131886424;
        public static final int scroll_down = 2131886425;
        public static final int scroll_up = 2131886426;
        public static final int state = 2131886430;
        public static final int statistics = 2131886431;
        public static final int systems = 2131886435;
        public static final int yes = 2131886481;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951624;
        public static final int AppThemeLight = 2131951628;
        public static final int AppTheme_AppBarOverlay = 2131951625;
        public static final int AppTheme_NoActionBar = 2131951626;
        public static final int AppTheme_PopupOverlay = 2131951627;
        public static final int dialog = 2131952691;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082689;

        private xml() {
        }
    }
}
