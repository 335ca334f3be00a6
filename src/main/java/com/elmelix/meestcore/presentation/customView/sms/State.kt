package com.elmelix.meestcore.presentation.customView.sms

/**
 * What one code cell shows: its digit (null when empty), whether it is the next one to fill, and
 * whether the code was refused.
 */
data class State(
    val symbol: Char? = null,
    val isActive: Boolean = false,
    val isError: Boolean = false,
)
