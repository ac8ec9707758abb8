/*
 * Station record with English and Chinese titles and descriptions, URLs, tags and a volume
 * defaulting to 1; its getters pick the language from the default locale.
 */
package com.galdabex.radioapp

import java.util.Locale

data class RadioStation(
    val titleen: String? = null,
    val titlezh: String? = null,
    val descriptionzh: String? = null,
    val descriptionen: String? = null,
    val shortcode: String? = null,
    val tags : String? = null,
    val streamurl : String? = null,
    val logothumburl : String? = null,
    val logolargeurl : String? = null,
    val logourl : String? = null,
    val volume: Float = 1F
    ) {
    private fun isChinese(): Boolean {
        val currentLocale = Locale.getDefault()
        // Locale.language holds only the language code, so every Chinese region gives zh; it is
        // checked on each getter read.
        return currentLocale.language.startsWith("zh", ignoreCase = true)
    }

    val localizedDescription: String? get() {
        return if (isChinese()) {
            descriptionzh
        } else {
            descriptionen
        }
    }

    val localizedTitle: String? get() {
        return if(isChinese()) {
            titlezh
        } else {
            titleen
        }
    }

    val searchTerms: String get() {
        // Null fields are inserted as the text null, so the result is never null but may contain
        // that word.
        return "$titleen $titlezh $descriptionen $descriptionzh $tags $shortcode"
    }
}
