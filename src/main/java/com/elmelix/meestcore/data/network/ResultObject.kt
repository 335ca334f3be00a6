/*
 * Empty abstract base type; @Keep stops shrinkers from removing or renaming it.
 */
package com.elmelix.meestcore.data.network

import androidx.annotation.Keep

@Keep
abstract class ResultObject
