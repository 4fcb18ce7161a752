/*
 * Gives custom views a typed ViewBinding without per-class inflation code. At construction it
 * reads the binding class from the subclass's generic superclass and calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) through reflection, attaching the layout under this
 * view.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class BaseFrameLayout<B : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This is assigned in the base init block, which runs before subclass initializers, so
     * subclasses can use it in their own init.
     */
    lateinit var binding: B

    init {
        bindCustomView()
    }

    // Inflates the binding class given as the subclass' type argument through its static inflate method
    @Suppress("UNCHECKED_CAST")
    private fun bindCustomView() {
        // The runtime class must extend a parameterized base directly; otherwise the cast to
        // ParameterizedType or Class fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        try {
            val method = type.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The receiver is null because inflate is static, and true attaches the inflated root
            // as a child of this layout.
            binding = method.invoke(null, LayoutInflater.from(context), this, true) as B
        } catch (e: InvocationTargetException) {
            // Rethrows with the exception thrown inside inflate itself, not the reflection
            // wrapper.
            throw IllegalStateException("Cannot inflate ${type.name}", e.targetException ?: e)
        } catch (e: NoSuchMethodException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        } catch (e: IllegalAccessException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        }
    }

}
