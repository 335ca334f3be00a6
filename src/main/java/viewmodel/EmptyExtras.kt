package viewmodel

/**
 * A [ViewModelCreationExtras] that does not have any extras to provide.
 */
internal object EmptyExtras : ViewModelCreationExtras() {

    /**
     * Every key lookup returns null, since this object holds no extras.
     */
    override fun <T> get(key: Key<T>): T? = null
}
