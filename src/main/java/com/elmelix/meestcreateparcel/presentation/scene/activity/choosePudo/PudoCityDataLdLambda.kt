/*
 * Pairs a city string with a flag, both returned unchanged.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

internal class PudoCityDataLdLambda : suspend (String, Boolean) -> Pair<String, Boolean> {
    override suspend fun invoke(city: String, flag: Boolean): Pair<String, Boolean> = Pair(city, flag)
}
