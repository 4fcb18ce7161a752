package com.zenrovel.sdk.cashbutton.core.widget.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

// Dialog whose content is the view binding named by the subclass' type argument, inflated through its static inflate(LayoutInflater) method and set as the content view on construction.
abstract class BaseCustomDialog<B : ViewBinding>(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    lateinit var binding: B

    init {
        bindDialogView()
    }

    // Works only when the concrete class extends BaseCustomDialog directly with its binding type.
    @Suppress("UNCHECKED_CAST")
    private fun bindDialogView() {
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        try {
            binding = type
                .getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, LayoutInflater.from(context)) as B
            setContentView(binding.root)
        } catch (e: InvocationTargetException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e.targetException ?: e)
        } catch (e: NoSuchMethodException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        } catch (e: IllegalAccessException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        }
    }
}
