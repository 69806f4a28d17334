package com.zk.funit;

/**
 * Drawable resource IDs, one int per drawable name. Each value packs package, type and entry as
 * 0xPPTTEEEE; 2131099649 is 0x7F060001, which is package 0x7F, type 0x06, entry 1. Every field
 * here shares that 0x7F06 prefix.
 */
public final class R$drawable {
    /**
     * These are static final compile-time constants, so javac copies each value into every class
     * that reads it. A changed ID reaches those classes only when they are recompiled in the same
     * build.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131099649;
    /**
     * The fields run in name order and the IDs rise with them. Adding or removing a drawable can
     * renumber every entry that sorts after it. Anything that outlives one build should store the
     * resource name, not the number.
     */
    public static final int abc_action_bar_item_background_material = 2131099650;
    public static final int abc_btn_borderless_material = 2131099651;
    public static final int abc_btn_check_material = 2131099652;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131099653;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131099654;
    public static final int abc_btn_colored_material = 2131099655;
    public static final int abc_btn_default_mtrl_shape = 2131099656;
    public static final int abc_btn_radio_material = 2131099657;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099658;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099659;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099660;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099661;
    public static final int abc_cab_background_internal_bg = 2131099662;
    public static final int abc_cab_background_top_material = 2131099663;
    public static final int abc_cab_background_top_mtrl_alpha = 2131099664;
    public static final int abc_control_background_material = 2131099665;
    public static final int abc_dialog_material_background = 2131099666;
    public static final int abc_edit_text_material = 2131099667;
    public static final int abc_ic_ab_back_material = 2131099668;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099669;
    public static final int abc_ic_clear_material = 2131099670;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099671;
    public static final int abc_ic_go_search_api_material = 2131099672;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099673;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131099674;
    public static final int abc_ic_menu_overflow_material = 2131099675;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099676;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099677;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131099678;
    public static final int abc_ic_search_api_material = 2131099679;
    public static final int abc_ic_star_black_16dp = 2131099680;
    public static final int abc_ic_star_black_36dp = 2131099681;
    public static final int abc_ic_star_black_48dp = 2131099682;
    public static final int abc_ic_star_half_black_16dp = 2131099683;
    public static final int abc_ic_star_half_black_36dp = 2131099684;
    public static final int abc_ic_star_half_black_48dp = 2131099685;
    public static final int abc_ic_voice_search_api_material = 2131099686;
    public static final int abc_item_background_holo_dark = 2131099687;
    public static final int abc_item_background_holo_light = 2131099688;
    public static final int abc_list_divider_material = 2131099689;
    public static final int abc_list_divider_mtrl_alpha = 2131099690;
    public static final int abc_list_focused_holo = 2131099691;
    public static final int abc_list_longpressed_holo = 2131099692;
    public static final int abc_list_pressed_holo_dark = 2131099693;
    public static final int abc_list_pressed_holo_light = 2131099694;
    public static final int abc_list_selector_background_transition_holo_dark = 2131099695;
    public static final int abc_list_selector_background_transition_holo_light = 2131099696;
    public static final int abc_list_selector_disabled_holo_dark = 2131099697;
    public static final int abc_list_selector_disabled_holo_light = 2131099698;
    public static final int abc_list_selector_holo_dark = 2131099699;
    public static final int abc_list_selector_holo_light = 2131099700;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099701;
    public static final int abc_popup_background_mtrl_mult = 2131099702;
    public static final int abc_ratingbar_indicator_material = 2131099703;
    public static final int abc_ratingbar_material = 2131099704;
    public static final int abc_ratingbar_small_material = 2131099705;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099706;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099707;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099708;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131099709;
    public static final int abc_scrubber_track_mtrl_alpha = 2131099710;
    public static final int abc_seekbar_thumb_material = 2131099711;
    public static final int abc_seekbar_tick_mark_material = 2131099712;
    public static final int abc_seekbar_track_material = 2131099713;
    public static final int abc_spinner_mtrl_am_alpha = 2131099714;
    public static final int abc_spinner_textfield_background_material = 2131099715;
    public static final int abc_switch_thumb_material = 2131099716;
    public static final int abc_switch_track_mtrl_alpha = 2131099717;
    public static final int abc_tab_indicator_material = 2131099718;
    public static final int abc_tab_indicator_mtrl_alpha = 2131099719;
    public static final int abc_text_cursor_material = 2131099720;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131099721;
    public static final int abc_text_select_handle_left_mtrl_light = 2131099722;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131099723;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131099724;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131099725;
    public static final int abc_text_select_handle_right_mtrl_light = 2131099726;
    public static final int abc_textfield_activated_mtrl_alpha = 2131099727;
    public static final int abc_textfield_default_mtrl_alpha = 2131099728;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099729;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131099730;
    public static final int abc_textfield_search_material = 2131099731;
    public static final int abc_vector_test = 2131099732;
    public static final int admobl_native_ad_btn_bg = 2131099733;
    public static final int agentweb_back = 2131099734;
    public static final int agentweb_cha = 2131099735;
    public static final int bg_dialog = 2131099736;
    public static final int bg_loading = 2131099737;
    public static final int bg_search_frame = 2131099738;
    /**
     * The values skip from 2131099738 to 2131099743 here, so the IDs are not contiguous. Never
     * derive one drawable's ID by adding an offset to another's.
     */
    public static final int button_disable = 2131099743;
    public static final int button_normal = 2131099744;
    public static final int com_facebook_auth_dialog_background = 2131099746;
    public static final int com_facebook_auth_dialog_cancel_background = 2131099747;
    public static final int com_facebook_auth_dialog_header_background = 2131099748;
    public static final int com_facebook_button_background = 2131099749;
    public static final int com_facebook_button_icon = 2131099750;
    public static final int com_facebook_button_like_background = 2131099751;
    public static final int com_facebook_button_like_icon_selected = 2131099752;
    public static final int com_facebook_button_send_background = 2131099753;
    public static final int com_facebook_button_send_icon_blue = 2131099754;
    public static final int com_facebook_button_send_icon_white = 2131099755;
    public static final int com_facebook_close = 2131099756;
    public static final int com_facebook_favicon_blue = 2131099757;
    public static final int com_facebook_profile_picture_blank_portrait = 2131099758;
    public static final int com_facebook_profile_picture_blank_square = 2131099759;
    public static final int com_facebook_send_button_icon = 2131099760;
    public static final int com_facebook_tooltip_black_background = 2131099761;
    public static final int com_facebook_tooltip_black_bottomnub = 2131099762;
    public static final int com_facebook_tooltip_black_topnub = 2131099763;
    public static final int com_facebook_tooltip_black_xout = 2131099764;
    public static final int com_facebook_tooltip_blue_background = 2131099765;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131099766;
    public static final int com_facebook_tooltip_blue_topnub = 2131099767;
    public static final int com_facebook_tooltip_blue_xout = 2131099768;
    /**
     * Another gap, from 2131099768 to 2131099770. Loops over a numeric range of these IDs would
     * hit values with no field in this class.
     */
    public static final int funit_empty_image_large = 2131099770;
    public static final int funit_empty_image_small = 2131099771;
    public static final int funit_icon_add = 2131099772;
    public static final int funit_icon_camera_entrance = 2131099773;
    public static final int funit_icon_cancel = 2131099774;
    public static final int funit_icon_confirm = 2131099775;
    public static final int funit_icon_home_off = 2131099776;
    public static final int funit_icon_home_on = 2131099777;
    public static final int funit_icon_like_entrance = 2131099778;
    /**
     * funit_icon_like_off is 2131099779 and funit_icon_like_on is 2131099780 only because "off"
     * sorts before "on". Code that picks a state icon should name both fields rather than add 1 to
     * the off ID.
     */
    public static final int funit_icon_like_off = 2131099779;
    public static final int funit_icon_like_on = 2131099780;
    public static final int funit_icon_list_like_off = 2131099781;
    public static final int funit_icon_list_like_on = 2131099782;
    public static final int funit_icon_lk_like_off = 2131099783;
    public static final int funit_icon_lk_like_on = 2131099784;
    public static final int funit_icon_lk_lock_off = 2131099785;
    public static final int funit_icon_lk_lock_on = 2131099786;
    public static final int funit_icon_lk_shield_off = 2131099787;
    public static final int funit_icon_lk_shield_on = 2131099788;
    public static final int funit_icon_me_off = 2131099789;
    public static final int funit_icon_me_on = 2131099790;
    public static final int funit_icon_more = 2131099791;
    public static final int funit_icon_no_data = 2131099792;
    public static final int funit_icon_press = 2131099793;
    public static final int funit_icon_set_as_wallpaper_off = 2131099794;
    public static final int funit_icon_set_as_wallpaper_on = 2131099795;
    public static final int funit_icon_setting = 2131099796;
    public static final int funit_icon_shield_off = 2131099797;
    public static final int funit_icon_shield_on = 2131099798;
    public static final int funit_point_off = 2131099799;
    public static final int funit_point_on = 2131099800;
    public static final int funit_progress_loading = 2131099801;
    public static final int funit_reload_btn_bg = 2131099802;
    public static final int funit_ripple_btn_bg = 2131099803;
    /**
     * The three funit_selector_ entries sit next to each other by name alone. Their IDs carry no
     * link to the matching funit_icon_ off/on pairs.
     */
    public static final int funit_selector_like = 2131099804;
    public static final int funit_selector_lock = 2131099805;
    public static final int funit_selector_shield = 2131099806;
    public static final int funit_shape_bottom_corner = 2131099807;
    /**
     * The jump from 2131099807 to 2131099813 is one more gap. The ID alone does not show which
     * drawable precedes or follows it.
     */
    public static final int link_action_bg = 2131099813;
    /**
     * The values jump again, from 2131099813 to 2131099825. The messenger_ entries start a new run
     * and do not continue link_action_bg's numbering.
     */
    public static final int messenger_bubble_large_blue = 2131099825;
    public static final int messenger_bubble_large_white = 2131099826;
    public static final int messenger_bubble_small_blue = 2131099827;
    public static final int messenger_bubble_small_white = 2131099828;
    public static final int messenger_button_blue_bg_round = 2131099829;
    public static final int messenger_button_blue_bg_selector = 2131099830;
    public static final int messenger_button_send_round_shadow = 2131099831;
    public static final int messenger_button_white_bg_round = 2131099832;
    public static final int messenger_button_white_bg_selector = 2131099833;
    /**
     * mintetral_close_btn is listed under that exact spelling. Lookups by name must use the same
     * string, or they will not find this entry.
     */
    public static final int mintetral_close_btn = 2131099834;
    public static final int notification_action_background = 2131099835;
    public static final int notification_bg = 2131099836;
    public static final int notification_bg_low = 2131099837;
    public static final int notification_bg_low_normal = 2131099838;
    public static final int notification_bg_low_pressed = 2131099839;
    public static final int notification_bg_normal = 2131099840;
    public static final int notification_bg_normal_pressed = 2131099841;
    public static final int notification_icon_background = 2131099842;
    public static final int notification_template_icon_bg = 2131099843;
    public static final int notification_template_icon_low_bg = 2131099844;
    public static final int notification_tile_bg = 2131099845;
    public static final int notify_panel_notification_icon_bg = 2131099846;
    /**
     * The final gap runs from 2131099846 to 2131099850. The highest ID shown is 2131099851, which
     * is 0x7F06004B, entry 75.
     */
    public static final int tooltip_frame_dark = 2131099850;
    public static final int tooltip_frame_light = 2131099851;
}
