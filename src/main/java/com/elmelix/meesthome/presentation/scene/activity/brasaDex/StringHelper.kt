/*
 * get returns its argument unchanged, with no lookup or translation.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex

/**
 * The search screen's own texts (the empty and error blocks), which it gives literally.
 */
object StringHelper {
    fun get(text: String): String = text
}
