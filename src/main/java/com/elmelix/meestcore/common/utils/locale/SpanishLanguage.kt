package com.elmelix.meestcore.common.utils.locale

import com.elmelix.meestcore.R
import java.util.Locale

/**
 * apiCode must equal the Locale language code, as PluralUtils compares locale.language to it.
 */
internal object SpanishLanguage : AppLanguage(
    locale = Locale("es"),
    apiCode = "es",
    langNameId = R.string.language_es
)
