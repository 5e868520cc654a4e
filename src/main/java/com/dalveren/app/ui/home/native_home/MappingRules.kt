/*
 * Picks the home-page component for each module by returning a component id string. Each method
 * reads the JSON of one or two endpoint responses ("endpoint1", "endpoint2"), plus feature
 * toggles, login state, location permission or device traits. It returns either a variant id or a
 * disabling id (in one case "map_failed"). The optJSONObject/optJSONArray chains turn any missing
 * node into null, and the `?: 0` fallbacks then count it as zero. Some modules pass the item check
 * to their own rule classes, and the companion holds helpers that need no instance.
 */
package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.LanguageHelper2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.permissions.PermissionChecker
import com.dalveren.libdeviceinfo.common.v1.DeviceInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * 首页组件映射规则
 */
class MappingRules(val context: Context) {

    companion object {

        /**
         * 2^31; compared against DeviceInfo.getTotalMemory() to gate GIF playback.
         */
        const val TWO_GB = 2147483648L

        /**
         * 生成完整URL
         */
        @JvmStatic
        fun generateFullUrl(hash: String) : String {
            // An empty hash yields an empty string rather than a bare CDN prefix, so callers can
            // treat "" as "no image".
            if (hash.isEmpty()) {
                return ""
            }
            //添加cdn url
            return "https://cf.cdn.example/file/" + hash
        }

        /**
         * Returns the default for an empty color. "transparent" is matched case-insensitively, so
         * "Transparent" also maps to #00ffffff, whose alpha byte is 00. Any other value passes
         * through unchanged and is not validated.
         */
        fun normalizeColor(color: String, default: String): String {
            if (color.isEmpty()) {
                return default
            }
            if (color.lowercase() == "transparent") {
                return "#00ffffff"
            }
            return color
        }

        /**
         * Builds a fresh DeviceInfo from the application object on each call, so it works without
         * a MappingRules instance.
         */
        fun isGIFSupported() : Boolean {
            return android.os.Build.VERSION.SDK_INT >= 24 && DeviceInfo(ShopeeApplication.get()).getTotalMemory() > TWO_GB
        }

        /**
         * The exact negation of isGIFSupported: SDK below 24 or memory at most TWO_GB.
         */
        fun isGIFUnsupported() : Boolean {
            return android.os.Build.VERSION.SDK_INT < 24 || DeviceInfo(ShopeeApplication.get()).getTotalMemory() <= TWO_GB
        }
    }

    private val deviceInfo = DeviceInfo(context)

    // 判断是否为中文语言
    fun isChineseLanguage(): Boolean {
        return LanguageHelper2.isChineseDeviceLocale()
    }

    //用户是否登录
    val isLoggedIn: Boolean
        get() = ShopeeApplication.get().component.loggedInUser().isLoggedIn

    fun isNotEmptyString(value: String?): Boolean {
        return value != null && value.isNotEmpty()
    }

    // 物料是否支持GIF
    fun supportGIF(): Boolean {
        // Unlike the companion check, this requires SDK strictly above 24 and uses the instance's
        // DeviceInfo built from the constructor context.
        return android.os.Build.VERSION.SDK_INT > 24 && deviceInfo.getTotalMemory() > TWO_GB
    }

    // 获取当前语言 code
    fun getLanguageCode(): String {
        val userComponent = ShopeeApplication.get().component
        return userComponent.deviceStore().localeTag;
    }

    // 是否开启新用户专区
    fun enableNewUserZone(root: JSONObject): String {
        val userComponent = ShopeeApplication.get().component
        val isLoggedIn = userComponent.loggedInUser().isLoggedIn

        var defaultID = "disable_new_user_zone_1"

        // If any one of welcome_items, top_visual or banner is present under endpoint1.data, the
        // zone is enabled. Their contents are not inspected, and a missing data object keeps the
        // disabled id.
        root.optJSONObject("endpoint1")?.optJSONObject("data")
            ?.let {
                val welcomeItems = it.optJSONObject("welcome_items")
                val onlyyou = it.optJSONObject("top_visual");
                val banner = it.optJSONObject("banner");
                if (banner != null || welcomeItems != null || onlyyou != null) {
                    defaultID = "new_user_zone_1"
                }

            }

        return defaultID
    }

    // 是否启用顶部余额组件
    fun enableWalletCoinBar(): String {
        val userComponent = ShopeeApplication.get().component
        val loggedInUser = userComponent.loggedInUser()
        val featureToggle = userComponent.featureToggleManager()

        // 已登录但没有钱包时不显示
        val enable = loggedInUser.isLoggedIn && loggedInUser.buyerWalletProviderObj == null
        val enableWalletCoinBar = featureToggle.isEnabledOrDefault("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", false)
        // The toggle defaults to false when unknown. Example: a logged-out user with the toggle on
        // gives enable false and the toggle true, so "wallet_bar_1" is returned.
        return if (enable || !enableWalletCoinBar) {
            "disable_wallet_bar" // 禁用余额组件
        } else {
            "wallet_bar_1"
        }
    }

    /**
     *  热销商品
     */
    fun enableTopProduct(root: JSONObject): String {
        // Only the first section's top_product array counts, and it needs at least two entries.
        root.optJSONObject("endpoint1")?.optJSONObject("data")
            ?.optJSONArray("sections")?.optJSONObject(0)
            ?.optJSONObject("data")?.optJSONArray("top_product")
            ?.let {
                if (it.length() >= 2) {
                    return "top_product_1"
                }
            }

        return "disable_top_product_1"
    }

    // 是否启用订单组件
    fun enableFoodOrderStatus(root: JSONObject): String {
        val userComponent = ShopeeApplication.get().component
        val featureToggle = userComponent.featureToggleManager()
        val isFeatureEnabled = featureToggle.isEnabled("1dcb6de200af9ebffbf16b179947c70b851f6e850ecdb9b5ecdf203eb272fbc9")

        if (isFeatureEnabled) {
            var enable = true
            val loggedInUser = userComponent.loggedInUser()
            // A null user leaves enable true; only a non-null, logged-out user hides the
            // component.
            if (loggedInUser != null && !loggedInUser.isLoggedIn) {
                // 如果用户没有登录，不显示订单组件
                enable = false
            }

            if (enable) {
                // 获取订单数据
                val orders = root.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("orders")
                // Requires the toggle, a non-logged-out user and at least one order in
                // endpoint1.data.orders.
                enable = orders != null && orders.length() > 0
                if (enable) {
                    return "food_order_status_1"
                }
            }
        }
        return "disable_food_order_status_bar" // 禁用组件
    }

    // 是否启用营销组件
    fun homeCampaignModuleType(rootData: JSONObject): String {
        val data = rootData.optJSONObject("endpoint1")?.optJSONObject("data")

        // A missing list counts as 0. Example: products 5, collections 4, shops 4 gives
        // "campaign_modules_2". Counts 3, 2, 0 give "disable_campaign_modules". A mix such as 5,
        // 2, 4 falls through to "campaign_modules_1".
        return when {
            // 当三个字段同时不少于4时返回 campaign_modules_2
            ((data?.optJSONObject("featured_products")?.optJSONArray("items")?.length() ?: 0) >= 4) &&
                    ((data?.optJSONObject("featured_collections")?.optJSONArray("collections")?.length()
                        ?: 0) >= 4) &&
                    ((data?.optJSONObject("featured_shops")?.optJSONArray("shops")?.length() ?: 0) >= 4)
            -> "campaign_modules_2" // 当三个字段同时小于4时，关闭该组件
            ((data?.optJSONObject("featured_products")?.optJSONArray("items")?.length() ?: 0) < 4) &&
                    ((data?.optJSONObject("featured_collections")?.optJSONArray("collections")?.length()
                        ?: 0) < 4) &&
                    ((data?.optJSONObject("featured_shops")?.optJSONArray("shops")?.length() ?: 0) < 4)
            -> "disable_campaign_modules"

            else -> "campaign_modules_1"
        }
    }

    // 是否开启团购
    fun enableGroupBuy(root: JSONObject): String {
        //FEATURE TOGGLE
        val fireballGroupBuy = ShopeeApplication.get().component.featureToggleManager()
            .isEnabled("35930c02b79e61b5770bcdcc841843d322be8207174ad59235b58c5227e744b5")

        val itemJsonArray = root
            .optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("items")


        // Raw items are first filtered by GroupBuyMappingRules.getValidItems. A missing array
        // leaves items null, which counts as 0.
        val items = itemJsonArray?.let {
            GroupBuyMappingRules().getValidItems(it)
        }


        // The toggle and at least three valid items are both required.
        if (fireballGroupBuy &&  (items?.length() ?: 0) >= 3) {
            return "group_buy_1"
        }
        return "disable_group_buy"
    }

    /**
     * 优选品牌/feature collection
     */
    fun enableFeaturedCollections(jsonObject: JSONObject): String {
        // The rule class gets the root both in its constructor and as the argument. Four or more
        // valid entries enable the module.
        FeaturedCollectionMappingRules(jsonObject).getValidDataArray(jsonObject)?.let {
            if (it.length() >= 4) {
                return "featured_collections_1"
            }
        }

        return "disable_featured_collections_1"
    }

    /**
     * 视频直播
     */
    // 是否视频直播
    fun enableShopeeLive(root: JSONObject, shopCount:Int? = 3, tabCount: Int? = 3): String {
        val enableShopeeLiveFT = ShopeeApplication.get().component.featureToggleManager().isEnabled("fac3430f2db10bc476f781161f37caf7426596f10997031416744b837faf07ef")

        // 获取视频直播数据
        val liveStreams = root.optJSONObject("endpoint1")?.optJSONObject("data")

        // Builds a one-element condition array for ShopeeLiveMappingRules.checkConditions. Note
        // that shopCount is stored under "live" and tabCount under "total", each as a string. With
        // the defaults the array is [{"live":{"min":"3"},"total":{"min":"3"}}].
        var jsonArray =  JSONArray()
        var jsonObject =  JSONObject()

        var tabcount =  JSONObject()
        tabcount.put("min",shopCount.toString())
        jsonObject.put("live",tabcount)

        var shopcount =  JSONObject()
        shopcount.put("min",tabCount.toString())
        jsonObject.put("total",shopcount)

        jsonArray.put(jsonObject)

        if (enableShopeeLiveFT) {
            // The conditions are checked against endpoint1.data only when the toggle is on.
            // Otherwise the module is always disabled.
            return if (ShopeeLiveMappingRules.checkConditions(jsonArray, liveStreams)) {
                "live_streaming_1"
            } else {
                "disable_live_streaming_1"
            }
        } else {
            return "disable_live_streaming_1"
        }
    }

    /**
     * Trending Search
     */
    fun enableTrendingSearch(root: JSONObject): String {
        // TrendingSearchMappingRules extracts the valid items from the whole root, and four or
        // more are needed.
        val validDataArray = TrendingSearchMappingRules().getItemsData(root)

        validDataArray?.let {
            if (it.length() >= 4) {
                return "trending_search_1"
            }
        }

        return "disable_trending_search_1"
    }

    /**
     * Skinny Bars
     */
    fun skinnyBarType(data: JSONObject): String {
        val rules = SkinnyBannersMappingRules()
        val banners = data
            .optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("banners")
        // Banners are passed to getSkinnyBannerItems only when the array exists.
        val skinnyBarType = banners?.let { rules.getSkinnyBannerItems(it) }

        // Any non-null result from the rules enables the v3 bar; its size is not checked here.
        skinnyBarType?.let {
            return "skinny_banners_v3"
        }

        return "disable_skinny_banners"
    }

    /**
     * Landing Page
     */
    fun enableLandingPage(rootData: JSONObject): String {
        // Returns the same id for any input; rootData is not read.
        return "landing_page_banners_1"
    }

    /**
     * Food 2 入口
     */
    fun mapComponentShopeeFood2(root: JSONObject): String {

        val isLocationPermissionGranted = PermissionChecker.hasLocationPermission(ShopeeApplication.get())

        val isEnabled = ShopeeApplication.get().component.featureToggleManager()
            .isEnabled("71304b6eacead7e89108b3ae862b6cc410c62714aa6371cb6bc4d4c8bed691c9")

        // The toggle and location permission are both required before any data is read.
        if (isEnabled && isLocationPermissionGranted) {
            val storeData = root
                .optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("stores")
            val itemCount = storeData?.length() ?: 0
            val bannerList = root
                .optJSONObject("endpoint2")
                ?.optJSONObject("data")
                ?.optJSONArray("space_banners")
            val bannerCount = bannerList?.length() ?: 0
            // Needs at least four stores from endpoint1 and at least one space banner from
            // endpoint2. A failure returns "map_failed", not a disable id.
            if (itemCount >= 4 && bannerCount >= 1) {
                return "shopee_food_entry"
            }
        }

        return "map_failed"
    }

    /**
     * 是否启用 digital_product 组件
     * @return component_id
     */
    fun enableDigitalProduct(root: JSONObject): String {
        val isFeatureEnabled = ShopeeApplication.get().component.featureToggleManager()
            .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")

        // The toggle picks the data source. When it is off, the nested banners list of the second
        // element (index 1) of endpoint1.data.banners needs four entries. When it is on,
        // endpoint2.data.icon needs two.
        if (!isFeatureEnabled) {
            val bannerCount = root
                .optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("banners")
                ?.optJSONObject(1)
                ?.optJSONArray("banners")
                ?.length() ?: 0
            if (bannerCount >= 4) {
                return "digital_product_1"
            }
        } else {
            val iconCount = root.optJSONObject("endpoint2")
                ?.optJSONObject("data")
                ?.optJSONArray("icon")
                ?.length() ?: 0
            if (iconCount >= 2) {
                return "digital_product_2"
            }
        }
        return "disable_digital_product"
    }

    /**
     * 到餐廳用餐
     */
    fun enableDealNearby(root: JSONObject): String {
        val isFeatureEnabled = ShopeeApplication.get().component.featureToggleManager()
            .isEnabled("ecaf0d60f667ecf4552da7d91e96d536b6a73515a925ff1839a561694f25b13d")

        val outletCount = root.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("outlet")
            ?.length() ?: 0
        // Needs both the toggle and at least four outlets.
        if (isFeatureEnabled && outletCount >= 4) {
            return "deal_nearby_1"
        }
        return "disable_deal_nearby"
    }

    /**
     * The threshold comes from the caller. A missing shops array counts as 0, so a shopCount of 0
     * or less still enables the module.
     */
    fun enableShopeeMall(root: JSONObject, shopCount: Int): String {
        return if ((root
                .optJSONObject("endpoint2")
                ?.optJSONObject("data")
                ?.optJSONArray("shops")?.length() ?: 0) >= shopCount
        ) "shopee_mall_1" else "disable_shopee_mall_1"
    }

    fun enableCategory(root: JSONObject): String {
        // The -1 fallback means any present category_list, even an empty one, gives
        // "categories_1". Only a missing array disables it.
        return if ((root
                .optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("category_list")?.length() ?: -1) >= 0
        ) "categories_1" else "disable_categories_1"
    }

    fun isComponentExist(componentId: String): Boolean {
        // Checks whether the DSL data loader has a definition registered under this id.
        return DSLDataLoader.hasComponent(componentId)
    }
}
