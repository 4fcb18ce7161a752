package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * Lazily obtains a view model of class [b] from a [ViewModelProvider] built from the
 * store producer [c] and the factory producer [d], and caches it after the first access.
 */
class b0<VM : ViewModel>(
    private val b: KClass<VM>,
    private val c: () -> ViewModelStore,
    private val d: () -> ViewModelProvider.Factory,
) : Lazy<VM> {
    /**
     * Null until the first read of value; after that, c and d are never called again.
     */
    private var a: VM? = null

    override fun isInitialized(): Boolean = a != null

    // The factory is produced before the store.
    override val value: VM
        get() = a ?: d().let { factory -> ViewModelProvider(c(), factory) }
            .get(b.java).also { a = it }
}
