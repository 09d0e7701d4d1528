package com.dorbedor.radio.tv;

public final class R {
    public static final class string {
        public static final int about_app = 2131099648;
        public static final int app_name = 2131099649;
        public static final int browse_title = 2131099650;
        public static final int buy_1 = 2131099651;
        public static final int buy_2 = 2131099652;
        public static final int common_click_again_back_to_desk = 2131099653;
        public static final int default_genre_name = 2131099654;
        public static final int default_music_name = 2131099655;
        public static final int default_musician_name = 2131099656;
        public static final int dismiss_error = 2131099657;
        public static final int error = 2131099658;
        public static final int error_fragment = 2131099659;
        public static final int error_fragment_message = 2131099660;
        public static final int first_music_tip = 2131099661;
        public static final int font_roboto_condensed = 2131099662;
        public static final int grid_view = 2131099663;
        public static final int init_text = 2131099664;
        public static final int loading = 2131099665;
        public static final int movie = 2131099666;
        public static final int no_video_found = 2131099667;
        public static final int ok = 2131099668;
        public static final int oops = 2131099669;
        public static final int pause = 2131099670;
        public static final int personal_settings = 2131099671;
        public static final int play = 2131099672;
        public static final int play_pause_description = 2131099673;
        public static final int popular_header = 2131099674;
        public static final int preferences = 2131099675;
        public static final int qr_code_tip = 2131099676;
        public static final int radio_household_name_en = 2131099677;
        public static final int radio_household_name_zh = 2131099678;
        public static final int radio_party_name_en = 2131099679;
        public static final int radio_party_name_zh = 2131099680;
        public static final int radio_play_name_en = 2131099681;
        public static final int radio_play_name_zh = 2131099682;
        public static final int radio_pogo_name_en = 2131099683;
        public static final int radio_pogo_name_zh = 2131099684;
        public static final int radio_relax_name_en = 2131099685;
        public static final int radio_relax_name_zh = 2131099686;
        public static final int radio_romantic_name_en = 2131099687;
        public static final int radio_romantic_name_zh = 2131099688;
        public static final int radio_shuffle_name_en = 2131099689;
        public static final int radio_shuffle_name_zh = 2131099690;
        public static final int radio_sport_name_en = 2131099691;
        public static final int radio_sport_name_zh = 2131099692;
        public static final int related_movies = 2131099693;
        public static final int rent_1 = 2131099694;
        public static final int rent_2 = 2131099695;
        public static final int search_results = 2131099696;
        public static final int should_start = 2131099697;
        public static final int start_position = 2131099698;
        public static final int stop = 2131099699;
        public static final int version = 2131099700;
        public static final int vertical_grid_title = 2131099701;
        public static final int video_error_media_load_timeout = 2131099702;
        public static final int video_error_server_inaccessible = 2131099703;
        public static final int video_error_unknown_error = 2131099704;
        public static final int watch_trailer_1 = 2131099705;
        public static final int watch_trailer_2 = 2131099706;
    }

    public static final class layout {
        public static final int activity_bug = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_player = 2130903042;
        public static final int activity_splash = 2130903043;
        public static final int activity_splash_dangbei = 2130903044;
        public static final int activity_splash_qipa = 2130903045;
        public static final int activity_splash_shafa = 2130903046;
        public static final int activity_splash_xiaomi = 2130903047;
        public static final int fragment_choose_radio = 2130903048;
        public static final int radio_item = 2130903049;
    }

    public static final class id {
        public static final int avatar = 2131165194;
        public static final int avatar_container = 2131165191;
        public static final int bg = 2131165188;
        public static final int bugTextView = 2131165185;
        public static final int container = 2131165184;
        public static final int current_radio_playing_tip = 2131165207;
        public static final int focus = 2131165204;
        public static final int focus_bg = 2131165205;
        public static final int focus_bg_mask = 2131165206;
        public static final int genre = 2131165198;
        public static final int main_browse_fragment = 2131165186;
        public static final int music_name = 2131165196;
        public static final int musician_name = 2131165197;
        public static final int my_recycler_view = 2131165201;
        public static final int normal = 2131165202;
        public static final int normal_bg = 2131165203;
        public static final int pause = 2131165195;
        public static final int qr_code = 2131165193;
        public static final int qr_code_body = 2131165192;
        public static final int radio_name_en = 2131165189;
        public static final int radio_name_zh = 2131165190;
        public static final int root_view = 2131165187;
        public static final int time_show = 2131165199;
        public static final int wave = 2131165200;
    }

    public static final class drawable {
        public static final int bg_avatar_null = 2130837504;
        public static final int bg_list_household_blur = 2130837505;
        public static final int bg_list_household_foucs = 2130837506;
        public static final int bg_list_party_blur = 2130837507;
        public static final int bg_list_party_foucs = 2130837508;
        public static final int bg_list_play_blur = 2130837509;
        public static final int bg_list_play_foucs = 2130837510;
        public static final int bg_list_pogo_blur = 2130837511;
        public static final int bg_list_pogo_foucs = 2130837512;
        public static final int bg_list_relax_blur = 2130837513;
        public static final int bg_list_relax_foucs = 2130837514;
        public static final int bg_list_romantic_blur = 2130837515;
        public static final int bg_list_romantic_foucs = 2130837516;
        public static final int bg_list_shuffle_blur = 2130837517;
        public static final int bg_list_shuffle_foucs = 2130837518;
        public static final int bg_list_sport_blur = 2130837519;
        public static final int bg_list_sport_foucs = 2130837520;
        public static final int bg_player_household = 2130837521;
        public static final int bg_player_party = 2130837522;
        public static final int bg_player_play = 2130837523;
        public static final int bg_player_pogo = 2130837524;
        public static final int bg_player_relax = 2130837525;
        public static final int bg_player_romantic = 2130837526;
        public static final int bg_player_shuffle = 2130837527;
        public static final int bg_player_sport = 2130837528;
        public static final int bg_welcome_base = 2130837529;
        public static final int cover_list_foucs = 2130837530;
        public static final int divider = 2130837531;
        public static final int ic_launcher = 2130837532;
        public static final int ic_launcher_xiaomi = 2130837533;
        public static final int ic_pause = 2130837534;
        public static final int ic_playing = 2130837535;
        public static final int logo_player_dorbedor = 2130837536;
        public static final int logo_welcome_dorbedor = 2130837537;
        public static final int normal_radio_item_mask = 2130837538;
        public static final int player_bg_gradient_dark = 2130837539;
        public static final int shafa_logo = 2130837540;
        public static final int welcome_logo_dangbei = 2130837541;
        public static final int welcome_logo_qipa = 2130837542;
        public static final int xiaomi_logo = 2130837543;
    }

    public static final class color {
        public static final int background_gradient_end = 2131034112;
        public static final int background_gradient_start = 2131034113;
        public static final int black = 2131034114;
        public static final int black_opaque = 2131034115;
        public static final int choose = 2131034116;
        public static final int default_background = 2131034117;
        public static final int detail_background = 2131034118;
        public static final int douban = 2131034119;
        public static final int fastlane_background = 2131034120;
        public static final int img_full_opaque = 2131034121;
        public static final int img_soft_opaque = 2131034122;
        public static final int dorbedor = 2131034123;
        public static final int orange = 2131034124;
        public static final int orange_transparent = 2131034125;
        public static final int radio_name_focus = 2131034126;
        public static final int radio_name_normal = 2131034127;
        public static final int search_opaque = 2131034128;
        public static final int soft_opaque = 2131034129;
        public static final int transparent = 2131034130;
        public static final int weibo = 2131034131;
        public static final int white = 2131034132;
        public static final int xiami = 2131034133;
        public static final int yellow = 2131034134;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int center_rotation = 2130968576;
        public static final int fade_in = 2130968577;
        public static final int fade_out = 2130968578;
    }
}
