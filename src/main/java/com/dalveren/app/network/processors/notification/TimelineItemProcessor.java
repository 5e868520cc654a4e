/*
 * Reuses NewItemProcessor but reports item type 28, the only value for which the red dot is
 * updated.
 */
package com.dalveren.app.network.processors.notification;

public class TimelineItemProcessor extends NewItemProcessor {

    @Override
    public int getItemType() {
        return 28;
    }

}
