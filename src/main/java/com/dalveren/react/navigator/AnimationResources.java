package com.dalveren.react.navigator;

import com.dalveren.co.R;

/**
 * The window animations of navigator transitions: push slides in from the side, modal from the
 * bottom, pop the other way round; noAnim keeps the screen behind still while the other moves.
 */
public final class AnimationResources {

    public static final int pushEnterAnim = R.anim.nav_push_enter;
    public static final int pushExitAnim = R.anim.nav_push_exit;
    public static final int modalEnterAnim = R.anim.nav_modal_enter;
    public static final int modalExitAnim = R.anim.nav_modal_exit;
    public static final int popEnterAnim = R.anim.nav_pop_enter;
    public static final int popExitAnim = R.anim.nav_pop_exit;
    public static final int noAnim = R.anim.nav_no_anim;

    private AnimationResources() {
    }
}
