/*
 * Groups seven named int constants, 2130772060 through 2130772066, one per ttdp_ name; as static
 * final literals they are compile-time constants that the compiler inlines into callers.
 */
package com.bytedance.sdk.dp;

public final class anim {
    public static final int ttdp_anim_comment_in = 2130772060;
    public static final int ttdp_anim_comment_out = 2130772061;
    public static final int ttdp_anim_no_anim = 2130772062;
    public static final int ttdp_anim_right_in = 2130772063;
    public static final int ttdp_anim_right_out = 2130772064;
    public static final int ttdp_text_chain_in = 2130772065;
    public static final int ttdp_text_chain_out = 2130772066;
}
