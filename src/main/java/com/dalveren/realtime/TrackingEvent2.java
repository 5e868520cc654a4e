/*
 * Holds the fields of one tracking event for Gson, which maps each private field to the snake_case
 * key in its SerializedName annotation. No constructor, accessors or logic are declared, so its
 * fields are set only through reflection such as Gson's.
 */
package com.dalveren.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class TrackingEvent2 {

	@SerializedName("signature")
	private String signature;

	@SerializedName("token")
	private String token;

	@SerializedName("type")
	private String type;

	@SerializedName("de_device_id")
	private String deDeviceId;

	@SerializedName("domain")
	private String domain;

	@SerializedName("pub_id")
	private String pubId;

	@SerializedName("pub_context_id")
	private String pubContextId;

	@SerializedName("operation")
	private String operation;

	@SerializedName("page_type")
	private String pageType;

	@SerializedName("page_section")
	private String pageSection;

	@SerializedName("target_type")
	private String targetType;

	/**
	 * Values are untyped, so Gson serializes each entry according to its runtime class.
	 */
	@SerializedName("data")
	private Map<String, ?> data;

	/**
	 * The boxed types, such as this Long, can be null, and Gson leaves null fields out by default.
	 */
	@SerializedName("user_id")
	private Long userId;

	@SerializedName("rn_version")
	private String rnVersion;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("app_id")
	private Integer appId;

	@SerializedName("app_version")
	private String appVersion;

	@SerializedName("country")
	private String country;

	@SerializedName("advertising_id")
	private String advertisingId;

	@SerializedName("install_channel")
	private Integer installChannel;

	/**
	 * As a primitive, this field is always written and reads 0 when never set.
	 */
	@SerializedName("event_timestamp")
	private long eventTimestamp;

	@SerializedName("sdk_version")
	private String sdkVersion;

	@SerializedName("os")
	private String os;

	@SerializedName("os_version")
	private String osVersion;

	@SerializedName("model")
	private String model;

	/**
	 * A Boolean, so it has three states: true, false, or null when unknown.
	 */
	@SerializedName("wifi")
	private Boolean wifi;

	@SerializedName("brand")
	private String brand;

	@SerializedName("ab_test")
	private String abTest;

	@SerializedName("platform")
	private String platform;

	@SerializedName("platform_implementation")
	private String platformImplementation;

	@SerializedName("user_agent")
	private String userAgent;
}
