package events

/**
 * A click on a server-described (TML) block: where it happened (area, adapter position), what kind
 * of click, and what it leads to (a page url, the next url, a deep link) with its analytics names.
 */
data class ClickEvent(
    val area: String? = null,
    val position: Int = -1,
    val type: Type? = null,
    val url: String? = null,
    val next: String? = null,
    val deeplink: String? = null,
    val analyticsEvent: String? = null,
    val identifier: String? = null,
    val analyticsParam: Map<String, Any>? = null,
    val action: Action? = null,
    val analyticsEventName: String? = analyticsEvent,
    val analyticsCategory: String? = area,
    val analyticsAction: String? = (action ?: type)?.toString()
) {
    enum class Type { ITEM_SELECTED, BUTTON_CLICK, CTA_CLICK, REMOVE_AD_CLICK }

    enum class Action { BUTTON_CLICK, ITEM_CLICK, FAB_CLICK, MENU_CLICK }

    /** The analytics event's name, label and category under the names the screens read them by. */
    val name: String? get() = analyticsEventName
    val label: String? get() = identifier
    val category: String? get() = analyticsCategory
    val domains: List<String>? get() = analyticsCategory?.let { listOf(it) }
}
