package com.ixtefen.andriod.appkit.eventbus;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;

/**
 * The UI-bus channels that views post on, one per event. A channel carries the name its
 * subscribers register under (e.g. "ON_BUYER_ORDER_READ_ALL", "GOTO_CAMERA_SELECTION"); channels
 * with no subscriber in the app are named after the field. One instance for the whole app.
 */
public final class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    // region chat media browser
    public final EventBusChannel<Object> imageClickEvent = ui("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED");
    public final EventBusChannel<Object> playingStateChannel = ui("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED");
    public final EventBusChannel<Object> imageLongClickEvent = ui("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU");
    public final EventBusChannel<Object> expandedChannel = ui("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED");
    // endregion

    // region chat room and its cells
    public final EventBusChannel<Long> chatTranslationExpanded = ui("CHAT_TRANSLATION_EXPAND_CLICK");
    public final EventBusChannel<Object> openChatHistory = ui("OPEN_CHAT_HISTORY");
    public final EventBusChannel<Object> offerCardClick = ui("SA_OFFER_ITEM_CLICK");
    public final EventBusChannel<Object> offerHistoryClicked = ui("SA_CHAT_OFFER_LIST_ITEM_CLICK");
    public final EventBusChannel<Object> broadcastSettingsClick = ui("BROADCAST_SETTINGS_CLICK");
    public final EventBusChannel<Object> rightItemEvent = ui("CLICK");
    public final EventBusChannel<Object> addContactEvent = ui("ADD_CONTACT");
    public final EventBusChannel<Object> faqItemClick = ui("FAQ_ITEM_CLICK");
    public final EventBusChannel<Object> makeOfferEvent = ui("MAKE_OFFER");
    @SuppressWarnings("rawtypes")
    public final EventBusChannel sendItemLinkEvent = ui("SEND_ITEM_LINK");
    @SuppressWarnings("rawtypes")
    public final EventBusChannel sendOrderLink = ui("SEND_ORDER_LINK");
    public final EventBusChannel<Object> offerEdit = ui("OFFER_EDIT");
    public final EventBusChannel<Object> offerShare = ui("OFFER_SHARE");
    // endregion

    // region chat options (sub-account chat rooms)
    public final EventBusChannel<Object> chatOptionClicked = ui("CHAT_OPTION_CLICK");
    public final EventBusChannel<Object> chatGalleryClicked = ui("GOTO_GALLERY_SELECTION");
    public final EventBusChannel<Object> galleryOptionClicked = ui("GOTO_GALLERY_SELECTION");
    public final EventBusChannel<Object> chatCameraClicked = ui("GOTO_CAMERA_SELECTION");
    public final EventBusChannel<Object> cameraOptionClicked = ui("GOTO_CAMERA_SELECTION");
    public final EventBusChannel<Object> chatProductsClicked = ui("OPTION_GOTO_PRODUCT_SELECTION");
    public final EventBusChannel<Object> chatOrderClicked = ui("OPTION_GOTO_ORDER_SELECTION");
    public final EventBusChannel<Object> chatOfferClicked = ui("CHAT_OPTION_OFFER");
    public final EventBusChannel<Object> chatEvaluationClicked = ui("CHAT_OPTION_EVALUATION");
    // endregion

    // region send options (chat)
    public final EventBusChannel<Object> sendOptionClicked = ui("SEND_OPTION_CLICK");
    public final EventBusChannel<Object> photoClicked = ui("SEND_OPTION_PHOTO");
    public final EventBusChannel<Object> cameraClicked = ui("SEND_OPTION_CAMERA");
    public final EventBusChannel<Object> productsClicked = ui("SEND_OPTION_PRODUCTS");
    public final EventBusChannel<Object> ordersClicked = ui("SEND_OPTION_ORDERS");
    public final EventBusChannel<Object> offerClicked = ui("SEND_OPTION_OFFER");
    public final EventBusChannel<Object> buyNowClicked = ui("SEND_OPTION_BUY_NOW");
    public final EventBusChannel<Object> angbaoClicked = ui("SEND_OPTION_ANGBAO");
    public final EventBusChannel<Object> coinsClicked = ui("SEND_OPTION_COINS");
    public final EventBusChannel<Object> transferClicked = ui("SEND_OPTION_TRANSFER");
    // endregion

    // region other screens
    public final EventBusChannel<Object> readAllEvent = ui("ON_BUYER_ORDER_READ_ALL");
    public final EventBusChannel<Object> commentUserSelected = ui("COMMENT_USER_SELECTED");
    // endregion

    private EventBusManager() {
    }

    private static <T> EventBusChannel<T> ui(String name) {
        return new EventBusChannel<>(name, EventBus.BusType.UI_BUS);
    }
}
