/*
 * Sends product catalog items to the Facebook app-events logger, parsing each item from a JSON
 * string with the shared Gson instance. The logger is created lazily on first use and then reused.
 * If creation fails, nothing is logged and creation is tried again on the next call.
 */
package com.dalveren.app.tracking;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.dalveren.app.tracking.trackingv3.model.FacebookLogItem;
import com.dalveren.app.web.WebRegister;

public class FacebookProductLogger {

    private final Context context;
    private AppEventsLogger logger;

    public FacebookProductLogger(Context context) {
        this.context = context;
    }

    public static FacebookProductLogger create(Context context) {
        return new FacebookProductLogger(context);
    }

    /**
     * A creation failure is swallowed and leaves logger null, which is what the check in
     * logProduct relies on.
     */
    private void ensureLogger() {
        if (logger == null) {
            try {
                logger = AppEventsLogger.newLogger(context);
            } catch (Exception ignored) {
            }
        }
    }

    public void logProduct(String itemJson) {
        ensureLogger();
        if (logger != null) {
            try {
                // A parse failure, or a null result that later causes a NullPointerException, is
                // caught below and silently dropped, so a bad item never reaches the logger.
                FacebookLogItem items = WebRegister.GSON.fromJson(itemJson, FacebookLogItem.class);
                // The gtin and mpn arguments are passed as null, so products are identified by id
                // and brand alone.
                logger.logProductItem(
                        items.getId(),
                        items.getAvailabilityEnum(),
                        items.getConditionEnum(),
                        items.getDescription(),
                        items.getImage_link(),
                        items.getLink(),
                        items.getTitle(),
                        items.getPriceAsDecimal(),
                        items.getCurrencyEnum(),
                        null,
                        null,
                        items.getBrand(),
                        items.getParametersAsBundle()
                );
            } catch (Exception ignored) {
            }
        }
    }

}
