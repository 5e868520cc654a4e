/*
 * Keeps the home page's built-in templates in a map from template name to TemplateDefinition. Each
 * definition holds the name, a version hash string, a flag set to true and bytes taken from a
 * binding's templateBytes. A second map sorts template names into named sections, where each
 * section maps an Int to a list of names and many sections are empty. Callers read names through
 * getTemplateKeys, whole maps through getTemplates and getTemplateGroups, and single entries
 * through getTemplate, which never returns null. Other builders make placeholder definitions with
 * no data, and createHomeTemplate builds the "home_page" definition from the layout hash and JSON
 * held by NativeHomeConfig.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import com.dalveren.app.ui.home.native_home.service.data.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.vvbinding.CategoryBinding
import com.dalveren.app.ui.home.native_home.vvbinding.CategoryItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.CollectionBinding
import com.dalveren.app.ui.home.native_home.vvbinding.CutlineTemplate
import com.dalveren.app.ui.home.native_home.vvbinding.DealNearbyBannerItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DealNearbyItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DealNearbyTemplate
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductBannerItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductQuickBuyItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductQuickBuyMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductScrollIconItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.DigitalProductScrollIconMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.FeaturedCollectionsItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.FeaturedCollectionsMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.FeedSectionHeaderBinding
import com.dalveren.app.ui.home.native_home.vvbinding.FoodOrderStatusBinding
import com.dalveren.app.ui.home.native_home.vvbinding.FoodOrderStatusItem2Binding
import com.dalveren.app.ui.home.native_home.vvbinding.FoodOrderStatusItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.GroupBuyBinding
import com.dalveren.app.ui.home.native_home.vvbinding.GroupBuyItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.LiveStreamingBinding
import com.dalveren.app.ui.home.native_home.vvbinding.LiveStreamingItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.LiveStreamingSeeMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.MallBannerItemTemplate
import com.dalveren.app.ui.home.native_home.vvbinding.MallItemTemplate
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeFoodBannerItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeFoodBinding
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeFoodItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeFoodMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeMallBinding
import com.dalveren.app.ui.home.native_home.vvbinding.ShopeeMallMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.SkinnyBannerBinding
import com.dalveren.app.ui.home.native_home.vvbinding.SkinnyBannerItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.SkinnyBannerItemClickSectionBinding
import com.dalveren.app.ui.home.native_home.vvbinding.TopProductBinding
import com.dalveren.app.ui.home.native_home.vvbinding.TopProductItemBinding
import com.dalveren.app.ui.home.native_home.vvbinding.TopProductMoreBinding
import com.dalveren.app.ui.home.native_home.vvbinding.TrendingSearchBinding
import com.dalveren.app.ui.home.native_home.vvbinding.TrendingSearchItemBinding

import org.json.JSONObject

/**
 * Holds the native templates used for homepage
 */
object HomeTemplateRegistry {
  /**
   * Built once, when the object is first used, and not changed anywhere inside this object. Each
   * map key equals the templateKey of its definition, and the version string is passed through as
   * written, never computed here. The third argument is passed by position and is true in every
   * definition. A key listed twice, as "skinny_banner_item" is, leaves a single entry holding the
   * last pair given; both pairs here carry the same values. The four "shopee_food" templates are
   * stored here but appear in no list of templateGroups.
   */
  private val templates: HashMap<String, TemplateDefinition> = hashMapOf(
    "shopee_food_banner_item" to TemplateDefinition(
      templateKey = "shopee_food_banner_item",
      templateMd5Version = "d8968b55fdf6abb954af34f54b50b0bd",
      true,
      data = ShopeeFoodBannerItemBinding.templateBytes
    ),
    "shopee_food" to TemplateDefinition(
      templateKey = "shopee_food",
      templateMd5Version = "9d67c45e7863d58b20faa853d0d49798",
      true,
      data = ShopeeFoodBinding.templateBytes
    ),
    "shopee_food_item" to TemplateDefinition(
      templateKey = "shopee_food_item",
      templateMd5Version = "d5d023214e029dedc27865bbfcf23ef8",
      true,
      data = ShopeeFoodItemBinding.templateBytes
    ),
    "shopee_food_more" to TemplateDefinition(
      templateKey = "shopee_food_more",
      templateMd5Version = "4320d1899db8259d32233b505912bd85",
      true,
      data = ShopeeFoodMoreBinding.templateBytes
    ),
    "category_item" to TemplateDefinition(
      templateKey = "category_item",
      templateMd5Version = "691576a09b8bf4443b3a0cfa327c5084",
      true,
      data = CategoryItemBinding.templateBytes
    ),
    "category" to TemplateDefinition(
      templateKey = "category",
      templateMd5Version = "53513052a0727241979b1165c53fd6bd",
      true,
      data = CategoryBinding.templateBytes
    ),
    "collection" to TemplateDefinition(
      templateKey = "collection",
      templateMd5Version = "d9d881002ada363532c0a9250b34dd85",
      true,
      data = CollectionBinding.templateBytes
    ),
    "featured_collections_more" to TemplateDefinition(
      templateKey = "featured_collections_more",
      templateMd5Version = "68b3b2f4d3f7b8f0b5c3b488127bcda7",
      true,
      data = FeaturedCollectionsMoreBinding.templateBytes
    ),
    "featured_collections_item" to TemplateDefinition(
      templateKey = "featured_collections_item",
      templateMd5Version = "a3d927d070932b3ebf8f7fea7aae31ec",
      true,
      data = FeaturedCollectionsItemBinding.templateBytes
    ),
    "top_product_item" to TemplateDefinition(
      templateKey = "top_product_item",
      templateMd5Version = "f34bc981d9467bf008d5c1f683d76aba",
      true,
      data = TopProductItemBinding.templateBytes
    ),
    "top_product_more" to TemplateDefinition(
      templateKey = "top_product_more",
      templateMd5Version = "ba06f4b49878034df711f0d8e0c6d370",
      true,
      data = TopProductMoreBinding.templateBytes
    ),
    "top_product" to TemplateDefinition(
      templateKey = "top_product",
      templateMd5Version = "e4eb0ed8c37037d5ff154d6462a0e6f9",
      true,
      data = TopProductBinding.templateBytes
    ),
    "group_buy_item" to TemplateDefinition(
      templateKey = "group_buy_item",
      templateMd5Version = "a35300e3840a0e2903714b8df060f308",
      true,
      data = GroupBuyItemBinding.templateBytes
    ),
    "group_buy" to TemplateDefinition(
      templateKey = "group_buy",
      templateMd5Version = "fee862a07b2a1a48f20a21095c53a3c0",
      true,
      data = GroupBuyBinding.templateBytes
    ),
    "digital_product_scroll_icon_item" to TemplateDefinition(
      templateKey = "digital_product_scroll_icon_item",
      templateMd5Version = "62fa6b26b4f20436c123e5f571b9ce78",
      true,
      data = DigitalProductScrollIconItemBinding.templateBytes
    ),
    "digital_product_scroll_icon_more" to TemplateDefinition(
      templateKey = "digital_product_scroll_icon_more",
      templateMd5Version = "fde60dc6ef75001ea3a31d0888f949a2",
      true,
      data = DigitalProductScrollIconMoreBinding.templateBytes
    ),
    "digital_product_quick_buy_item" to TemplateDefinition(
      templateKey = "digital_product_quick_buy_item",
      templateMd5Version = "dc25b06e4286794a83a91ed09ca6a886",
      true,
      data = DigitalProductQuickBuyItemBinding.templateBytes
    ),
    "digital_product_quick_buy_more" to TemplateDefinition(
      templateKey = "digital_product_quick_buy_more",
      templateMd5Version = "a65a1282576fefede1202cc54fce10f1",
      true,
      data = DigitalProductQuickBuyMoreBinding.templateBytes
    ),
    "digital_product_banner_item" to TemplateDefinition(
      templateKey = "digital_product_banner_item",
      templateMd5Version = "6c2e0e02caf71fdf7a288c357af60d53",
      true,
      data = DigitalProductBannerItemBinding.templateBytes
    ),
    "digital_product" to TemplateDefinition(
      templateKey = "digital_product",
      templateMd5Version = "025ea891e64ba2adb53567398c385f6e",
      true,
      data = DigitalProductBinding.templateBytes
    ),
    "feed_section_header" to TemplateDefinition(
      templateKey = "feed_section_header",
      templateMd5Version = "ca7a1849dd89a46ada6556ddbc907c41",
      true,
      data = FeedSectionHeaderBinding.templateBytes
    ),
    "deal_nearby_item" to TemplateDefinition(
      templateKey = "deal_nearby_item",
      templateMd5Version = "a7569fc115f31277dda0e3e94e56108f",
      true,
      data = DealNearbyItemBinding.templateBytes
    ),
    "deal_nearby_banner_item" to TemplateDefinition(
      templateKey = "deal_nearby_banner_item",
      templateMd5Version = "d61d9732da9b02ec1ee980cb555bb59c",
      true,
      data = DealNearbyBannerItemBinding.templateBytes
    ),
    "deal_nearby" to TemplateDefinition(
      templateKey = "deal_nearby",
      templateMd5Version = "06cd82fce241f60779f7b7ef60117f03",
      true,
      data = DealNearbyTemplate.templateBytes
    ),
    "cutline" to TemplateDefinition(
      templateKey = "cutline",
      templateMd5Version = "52ccbee81ab786d3b6f6568b589bf849",
      true,
      data = CutlineTemplate.templateBytes
    ),
    "shopee_mall_item" to TemplateDefinition(
      templateKey = "shopee_mall_item",
      templateMd5Version = "00e71175b33f43c9599665d2ee272ccc",
      true,
      data = MallItemTemplate.templateBytes
    ),
    "shopee_mall_more" to TemplateDefinition(
      templateKey = "shopee_mall_more",
      templateMd5Version = "6b138c654dfdf87dbe81c3388b68f1e0",
      true,
      data = ShopeeMallMoreBinding.templateBytes
    ),
    "shopee_mall_banner_item" to TemplateDefinition(
      templateKey = "shopee_mall_banner_item",
      templateMd5Version = "d3b97c9e3051297720af70b7ef0e8f24",
      true,
      data = MallBannerItemTemplate.templateBytes
    ),
    "shopee_mall" to TemplateDefinition(
      templateKey = "shopee_mall",
      templateMd5Version = "6fea29865344c8605369e9344b2a2a55",
      true,
      data = ShopeeMallBinding.templateBytes
    ),
    "food_order_status" to TemplateDefinition(
      templateKey = "food_order_status",
      templateMd5Version = "ec3aadd815599b9e00d38e740ed1e253",
      true,
      data = FoodOrderStatusBinding.templateBytes
    ),
    "food_order_status_item" to TemplateDefinition(
      templateKey = "food_order_status_item",
      templateMd5Version = "52c4e406e41f3ae9f86381af573a989c",
      true,
      data = FoodOrderStatusItemBinding.templateBytes
    ),
    "food_order_status_item2" to TemplateDefinition(
      templateKey = "food_order_status_item2",
      templateMd5Version = "5061d7c83dc9fbeac6592121acf9faea",
      true,
      data = FoodOrderStatusItem2Binding.templateBytes
    ),
    "live_streaming" to TemplateDefinition(
      templateKey = "live_streaming",
      templateMd5Version = "4857049b89a144f6f3bdf22639c6fc04",
      true,
      data = LiveStreamingBinding.templateBytes
    ),
    "live_streaming_item" to TemplateDefinition(
      templateKey = "live_streaming_item",
      templateMd5Version = "4ef3ce8719902eac942363dbbb79581a",
      true,
      data = LiveStreamingItemBinding.templateBytes
    ),
    "live_streaming_see_more" to TemplateDefinition(
      templateKey = "live_streaming_see_more",
      templateMd5Version = "7adbf9c19b6d58d77234b55b85f29c1b",
      true,
      data = LiveStreamingSeeMoreBinding.templateBytes
    ),
    "trending_search" to TemplateDefinition(
      templateKey = "trending_search",
      templateMd5Version = "4cd16a78724b99c4aa1af36e7c4d268b",
      true,
      data = TrendingSearchBinding.templateBytes
    ),
    "trending_search_item" to TemplateDefinition(
      templateKey = "trending_search_item",
      templateMd5Version = "631e85ca10ca07747a12e52f3bd4393e",
      true,
      data = TrendingSearchItemBinding.templateBytes
    ),
    "skinny_banner_item" to TemplateDefinition(
      templateKey = "skinny_banner_item",
      templateMd5Version = "9875f096b81a172af03c9c5dda83af4e",
      true,
      data = SkinnyBannerItemBinding.templateBytes
    ),
    "skinny_banner" to TemplateDefinition(
      templateKey = "skinny_banner",
      templateMd5Version = "1f9eb93f3f34e238416686b658b36605",
      true,
      data = SkinnyBannerBinding.templateBytes
    ),
    "skinny_banner_item" to TemplateDefinition(
      templateKey = "skinny_banner_item",
      templateMd5Version = "9875f096b81a172af03c9c5dda83af4e",
      true,
      data = SkinnyBannerItemBinding.templateBytes
    ),
    "skinny_banner_item_click_section" to TemplateDefinition(
      templateKey = "skinny_banner_item_click_section",
      templateMd5Version = "77ff782a5fd606583e418f23cb9fe0aa",
      true,
      data = SkinnyBannerItemClickSectionBinding.templateBytes
    )
  )

  /**
   * Maps a section name to an Int-keyed table of template names. Section names are their own set
   * and need not equal a template key: "categories" lists "category_item" and "category", and
   * "skinny_banners" lists three skinny banner templates. Every non-empty table uses only the key
   * 0, and every name listed in a table is also a key of templates, so getTemplate finds each of
   * them. Sections such as "search_prefills" or "flash_sales" map to an empty table, so a caller
   * walking them finds no names.
   */
  private val templateGroups: HashMap<String, HashMap<Int, out List<String>>> = hashMapOf(
    "search_prefills" to hashMapOf(),
    "landing_page_banners" to hashMapOf(),
    "wallet_bar" to hashMapOf(),
    "home_squares" to hashMapOf(),
    "skinny_banners" to hashMapOf(
      0 to listOf(
        "skinny_banner",
        "skinny_banner_item",
        "skinny_banner_item_click_section"
      )
    ),
    "new_user_zone" to hashMapOf(),
    "campaign_modules" to hashMapOf(),
    "flash_sales" to hashMapOf(),
    "group_buy" to hashMapOf(
      0 to listOf(
        "group_buy_item",
        "group_buy"
      )
    ),
    "deal_nearby" to hashMapOf(
      0 to listOf(
        "deal_nearby_item",
        "deal_nearby_banner_item",
        "deal_nearby"
      )
    ),
    "digital_product" to hashMapOf(
      0 to listOf(
        "digital_product_scroll_icon_item",
        "digital_product_scroll_icon_more",
        "digital_product_quick_buy_item",
        "digital_product_quick_buy_more",
        "digital_product_banner_item",
        "digital_product"
      )
    ),
    "top_product" to hashMapOf(
      0 to listOf(
        "top_product_item",
        "top_product_more",
        "top_product"
      )
    ),
    "shopee_mall" to hashMapOf(
      0 to listOf(
        "shopee_mall_item",
        "shopee_mall_more",
        "shopee_mall_banner_item",
        "shopee_mall"
      )
    ),
    "cutline" to hashMapOf(
      0 to listOf("cutline")
    ),
    "trending_search" to hashMapOf(
      0 to listOf(
        "trending_search",
        "trending_search_item"
      )
    ),
    "featured_collections" to hashMapOf(
      0 to listOf(
        "feed_section_header",
        "collection",
        "featured_collections_more",
        "featured_collections_item"
      )
    ),
    "categories" to hashMapOf(
      0 to listOf(
        "category_item",
        "category"
      )
    ),
    "food_order_status" to hashMapOf(
      0 to listOf(
        "food_order_status",
        "food_order_status_item",
        "food_order_status_item2"
      )
    ),
    "live_streaming" to hashMapOf(
      0 to listOf(
        "live_streaming",
        "live_streaming_item",
        "live_streaming_see_more"
      )
    )
  )

  /**
   * Chooses the name set by source number: 0 gives every key of templates, 3 gives only
   * "home_page", and any other value, for example 1 or -1, gives an empty set.
   */
  fun getTemplateKeys(source: Int): Set<String> = when (source) {
    // keys is the map's own live key view, not a copy, so it holds one name per entry and reflects
    // the map as it stands when read.
    0 -> templates.keys
    // "home_page" is not a key of templates, so getTemplate misses on it; its definition comes
    // from createHomeTemplate, which writes that same key.
    3 -> setOf("home_page")
    else -> emptySet()
  }

  /**
   * Returns the field itself rather than a copy, so a caller that changes the returned map or its
   * inner tables changes what every later caller of this method sees.
   */
  fun getTemplateGroups(): HashMap<String, HashMap<Int, out List<String>>> = templateGroups

  /**
   * Makes a fresh definition for the given name with an empty version string and null data. The
   * result matches what newEmptyTemplate makes for the same name, and nothing is added to
   * templates.
   */
  fun newBlankTemplate(templateKey: String) = TemplateDefinition(
    templateKey = templateKey,
    templateMd5Version = "",
    true,
    data = null
  )

  /**
   * The templateKey argument is not read: the result always carries the key "home_page", whatever
   * name is passed. Each call reads the layout values again and builds a new definition.
   */
  fun createHomeTemplate(templateKey: String): TemplateDefinition {
    // The version comes from NativeHomeConfig.getLayoutHash(), and the data is a JSONObject parsed
    // from NativeHomeConfig.getLayoutJson(), so unlike the map entries its data is parsed JSON,
    // not bytes. The org.json constructor throws JSONException when the layout text is not a valid
    // JSON object, and nothing here catches it, so the exception reaches the caller.
    return TemplateDefinition(
      templateKey = "home_page",
      templateMd5Version = NativeHomeConfig.getLayoutHash(),
      true,
      data = JSONObject(NativeHomeConfig.getLayoutJson())
    )
  }

  /**
   * Same shape as newBlankTemplate: the given name, an empty version string, true and null data,
   * built new on each call and not stored.
   */
  fun newEmptyTemplate(templateKey: String) = TemplateDefinition(
    templateKey = templateKey,
    templateMd5Version = "",
    true,
    data = null
  )

  /**
   * Hands out the templates map itself, so writes through it change the entries that getTemplate
   * and getTemplateKeys(0) return afterwards.
   */
  fun getTemplates(): HashMap<String, TemplateDefinition> = templates

  /**
   * Looks the name up in templates and, on a miss, builds a new fallback definition instead of
   * returning null. The fallback has an empty key and version and a zero-length byte array as
   * data, unlike the placeholders above, whose data is null. For example, getTemplate("cutline")
   * returns the stored entry, while getTemplate("home_page") misses and gets the fallback.
   */
  fun getTemplate(
    templateKey: String
  ) = templates[templateKey] ?: TemplateDefinition(
    templateKey = "",
    templateMd5Version = "",
    true,
    data = ByteArray(0)
  )
}
