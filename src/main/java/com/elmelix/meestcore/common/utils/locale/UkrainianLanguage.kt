package com.elmelix.meestcore.common.utils.locale

import com.elmelix.meestcore.R
import java.util.Locale

/**
 * This is the fallback returned by AppLanguage.find for any unmatched code.
 */
internal object UkrainianLanguage : AppLanguage(
    locale = Locale("uk"),
    apiCode = "uk",
    langNameId = R.string.language_uk
)
