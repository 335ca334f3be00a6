/*
 * List size checks that accept null, where a null list counts as empty.
 */
package lists

object CollectionUtils {

    fun isEmptyList(list: List<*>?): Boolean = list.isNullOrEmpty()

    /** True when there is nothing to choose between: no element or exactly one. */
    fun isSingleOrEmpty(list: List<*>?): Boolean = list == null || list.size <= 1
}
