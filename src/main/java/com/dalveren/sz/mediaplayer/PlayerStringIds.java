package com.dalveren.sz.mediaplayer;

import com.dalveren.co.R;

/**
 * The player's shader sources (raw resources). The first commit held them as four unnamed numbers
 * of raw type 0x7f10, which this build's resources do not number so; the names are the ones
 * GlFilterRenderer reads, given in the numbers' (name) order.
 */
public final class PlayerStringIds {
    public static final int FRAGMENT_SHADER = R.raw.player_fragment_shader;
    public static final int OES_FRAGMENT_SHADER = R.raw.player_oes_fragment_shader;
    public static final int OES_VERTEX_SHADER = R.raw.player_oes_vertex_shader;
    public static final int VERTEX_SHADER = R.raw.player_vertex_shader;
}
