/*
 * Defines Italian with an "it" Locale that has no country, and the code "it".
 */
package com.elmelix.meestcore.common.utils.locale

import com.elmelix.meestcore.R
import java.util.Locale

internal object ItalianLanguage : AppLanguage(
    locale = Locale("it"),
    apiCode = "it",
    langNameId = R.string.language_it
)
