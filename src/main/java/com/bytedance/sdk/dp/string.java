package com.bytedance.sdk.dp;

/**
 * Final, holding only static constants, so it cannot be subclassed and has no instance state.
 */
public final class string {
    /**
     * Position k holds 2131821056 + k; ttdp_back_tip is position 0.
     */
    public static final int ttdp_back_tip = 2131821056;
    public static final int ttdp_complete = 2131821057;
    public static final int ttdp_dislike_index_dislike_hint = 2131821058;
    public static final int ttdp_dislike_index_dislike_text = 2131821059;
    public static final int ttdp_dislike_toast = 2131821060;
    public static final int ttdp_dislike_video = 2131821061;
    public static final int ttdp_draw_item_native_ad_click_retry_text = 2131821062;
    public static final int ttdp_news_draw_video_text = 2131821063;
    public static final int ttdp_news_error_toast_text = 2131821064;
    public static final int ttdp_news_favor_cancel_text = 2131821065;
    public static final int ttdp_news_favor_success_text = 2131821066;
    public static final int ttdp_news_favor_text = 2131821067;
    public static final int ttdp_news_has_favor_text = 2131821068;
    public static final int ttdp_news_has_like_text = 2131821069;
    public static final int ttdp_news_like_text = 2131821070;
    public static final int ttdp_news_loading_text = 2131821071;
    public static final int ttdp_news_no_data = 2131821072;
    public static final int ttdp_news_no_network_tip = 2131821073;
    public static final int ttdp_news_no_update_toast_text = 2131821074;
    public static final int ttdp_news_share_text = 2131821075;
    public static final int ttdp_news_stick_text = 2131821076;
    public static final int ttdp_news_update_toast_text = 2131821077;
    /**
     * ttdp_news_update_toast_text (2131821077) precedes
     * ttdp_news_update_toast_text_for_recommendation (2131821078), with the shorter name first.
     */
    public static final int ttdp_news_update_toast_text_for_recommendation = 2131821078;
    public static final int ttdp_no_more_data_tip = 2131821079;
    public static final int ttdp_open_live_from_micro_video_failed_hint = 2131821080;
    public static final int ttdp_privacy_desc = 2131821081;
    public static final int ttdp_red_first_tip = 2131821082;
    public static final int ttdp_report_fail_tip = 2131821083;
    public static final int ttdp_report_item_select_tip = 2131821084;
    public static final int ttdp_report_no_network_tip = 2131821085;
    public static final int ttdp_report_original_correct_link_tip = 2131821086;
    public static final int ttdp_report_original_link_tip = 2131821087;
    public static final int ttdp_report_success_tip = 2131821088;
    public static final int ttdp_request_fail_tip = 2131821089;
    public static final int ttdp_search_related = 2131821090;
    /**
     * The ttdp_str_ names span 2131821091 to 2131821119. ttdp_str_comment_count (2131821095)
     * precedes ttdp_str_comment_count2 (2131821096), and ttdp_str_comment_tag1 and
     * ttdp_str_comment_tag2 follow in digit order.
     */
    public static final int ttdp_str_author_page_error = 2131821091;
    public static final int ttdp_str_back = 2131821092;
    public static final int ttdp_str_cancel = 2131821093;
    public static final int ttdp_str_choose = 2131821094;
    public static final int ttdp_str_comment_count = 2131821095;
    public static final int ttdp_str_comment_count2 = 2131821096;
    public static final int ttdp_str_comment_tag1 = 2131821097;
    public static final int ttdp_str_comment_tag2 = 2131821098;
    public static final int ttdp_str_copy_success = 2131821099;
    public static final int ttdp_str_copylink = 2131821100;
    public static final int ttdp_str_draw_comment_error = 2131821101;
    public static final int ttdp_str_draw_guide = 2131821102;
    public static final int ttdp_str_draw_more = 2131821103;
    public static final int ttdp_str_draw_ringtone = 2131821104;
    public static final int ttdp_str_error_tip1 = 2131821105;
    public static final int ttdp_str_look_more = 2131821106;
    public static final int ttdp_str_network_error = 2131821107;
    public static final int ttdp_str_network_error_retry = 2131821108;
    public static final int ttdp_str_no_comment_tip = 2131821109;
    public static final int ttdp_str_no_network_tip = 2131821110;
    /**
     * ttdp_str_no_network_tip (2131821110) precedes ttdp_str_no_wifi_tip (2131821111) because 'n'
     * sorts before 'w'. Each name keeps its own value even where two names differ by one word.
     */
    public static final int ttdp_str_no_wifi_tip = 2131821111;
    public static final int ttdp_str_privacy_setting = 2131821112;
    public static final int ttdp_str_report = 2131821113;
    public static final int ttdp_str_retry = 2131821114;
    public static final int ttdp_str_seek_net_tip = 2131821115;
    public static final int ttdp_str_settle = 2131821116;
    public static final int ttdp_str_share_tag1 = 2131821117;
    public static final int ttdp_str_video_error = 2131821118;
    public static final int ttdp_str_video_replay = 2131821119;
    public static final int ttdp_title_personalized_recommendation = 2131821120;
    public static final int ttdp_today_hot = 2131821121;
    public static final int ttdp_video_card_load_text = 2131821122;
    public static final int ttdp_video_card_refresh_text = 2131821123;
    /**
     * Last entry, at position 68: 2131821056 + 68 = 2131821124. This is the highest value in all
     * seven classes shown and still leaves 15662523 below Integer.MAX_VALUE (2147483647), so every
     * constant here is a positive int.
     */
    public static final int ttdp_video_card_text = 2131821124;
}
