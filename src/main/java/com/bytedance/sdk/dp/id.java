package com.bytedance.sdk.dp;

/**
 * Final, with only static constant fields, so it cannot be extended and keeps no per-instance
 * state.
 */
public final class id {
    /**
     * Position k holds 2131297717 + k. ttdp_author_browser is k = 0, and the three ttdp_author_
     * names take 2131297717 to 2131297719.
     */
    public static final int ttdp_author_browser = 2131297717;
    public static final int ttdp_author_close = 2131297718;
    public static final int ttdp_author_error_view = 2131297719;
    /**
     * Seven ttdp_banner_ entries follow at positions 3 to 9, which are 2131297720 to 2131297726.
     * ttdp_banner_title (2131297724) precedes ttdp_banner_title_layout (2131297725) because a name
     * that is a prefix of another sorts first.
     */
    public static final int ttdp_banner_content_container = 2131297720;
    public static final int ttdp_banner_cover = 2131297721;
    public static final int ttdp_banner_empty_view = 2131297722;
    public static final int ttdp_banner_layout = 2131297723;
    public static final int ttdp_banner_title = 2131297724;
    public static final int ttdp_banner_title_layout = 2131297725;
    public static final int ttdp_banner_up_text = 2131297726;
    /**
     * The ttdp_browser_ names come next. ttdp_btn_report_commit (2131297730) follows them because
     * 't' sorts after 'r', and ttdp_bubble_text (2131297731) follows because 'u' sorts after 't'.
     */
    public static final int ttdp_browser_close = 2131297727;
    public static final int ttdp_browser_error_view = 2131297728;
    public static final int ttdp_browser_web = 2131297729;
    public static final int ttdp_btn_report_commit = 2131297730;
    public static final int ttdp_bubble_text = 2131297731;
    /**
     * ttdp_close (2131297732) and ttdp_container (2131297733) have no longer qualifier and sort
     * between ttdp_bubble_text and the ttdp_detail_ names.
     */
    public static final int ttdp_close = 2131297732;
    public static final int ttdp_container = 2131297733;
    /**
     * The ttdp_detail_text_ names cover positions 17 to 30, which are 2131297734 to 2131297747.
     * ttdp_detail_video_ follows at position 31 (2131297748) and runs to
     * ttdp_detail_video_web_comment_error at 2131297767.
     */
    public static final int ttdp_detail_text_ad1 = 2131297734;
    public static final int ttdp_detail_text_ad2 = 2131297735;
    public static final int ttdp_detail_text_close = 2131297736;
    public static final int ttdp_detail_text_container = 2131297737;
    public static final int ttdp_detail_text_related_view = 2131297738;
    public static final int ttdp_detail_text_scroller_layout = 2131297739;
    public static final int ttdp_detail_text_source = 2131297740;
    public static final int ttdp_detail_text_status = 2131297741;
    /**
     * ttdp_detail_text_status (2131297741) precedes its _error and _loading variants, which follow
     * in letter order at 2131297742 and 2131297743.
     */
    public static final int ttdp_detail_text_status_error = 2131297742;
    public static final int ttdp_detail_text_status_loading = 2131297743;
    public static final int ttdp_detail_text_title = 2131297744;
    public static final int ttdp_detail_text_web_comment = 2131297745;
    public static final int ttdp_detail_text_web_comment_error = 2131297746;
    public static final int ttdp_detail_text_web_news = 2131297747;
    public static final int ttdp_detail_video_ad1 = 2131297748;
    public static final int ttdp_detail_video_ad2 = 2131297749;
    public static final int ttdp_detail_video_ad_back = 2131297750;
    public static final int ttdp_detail_video_ad_close_btn = 2131297751;
    /**
     * ttdp_detail_video_ad_layout sits after ttdp_detail_video_ad_close_btn and before
     * ttdp_detail_video_ad_logo because 'la' precedes 'lo', giving 2131297752 between 2131297751
     * and 2131297753.
     */
    public static final int ttdp_detail_video_ad_layout = 2131297752;
    public static final int ttdp_detail_video_ad_logo = 2131297753;
    public static final int ttdp_detail_video_ad_title = 2131297754;
    public static final int ttdp_detail_video_avatar = 2131297755;
    public static final int ttdp_detail_video_close = 2131297756;
    public static final int ttdp_detail_video_container = 2131297757;
    public static final int ttdp_detail_video_layout = 2131297758;
    public static final int ttdp_detail_video_look_more = 2131297759;
    public static final int ttdp_detail_video_name = 2131297760;
    public static final int ttdp_detail_video_player = 2131297761;
    public static final int ttdp_detail_video_ptime = 2131297762;
    public static final int ttdp_detail_video_related_view = 2131297763;
    public static final int ttdp_detail_video_scroller_layout = 2131297764;
    public static final int ttdp_detail_video_title = 2131297765;
    public static final int ttdp_detail_video_web_comment = 2131297766;
    public static final int ttdp_detail_video_web_comment_error = 2131297767;
    /**
     * The ttdp_dislike_ names fill positions 51 to 58, which are 2131297768 to 2131297775. The
     * four no_dislike_ entries are ordered description, icon, item, text.
     */
    public static final int ttdp_dislike_bottom_arrow = 2131297768;
    public static final int ttdp_dislike_content_view = 2131297769;
    public static final int ttdp_dislike_main_layout = 2131297770;
    public static final int ttdp_dislike_no_dislike_description = 2131297771;
    public static final int ttdp_dislike_no_dislike_icon = 2131297772;
    public static final int ttdp_dislike_no_dislike_item = 2131297773;
    public static final int ttdp_dislike_no_dislike_text = 2131297774;
    public static final int ttdp_dislike_top_arrow = 2131297775;
    public static final int ttdp_divider = 2131297776;
    /**
     * ttdp_divider (2131297776) precedes ttdp_dmt_loading_double_loading_view (2131297777) because
     * 'i' sorts before 'm', and both come before the ttdp_draw_ names.
     */
    public static final int ttdp_dmt_loading_double_loading_view = 2131297777;
    /**
     * The ttdp_draw_ names begin here at position 61 (2131297778) and run for eighty-four entries,
     * ending with ttdp_draw_seekview_tip_total at 2131297861.
     */
    public static final int ttdp_draw_close = 2131297778;
    public static final int ttdp_draw_comment_close = 2131297779;
    public static final int ttdp_draw_comment_container = 2131297780;
    public static final int ttdp_draw_comment_container_layout = 2131297781;
    public static final int ttdp_draw_comment_error_view = 2131297782;
    public static final int ttdp_draw_comment_frame = 2131297783;
    public static final int ttdp_draw_comment_line = 2131297784;
    /**
     * The ttdp_draw_comment_ names run from close to web. ttdp_draw_comment_container (2131297780)
     * precedes ttdp_draw_comment_container_layout (2131297781) because the shorter name is a
     * prefix of the longer one.
     */
    public static final int ttdp_draw_comment_out = 2131297785;
    public static final int ttdp_draw_comment_swipeback = 2131297786;
    public static final int ttdp_draw_comment_title = 2131297787;
    public static final int ttdp_draw_comment_web = 2131297788;
    public static final int ttdp_draw_copy_link = 2131297789;
    public static final int ttdp_draw_error_view = 2131297790;
    /**
     * The ttdp_draw_item_ad_ entries come before ttdp_draw_item_avatar (2131297807) because, after
     * the shared 'a', 'd' precedes 'v'.
     */
    public static final int ttdp_draw_item_ad_avatar = 2131297791;
    public static final int ttdp_draw_item_ad_comm_layout = 2131297792;
    public static final int ttdp_draw_item_ad_comment = 2131297793;
    public static final int ttdp_draw_item_ad_comment_icon = 2131297794;
    public static final int ttdp_draw_item_ad_control_layout = 2131297795;
    public static final int ttdp_draw_item_ad_frame = 2131297796;
    public static final int ttdp_draw_item_ad_interstitial = 2131297797;
    /**
     * ttdp_draw_item_ad_l2 (2131297798) precedes ttdp_draw_item_ad_like (2131297799) because the
     * digit '2' sorts before the letter 'i'.
     */
    public static final int ttdp_draw_item_ad_l2 = 2131297798;
    public static final int ttdp_draw_item_ad_like = 2131297799;
    public static final int ttdp_draw_item_ad_like_button = 2131297800;
    public static final int ttdp_draw_item_ad_music_layout = 2131297801;
    public static final int ttdp_draw_item_ad_music_name = 2131297802;
    public static final int ttdp_draw_item_ad_music_name_layout = 2131297803;
    public static final int ttdp_draw_item_ad_player = 2131297804;
    public static final int ttdp_draw_item_ad_share = 2131297805;
    public static final int ttdp_draw_item_ad_share_icon = 2131297806;
    public static final int ttdp_draw_item_avatar = 2131297807;
    public static final int ttdp_draw_item_comment = 2131297808;
    public static final int ttdp_draw_item_comment_icon = 2131297809;
    public static final int ttdp_draw_item_control_layout = 2131297810;
    public static final int ttdp_draw_item_cover = 2131297811;
    public static final int ttdp_draw_item_desc = 2131297812;
    public static final int ttdp_draw_item_error = 2131297813;
    /**
     * In the same way, ttdp_draw_item_l11 (2131297814) precedes ttdp_draw_item_l2 (2131297815).
     * Characters are compared one at a time, so '1' before '2' decides the order even though 11 is
     * the larger number.
     */
    public static final int ttdp_draw_item_l11 = 2131297814;
    public static final int ttdp_draw_item_l2 = 2131297815;
    public static final int ttdp_draw_item_like = 2131297816;
    public static final int ttdp_draw_item_like_anim_layout = 2131297817;
    public static final int ttdp_draw_item_like_button = 2131297818;
    public static final int ttdp_draw_item_line_bar = 2131297819;
    public static final int ttdp_draw_item_live_frame = 2131297820;
    public static final int ttdp_draw_item_music_layout = 2131297821;
    public static final int ttdp_draw_item_music_name = 2131297822;
    public static final int ttdp_draw_item_music_name_layout = 2131297823;
    public static final int ttdp_draw_item_name = 2131297824;
    public static final int ttdp_draw_item_play = 2131297825;
    public static final int ttdp_draw_item_player = 2131297826;
    public static final int ttdp_draw_item_ringtone = 2131297827;
    public static final int ttdp_draw_item_ringtone_icon = 2131297828;
    public static final int ttdp_draw_item_ringtone_title = 2131297829;
    public static final int ttdp_draw_item_seek_layout = 2131297830;
    public static final int ttdp_draw_item_share = 2131297831;
    public static final int ttdp_draw_item_share_icon = 2131297832;
    /**
     * The ttdp_draw_item_video_ad_ names take seventeen consecutive values, 2131297833 to
     * 2131297849, with desc (2131297839) directly before desc_tv (2131297840).
     */
    public static final int ttdp_draw_item_video_ad_big_card_layout = 2131297833;
    public static final int ttdp_draw_item_video_ad_btn = 2131297834;
    public static final int ttdp_draw_item_video_ad_btn_layout = 2131297835;
    public static final int ttdp_draw_item_video_ad_close = 2131297836;
    public static final int ttdp_draw_item_video_ad_content = 2131297837;
    public static final int ttdp_draw_item_video_ad_cover = 2131297838;
    public static final int ttdp_draw_item_video_ad_desc = 2131297839;
    public static final int ttdp_draw_item_video_ad_desc_tv = 2131297840;
    public static final int ttdp_draw_item_video_ad_icon = 2131297841;
    public static final int ttdp_draw_item_video_ad_logo = 2131297842;
    public static final int ttdp_draw_item_video_ad_over_layout = 2131297843;
    public static final int ttdp_draw_item_video_ad_play = 2131297844;
    public static final int ttdp_draw_item_video_ad_retry = 2131297845;
    public static final int ttdp_draw_item_video_ad_small_card_layout = 2131297846;
    public static final int ttdp_draw_item_video_ad_source = 2131297847;
    public static final int ttdp_draw_item_video_ad_source_layout = 2131297848;
    public static final int ttdp_draw_item_video_ad_title = 2131297849;
    /**
     * ttdp_draw_linebar_line_below precedes ttdp_draw_linebar_line_up because 'b' sorts before
     * 'u'. Both follow every ttdp_draw_item_ name because 'l' follows 'i'.
     */
    public static final int ttdp_draw_linebar_line_below = 2131297850;
    public static final int ttdp_draw_linebar_line_up = 2131297851;
    public static final int ttdp_draw_pager = 2131297852;
    public static final int ttdp_draw_play_frame = 2131297853;
    public static final int ttdp_draw_progress = 2131297854;
    public static final int ttdp_draw_refresh = 2131297855;
    public static final int ttdp_draw_report_frame = 2131297856;
    /**
     * The five ttdp_draw_seekview_ entries close the ttdp_draw_ names. Its tip_current, tip_layout
     * and tip_total entries take 2131297859 to 2131297861 in letter order.
     */
    public static final int ttdp_draw_seekview_seekbar = 2131297857;
    public static final int ttdp_draw_seekview_seekcontainer = 2131297858;
    public static final int ttdp_draw_seekview_tip_current = 2131297859;
    public static final int ttdp_draw_seekview_tip_layout = 2131297860;
    public static final int ttdp_draw_seekview_tip_total = 2131297861;
    /**
     * ttdp_enter_live_icon, ttdp_error_btn and ttdp_error_tip hold 2131297862 to 2131297864; btn
     * precedes tip by its first letter.
     */
    public static final int ttdp_enter_live_icon = 2131297862;
    public static final int ttdp_error_btn = 2131297863;
    public static final int ttdp_error_tip = 2131297864;
    /**
     * The sixteen ttdp_grid_ names run from 2131297865 to 2131297880. ttdp_grid_item_like
     * (2131297875) comes just before ttdp_grid_item_like_icon (2131297876).
     */
    public static final int ttdp_grid_error_view = 2131297865;
    public static final int ttdp_grid_item_ad_frame = 2131297866;
    public static final int ttdp_grid_item_anchor_view = 2131297867;
    public static final int ttdp_grid_item_author = 2131297868;
    public static final int ttdp_grid_item_author_layout = 2131297869;
    public static final int ttdp_grid_item_avatar = 2131297870;
    public static final int ttdp_grid_item_close = 2131297871;
    public static final int ttdp_grid_item_cover = 2131297872;
    public static final int ttdp_grid_item_desc = 2131297873;
    public static final int ttdp_grid_item_layout = 2131297874;
    public static final int ttdp_grid_item_like = 2131297875;
    public static final int ttdp_grid_item_like_icon = 2131297876;
    public static final int ttdp_grid_layout = 2131297877;
    public static final int ttdp_grid_progress = 2131297878;
    public static final int ttdp_grid_recycler_view = 2131297879;
    public static final int ttdp_grid_refresh = 2131297880;
    /**
     * ttdp_icon (2131297881), ttdp_id_draw_video_music, ttdp_item_radio_btn and ttdp_iv_icon sort
     * by the letter after 'i': c, d, t, v. They take 2131297881 to 2131297884.
     */
    public static final int ttdp_icon = 2131297881;
    public static final int ttdp_id_draw_video_music = 2131297882;
    public static final int ttdp_item_radio_btn = 2131297883;
    public static final int ttdp_iv_icon = 2131297884;
    /**
     * Seven ttdp_layer_bottom_ entries sit at positions 168 to 174, which are 2131297885 to
     * 2131297891, ahead of the ttdp_layer_error_ and ttdp_layer_fullscreen_title_ names.
     */
    public static final int ttdp_layer_bottom_container = 2131297885;
    public static final int ttdp_layer_bottom_current = 2131297886;
    public static final int ttdp_layer_bottom_fullscreen = 2131297887;
    public static final int ttdp_layer_bottom_pg = 2131297888;
    public static final int ttdp_layer_bottom_play_btn = 2131297889;
    public static final int ttdp_layer_bottom_seekbar = 2131297890;
    public static final int ttdp_layer_bottom_total = 2131297891;
    public static final int ttdp_layer_error_error = 2131297892;
    public static final int ttdp_layer_error_replay_btn = 2131297893;
    public static final int ttdp_layer_error_replay_layout = 2131297894;
    public static final int ttdp_layer_error_replay_tip = 2131297895;
    public static final int ttdp_layer_fullscreen_title_back = 2131297896;
    public static final int ttdp_layer_fullscreen_title_title = 2131297897;
    public static final int ttdp_layout_report_commit = 2131297898;
    public static final int ttdp_like_btn_icon = 2131297899;
    public static final int ttdp_like_btn_line = 2131297900;
    /**
     * The ttdp_live_ names take positions 184 to 193, which are 2131297901 to 2131297910.
     * ttdp_live_error_toast_layout precedes ttdp_live_error_toast_text and ttdp_live_error_view.
     */
    public static final int ttdp_live_card_item_ad_card = 2131297901;
    public static final int ttdp_live_card_item_frame = 2131297902;
    public static final int ttdp_live_card_refresh_layout = 2131297903;
    public static final int ttdp_live_card_rv = 2131297904;
    public static final int ttdp_live_error_toast_layout = 2131297905;
    public static final int ttdp_live_error_toast_text = 2131297906;
    public static final int ttdp_live_error_view = 2131297907;
    public static final int ttdp_live_follow_list_frame = 2131297908;
    public static final int ttdp_live_loading_layout = 2131297909;
    public static final int ttdp_live_loading_view = 2131297910;
    public static final int ttdp_ll_channel = 2131297911;
    public static final int ttdp_ll_report_original_link = 2131297912;
    public static final int ttdp_loading_view = 2131297913;
    /**
     * The ttdp_news_ names start at position 197: 2131297717 + 197 = 2131297914. Their forty-one
     * entries end at ttdp_news_vp_content, 2131297954.
     */
    public static final int ttdp_news_big_image = 2131297914;
    public static final int ttdp_news_bottom_divide_line = 2131297915;
    public static final int ttdp_news_bottom_layout = 2131297916;
    public static final int ttdp_news_comment_count = 2131297917;
    public static final int ttdp_news_comment_scroll_layout = 2131297918;
    public static final int ttdp_news_comment_text = 2131297919;
    public static final int ttdp_news_detail_close = 2131297920;
    public static final int ttdp_news_detail_frame = 2131297921;
    public static final int ttdp_news_detail_like_img = 2131297922;
    public static final int ttdp_news_detail_like_text = 2131297923;
    public static final int ttdp_news_detail_status_view = 2131297924;
    public static final int ttdp_news_error_iv = 2131297925;
    public static final int ttdp_news_error_layout = 2131297926;
    public static final int ttdp_news_error_toast_layout = 2131297927;
    public static final int ttdp_news_error_toast_text = 2131297928;
    public static final int ttdp_news_error_tv = 2131297929;
    public static final int ttdp_news_error_view = 2131297930;
    public static final int ttdp_news_full_ad_button_text = 2131297931;
    public static final int ttdp_news_item_ad_frame = 2131297932;
    public static final int ttdp_news_item_ad_frame_mix = 2131297933;
    public static final int ttdp_news_item_dislike = 2131297934;
    public static final int ttdp_news_item_view_layout = 2131297935;
    public static final int ttdp_news_ll_source = 2131297936;
    public static final int ttdp_news_ll_three_img = 2131297937;
    public static final int ttdp_news_loading_view = 2131297938;
    public static final int ttdp_news_refresh_layout = 2131297939;
    public static final int ttdp_news_refresh_view = 2131297940;
    public static final int ttdp_news_related_item_ad_frame = 2131297941;
    public static final int ttdp_news_rv = 2131297942;
    public static final int ttdp_news_small_image = 2131297943;
    public static final int ttdp_news_source = 2131297944;
    public static final int ttdp_news_stick = 2131297945;
    public static final int ttdp_news_tab_channel = 2131297946;
    /**
     * ttdp_news_three_image1 to ttdp_news_three_image3 take 2131297947 to 2131297949. They precede
     * ttdp_news_title because 'h' sorts before 'i'.
     */
    public static final int ttdp_news_three_image1 = 2131297947;
    public static final int ttdp_news_three_image2 = 2131297948;
    public static final int ttdp_news_three_image3 = 2131297949;
    public static final int ttdp_news_title = 2131297950;
    public static final int ttdp_news_tv_video_duration = 2131297951;
    public static final int ttdp_news_video_image = 2131297952;
    public static final int ttdp_news_video_layout = 2131297953;
    public static final int ttdp_news_vp_content = 2131297954;
    public static final int ttdp_push_cover = 2131297955;
    public static final int ttdp_push_layout = 2131297956;
    public static final int ttdp_push_title = 2131297957;
    public static final int ttdp_push_watch_text = 2131297958;
    /**
     * ttdp_rbottom_progress (2131297959) sorts before ttdp_recycler_view (2131297960) because 'b'
     * precedes 'e', and the ttdp_report_ names follow.
     */
    public static final int ttdp_rbottom_progress = 2131297959;
    public static final int ttdp_recycler_view = 2131297960;
    public static final int ttdp_report_complain_des = 2131297961;
    public static final int ttdp_report_des_count = 2131297962;
    public static final int ttdp_report_limit_sum = 2131297963;
    public static final int ttdp_report_list = 2131297964;
    public static final int ttdp_report_original_link = 2131297965;
    public static final int ttdp_report_original_link_layout = 2131297966;
    public static final int ttdp_report_scroll_container = 2131297967;
    /**
     * The three ttdp_rheader_ entries follow the ttdp_report_ names because 'h' sorts after 'e';
     * they hold 2131297968 to 2131297970.
     */
    public static final int ttdp_rheader_container = 2131297968;
    public static final int ttdp_rheader_image = 2131297969;
    public static final int ttdp_rheader_second = 2131297970;
    public static final int ttdp_search_layout = 2131297971;
    public static final int ttdp_search_recycler_view = 2131297972;
    public static final int ttdp_search_title = 2131297973;
    /**
     * ttdp_search_word (2131297974) precedes ttdp_search_words (2131297975). One name is the other
     * plus a single letter, yet each still has its own value.
     */
    public static final int ttdp_search_word = 2131297974;
    public static final int ttdp_search_words = 2131297975;
    public static final int ttdp_share_layout_cancel1 = 2131297976;
    public static final int ttdp_share_layout_cancel2 = 2131297977;
    public static final int ttdp_switch_personalized_recommendation = 2131297978;
    public static final int ttdp_text_chain_item_count = 2131297979;
    public static final int ttdp_text_chain_item_text = 2131297980;
    public static final int ttdp_title = 2131297981;
    public static final int ttdp_toast_tip = 2131297982;
    public static final int ttdp_top_left_container = 2131297983;
    /**
     * The ttdp_tv_ names follow the word after the prefix (cancel, desc, settle, title, then
     * title_personalized_recommendation) and take 2131297984 to 2131297988.
     */
    public static final int ttdp_tv_cancel = 2131297984;
    public static final int ttdp_tv_desc = 2131297985;
    public static final int ttdp_tv_settle = 2131297986;
    public static final int ttdp_tv_title = 2131297987;
    public static final int ttdp_tv_title_personalized_recommendation = 2131297988;
    /**
     * The ten ttdp_video_card_ entries take 2131297989 to 2131297998. They precede the
     * ttdp_video_single_card_ entries because 'c' sorts before 's'.
     */
    public static final int ttdp_video_card_dislike = 2131297989;
    public static final int ttdp_video_card_footer_load_view = 2131297990;
    public static final int ttdp_video_card_footer_text = 2131297991;
    public static final int ttdp_video_card_item_ad_frame = 2131297992;
    public static final int ttdp_video_card_item_iv = 2131297993;
    public static final int ttdp_video_card_item_tv = 2131297994;
    public static final int ttdp_video_card_layout = 2131297995;
    public static final int ttdp_video_card_rv = 2131297996;
    public static final int ttdp_video_card_title_layout = 2131297997;
    public static final int ttdp_video_card_title_tv = 2131297998;
    public static final int ttdp_video_single_card_content_container = 2131297999;
    public static final int ttdp_video_single_card_empty_view = 2131298000;
    public static final int ttdp_video_single_card_iv = 2131298001;
    /**
     * The five ttdp_video_single_card_news_ entries (2131298002 to 2131298006) sit between
     * ttdp_video_single_card_iv and ttdp_video_single_card_play, because 'n' falls between 'i' and
     * 'p'.
     */
    public static final int ttdp_video_single_card_news_cover = 2131298002;
    public static final int ttdp_video_single_card_news_duration = 2131298003;
    public static final int ttdp_video_single_card_news_other = 2131298004;
    public static final int ttdp_video_single_card_news_play = 2131298005;
    public static final int ttdp_video_single_card_news_title = 2131298006;
    public static final int ttdp_video_single_card_play = 2131298007;
    public static final int ttdp_video_single_card_tv = 2131298008;
    public static final int ttdp_video_single_card_tv_bg = 2131298009;
    public static final int ttdp_view_draw_guide_hand = 2131298010;
    public static final int ttdp_view_flipper = 2131298011;
    public static final int ttdp_view_music_layout_box = 2131298012;
    public static final int ttdp_view_music_layout_icon = 2131298013;
    public static final int ttdp_view_music_layout_note = 2131298014;
    /**
     * Final entry, at position 298: 2131297717 + 298 = 2131298015. Appending a name would leave
     * all earlier values in place, whereas inserting one mid-list could keep the run unbroken only
     * by moving every later value up by one.
     */
    public static final int ttdp_word_layout = 2131298015;
}
