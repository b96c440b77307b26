package com.welbevia.smallliving;

public final class R {

    public static final class anim {
        public static final int umeng_fb_slide_in_from_left = 2130968576;
        public static final int umeng_fb_slide_in_from_right = 2130968577;
        public static final int umeng_fb_slide_out_from_left = 2130968578;
        public static final int umeng_fb_slide_out_from_right = 2130968579;
    }

    public static final class attr {
        public static final int animationDuration = 2130771968;
        public static final int closedHandle = 2130771975;
        public static final int content = 2130771971;
        public static final int handle = 2130771970;
        public static final int linearFlying = 2130771972;
        public static final int openedHandle = 2130771974;
        public static final int position = 2130771969;
        public static final int weight = 2130771973;
    }

    public static final class color {
        public static final int temp = 2131296256;
        public static final int umeng_fb_color_btn_normal = 2131296258;
        public static final int umeng_fb_color_btn_pressed = 2131296257;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int bottom_bg = 2130837504;
        public static final int btn_right = 2130837505;
        public static final int bus_s = 2130837506;
        public static final int bus_u = 2130837507;
        public static final int button_bg = 2130837508;
        public static final int clip_progress = 2130837509;
        public static final int deal_city_line = 2130837510;
        public static final int deal_top = 2130837511;
        public static final int delete = 2130837512;
        public static final int des_location = 2130837513;
        public static final int detail_line = 2130837514;
        public static final int drive_s = 2130837515;
        public static final int drive_u = 2130837516;
        public static final int favour_list_item_bg = 2130837517;
        public static final int favour_list_text_color = 2130837518;
        public static final int home_bg = 2130837519;
        public static final int ic_launcher = 2130837520;
        public static final int icon_gcoding = 2130837521;
        public static final int list_select = 2130837522;
        public static final int loading_bg = 2130837523;
        public static final int loading_s = 2130837524;
        public static final int location_marker = 2130837525;
        public static final int logo = 2130837526;
        public static final int map_list_item_bg = 2130837527;
        public static final int map_title_icon = 2130837528;
        public static final int my_location = 2130837529;
        public static final int nav_turn_via_1 = 2130837530;
        public static final int pause = 2130837531;
        public static final int pin_green = 2130837532;
        public static final int progressbg = 2130837533;
        public static final int raving_b_default = 2130837534;
        public static final int raving_default = 2130837535;
        public static final int route_bg_s = 2130837536;
        public static final int route_bg_u = 2130837537;
        public static final int select_s = 2130837538;
        public static final int setup_arrow = 2130837539;
        public static final int setup_bg = 2130837540;
        public static final int setup_checkupdate_bg = 2130837541;
        public static final int setup_logo = 2130837542;
        public static final int setup_more_bg = 2130837543;
        public static final int shop_bg = 2130837544;
        public static final int shop_default = 2130837545;
        public static final int shop_detail_line = 2130837546;
        public static final int shop_detail_map = 2130837547;
        public static final int shop_detail_map_line = 2130837548;
        public static final int start = 2130837549;
        public static final int telphone = 2130837550;
        public static final int title_map_icon = 2130837551;
        public static final int title_share_icon = 2130837552;
        public static final int title_top = 2130837553;
        public static final int top_switcher_collapsed = 2130837554;
        public static final int top_switcher_expanded = 2130837555;
        public static final int umeng_common_gradient_green = 2130837556;
        public static final int umeng_common_gradient_orange = 2130837557;
        public static final int umeng_common_gradient_red = 2130837558;
        public static final int umeng_fb_arrow_right = 2130837559;
        public static final int umeng_fb_back_normal = 2130837560;
        public static final int umeng_fb_back_selected = 2130837561;
        public static final int umeng_fb_back_selector = 2130837562;
        public static final int umeng_fb_bar_bg = 2130837563;
        public static final int umeng_fb_btn_bg_selector = 2130837564;
        public static final int umeng_fb_conversation_bg = 2130837565;
        public static final int umeng_fb_gradient_green = 2130837566;
        public static final int umeng_fb_gradient_orange = 2130837567;
        public static final int umeng_fb_gray_frame = 2130837568;
        public static final int umeng_fb_list_item = 2130837569;
        public static final int umeng_fb_list_item_pressed = 2130837570;
        public static final int umeng_fb_list_item_selector = 2130837571;
        public static final int umeng_fb_logo = 2130837572;
        public static final int umeng_fb_point_new = 2130837573;
        public static final int umeng_fb_point_normal = 2130837574;
        public static final int umeng_fb_reply_left_bg = 2130837575;
        public static final int umeng_fb_reply_right_bg = 2130837576;
        public static final int umeng_fb_see_list_normal = 2130837577;
        public static final int umeng_fb_see_list_pressed = 2130837578;
        public static final int umeng_fb_see_list_selector = 2130837579;
        public static final int umeng_fb_statusbar_icon = 2130837580;
        public static final int umeng_fb_submit_selector = 2130837581;
        public static final int umeng_fb_tick_normal = 2130837582;
        public static final int umeng_fb_tick_selected = 2130837583;
        public static final int umeng_fb_tick_selector = 2130837584;
        public static final int umeng_fb_top_banner = 2130837585;
        public static final int umeng_fb_user_bubble = 2130837586;
        public static final int umeng_fb_write_normal = 2130837587;
        public static final int umeng_fb_write_pressed = 2130837588;
        public static final int umeng_fb_write_selector = 2130837589;
        public static final int umeng_update_button_cancel_bg_focused = 2130837590;
        public static final int umeng_update_button_cancel_bg_normal = 2130837591;
        public static final int umeng_update_button_cancel_bg_selector = 2130837592;
        public static final int umeng_update_button_cancel_bg_tap = 2130837593;
        public static final int umeng_update_button_close_bg_selector = 2130837594;
        public static final int umeng_update_button_ok_bg_focused = 2130837595;
        public static final int umeng_update_button_ok_bg_normal = 2130837596;
        public static final int umeng_update_button_ok_bg_selector = 2130837597;
        public static final int umeng_update_button_ok_bg_tap = 2130837598;
        public static final int umeng_update_close_bg_normal = 2130837599;
        public static final int umeng_update_close_bg_tap = 2130837600;
        public static final int umeng_update_dialog_bg = 2130837601;
        public static final int umeng_update_title_bg = 2130837602;
        public static final int umeng_update_wifi_disable = 2130837603;
        public static final int walk_s = 2130837604;
        public static final int walk_u = 2130837605;
        public static final int welcome = 2130837606;
    }

    public static final class id {
        public static final int action_settings = 2131230821;
        public static final int back = 2131230732;
        public static final int bmapView = 2131230748;
        public static final int bottom = 2131230721;
        public static final int bus = 2131230781;
        public static final int bus_dot = 2131230760;
        public static final int bus_img = 2131230761;
        public static final int bus_loading = 2131230783;
        public static final int bus_time = 2131230782;
        public static final int button = 2131230741;
        public static final int button1 = 2131230751;
        public static final int button2 = 2131230750;
        public static final int button3 = 2131230757;
        public static final int call = 2131230785;
        public static final int cityListView = 2131230738;
        public static final int city_loading = 2131230739;
        public static final int content = 2131230735;
        public static final int deal = 2131230791;
        public static final int deal_price = 2131230729;
        public static final int distance = 2131230792;
        public static final int drive = 2131230773;
        public static final int drive_dot = 2131230762;
        public static final int drive_img = 2131230763;
        public static final int drive_loading = 2131230775;
        public static final int drive_time = 2131230774;
        public static final int feedback = 2131230770;
        public static final int handle = 2131230736;
        public static final int image1 = 2131230752;
        public static final int image12 = 2131230790;
        public static final int imageView = 2131230725;
        public static final int image_line = 2131230788;
        public static final int introduce = 2131230767;
        public static final int layout = 2131230756;
        public static final int left = 2131230722;
        public static final int leftList = 2131230742;
        public static final int linearlayout = 2131230789;
        public static final int linearlayout1 = 2131230727;
        public static final int linearlayout2 = 2131230753;
        public static final int listView = 2131230733;
        public static final int ll = 2131230744;
        public static final int loading = 2131230740;
        public static final int location = 2131230787;
        public static final int map = 2131230786;
        public static final int more = 2131230771;
        public static final int name = 2131230726;
        public static final int number = 2131230728;
        public static final int offline = 2131230769;
        public static final int price = 2131230730;
        public static final int progress = 2131230755;
        public static final int progress_imageView = 2131230754;
        public static final int r1 = 2131230772;
        public static final int r2 = 2131230776;
        public static final int r3 = 2131230780;
        public static final int right = 2131230723;
        public static final int rightList = 2131230743;
        public static final int setup = 2131230768;
        public static final int share = 2131230784;
        public static final int slidingdrawer = 2131230749;
        public static final int text1 = 2131230745;
        public static final int text2 = 2131230746;
        public static final int text3 = 2131230747;
        public static final int text4 = 2131230737;
        public static final int textView = 2131230724;
        public static final int titlebar = 2131230731;
        public static final int top = 2131230720;
        public static final int topPanel = 2131230734;
        public static final int umeng_common_notification = 2131230797;
        public static final int umeng_common_notification_controller = 2131230794;
        public static final int umeng_common_progress_bar = 2131230799;
        public static final int umeng_common_progress_text = 2131230793;
        public static final int umeng_common_rich_notification_cancel = 2131230796;
        public static final int umeng_common_rich_notification_continue = 2131230795;
        public static final int umeng_common_title = 2131230798;
        public static final int umeng_fb_back = 2131230801;
        public static final int umeng_fb_contact_header = 2131230800;
        public static final int umeng_fb_contact_info = 2131230803;
        public static final int umeng_fb_contact_update_at = 2131230804;
        public static final int umeng_fb_conversation_contact_entry = 2131230806;
        public static final int umeng_fb_conversation_header = 2131230805;
        public static final int umeng_fb_conversation_list_wrapper = 2131230807;
        public static final int umeng_fb_conversation_umeng_logo = 2131230812;
        public static final int umeng_fb_list_reply_header = 2131230813;
        public static final int umeng_fb_reply_content = 2131230811;
        public static final int umeng_fb_reply_content_wrapper = 2131230809;
        public static final int umeng_fb_reply_date = 2131230814;
        public static final int umeng_fb_reply_list = 2131230808;
        public static final int umeng_fb_save = 2131230802;
        public static final int umeng_fb_send = 2131230810;
        public static final int umeng_update_content = 2131230817;
        public static final int umeng_update_id_cancel = 2131230819;
        public static final int umeng_update_id_close = 2131230816;
        public static final int umeng_update_id_ignore = 2131230820;
        public static final int umeng_update_id_ok = 2131230818;
        public static final int umeng_update_wifi_indicator = 2131230815;
        public static final int update = 2131230765;
        public static final int update_text = 2131230766;
        public static final int version = 2131230764;
        public static final int walk = 2131230777;
        public static final int walk_dot = 2131230758;
        public static final int walk_img = 2131230759;
        public static final int walk_loading = 2131230779;
        public static final int walk_time = 2131230778;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int deal_list_city_item = 2130903041;
        public static final int deal_list_item = 2130903042;
        public static final int deal_list_main = 2130903043;
        public static final int favour_list_item = 2130903044;
        public static final int favour_list_main = 2130903045;
        public static final int favour_list_right_item = 2130903046;
        public static final int favour_string_item = 2130903047;
        public static final int home_main = 2130903048;
        public static final int l_map_main = 2130903049;
        public static final int l_welcome_main = 2130903050;
        public static final int map_pop_up = 2130903051;
        public static final int map_shop_list_item = 2130903052;
        public static final int my_progress = 2130903053;
        public static final int offline_list_item = 2130903054;
        public static final int offline_list_main = 2130903055;
        public static final int ruote_item = 2130903056;
        public static final int ruote_list_item = 2130903057;
        public static final int ruote_main = 2130903058;
        public static final int setup_main = 2130903059;
        public static final int shop_deal_item = 2130903060;
        public static final int shop_detail_distance_item = 2130903061;
        public static final int shop_detail_main = 2130903062;
        public static final int umeng_common_download_notification = 2130903063;
        public static final int umeng_fb_activity_contact = 2130903064;
        public static final int umeng_fb_activity_conversation = 2130903065;
        public static final int umeng_fb_list_header = 2130903066;
        public static final int umeng_fb_list_item = 2130903067;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903068;
        public static final int umeng_update_dialog = 2130903069;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131099704;
        public static final int UMBreak_Network = 2131099696;
        public static final int UMDialog_InstallAPK = 2131099708;
        public static final int UMGprsCondition = 2131099702;
        public static final int UMIgnore = 2131099706;
        public static final int UMNewVersion = 2131099698;
        public static final int UMNotNow = 2131099705;
        public static final int UMTargetSize = 2131099701;
        public static final int UMToast_IsUpdating = 2131099707;
        public static final int UMUpdateContent = 2131099699;
        public static final int UMUpdateNow = 2131099703;
        public static final int UMUpdateSize = 2131099700;
        public static final int UMUpdateTitle = 2131099697;
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int avg_price = 2131099656;
        public static final int bus = 2131099659;
        public static final int category = 2131099652;
        public static final int drive = 2131099657;
        public static final int error_location = 2131099654;
        public static final int error_server = 2131099653;
        public static final int evaluate = 2131099651;
        public static final int feedback = 2131099663;
        public static final int hello_world = 2131099650;
        public static final int introduce = 2131099661;
        public static final int more = 2131099664;
        public static final int no_result = 2131099669;
        public static final int notice_map_click = 2131099655;
        public static final int offline = 2131099665;
        public static final int setup = 2131099662;
        public static final int share_complete = 2131099668;
        public static final int share_content = 2131099666;
        public static final int share_error = 2131099667;
        public static final int umeng_common_action_cancel = 2131099674;
        public static final int umeng_common_action_continue = 2131099673;
        public static final int umeng_common_action_info_exist = 2131099670;
        public static final int umeng_common_action_pause = 2131099672;
        public static final int umeng_common_download_failed = 2131099679;
        public static final int umeng_common_download_finish = 2131099680;
        public static final int umeng_common_download_notification_prefix = 2131099675;
        public static final int umeng_common_info_interrupt = 2131099671;
        public static final int umeng_common_network_break_alert = 2131099678;
        public static final int umeng_common_patch_finish = 2131099681;
        public static final int umeng_common_start_download_notification = 2131099676;
        public static final int umeng_common_start_patch_notification = 2131099677;
        public static final int umeng_fb_back = 2131099684;
        public static final int umeng_fb_contact_info = 2131099687;
        public static final int umeng_fb_contact_info_hint = 2131099682;
        public static final int umeng_fb_contact_title = 2131099686;
        public static final int umeng_fb_contact_update_at = 2131099683;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099695;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131099694;
        public static final int umeng_fb_notification_ticker_text = 2131099693;
        public static final int umeng_fb_powered_by = 2131099692;
        public static final int umeng_fb_reply_content_default = 2131099690;
        public static final int umeng_fb_reply_content_hint = 2131099688;
        public static final int umeng_fb_reply_date_default = 2131099691;
        public static final int umeng_fb_send = 2131099689;
        public static final int umeng_fb_title = 2131099685;
        public static final int update = 2131099660;
        public static final int walk = 2131099658;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class styleable {
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 7;
        public static final int Panel_content = 3;
        public static final int Panel_handle = 2;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_position = 1;
        public static final int Panel_weight = 5;
        public static final int[] Panel = {R.attr.animationDuration, R.attr.position, R.attr.handle, R.attr.content, R.attr.linearFlying, R.attr.weight, R.attr.openedHandle, R.attr.closedHandle};
    }
}
