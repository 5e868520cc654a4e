package com.dalveren.fzlogger

abstract class TaggedLogger<T : FzLogTag> {

    /**
     * The default local storage log process
     *
     * @param tag The log tag
     * @param content Content for item
     * @param title Title for item
     */
    fun log(tag: T, content: String?, title: String? = "") {
        // Disabled tags are dropped before anything is written. A null content or title is stored
        // as the text "null".
        if (!LogFacade.isEnabled(tag.value())) return
        LogFacade.addItem(tag.value(), content.toString(), title.toString())
    }
}
