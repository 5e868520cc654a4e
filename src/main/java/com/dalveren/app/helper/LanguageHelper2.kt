/*
 * Maps language tags to string resource IDs for their display labels and back, and checks tags
 * against server and device settings. supportedLanguages fixes the order of
 * getLanguageLabelResIds, getLanguageLabelRes turns each tag into a label, and
 * getLanguageTagForLabel reverses it, so a tag chosen from the label list survives the round trip.
 * The two settings checks read app-wide stores through the application component on every call, so
 * the application must be set up before they run.
 */
package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R

object LanguageHelper2 {

    /**
     * This order is the order of the labels returned by getLanguageLabelResIds, and every tag
     * listed has its own branch in getLanguageLabelRes, so none of them maps to 0.
     */
    val supportedLanguages: List<String> = listOf(
        "en",
        "ms-my",
        "zh-Hant",
        "zh-Hans",
        "th",
        "id",
        "vi",
        "pt-BR",
        "es-MX",
        "es-CO",
        "es-CL",
        "pl",
        "es-ES",
        "fr",
        "hi"
    )

    /**
     * Checks the server's supportedLanguage setting, not the local list, so a tag with no label
     * can still come back. For example, "fr" comes back as "en" when the server list lacks it.
     */
    fun resolveSupportedLanguage(currentLocal: String): String {
        val appComponent = ShopeeApplication.get().appComponent()
        val settingConfigStore = appComponent.settingConfigStore()
        val serverSupportedLanguages = settingConfigStore.supportedLanguage

        return if (!serverSupportedLanguages.contains(currentLocal)) {
            "en"
        } else {
            currentLocal
        }
    }

    fun getLanguageLabelResIds(): List<Int> {
        val labelRes = mutableListOf<Int>()

        for (language in supportedLanguages) {
            labelRes.add(getLanguageLabelRes(language))
        }

        return labelRes
    }

    /**
     * Matching is exact and case-sensitive: "ms-my" gives the Malay label but "ms-MY" falls to the
     * else branch and returns 0. "my" and "fa" have labels even though supportedLanguages does not
     * list them.
     */
    fun getLanguageLabelRes(tag: String): Int {
        return when (tag) {
            "en" -> {
                R.string.label_english
            }
            "ms-my" -> {
                R.string.label_malay
            }
            "zh-Hant" -> {
                R.string.label_traditional_chinese
            }
            "zh-Hans" -> {
                R.string.label_simplified_chinese
            }
            "th" -> {
                R.string.label_thai
            }
            "id" -> {
                R.string.label_bahasa_indonesia
            }
            "vi" -> {
                R.string.label_vietnamese
            }
            "pt-BR" -> {
                R.string.label_portuguese_brazil
            }
            "es-MX" -> {
                R.string.label_mexico
            }
            "es-CL" -> {
                R.string.label_spanish_chile
            }
            "es-ES" -> {
                R.string.label_spanish_spain
            }
            "es-CO" -> {
                R.string.label_spanish_colombia
            }
            "pl" -> {
                R.string.label_polish
            }
            "fr" -> {
                R.string.label_french
            }
            "hi" -> {
                R.string.label_hindi
            }
            "my" -> {
                R.string.label_myanmar
            }
            "fa" -> {
                R.string.label_iran
            }
            else -> {
                0
            }
        }
    }

    fun isChineseDeviceLocale(): Boolean {
        val app = ShopeeApplication.get()
        val appComponent = app.appComponent()
        val deviceStore = appComponent.deviceStore()
        val deviceLocale = deviceStore.localeTag
        // Only these two exact tags count, so a device tag such as "zh-CN" returns false.
        return "zh-Hant" == deviceLocale || "zh-Hans" == deviceLocale
    }

    /**
     * Inverse of getLanguageLabelRes; the English label and any unknown ID, including 0, fall to
     * "en".
     */
    fun getLanguageTagForLabel(label: Int): String {
        return when (label) {
            R.string.label_malay -> "ms-my"
            R.string.label_bahasa_indonesia -> "id"
            R.string.label_traditional_chinese -> "zh-Hant"
            R.string.label_simplified_chinese -> "zh-Hans"
            R.string.label_thai -> "th"
            R.string.label_vietnamese -> "vi"
            R.string.label_portuguese_brazil -> "pt-BR"
            R.string.label_mexico -> "es-MX"
            R.string.label_spanish_chile -> "es-CL"
            R.string.label_spanish_spain -> "es-ES"
            R.string.label_spanish_colombia -> "es-CO"
            R.string.label_polish -> "pl"
            R.string.label_french -> "fr"
            R.string.label_hindi -> "hi"
            R.string.label_myanmar -> "my"
            R.string.label_iran -> "fa"
            else -> "en"
        }
    }
}
