package com.dalveren.app.tracking.trackingv3.model;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * A product as the web page hands it to the Facebook catalogue logger (JSON with the feed's field
 * names); the getters turn its text values into the types AppEventsLogger.logProductItem takes.
 */
public class FacebookLogItem {
    private String id;
    private String availability;
    private String condition;
    private String description;
    private String image_link;
    private String link;
    private String title;
    private String price;
    private String currency;
    private String brand;
    private Map<String, String> parameters;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getBrand() {
        return brand;
    }

    /** "in stock", "out_of_stock", … : the enum constant of that name, case and separators aside. */
    public AppEventsLogger.ProductAvailability getAvailabilityEnum() {
        return AppEventsLogger.ProductAvailability.valueOf(constantName(availability));
    }

    public AppEventsLogger.ProductCondition getConditionEnum() {
        return AppEventsLogger.ProductCondition.valueOf(constantName(condition));
    }

    public BigDecimal getPriceAsDecimal() {
        return new BigDecimal(price.trim());
    }

    public Currency getCurrencyEnum() {
        return Currency.getInstance(currency.trim().toUpperCase(Locale.ROOT));
    }

    public Bundle getParametersAsBundle() {
        Bundle bundle = new Bundle();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    private static String constantName(String value) {
        return value.trim().toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
    }
}
