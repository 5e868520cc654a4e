package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.animation.AnimationRegistry;
import com.dalveren.navigator.animation.factory.AnimationFactory;
import com.dalveren.navigator.interceptor.NavigationInterceptor;
import com.dalveren.navigator.interfaces.JumpHandler;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.options.PopOption;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.navigator.routing.NavigationRouter;

/**
 * Base class for navigation, use the static method 'create'
 * to get a suitable instance for push navigation.
 */
public abstract class Navigator {

    /**
     * Create a default navigator. It uses the built-in navigation animations.
     *
     * @param router              Router instance, can be null if there's no URI path navigation
     * @param callbackInterface   Interface class receiving jumps (implemented by the feature host activity)
     * @return Default navigator instance
     */
    public static Navigator create(NavigationRouter router, Class<? extends JumpHandler> callbackInterface) {
        // These ids are how options name animations: pushes pass the PushOption source id to
        // applyEnter and keepsBackground, and the final pop passes the PopOption target index to
        // applyPop. Renumbering one changes the animation for every caller using that id.
        AnimationRegistry.RegistryBuilder builder = new AnimationRegistry.RegistryBuilder();
        builder.register(0, AnimationFactory.createEmpty());
        builder.register(1, AnimationFactory.createPushTransition());
        builder.register(2, AnimationFactory.createNoTransition());
        builder.register(3, AnimationFactory.createModalTransition());
        builder.register(5, AnimationFactory.createPopTransition());
        builder.register(6, AnimationFactory.createNoTransitionKeepBackground());

        // The router may be null; then only activity paths navigate, and URI paths show the
        // unavailable toast. A null callbackInterface makes every jump show that toast.
        return new DefaultNavigator(router, builder.build(), callbackInterface);
    }

    /**
     * Start a new activity.
     *
     * @param from          The activity you jump from
     * @param message       The messages
     */
    public abstract void push(Activity from, NavigationPath message);

    /**
     * Start a new activity with custom data.
     *
     * @param from          The activity you push from
     * @param message       The messages
     * @param data          The custom data, can be null
     */
    public abstract void pushWithData(Activity from, NavigationPath message, JsonObject data);

    /**
     * Start a new activity with custom data and push options.
     *
     * @param from          The activity you push from
     * @param message       The messages
     * @param data          The custom data, can be null
     * @param option        Pushing option
     */
    public abstract void pushWithOption(Activity from, NavigationPath message, JsonObject data, PushOption option);

    /**
     * Pop the current activity.
     *
     * @param from          From which activity
     */
    public abstract void pop(Activity from);

    /**
     * Pop the current activity, pass custom data to the parent activity.
     * If the custom data is null, this call will be downgraded to a pop() call.
     *
     * @param from          From which activity
     * @param data          Data to be passed, null to ignore
     */
    public abstract void popWithData(Activity from, JsonObject data);

    /**
     * Pop with option, can be used to achieve extra pops and setting animation / custom data
     *
     * @param from          From which activity
     * @param data          Data to be passed, null to ignore
     * @param option        Popping option
     */
    public abstract void popWithOption(Activity from, JsonObject data, PopOption option);

    /**
     * Pass data to a host activity, make the host decided where to go.
     * When an interface class is provided, the host activity can receive
     * the message about to jump. Then host can decided whether to continue
     * the journey or not.
     *
     * @param from          The activity you jump from.
     * @param path          The messages.
     * @param option        The options for the jump action, change the jump result.
     */
    public abstract void jump(Activity from, NavigationPath path, JsonObject data, JumpOption option);

    /**
     * Force navigator to handle activity returned result immediately.
     * You may need to call this API in onActivityResult(), to ensure
     * the subject activity will handle request / result callback right
     * after result is returned.
     *
     * @param from          The activity handling messages.
     * @param requestCode   The request code brought back with the intent.
     * @param resultCode    The result code brought back with the intent.
     * @param data          The intent for handling the result.
     */
    public abstract void handleActivityResult(Activity from, int requestCode, int resultCode, Intent data);

    /**
     * In DefaultNavigator, interceptors are asked in insertion order before each push step,
     * including steps replayed from handleActivityResult. The first false stops the rest and
     * cancels the push without a toast. Pops and jumps are not intercepted, and null is ignored.
     */
    public abstract void addInterceptor(NavigationInterceptor interceptor);

}
