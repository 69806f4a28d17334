/*
 * Holds one int constant per name, 205 in all, and nothing else: there are no methods, no instance
 * state and no field that refers to another. Every value shares the high part 0x7f06, and the low
 * part counts up by one from 0x7f060001 at the first field to 0x7f0600cd at the last. The names
 * run in ascending character order, so a name's position in that order fixes its number. Each
 * field is a Java constant variable, so code compiled against this class copies the number in at
 * compile time rather than reading the field at run time.
 */
package com.zk.funit.app;

/**
 * Final stops subclassing, and every member is static, so values are read through the class name.
 * For example, R$drawable.bg_dialog yields 0x7f060058.
 */
public final class R$drawable {
    /**
     * Each entry's low 16 bits equal its position in the list, counting from 1. Here that is 1,
     * and bg_dialog, the 88th entry, holds 0x58, which is 88.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060001;
    public static final int abc_action_bar_item_background_material = 0x7f060002;
    public static final int abc_btn_borderless_material = 0x7f060003;
    public static final int abc_btn_check_material = 0x7f060004;
    /**
     * Names that differ only by a numeric suffix such as _000 and _015 are separate fields with
     * their own ids. The suffix is part of the name, and no value here is derived from another.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060006;
    public static final int abc_btn_colored_material = 0x7f060007;
    public static final int abc_btn_default_mtrl_shape = 0x7f060008;
    public static final int abc_btn_radio_material = 0x7f060009;
    /**
     * Values are hexadecimal, so the tenth entry ends in a, not 10. Here 0x7f060009 is followed by
     * 0x7f06000a, and 0x7f060010 belongs to the sixteenth entry,
     * abc_cab_background_top_mtrl_alpha.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f06000a;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000b;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000c;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000d;
    public static final int abc_cab_background_internal_bg = 0x7f06000e;
    public static final int abc_cab_background_top_material = 0x7f06000f;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f060010;
    public static final int abc_control_background_material = 0x7f060011;
    public static final int abc_dialog_material_background = 0x7f060012;
    public static final int abc_edit_text_material = 0x7f060013;
    public static final int abc_ic_ab_back_material = 0x7f060014;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060015;
    public static final int abc_ic_clear_material = 0x7f060016;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060017;
    public static final int abc_ic_go_search_api_material = 0x7f060018;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060019;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f06001a;
    public static final int abc_ic_menu_overflow_material = 0x7f06001b;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001c;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001d;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001e;
    public static final int abc_ic_search_api_material = 0x7f06001f;
    /**
     * The star names differ only in their 16dp, 36dp or 48dp suffix. Each size is its own field,
     * so picking a size means picking a field: 16dp is 0x7f060020 and 36dp is 0x7f060021.
     */
    public static final int abc_ic_star_black_16dp = 0x7f060020;
    public static final int abc_ic_star_black_36dp = 0x7f060021;
    public static final int abc_ic_star_black_48dp = 0x7f060022;
    public static final int abc_ic_star_half_black_16dp = 0x7f060023;
    public static final int abc_ic_star_half_black_36dp = 0x7f060024;
    public static final int abc_ic_star_half_black_48dp = 0x7f060025;
    public static final int abc_ic_voice_search_api_material = 0x7f060026;
    /**
     * Dark and light variants sit next to each other only because "dark" sorts before "light".
     * Adding one to a _dark id reaches its _light partner only while no other name sorts between
     * them.
     */
    public static final int abc_item_background_holo_dark = 0x7f060027;
    public static final int abc_item_background_holo_light = 0x7f060028;
    public static final int abc_list_divider_material = 0x7f060029;
    public static final int abc_list_divider_mtrl_alpha = 0x7f06002a;
    public static final int abc_list_focused_holo = 0x7f06002b;
    public static final int abc_list_longpressed_holo = 0x7f06002c;
    public static final int abc_list_pressed_holo_dark = 0x7f06002d;
    public static final int abc_list_pressed_holo_light = 0x7f06002e;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002f;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f060030;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f060031;
    public static final int abc_list_selector_disabled_holo_light = 0x7f060032;
    public static final int abc_list_selector_holo_dark = 0x7f060033;
    public static final int abc_list_selector_holo_light = 0x7f060034;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060035;
    public static final int abc_popup_background_mtrl_mult = 0x7f060036;
    public static final int abc_ratingbar_indicator_material = 0x7f060037;
    public static final int abc_ratingbar_material = 0x7f060038;
    public static final int abc_ratingbar_small_material = 0x7f060039;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f06003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003c;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003d;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003e;
    public static final int abc_seekbar_thumb_material = 0x7f06003f;
    public static final int abc_seekbar_tick_mark_material = 0x7f060040;
    public static final int abc_seekbar_track_material = 0x7f060041;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f060042;
    public static final int abc_spinner_textfield_background_material = 0x7f060043;
    public static final int abc_switch_thumb_material = 0x7f060044;
    public static final int abc_switch_track_mtrl_alpha = 0x7f060045;
    public static final int abc_tab_indicator_material = 0x7f060046;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f060047;
    public static final int abc_text_cursor_material = 0x7f060048;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060049;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f06004a;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004b;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004c;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004d;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f060050;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060051;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060052;
    public static final int abc_textfield_search_material = 0x7f060053;
    /**
     * This is the last name with the abc_ prefix, and 0x54 is 84, so that prefix covers 0x7f060001
     * through 0x7f060054 with 84 ids.
     */
    public static final int abc_vector_test = 0x7f060054;
    /**
     * Because callers inline these constants, a class compiled against an older copy of this file
     * keeps the numbers it saw then, even if a value here changes. Both sides must be compiled
     * from the same copy.
     */
    public static final int admobl_native_ad_btn_bg = 0x7f060055;
    public static final int agentweb_back = 0x7f060056;
    public static final int agentweb_cha = 0x7f060057;
    public static final int bg_dialog = 0x7f060058;
    public static final int bg_loading = 0x7f060059;
    public static final int bg_search_frame = 0x7f06005a;
    public static final int btn_left_normal_bg = 0x7f06005b;
    public static final int btn_left_pressed_bg = 0x7f06005c;
    public static final int btn_right_normal_bg = 0x7f06005d;
    public static final int btn_right_pressed_bg = 0x7f06005e;
    public static final int button_disable = 0x7f06005f;
    public static final int button_normal = 0x7f060060;
    public static final int circle_view_bg = 0x7f060061;
    /**
     * The com_facebook_ entries run from 0x7f060062 to 0x7f060078, 23 consecutive ids.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f060062;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f060063;
    public static final int com_facebook_auth_dialog_header_background = 0x7f060064;
    public static final int com_facebook_button_background = 0x7f060065;
    public static final int com_facebook_button_icon = 0x7f060066;
    public static final int com_facebook_button_like_background = 0x7f060067;
    public static final int com_facebook_button_like_icon_selected = 0x7f060068;
    public static final int com_facebook_button_send_background = 0x7f060069;
    public static final int com_facebook_button_send_icon_blue = 0x7f06006a;
    public static final int com_facebook_button_send_icon_white = 0x7f06006b;
    public static final int com_facebook_close = 0x7f06006c;
    public static final int com_facebook_favicon_blue = 0x7f06006d;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f06006e;
    public static final int com_facebook_profile_picture_blank_square = 0x7f06006f;
    public static final int com_facebook_send_button_icon = 0x7f060070;
    /**
     * The black and blue tooltip sets each have the same four suffixes: background, bottomnub,
     * topnub and xout. The blue set is therefore the black set shifted by four, for example
     * 0x7f060071 against 0x7f060075. That offset holds only while both sets keep the same
     * suffixes.
     */
    public static final int com_facebook_tooltip_black_background = 0x7f060071;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f060072;
    public static final int com_facebook_tooltip_black_topnub = 0x7f060073;
    public static final int com_facebook_tooltip_black_xout = 0x7f060074;
    public static final int com_facebook_tooltip_blue_background = 0x7f060075;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f060076;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f060077;
    public static final int com_facebook_tooltip_blue_xout = 0x7f060078;
    public static final int dialog_bg = 0x7f060079;
    /**
     * The funit_ prefix covers 0x7f06007a through 0x7f06009f, which is 38 ids.
     */
    public static final int funit_empty_image_large = 0x7f06007a;
    public static final int funit_empty_image_small = 0x7f06007b;
    public static final int funit_icon_add = 0x7f06007c;
    public static final int funit_icon_camera_entrance = 0x7f06007d;
    public static final int funit_icon_cancel = 0x7f06007e;
    public static final int funit_icon_confirm = 0x7f06007f;
    /**
     * In each _off/_on pair, _off sorts first, so the _on value is the _off value plus one. Here
     * home_off is 0x7f060080 and home_on is 0x7f060081. Nothing in the class ties a pair together
     * except the shared name.
     */
    public static final int funit_icon_home_off = 0x7f060080;
    public static final int funit_icon_home_on = 0x7f060081;
    public static final int funit_icon_like_entrance = 0x7f060082;
    public static final int funit_icon_like_off = 0x7f060083;
    public static final int funit_icon_like_on = 0x7f060084;
    public static final int funit_icon_list_like_off = 0x7f060085;
    public static final int funit_icon_list_like_on = 0x7f060086;
    public static final int funit_icon_lk_like_off = 0x7f060087;
    public static final int funit_icon_lk_like_on = 0x7f060088;
    public static final int funit_icon_lk_lock_off = 0x7f060089;
    public static final int funit_icon_lk_lock_on = 0x7f06008a;
    public static final int funit_icon_lk_shield_off = 0x7f06008b;
    public static final int funit_icon_lk_shield_on = 0x7f06008c;
    public static final int funit_icon_me_off = 0x7f06008d;
    public static final int funit_icon_me_on = 0x7f06008e;
    public static final int funit_icon_more = 0x7f06008f;
    public static final int funit_icon_no_data = 0x7f060090;
    public static final int funit_icon_press = 0x7f060091;
    public static final int funit_icon_set_as_wallpaper_off = 0x7f060092;
    public static final int funit_icon_set_as_wallpaper_on = 0x7f060093;
    public static final int funit_icon_setting = 0x7f060094;
    public static final int funit_icon_shield_off = 0x7f060095;
    public static final int funit_icon_shield_on = 0x7f060096;
    /**
     * funit_point_off and funit_point_on keep the same plus-one pattern, at 0x7f060097 and
     * 0x7f060098.
     */
    public static final int funit_point_off = 0x7f060097;
    public static final int funit_point_on = 0x7f060098;
    public static final int funit_progress_loading = 0x7f060099;
    public static final int funit_reload_btn_bg = 0x7f06009a;
    public static final int funit_ripple_btn_bg = 0x7f06009b;
    /**
     * The three funit_selector_ fields, 0x7f06009c to 0x7f06009e, have ids distinct from the like,
     * lock and shield icon pairs above them. Nothing shown here says what each one refers to.
     */
    public static final int funit_selector_like = 0x7f06009c;
    public static final int funit_selector_lock = 0x7f06009d;
    public static final int funit_selector_shield = 0x7f06009e;
    public static final int funit_shape_bottom_corner = 0x7f06009f;
    /**
     * "ic_" sorts before "icon_" because the underscore comes before "o" in character order. That
     * is why icon_camera_white follows these two, at 0x7f0600a2.
     */
    public static final int ic_launcher_background = 0x7f0600a0;
    public static final int ic_launcher_foreground = 0x7f0600a1;
    public static final int icon_camera_white = 0x7f0600a2;
    public static final int icon_funit_black = 0x7f0600a3;
    public static final int icon_funit_white = 0x7f0600a4;
    public static final int link_action_bg = 0x7f0600a5;
    /**
     * The lkmag_icon_ names reuse the like, lock, shield and press words of the funit_icon_lk_ and
     * funit_icon_press fields, but their values differ. For example, lkmag_icon_like_on is
     * 0x7f0600a7 and funit_icon_lk_like_on is 0x7f060088, so swapping one name for the other
     * changes which id is used.
     */
    public static final int lkmag_icon_like_off = 0x7f0600a6;
    public static final int lkmag_icon_like_on = 0x7f0600a7;
    public static final int lkmag_icon_lock_off = 0x7f0600a8;
    public static final int lkmag_icon_lock_on = 0x7f0600a9;
    public static final int lkmag_icon_press = 0x7f0600aa;
    public static final int lkmag_icon_shield_off = 0x7f0600ab;
    public static final int lkmag_icon_shield_on = 0x7f0600ac;
    /**
     * Like the funit_selector_ fields, these three lkmag_selector_ ids, 0x7f0600ad to 0x7f0600af,
     * stand apart from the icon ids just above them.
     */
    public static final int lkmag_selector_like = 0x7f0600ad;
    public static final int lkmag_selector_lock = 0x7f0600ae;
    public static final int lkmag_selector_shield = 0x7f0600af;
    public static final int magazine_bg = 0x7f0600b0;
    /**
     * The messenger_ entries occupy nine consecutive ids, from 0x7f0600b1 to 0x7f0600b9.
     */
    public static final int messenger_bubble_large_blue = 0x7f0600b1;
    public static final int messenger_bubble_large_white = 0x7f0600b2;
    public static final int messenger_bubble_small_blue = 0x7f0600b3;
    public static final int messenger_bubble_small_white = 0x7f0600b4;
    public static final int messenger_button_blue_bg_round = 0x7f0600b5;
    public static final int messenger_button_blue_bg_selector = 0x7f0600b6;
    public static final int messenger_button_send_round_shadow = 0x7f0600b7;
    public static final int messenger_button_white_bg_round = 0x7f0600b8;
    public static final int messenger_button_white_bg_selector = 0x7f0600b9;
    /**
     * Field names are Java identifiers, so callers must use this exact spelling. Any other
     * spelling refers to a field that does not exist here and fails to compile.
     */
    public static final int mintetral_close_btn = 0x7f0600ba;
    /**
     * The notification_ names take eleven ids, 0x7f0600bb through 0x7f0600c5.
     * notify_panel_notification_icon_bg comes after them, at 0x7f0600c6, because "notification"
     * and "notify" first differ at "i" versus "y".
     */
    public static final int notification_action_background = 0x7f0600bb;
    public static final int notification_bg = 0x7f0600bc;
    public static final int notification_bg_low = 0x7f0600bd;
    public static final int notification_bg_low_normal = 0x7f0600be;
    public static final int notification_bg_low_pressed = 0x7f0600bf;
    public static final int notification_bg_normal = 0x7f0600c0;
    public static final int notification_bg_normal_pressed = 0x7f0600c1;
    public static final int notification_icon_background = 0x7f0600c2;
    public static final int notification_template_icon_bg = 0x7f0600c3;
    public static final int notification_template_icon_low_bg = 0x7f0600c4;
    public static final int notification_tile_bg = 0x7f0600c5;
    public static final int notify_panel_notification_icon_bg = 0x7f0600c6;
    /**
     * These dialog button ids are separate from btn_left_normal_bg and its three neighbours,
     * 0x7f06005b to 0x7f06005e, even though the names overlap.
     */
    public static final int selector_dialog_btn_left = 0x7f0600c7;
    public static final int selector_dialog_btn_right = 0x7f0600c8;
    public static final int text_link_click_action_layout = 0x7f0600c9;
    /**
     * top_mask sorts after tooltip_frame_light because "too" comes before "top", which puts it at
     * 0x7f0600cc.
     */
    public static final int tooltip_frame_dark = 0x7f0600ca;
    public static final int tooltip_frame_light = 0x7f0600cb;
    public static final int top_mask = 0x7f0600cc;
    /**
     * This is the highest value present. 0xcd is 205, which equals the number of fields, so the
     * sequence from 0x7f060001 has no gaps and no duplicates.
     */
    public static final int update_view_bg = 0x7f0600cd;
}
