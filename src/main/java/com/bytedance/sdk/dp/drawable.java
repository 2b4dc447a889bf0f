package com.bytedance.sdk.dp;

/**
 * Final and made only of static constants, so nothing can subclass it and no instance holds state.
 */
public final class drawable {
    /**
     * The value at position k is 2131231442 + k, starting with k = 0 here.
     */
    public static final int ttdp_ad_close = 2131231442;
    public static final int ttdp_ad_play = 2131231443;
    public static final int ttdp_back = 2131231444;
    /**
     * ttdp_back1 follows ttdp_back because a name that is a prefix of another sorts first, giving
     * 2131231444 then 2131231445; the same holds for ttdp_close and ttdp_close1 at 2131231455 and
     * 2131231456.
     */
    public static final int ttdp_back1 = 2131231445;
    public static final int ttdp_background_banner_title = 2131231446;
    public static final int ttdp_background_bubble = 2131231447;
    public static final int ttdp_background_empty_card = 2131231448;
    public static final int ttdp_background_grid_card = 2131231449;
    public static final int ttdp_background_privacy_dialog = 2131231450;
    public static final int ttdp_background_push = 2131231451;
    public static final int ttdp_background_search = 2131231452;
    public static final int ttdp_background_search_word = 2131231453;
    public static final int ttdp_browser_progress_style = 2131231454;
    public static final int ttdp_close = 2131231455;
    public static final int ttdp_close1 = 2131231456;
    public static final int ttdp_comment = 2131231457;
    public static final int ttdp_detail_video_ad_text_bg = 2131231458;
    public static final int ttdp_dislike_arrow_down_popup = 2131231459;
    public static final int ttdp_dislike_arrow_up_popup = 2131231460;
    public static final int ttdp_dislike_dialog_bg = 2131231461;
    public static final int ttdp_dislike_item_icon = 2131231462;
    public static final int ttdp_down = 2131231463;
    public static final int ttdp_draw_item_ringtone_title_bg = 2131231464;
    public static final int ttdp_draw_item_video_ad_big_card_bg = 2131231465;
    public static final int ttdp_draw_item_video_ad_btn_bg = 2131231466;
    public static final int ttdp_draw_item_video_ad_btn_bg_blue = 2131231467;
    public static final int ttdp_draw_item_video_ad_small_card_bg = 2131231468;
    public static final int ttdp_draw_progress = 2131231469;
    public static final int ttdp_draw_progress_blue = 2131231470;
    public static final int ttdp_draw_progress_drag = 2131231471;
    public static final int ttdp_draw_progress_drag_blue = 2131231472;
    public static final int ttdp_draw_share_layout_bg = 2131231473;
    public static final int ttdp_draw_thumb_dragged = 2131231474;
    public static final int ttdp_draw_thumb_normal = 2131231475;
    /**
     * Ordering compares characters, not numbers. ttdp_emoji_106 (2131231476) sorts before
     * ttdp_emoji_28 (2131231477) because '1' precedes '2', and ttdp_emoji_96 ends the group at
     * 2131231480.
     */
    public static final int ttdp_emoji_106 = 2131231476;
    public static final int ttdp_emoji_28 = 2131231477;
    public static final int ttdp_emoji_52 = 2131231478;
    public static final int ttdp_emoji_65 = 2131231479;
    public static final int ttdp_emoji_96 = 2131231480;
    public static final int ttdp_enter_live = 2131231481;
    /**
     * ttdp_gird_divider sorts before ttdp_grid_dislike because 'i' precedes 'r', so they take
     * 2131231482 and 2131231483.
     */
    public static final int ttdp_gird_divider = 2131231482;
    public static final int ttdp_grid_dislike = 2131231483;
    public static final int ttdp_grid_item_bg = 2131231484;
    public static final int ttdp_guide_arrow = 2131231485;
    public static final int ttdp_guide_hand = 2131231486;
    public static final int ttdp_head = 2131231487;
    public static final int ttdp_icon_like = 2131231488;
    public static final int ttdp_layer_bottom_progress = 2131231489;
    public static final int ttdp_like = 2131231490;
    public static final int ttdp_like_big = 2131231491;
    public static final int ttdp_like_yes = 2131231492;
    public static final int ttdp_loading_light = 2131231493;
    public static final int ttdp_logo_pangle = 2131231494;
    public static final int ttdp_more_left = 2131231495;
    public static final int ttdp_music_avatar_default = 2131231496;
    public static final int ttdp_music_bk = 2131231497;
    public static final int ttdp_music_note1 = 2131231498;
    public static final int ttdp_music_note2 = 2131231499;
    public static final int ttdp_music_note3 = 2131231500;
    /**
     * The ttdp_news_ names start at position 59: 2131231442 + 59 = 2131231501. Their fourteen
     * entries end at ttdp_news_video_play, 2131231514.
     */
    public static final int ttdp_news_dislike = 2131231501;
    public static final int ttdp_news_error_image = 2131231502;
    public static final int ttdp_news_favor = 2131231503;
    public static final int ttdp_news_item_bg = 2131231504;
    public static final int ttdp_news_like = 2131231505;
    public static final int ttdp_news_list_video_play = 2131231506;
    public static final int ttdp_news_related_video_duration_bg = 2131231507;
    public static final int ttdp_news_share = 2131231508;
    public static final int ttdp_news_toast_bg = 2131231509;
    public static final int ttdp_news_unfavor = 2131231510;
    public static final int ttdp_news_unlike = 2131231511;
    public static final int ttdp_news_video_duration_bg = 2131231512;
    public static final int ttdp_news_video_pause = 2131231513;
    public static final int ttdp_news_video_play = 2131231514;
    public static final int ttdp_note = 2131231515;
    public static final int ttdp_play = 2131231516;
    public static final int ttdp_progress = 2131231517;
    /**
     * The ttdp_report_ entries sit together. ttdp_report_radio (2131231520) precedes
     * ttdp_report_radio_select (2131231521) because the shorter name is a prefix of the longer
     * one.
     */
    public static final int ttdp_report_btn_background_selector = 2131231518;
    public static final int ttdp_report_item_radio_btn = 2131231519;
    public static final int ttdp_report_radio = 2131231520;
    public static final int ttdp_report_radio_select = 2131231521;
    public static final int ttdp_ringtone = 2131231522;
    public static final int ttdp_ringtone_shop = 2131231523;
    public static final int ttdp_search = 2131231524;
    public static final int ttdp_shape_draw_bottom_bg = 2131231525;
    public static final int ttdp_shape_draw_comment_bg = 2131231526;
    public static final int ttdp_shape_draw_error_btn = 2131231527;
    public static final int ttdp_shape_draw_error_btn_white_bg = 2131231528;
    public static final int ttdp_shape_layer_bottom_bg = 2131231529;
    public static final int ttdp_shape_layer_error_bg = 2131231530;
    public static final int ttdp_shape_ringtone_shop = 2131231531;
    public static final int ttdp_shape_toast = 2131231532;
    public static final int ttdp_shape_toast_draw = 2131231533;
    public static final int ttdp_shape_video_card_bottom_bg = 2131231534;
    public static final int ttdp_share = 2131231535;
    public static final int ttdp_share_copylink = 2131231536;
    public static final int ttdp_share_dislike = 2131231537;
    public static final int ttdp_share_privacy_setting = 2131231538;
    public static final int ttdp_share_report = 2131231539;
    /**
     * The three ttdp_swipe_shadow_ names are ordered bottom, left, right by their first letter and
     * take 2131231540 to 2131231542.
     */
    public static final int ttdp_swipe_shadow_bottom = 2131231540;
    public static final int ttdp_swipe_shadow_left = 2131231541;
    public static final int ttdp_swipe_shadow_right = 2131231542;
    public static final int ttdp_switch_ios_thumb = 2131231543;
    public static final int ttdp_switch_ios_track_selector = 2131231544;
    public static final int ttdp_text_chain_hot = 2131231545;
    public static final int ttdp_video_card_empty = 2131231546;
    public static final int ttdp_video_card_item_ad_bg = 2131231547;
    public static final int ttdp_video_fullscreen = 2131231548;
    public static final int ttdp_video_fullscreen_no = 2131231549;
    public static final int ttdp_video_progress = 2131231550;
    /**
     * Last entry, at position 109: 2131231442 + 109 = 2131231551. The seven classes shown use
     * separate, non-overlapping ranges that rise with the class name (anim, color, dimen,
     * drawable, id, layout, string), so a number in this class never equals one in another.
     */
    public static final int ttdp_video_replay = 2131231551;
}
