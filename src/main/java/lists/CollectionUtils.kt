package lists

object CollectionUtils {

    fun isEmptyList(list: List<*>?): Boolean = list.isNullOrEmpty()
}
