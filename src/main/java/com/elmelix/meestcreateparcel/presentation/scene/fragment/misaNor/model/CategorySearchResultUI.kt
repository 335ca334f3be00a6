/*
 * Bundles a list of CategoryUI results with a wasSearched flag into one immutable value.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI

@Keep
data class CategorySearchResultUI(
    val result: List<CategoryUI>,
    val wasSearched: Boolean
)
