package com.bytedance.sdk.dp;

/**
 * A final class with only static members, so it has no instance state and cannot be extended.
 */
public final class dimen {
    /**
     * Position k in this list holds 2131165813 + k; this first entry is k = 0.
     */
    public static final int ttdp_default_loading_side = 2131165813;
    public static final int ttdp_dimen_grid_item_height = 2131165814;
    public static final int ttdp_dimen_report_btn_height = 2131165815;
    public static final int ttdp_dimen_report_btn_text_size = 2131165816;
    public static final int ttdp_dimen_report_btn_width = 2131165817;
    public static final int ttdp_dimen_report_et_limit_text_size = 2131165818;
    public static final int ttdp_dimen_report_split_line_height = 2131165819;
    public static final int ttdp_dimen_report_text_size = 2131165820;
    /**
     * The ttdp_dislike_ names start at position 8: 2131165813 + 8 = 2131165821, and their seven
     * members take 2131165821 to 2131165827.
     */
    public static final int ttdp_dislike_detail_default_bar_height = 2131165821;
    public static final int ttdp_dislike_dialog_arrow_shift = 2131165822;
    public static final int ttdp_dislike_dialog_max_width = 2131165823;
    public static final int ttdp_dislike_dialog_radius = 2131165824;
    public static final int ttdp_dislike_dialog_tobar_space = 2131165825;
    public static final int ttdp_dislike_feed_item_horizontal_margin = 2131165826;
    public static final int ttdp_dislike_list_item_horizontal_outside_padding = 2131165827;
    public static final int ttdp_native_ad_button_radius = 2131165828;
    public static final int ttdp_native_ad_click_area_radius = 2131165829;
    /**
     * The ttdp_news_ names run from position 17 (2131165830) to position 62 (2131165875). These
     * forty-six entries are adjacent because the whole list is in name order.
     */
    public static final int ttdp_news_big_image_height = 2131165830;
    public static final int ttdp_news_channel_text_size = 2131165831;
    public static final int ttdp_news_comment_margin_left = 2131165832;
    /**
     * Character order, not meaning, sets the sequence: ttdp_news_detail_favor_img_height comes
     * before ttdp_news_detail_favor_img_width because 'h' precedes 'w', so the height entry is
     * 2131165833 and the width entry 2131165834.
     */
    public static final int ttdp_news_detail_favor_img_height = 2131165833;
    public static final int ttdp_news_detail_favor_img_width = 2131165834;
    public static final int ttdp_news_detail_like_divide_line_height = 2131165835;
    public static final int ttdp_news_detail_like_divide_line_width = 2131165836;
    public static final int ttdp_news_detail_like_img_height = 2131165837;
    public static final int ttdp_news_detail_like_layout_height = 2131165838;
    public static final int ttdp_news_detail_like_margin = 2131165839;
    public static final int ttdp_news_detail_like_text_size = 2131165840;
    public static final int ttdp_news_detail_share_img_height = 2131165841;
    public static final int ttdp_news_detail_share_img_width = 2131165842;
    public static final int ttdp_news_dislike_height = 2131165843;
    public static final int ttdp_news_dislike_margin_right = 2131165844;
    public static final int ttdp_news_dislike_width = 2131165845;
    public static final int ttdp_news_error_toast_width = 2131165846;
    public static final int ttdp_news_image_rect_round_radius = 2131165847;
    public static final int ttdp_news_item_divider_height = 2131165848;
    public static final int ttdp_news_no_network_icon_height = 2131165849;
    public static final int ttdp_news_no_network_icon_width = 2131165850;
    public static final int ttdp_news_no_network_text_margin_top = 2131165851;
    public static final int ttdp_news_no_network_text_size = 2131165852;
    public static final int ttdp_news_no_update_toast_width = 2131165853;
    public static final int ttdp_news_small_image_layout_height = 2131165854;
    public static final int ttdp_news_small_image_margin_left = 2131165855;
    /**
     * ttdp_news_small_image_width (2131165856) follows ttdp_news_small_image_margin_left because
     * 'w' sorts after 'm'. No value repeats anywhere in the class, so any two fields can be told
     * apart by number alone.
     */
    public static final int ttdp_news_small_image_width = 2131165856;
    public static final int ttdp_news_small_video_duration_bg_height = 2131165857;
    public static final int ttdp_news_source_margin_bottom = 2131165858;
    public static final int ttdp_news_source_margin_top = 2131165859;
    public static final int ttdp_news_source_text_size = 2131165860;
    public static final int ttdp_news_three_image_height = 2131165861;
    public static final int ttdp_news_three_image_margin_left = 2131165862;
    public static final int ttdp_news_title_margin_left = 2131165863;
    public static final int ttdp_news_title_margin_top = 2131165864;
    public static final int ttdp_news_title_text_size = 2131165865;
    public static final int ttdp_news_toast_height = 2131165866;
    public static final int ttdp_news_toast_layout_height = 2131165867;
    public static final int ttdp_news_toast_text_size = 2131165868;
    public static final int ttdp_news_update_toast_width = 2131165869;
    public static final int ttdp_news_video_duration_bg_height = 2131165870;
    public static final int ttdp_news_video_duration_bg_width = 2131165871;
    public static final int ttdp_news_video_duration_margin_bottom = 2131165872;
    public static final int ttdp_news_video_duration_margin_right = 2131165873;
    public static final int ttdp_news_video_duration_text_size = 2131165874;
    public static final int ttdp_news_video_play_size = 2131165875;
    /**
     * The ttdp_video_card_ names begin at position 63: 2131165813 + 63 = 2131165876.
     */
    public static final int ttdp_video_card_dislike_height = 2131165876;
    public static final int ttdp_video_card_dislike_width = 2131165877;
    public static final int ttdp_video_card_footer_width = 2131165878;
    public static final int ttdp_video_card_item_divider_width = 2131165879;
    public static final int ttdp_video_card_item_height = 2131165880;
    public static final int ttdp_video_card_item_offset = 2131165881;
    public static final int ttdp_video_card_item_shadow_height = 2131165882;
    public static final int ttdp_video_card_item_width = 2131165883;
    public static final int ttdp_video_card_iv_margin_top = 2131165884;
    public static final int ttdp_video_card_iv_round_radius = 2131165885;
    public static final int ttdp_video_card_load_text_size = 2131165886;
    public static final int ttdp_video_card_margin = 2131165887;
    public static final int ttdp_video_card_margin_bottom = 2131165888;
    public static final int ttdp_video_card_refresh_anim_height = 2131165889;
    public static final int ttdp_video_card_refresh_anim_width = 2131165890;
    public static final int ttdp_video_card_refresh_text_margin_left = 2131165891;
    public static final int ttdp_video_card_text_size = 2131165892;
    /**
     * Final entry, at position 80, gives 2131165893. ttdp_video_single_card_item_shadow_height
     * sorts after every ttdp_video_card_ name because 's' follows 'c'. The next number that keeps
     * the run unbroken is 2131165894, and appending a name there would move no earlier value.
     */
    public static final int ttdp_video_single_card_item_shadow_height = 2131165893;
}
