package com.zk.funit;

/**
 * Holds the integer IDs of string resources. Each field is a compile-time constant, so Java copies
 * its value into every class that reads it. Changing a value here without rebuilding those readers
 * leaves them using the old ID.
 */
public final class R$string {
  /**
   * IDs follow the Android 0xPPTTEEEE layout: a package byte, a type byte, then a 16-bit entry
   * index. For example, 2131427328 is 0x7F0B0000, which means package 0x7F, type 0x0B and entry 0.
   * Every field in this class shares the 0x7F0B prefix. The entries shown here run from index 0 to
   * index 155 (2131427483 - 2131427328).
   */
  public static final int abc_action_bar_home_description = 2131427328;
  
  /**
   * Names appear in alphabetical order, and the IDs rise with them. This order comes from how the
   * table is built, so no code should depend on it when picking a field.
   */
  public static final int abc_action_bar_up_description = 2131427329;
  
  public static final int abc_action_menu_overflow_description = 2131427330;
  
  public static final int abc_action_mode_done = 2131427331;
  
  public static final int abc_activity_chooser_view_see_all = 2131427332;
  
  public static final int abc_activitychooserview_choose_application = 2131427333;
  
  public static final int abc_capital_off = 2131427334;
  
  public static final int abc_capital_on = 2131427335;
  
  public static final int abc_font_family_body_1_material = 2131427336;
  
  public static final int abc_font_family_body_2_material = 2131427337;
  
  public static final int abc_font_family_button_material = 2131427338;
  
  public static final int abc_font_family_caption_material = 2131427339;
  
  public static final int abc_font_family_display_1_material = 2131427340;
  
  public static final int abc_font_family_display_2_material = 2131427341;
  
  public static final int abc_font_family_display_3_material = 2131427342;
  
  public static final int abc_font_family_display_4_material = 2131427343;
  
  public static final int abc_font_family_headline_material = 2131427344;
  
  public static final int abc_font_family_menu_material = 2131427345;
  
  public static final int abc_font_family_subhead_material = 2131427346;
  
  public static final int abc_font_family_title_material = 2131427347;
  
  public static final int abc_menu_alt_shortcut_label = 2131427348;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131427349;
  
  public static final int abc_menu_delete_shortcut_label = 2131427350;
  
  public static final int abc_menu_enter_shortcut_label = 2131427351;
  
  public static final int abc_menu_function_shortcut_label = 2131427352;
  
  public static final int abc_menu_meta_shortcut_label = 2131427353;
  
  public static final int abc_menu_shift_shortcut_label = 2131427354;
  
  public static final int abc_menu_space_shortcut_label = 2131427355;
  
  public static final int abc_menu_sym_shortcut_label = 2131427356;
  
  public static final int abc_prepend_shortcut_label = 2131427357;
  
  public static final int abc_search_hint = 2131427358;
  
  public static final int abc_searchview_description_clear = 2131427359;
  
  public static final int abc_searchview_description_query = 2131427360;
  
  public static final int abc_searchview_description_search = 2131427361;
  
  public static final int abc_searchview_description_submit = 2131427362;
  
  public static final int abc_searchview_description_voice = 2131427363;
  
  public static final int abc_shareactionprovider_share_with = 2131427364;
  
  public static final int abc_shareactionprovider_share_with_application = 2131427365;
  
  public static final int abc_toolbar_collapse_description = 2131427366;
  
  /**
   * The value is a resource ID, not text. Pass it to Context.getString or Resources.getString to
   * get the string for the current configuration.
   */
  public static final int app_name = 2131427367;
  
  public static final int app_name_lock = 2131427368;
  
  public static final int com_facebook_device_auth_instructions = 2131427369;
  
  public static final int com_facebook_image_download_unknown_error = 2131427370;
  
  public static final int com_facebook_internet_permission_error_message = 2131427371;
  
  public static final int com_facebook_internet_permission_error_title = 2131427372;
  
  public static final int com_facebook_like_button_liked = 2131427373;
  
  public static final int com_facebook_like_button_not_liked = 2131427374;
  
  public static final int com_facebook_loading = 2131427375;
  
  public static final int com_facebook_loginview_cancel_action = 2131427376;
  
  public static final int com_facebook_loginview_log_in_button = 2131427377;
  
  public static final int com_facebook_loginview_log_in_button_continue = 2131427378;
  
  public static final int com_facebook_loginview_log_in_button_long = 2131427379;
  
  public static final int com_facebook_loginview_log_out_action = 2131427380;
  
  public static final int com_facebook_loginview_log_out_button = 2131427381;
  
  public static final int com_facebook_loginview_logged_in_as = 2131427382;
  
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131427383;
  
  public static final int com_facebook_send_button_text = 2131427384;
  
  public static final int com_facebook_share_button_text = 2131427385;
  
  public static final int com_facebook_smart_device_instructions = 2131427386;
  
  public static final int com_facebook_smart_device_instructions_or = 2131427387;
  
  public static final int com_facebook_smart_login_confirmation_cancel = 2131427388;
  
  public static final int com_facebook_smart_login_confirmation_continue_as = 2131427389;
  
  public static final int com_facebook_smart_login_confirmation_title = 2131427390;
  
  public static final int com_facebook_tooltip_default = 2131427391;
  
  /**
   * Because these are plain ints, joining one into a message prints digits such as 2131427392
   * instead of the message. Resolve it with getString first.
   */
  public static final int common_google_play_services_unknown_issue = 2131427392;
  
  public static final int error_txt = 2131427393;
  
  /**
   * Like every field here, this holds only the ID of a string resource. The string itself is
   * looked up in the resource table at run time through getString.
   */
  public static final int facebook_app_id = 2131427394;
  
  public static final int fb_login_protocol_scheme = 2131427395;
  
  public static final int funit_app_rating = 2131427396;
  
  public static final int funit_application_settings = 2131427397;
  
  public static final int funit_btn_favorite = 2131427398;
  
  public static final int funit_btn_set_as_wallpaper = 2131427399;
  
  public static final int funit_btn_shield = 2131427400;
  
  public static final int funit_cancel = 2131427401;
  
  public static final int funit_confirm = 2131427402;
  
  public static final int funit_create_desktop_icons = 2131427403;
  
  public static final int funit_enter_main_page = 2131427404;
  
  public static final int funit_guess_you_like_content = 2131427405;
  
  public static final int funit_guess_you_like_title = 2131427406;
  
  public static final int funit_guide_tip = 2131427407;
  
  public static final int funit_guide_tip2 = 2131427408;
  
  public static final int funit_my_favorite = 2131427409;
  
  public static final int funit_no_data = 2131427410;
  
  public static final int funit_no_wifi_tip = 2131427411;
  
  public static final int funit_open_gallery_function = 2131427412;
  
  public static final int funit_privacy_policy = 2131427413;
  
  public static final int funit_reload = 2131427414;
  
  public static final int funit_set_wallpaper = 2131427415;
  
  public static final int funit_slide_up_to_unlock = 2131427416;
  
  public static final int funit_tab_all = 2131427417;
  
  public static final int funit_tab_like = 2131427418;
  
  public static final int funit_text_about = 2131427419;
  
  public static final int funit_text_feedback = 2131427420;
  
  public static final int funit_text_my_favorite = 2131427421;
  
  public static final int funit_text_open_pictorial = 2131427422;
  
  public static final int funit_text_update_wifi = 2131427423;
  
  public static final int funit_toast_collection_cancelled_successfully = 2131427424;
  
  public static final int funit_toast_collection_success = 2131427425;
  
  public static final int funit_toast_successfully_blocked = 2131427426;
  
  public static final int funit_toast_wallpaper_set_failed = 2131427427;
  
  public static final int funit_toast_wallpaper_set_successfully = 2131427428;
  
  public static final int login_agree_content = 2131427429;
  
  public static final int messenger_send_button_text = 2131427430;
  
  public static final int s1 = 2131427431;
  
  public static final int s2 = 2131427432;
  
  public static final int s3 = 2131427433;
  
  public static final int s4 = 2131427434;
  
  public static final int s5 = 2131427435;
  
  public static final int s6 = 2131427436;
  
  public static final int s7 = 2131427437;
  
  public static final int search_menu_title = 2131427438;
  
  public static final int status_bar_notification_info_overflow = 2131427439;
  
  public static final int text_login_auth_error_tip = 2131427440;
  
  public static final int text_login_out_tip = 2131427441;
  
  public static final int text_login_success_tip = 2131427442;
  
  public static final int zk_cancel_button = 2131427443;
  
  public static final int zk_dialog_message = 2131427444;
  
  public static final int zk_dialog_title = 2131427445;
  
  public static final int zk_dialog_wifi_message = 2131427446;
  
  public static final int zk_no_net_work = 2131427447;
  
  public static final int zk_ok_button = 2131427448;
  
  public static final int zn_app_continue_download = 2131427449;
  
  /**
   * The sequence has gaps: 2131427449 is followed by 2131427452. Never compute an ID by adding an
   * offset to a neighbouring field.
   */
  public static final int zn_click_continue_download = 2131427452;
  
  public static final int zn_click_download = 2131427453;
  
  public static final int zn_click_pause = 2131427455;
  
  public static final int zn_click_pause_download = 2131427456;
  
  public static final int zn_complete_download = 2131427458;
  
  public static final int zn_complete_installed = 2131427459;
  
  public static final int zn_continue = 2131427461;
  
  public static final int zn_dislike = 2131427463;
  
  public static final int zn_download_fail = 2131427464;
  
  public static final int zn_downloading = 2131427465;
  
  public static final int zn_downloading_now = 2131427466;
  
  public static final int zn_installing = 2131427468;
  
  public static final int zn_installing_now = 2131427469;
  
  public static final int zn_like = 2131427470;
  
  public static final int zn_net_error = 2131427474;
  
  public static final int zn_pause = 2131427475;
  
  public static final int zn_pause_download = 2131427476;
  
  public static final int zn_retry = 2131427477;
  
  public static final int zn_setting = 2131427478;
  
  public static final int zn_thank = 2131427481;
  
  public static final int zn_unlock_confirm_download = 2131427482;
  
  public static final int zn_unlock_view = 2131427483;
}
