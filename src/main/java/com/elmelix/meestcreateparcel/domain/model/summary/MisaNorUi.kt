package com.elmelix.meestcreateparcel.domain.model.summary

/** The summary view's name for a goods row of the parcel content. */
typealias MisaNorUi = MisaNorDataUi
