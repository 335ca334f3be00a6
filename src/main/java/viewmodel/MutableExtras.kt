package viewmodel

/**
 * [ViewModelCreationExtras] backed by a mutable map, that can have extras added into it afterwards.
 *
 * @param initialExtras Initial extras with which this instance should be created
 */
internal class MutableExtras(initialExtras: ViewModelCreationExtras = EmptyExtras) :
    ViewModelCreationExtras() {
    init {
        // Copies the initial entries once, so later additions land only in this instance.
        extras.putAll(initialExtras.extras)
    }

    public override operator fun <T> get(key: Key<T>): T? = extras[key] as? T
    public operator fun <T> set(key: Key<T>, value: T) = extras.set(key, value)
}
