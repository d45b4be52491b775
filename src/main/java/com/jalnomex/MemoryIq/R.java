package com.jalnomex.MemoryIq;

/**
 * Wrapper class for application resources
 *
 */
public final class R {
	/**
	 * Style Components
	 */
	public static final class style {
		public static final int Theme_IAPTheme = 2131230720;
	}
	/**
	 * Layout Components
	 */
	public static final class layout {
		public static final int splash = 2130903050;
		public static final int home = 2130903043;
		public static final int main = 2130903045;
		public static final int shapes = 2130903049;
		public static final int levels = 2130903044;
		public static final int help = 2130903040;
		public static final int highscores = 2130903041;
		public static final int highscores_row = 2130903042;
		public static final int scores = 2130903046;
		public static final int scores_row = 2130903047;
		public static final int shape_row = 2130903048;
	}
	/**
	 * Drawable Components
	 */
	public static final class drawable {
		public static final int laser = 2130837542;		
		public static final int title = 2130837560;
		public static final int back = 2130837504;
		public static final int play_next = 2130837558;
		public static final int item_selector = 2130837541;
		public static final int done = 2130837528;
		public static final int ending = 2130837531;
		public static final int completed = 2130837527;
		public static final int shape_bg = 2130837559;
		public static final int level1 = 2130837543;
		public static final int level2 = 2130837544;
		public static final int level3 = 2130837545;
		public static final int level4 = 2130837546;
		public static final int level5 = 2130837547;
		public static final int level6 = 2130837548;
		public static final int level7 = 2130837549;
		public static final int level8 = 2130837550;
		
		public static final int locked = 2130837551;
		
		public static final int helpimage0 = 2130837532;
		public static final int helpimage1 = 2130837533;
		public static final int helpimage2 = 2130837534;
		public static final int helpimage3 = 2130837535;
		public static final int helpimage4 = 2130837536;
		public static final int helpimage5 = 2130837537;
		public static final int helpimage6 = 2130837538;
		public static final int helpimage7 = 2130837539;
		
		public static final int menubg = 2130837552;
		public static final int menuplay = 2130837555;
		public static final int menuscores = 2130837556;
		public static final int menusettings = 2130837557;
		public static final int menuexit = 2130837553;
		public static final int menuhelp = 2130837554;
		
		public static final int drag1 = 2130837529;
		public static final int drag2 = 2130837530;
		public static final int icon = 2130837540;
		
		public static final int common_full_open_on_phone = 2130837505;
		public static final int common_google_signin_btn_icon_dark = 2130837506;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837507;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837508;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837509;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837510;
		public static final int common_google_signin_btn_icon_light = 2130837511;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837512;
		public static final int common_google_signin_btn_icon_light_focused = 2130837513;
		public static final int common_google_signin_btn_icon_light_normal = 2130837514;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837515;
		public static final int common_google_signin_btn_text_dark = 2130837516;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837517;
		public static final int common_google_signin_btn_text_dark_focused = 2130837518;
		public static final int common_google_signin_btn_text_dark_normal = 2130837519;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837520;
		public static final int common_google_signin_btn_text_light = 2130837521;
		public static final int common_google_signin_btn_text_light_disabled = 2130837522;
		public static final int common_google_signin_btn_text_light_focused = 2130837523;
		public static final int common_google_signin_btn_text_light_normal = 2130837524;
		public static final int common_google_signin_btn_text_light_pressed = 2130837525;
		public static final int common_ic_googleplayservices = 2130837526;
	}
	/**
	 * Interactive Components
	 */
	public static final class id {
		public static final int title_img = 2131296273;
		public static final int settings = 2131296277;
		public static final int help = 2131296276;
		public static final int exit = 2131296278;
		public static final int level_scrool = 2131296279;
		public static final int level1 = 2131296280;
		public static final int total_shapes1 = 2131296281;
		public static final int completed_shapes1 = 2131296282;
		public static final int average_error1 = 2131296283;
		public static final int total_points1 = 2131296284;
		public static final int level2 = 2131296285;
		public static final int total_shapes2 = 2131296286;
		public static final int completed_shapes2 = 2131296287;
		public static final int average_error2 = 2131296288;
		public static final int total_points2 = 2131296289;
		public static final int level3 = 2131296290;
		public static final int total_shapes3 = 2131296291;
		public static final int completed_shapes3 = 2131296292;
		public static final int average_error3 = 2131296293;
		public static final int total_points3 = 2131296294;
		public static final int level4 = 2131296295;
		public static final int total_shapes4 = 2131296296;
		public static final int completed_shapes4 = 2131296297;
		public static final int average_error4 = 2131296298;
		public static final int total_points4 = 2131296299;
		public static final int level5 = 2131296300;
		public static final int total_shapes5 = 2131296301;
		public static final int completed_shapes5 = 2131296302;
		public static final int average_error5 = 2131296303;
		public static final int total_points5 = 2131296304;
		public static final int level6 = 2131296305;
		public static final int total_shapes6 = 2131296306;
		public static final int completed_shapes6 = 2131296307;
		public static final int average_error6 = 2131296308;
		public static final int total_points6 = 2131296309;
		public static final int level7 = 2131296310;
		public static final int total_shapes7 = 2131296311;
		public static final int completed_shapes7 = 2131296312;
		public static final int average_error7 = 2131296313;
		public static final int total_points7 = 2131296314;
		public static final int level8 = 2131296315;
		public static final int total_shapes8 = 2131296316;
		public static final int completed_shapes8 = 2131296317;
		public static final int average_error8 = 2131296318;
		public static final int total_points8 = 2131296319;
		public static final int play = 2131296274;
		public static final int adjust_width = 2131296257;
		public static final int adjust_height = 2131296256;
		public static final int standard = 2131296260;
		public static final int none = 2131296258;
		public static final int icon_only = 2131296259;
		public static final int auto = 2131296262;
		public static final int wide = 2131296261;
		public static final int light = 2131296264;
		public static final int dark = 2131296263;
		public static final int levels_layout = 2131296266;
		public static final int scores = 2131296275;
		public static final int frame = 2131296265;
		public static final int listview = 2131296267;
		public static final int position = 2131296268;
		public static final int nickname = 2131296269;
		public static final int points = 2131296270;
		public static final int played = 2131296271;
		public static final int cur_layout = 2131296272;
		public static final int total_points = 2131296324;
		public static final int save_button = 2131296322;
		public static final int done_button = 2131296323;
		public static final int time_passed = 2131296321;
		public static final int time_bonus = 2131296320;
		public static final int shape_name = 2131296325;
		public static final int nr_plays = 2131296326;
		public static final int avg_error = 2131296327;
		public static final int tot_points = 2131296328;
		public static final int time_played = 2131296329;
		public static final int image_shape = 2131296330;
		public static final int text_percent = 2131296331;
		public static final int text_plays = 2131296332;
		public static final int text_time = 2131296333;
		public static final int adView1 = 2131296334;
		public static final int gridview = 2131296335;
	}
	/**
	 * The String Components
	 */
	public static final class string {
		
		public static final int app_name = 2131034133;
		public static final int hello = 2131034151;
		public static final int yes = 2131034160;
		public static final int no = 2131034152;
		public static final int ok = 2131034153;
		public static final int reset_game = 2131034157;
		public static final int database_populate = 2131034136;
		public static final int database_update = 2131034137;
		public static final int exit_application = 2131034144;
		public static final int default_web_client_id = 2131034143;
		public static final int firebase_database_url = 2131034145;
		public static final int gcm_defaultSenderId = 2131034146;
		public static final int google_api_key = 2131034147;
		public static final int google_app_id = 2131034148;
		public static final int google_crash_reporting_api_key = 2131034149;
		public static final int google_storage_bucket = 2131034150;
		public static final int common_google_play_services_enable_button = 2131034112;
		public static final int common_google_play_services_enable_text = 2131034113;
		public static final int common_google_play_services_enable_title = 2131034114;
		public static final int common_google_play_services_install_button = 2131034115;
		public static final int common_google_play_services_install_text_phone = 2131034116;
		public static final int common_google_play_services_install_text_tablet = 2131034117;
		public static final int common_google_play_services_install_title = 2131034118;
		public static final int common_google_play_services_notification_ticker = 2131034119;
		public static final int common_google_play_services_unknown_issue = 2131034120;
		public static final int common_google_play_services_unsupported_text = 2131034121;
		public static final int common_google_play_services_unsupported_title = 2131034122;
		public static final int common_google_play_services_update_button = 2131034123;
		public static final int common_google_play_services_update_text = 2131034124;
		public static final int common_google_play_services_update_title = 2131034125;
		public static final int common_google_play_services_updating_text = 2131034126;
		public static final int common_google_play_services_updating_title = 2131034127;
		public static final int common_google_play_services_wear_update_text = 2131034128;
		public static final int common_open_on_phone = 2131034129;
		public static final int common_signin_button_text = 2131034130;
		public static final int common_signin_button_text_long = 2131034131;
		public static final int accept = 2131034132;
		public static final int decline = 2131034142;
		public static final int create_calendar_message = 2131034134;
		public static final int create_calendar_title = 2131034135;
		public static final int store_picture_message = 2131034158;
		public static final int store_picture_title = 2131034159;
		public static final int debug_menu_title = 2131034140;
		public static final int debug_menu_creative_preview = 2131034139;
		public static final int debug_menu_troubleshooting = 2131034141;
		public static final int debug_menu_ad_information = 2131034138;
		public static final int publish_score_title = 2131034156;
		public static final int publish_score_required = 2131034155;
		public static final int publish_go_settings = 2131034154;
	}
	/**
	 * The Integer Components
	 */
	public static final class integer {		
		public static final int google_play_services_version = 2131165184;
	}
	/**
	 * The Color Components
	 */
	public static final class color {
		public static final int common_google_signin_btn_text_dark_default = 2131099648;
		public static final int common_google_signin_btn_text_dark_disabled = 2131099649;
		public static final int common_google_signin_btn_text_dark_focused = 2131099650;
		public static final int common_google_signin_btn_text_dark_pressed = 2131099651;
		public static final int common_google_signin_btn_text_light_default = 2131099652;
		public static final int common_google_signin_btn_text_light_disabled = 2131099653;
		public static final int common_google_signin_btn_text_light_focused = 2131099654;
		public static final int common_google_signin_btn_text_light_pressed = 2131099655;
		public static final int green = 2131099656;
		public static final int white = 2131099657;
		public static final int common_google_signin_btn_text_dark = 2131099658;
		public static final int common_google_signin_btn_text_light = 2131099659;
	}
	/**
	 * The XML Components
	 */
	public static final class xml {
		public static final int preferences = 2130968576;
	}
	/**
	 * The Styleable Components
	 */
	public static final class styleable {
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001, 0x7f010002
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;

		public static final int[] LoadingImageView = {
			0x7f010003, 0x7f010004, 0x7f010005
		};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		public static final int[] SignInButton = {
			0x7f010006, 0x7f010007, 0x7f010008
		};
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
	/**
	 * The Attribute Components
	 */
	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int imageAspectRatioAdjust = 0x7f010003;
		public static final int imageAspectRatio = 0x7f010004;
		public static final int circleCrop = 0x7f010005;
		public static final int buttonSize = 0x7f010006;
		public static final int colorScheme = 0x7f010007;
		public static final int scopeUris = 0x7f010008;
	}
}
