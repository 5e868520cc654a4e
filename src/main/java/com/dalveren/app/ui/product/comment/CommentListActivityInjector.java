package com.dalveren.app.ui.product.comment;

import com.dalveren.app.util.Navigator;

/**
 * Supplies the navigator that the goto-detail action uses to open the product page.
 */
public final class CommentListActivityInjector
    implements dagger.b<CommentListActivity>
{


    public static void injectActionHandler(CommentListActivity instance, Navigator actionHandler) {
        instance.actionHandler = actionHandler;
    }


}
