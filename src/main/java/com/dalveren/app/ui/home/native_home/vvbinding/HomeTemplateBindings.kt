package com.dalveren.app.ui.home.native_home.vvbinding

import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.IMAGE
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.GRID
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.MATCH
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.NVH
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.PAGE
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.SCROLLER
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.WRAP
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.column
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.image
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.list
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.node
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.row
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.text
import com.dalveren.app.ui.home.native_home.vvbinding.VVTemplateWriter.write

/*
 * The native home's built-in templates (the registry's defaults until the server sends newer ones), in their
 * plainest form: a section is its header (title, and the arrow the cells look up) over the lists the cells look up
 * by name (pages of "banners", a sideways list of "items", each item shown by the template its "type" names); an
 * item is its "image" over its "title" and opens its "action" when tapped; a see-more card is its "title".
 */

/** A section header: the section's title and its arrow. */
private fun header() = row(
    text("title").rp("width", 600),
    image("arrow_icon", 40, 40).name("sectionHeaderArrow")
)

/** A section: its header over the named nodes. */
private fun section(name: String, vararg body: VVTemplateWriter.Node) = write(name, column(header(), *body))

/** A card of an item: its image (of the given size) over its title; a tap opens its action. */
private fun item(name: String, width: Int, height: Int, lines: Int = 2) = write(
    name,
    column(image("image", width, height), text("title", lines)).size(width, WRAP).str("action", "\${action}")
)

/** A banner: the image across the page; a tap opens its action. */
private fun banner(name: String, height: Int) =
    write(name, image("image", MATCH, height).str("action", "\${action}"))

/** A see-more card: its title; a tap opens its action. */
private fun more(name: String) = write(name, column(text("title")).size(160, WRAP).str("action", "\${action}"))

object ShopeeFoodBinding {
    val templateBytes: ByteArray = section(
        "shopee_food",
        list(PAGE, "PageShopeeFoodBanner", "banners"),
        list(SCROLLER, "SliderShopeeFood", "items")
    )
}

object ShopeeFoodBannerItemBinding {
    val templateBytes: ByteArray = banner("shopee_food_banner_item", 220)
}

object ShopeeFoodItemBinding {
    val templateBytes: ByteArray = item("shopee_food_item", 240, 160)
}

object ShopeeFoodMoreBinding {
    val templateBytes: ByteArray = more("shopee_food_more")
}

object CategoryBinding {
    val templateBytes: ByteArray = section("category", list(SCROLLER, "slider", "items"))
}

object CategoryItemBinding {
    val templateBytes: ByteArray = item("category_item", 150, 150)
}

object CollectionBinding {
    val templateBytes: ByteArray = section("collection", list(SCROLLER, "slider", "items"))
}

object FeaturedCollectionsItemBinding {
    val templateBytes: ByteArray = item("featured_collections_item", 220, 220)
}

object FeaturedCollectionsMoreBinding {
    val templateBytes: ByteArray = more("featured_collections_more")
}

object FeedSectionHeaderBinding {
    val templateBytes: ByteArray = write("feed_section_header", header())
}

object TopProductBinding {
    val templateBytes: ByteArray = section("top_product", list(SCROLLER, "slider", "items"))
}

object TopProductItemBinding {
    val templateBytes: ByteArray = item("top_product_item", 220, 220)
}

object TopProductMoreBinding {
    val templateBytes: ByteArray = more("top_product_more")
}

object GroupBuyBinding {
    val templateBytes: ByteArray = section("group_buy", list(SCROLLER, "GroupBuySlider", "items"))
}

object GroupBuyItemBinding {
    val templateBytes: ByteArray = item("group_buy_item", 220, 220)
}

object DigitalProductBinding {
    val templateBytes: ByteArray = section(
        "digital_product",
        list(PAGE, "page", "banners"),
        list(SCROLLER, "slider", "items")
    )
}

object DigitalProductBannerItemBinding {
    val templateBytes: ByteArray = banner("digital_product_banner_item", 200)
}

object DigitalProductScrollIconItemBinding {
    val templateBytes: ByteArray = item("digital_product_scroll_icon_item", 120, 120)
}

object DigitalProductScrollIconMoreBinding {
    val templateBytes: ByteArray = more("digital_product_scroll_icon_more")
}

object DigitalProductQuickBuyItemBinding {
    val templateBytes: ByteArray = item("digital_product_quick_buy_item", 200, 120)
}

object DigitalProductQuickBuyMoreBinding {
    val templateBytes: ByteArray = more("digital_product_quick_buy_more")
}

object DealNearbyTemplate {
    val templateBytes: ByteArray = section(
        "deal_nearby",
        list(PAGE, "DealNearbyPage", "banners"),
        list(SCROLLER, "DealNearbySlider", "items")
    )
}

object DealNearbyBannerItemBinding {
    val templateBytes: ByteArray = banner("deal_nearby_banner_item", 200)
}

object DealNearbyItemBinding {
    val templateBytes: ByteArray = item("deal_nearby_item", 220, 220)
}

object CutlineTemplate {
    val templateBytes: ByteArray = banner("cutline", 120)
}

object ShopeeMallBinding {
    val templateBytes: ByteArray = section(
        "shopee_mall",
        node(NVH).size(MATCH, WRAP).int("orientation", 0).name("tipsSection").add(text("tips")),
        list(PAGE, "ShopeeMallPage", "banners"),
        list(SCROLLER, "ShopeeMallSlider", "items")
    )
}

object MallBannerItemTemplate {
    val templateBytes: ByteArray = banner("shopee_mall_banner_item", 300)
}

object MallItemTemplate {
    val templateBytes: ByteArray = item("shopee_mall_item", 200, 200)
}

object ShopeeMallMoreBinding {
    val templateBytes: ByteArray = more("shopee_mall_more")
}

/** The order bar: a sideways list ("shpcard") of the orders. */
object FoodOrderStatusBinding {
    val templateBytes: ByteArray = write("food_order_status", column(list(SCROLLER, "shpcard", "items")))
}

/** One order: its image, title and status text; the row ("bar_item") opens it, "close" hides the bar. */
private fun foodOrder(name: String) = write(
    name,
    row(
        image("image", 80, 80),
        column(text("title"), text("status_text")).rp("width", 520),
        image("close_icon", 40, 40).name("close")
    ).name("bar_item")
)

object FoodOrderStatusItemBinding {
    val templateBytes: ByteArray = foodOrder("food_order_status_item")
}

object FoodOrderStatusItem2Binding {
    val templateBytes: ByteArray = foodOrder("food_order_status_item2")
}

object LiveStreamingBinding {
    val templateBytes: ByteArray = write(
        "live_streaming",
        column(
            row(text("title").rp("width", 600), text("see_more_text").name("shopee_live_see_more_link")),
            list(SCROLLER, "shopee_live_slider", "items")
        )
    )
}

/** A live stream card: its cover, the two top labels and the third label, and its title. */
object LiveStreamingItemBinding {
    val templateBytes: ByteArray = write(
        "live_streaming_item",
        column(
            row(text("label1").name("shopee_live_item_label1"), text("label2").name("shopee_live_item_label2")),
            image("image", 240, 320),
            text("label3").name("shopee_live_item_label3"),
            text("title", 2).name("shopee_live_item_bottom")
        ).size(240, WRAP).str("action", "\${action}")
    )
}

object LiveStreamingSeeMoreBinding {
    val templateBytes: ByteArray = more("live_streaming_see_more")
}

object TrendingSearchBinding {
    val templateBytes: ByteArray = section(
        "trending_search",
        list(GRID, "trending_search_grid_items", "items").int("colCount", 2)
    )
}

object TrendingSearchItemBinding {
    val templateBytes: ByteArray = write(
        "trending_search_item",
        row(image("image", 100, 100), column(text("title"), text("count_text"))).str("action", "\${action}")
    )
}

object SkinnyBannerBinding {
    val templateBytes: ByteArray = write("skinny_banner", column(list(SCROLLER, "slider", "items")))
}

object SkinnyBannerItemBinding {
    val templateBytes: ByteArray = banner("skinny_banner_item", 120)
}

/** The tappable part of a skinny banner: its image, opening its action. */
object SkinnyBannerItemClickSectionBinding {
    val templateBytes: ByteArray = banner("skinny_banner_item_click_section", 120)
}
