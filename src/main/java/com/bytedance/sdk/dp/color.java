package com.bytedance.sdk.dp;

/**
 * Declared final, so no subclass can add or shadow entries, and the class keeps no state beyond
 * these constants.
 */
public final class color {
    /**
     * Names run in character order, so ttdp_background_switch_off (2131100076) comes before
     * ttdp_background_switch_on (2131100077); the value of any entry is 2131100076 plus its
     * position, counting from zero.
     */
    public static final int ttdp_background_switch_off = 2131100076;
    public static final int ttdp_background_switch_on = 2131100077;
    public static final int ttdp_banner_up_text_color = 2131100078;
    public static final int ttdp_black_color = 2131100079;
    public static final int ttdp_dislike_dialog_bg = 2131100080;
    public static final int ttdp_dislike_divider_color = 2131100081;
    public static final int ttdp_dislike_index_dislike_color = 2131100082;
    public static final int ttdp_dislike_index_dislike_des_color = 2131100083;
    public static final int ttdp_divider = 2131100084;
    public static final int ttdp_divider_privacy_dialog = 2131100085;
    public static final int ttdp_draw_author_activity_bg = 2131100086;
    public static final int ttdp_draw_comment_error_btn_color = 2131100087;
    public static final int ttdp_edittext_hint_color = 2131100088;
    public static final int ttdp_feed_grid_card_background_color = 2131100089;
    /**
     * ttdp_loading_color1 and ttdp_loading_color2 sit at positions 14 and 15, giving 2131100076 +
     * 14 = 2131100090 and 2131100091.
     */
    public static final int ttdp_loading_color1 = 2131100090;
    public static final int ttdp_loading_color2 = 2131100091;
    public static final int ttdp_native_ad_click_area_bg_color = 2131100092;
    public static final int ttdp_news_default_color = 2131100093;
    public static final int ttdp_news_detail_like_divide_line_color = 2131100094;
    public static final int ttdp_news_error_toast_bg_color = 2131100095;
    public static final int ttdp_news_error_toast_text_color = 2131100096;
    public static final int ttdp_news_item_divider_color = 2131100097;
    public static final int ttdp_news_no_network_tip_color = 2131100098;
    public static final int ttdp_news_source_text_color = 2131100099;
    public static final int ttdp_news_stick_text_color = 2131100100;
    public static final int ttdp_news_tab_divider_color = 2131100101;
    public static final int ttdp_news_tab_indicator_color = 2131100102;
    public static final int ttdp_news_tab_text_color = 2131100103;
    public static final int ttdp_news_title_text_color = 2131100104;
    public static final int ttdp_news_update_toast_bg_color = 2131100105;
    public static final int ttdp_news_video_duration_bg_color = 2131100106;
    public static final int ttdp_privacy_setting_title_color = 2131100107;
    public static final int ttdp_report_btn_background_disabled = 2131100108;
    public static final int ttdp_report_btn_background_enabled = 2131100109;
    public static final int ttdp_report_et_limit_text_color = 2131100110;
    public static final int ttdp_report_split_line_color = 2131100111;
    public static final int ttdp_report_text_color = 2131100112;
    public static final int ttdp_report_title_text_color = 2131100113;
    public static final int ttdp_text_color_privacy_btn = 2131100114;
    public static final int ttdp_text_color_privacy_dialog = 2131100115;
    public static final int ttdp_transparent_color = 2131100116;
    public static final int ttdp_video_card_item_bg_color = 2131100117;
    public static final int ttdp_video_card_load_anim_color = 2131100118;
    public static final int ttdp_video_card_load_text_color = 2131100119;
    public static final int ttdp_webview_error_text_color = 2131100120;
    /**
     * Last entry, at position 45: 2131100076 + 45 = 2131100121. A name added after it leaves every
     * earlier value unchanged, while one slotted in between could keep the run unbroken only if
     * every later number moved up by one.
     */
    public static final int ttdp_white_color = 2131100121;
}
