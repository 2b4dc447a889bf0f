package com.bytedance.sdk.dp;

/**
 * Final, with only static constants: it cannot be subclassed and holds no instance state.
 */
public final class layout {
    /**
     * The entry at position k is 2131493310 + k. The ttdp_act_ names fill positions 0 to 5, and
     * ttdp_activity_privacy_setting follows at position 6 (2131493316) because '_' sorts before
     * 'i'.
     */
    public static final int ttdp_act_author = 2131493310;
    public static final int ttdp_act_browser = 2131493311;
    public static final int ttdp_act_draw_play = 2131493312;
    public static final int ttdp_act_fragment_container = 2131493313;
    public static final int ttdp_act_news_detail = 2131493314;
    public static final int ttdp_act_search = 2131493315;
    public static final int ttdp_activity_privacy_setting = 2131493316;
    public static final int ttdp_activity_report = 2131493317;
    public static final int ttdp_banner_view = 2131493318;
    public static final int ttdp_bubble_view = 2131493319;
    public static final int ttdp_dialog_privacy = 2131493320;
    public static final int ttdp_dislike_dialog_index_layout = 2131493321;
    public static final int ttdp_dislike_dialog_layout = 2131493322;
    public static final int ttdp_draw_share_layout = 2131493323;
    /**
     * ttdp_frag_draw (2131493326) precedes ttdp_frag_draw_comment and ttdp_frag_draw_comment2
     * (2131493327 and 2131493328) because a prefix sorts before its extensions.
     */
    public static final int ttdp_frag_detail_text = 2131493324;
    public static final int ttdp_frag_detail_video = 2131493325;
    public static final int ttdp_frag_draw = 2131493326;
    public static final int ttdp_frag_draw_comment = 2131493327;
    public static final int ttdp_frag_draw_comment2 = 2131493328;
    public static final int ttdp_frag_grid = 2131493329;
    public static final int ttdp_frag_live_card = 2131493330;
    public static final int ttdp_frag_report = 2131493331;
    /**
     * The ttdp_icd_ names (2131493332 to 2131493334) come before the ttdp_item_ names because 'c'
     * sorts before 't'.
     */
    public static final int ttdp_icd_draw_item_ringtone_title = 2131493332;
    public static final int ttdp_icd_draw_item_video_ad_big_card = 2131493333;
    public static final int ttdp_icd_draw_item_video_ad_small_card = 2131493334;
    public static final int ttdp_item_draw_video = 2131493335;
    public static final int ttdp_item_draw_video_ad = 2131493336;
    public static final int ttdp_item_draw_video_ad_native = 2131493337;
    public static final int ttdp_item_draw_video_ad_over_layout = 2131493338;
    public static final int ttdp_item_draw_video_live = 2131493339;
    public static final int ttdp_item_grid_ad = 2131493340;
    public static final int ttdp_item_grid_ad_card = 2131493341;
    public static final int ttdp_item_grid_video = 2131493342;
    public static final int ttdp_item_grid_video_card = 2131493343;
    public static final int ttdp_item_live_card = 2131493344;
    public static final int ttdp_item_live_card_ad = 2131493345;
    public static final int ttdp_item_live_follow_list = 2131493346;
    /**
     * ttdp_item_news_ad (2131493347) precedes ttdp_item_news_ad_mix (2131493348), and the
     * ttdp_item_news_ names end with ttdp_item_news_video at 2131493357.
     */
    public static final int ttdp_item_news_ad = 2131493347;
    public static final int ttdp_item_news_ad_mix = 2131493348;
    public static final int ttdp_item_news_big_image = 2131493349;
    public static final int ttdp_item_news_no_image = 2131493350;
    public static final int ttdp_item_news_related_ad = 2131493351;
    public static final int ttdp_item_news_related_image = 2131493352;
    public static final int ttdp_item_news_related_video = 2131493353;
    public static final int ttdp_item_news_small_image = 2131493354;
    public static final int ttdp_item_news_small_video = 2131493355;
    public static final int ttdp_item_news_three_image = 2131493356;
    public static final int ttdp_item_news_video = 2131493357;
    public static final int ttdp_item_report_list = 2131493358;
    public static final int ttdp_item_search_word = 2131493359;
    public static final int ttdp_item_share_dialog = 2131493360;
    public static final int ttdp_item_video_card_ad = 2131493361;
    /**
     * ttdp_layer_bottom (2131493362) and ttdp_layer_bottom_progress (2131493363) are separate
     * entries with distinct values, the shorter name first.
     */
    public static final int ttdp_layer_bottom = 2131493362;
    public static final int ttdp_layer_bottom_progress = 2131493363;
    public static final int ttdp_layer_error = 2131493364;
    public static final int ttdp_layer_fullscreen_title = 2131493365;
    public static final int ttdp_layout_dmt_loading = 2131493366;
    public static final int ttdp_news_detail_like_layout = 2131493367;
    public static final int ttdp_news_error_view = 2131493368;
    public static final int ttdp_news_frag_one_tab = 2131493369;
    public static final int ttdp_news_frag_tabs = 2131493370;
    public static final int ttdp_news_loadmore_view = 2131493371;
    public static final int ttdp_news_refresh_view = 2131493372;
    public static final int ttdp_news_status_view = 2131493373;
    public static final int ttdp_push_view = 2131493374;
    public static final int ttdp_text_chain_item = 2131493375;
    public static final int ttdp_text_chain_view = 2131493376;
    /**
     * The ttdp_video_card_ names take 2131493377 to 2131493381. ttdp_video_card_item precedes
     * ttdp_video_card_item_footer and ttdp_video_card_item_header, which follow in letter order.
     */
    public static final int ttdp_video_card_empty_item = 2131493377;
    public static final int ttdp_video_card_item = 2131493378;
    public static final int ttdp_video_card_item_footer = 2131493379;
    public static final int ttdp_video_card_item_header = 2131493380;
    public static final int ttdp_video_card_view = 2131493381;
    public static final int ttdp_video_single_card_news_view = 2131493382;
    public static final int ttdp_video_single_card_view = 2131493383;
    public static final int ttdp_view_draw_ad_comm_layout = 2131493384;
    public static final int ttdp_view_draw_guide = 2131493385;
    public static final int ttdp_view_draw_line_bar = 2131493386;
    public static final int ttdp_view_draw_seek = 2131493387;
    public static final int ttdp_view_error = 2131493388;
    public static final int ttdp_view_like_layout = 2131493389;
    public static final int ttdp_view_loadmore = 2131493390;
    public static final int ttdp_view_music_layout = 2131493391;
    public static final int ttdp_view_refresh = 2131493392;
    public static final int ttdp_view_toast = 2131493393;
    /**
     * Last entry, at position 84: 2131493310 + 84 = 2131493394. ttdp_view_toast precedes
     * ttdp_view_toast_draw because a prefix sorts first.
     */
    public static final int ttdp_view_toast_draw = 2131493394;
}
