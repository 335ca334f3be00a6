package com.elmelix.meestcore.common.utils.locale

import com.elmelix.meestcore.R
import java.util.Locale

/**
 * apiCode must equal the Locale language code, as PluralUtils compares locale.language to it.
 */
internal object PolishLanguage : AppLanguage(
    locale = Locale("pl"),
    apiCode = "pl",
    langNameId = R.string.language_pl
)
