package com.elmelix.meestcore.domain.model.dynamicFields

/** The validation patterns of an input field, as the dynamic field views read them. */
val DynamicField.InputText.validationRegexList: List<ValidationRegexModel>?
    get() = validationRegex
