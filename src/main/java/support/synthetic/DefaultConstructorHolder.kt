/*
 * Holds no state; the constructor ignores its DefaultConstructorMarker argument.
 */
package support.synthetic

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(marker: DefaultConstructorMarker?)
