/*
 * Base fragment that inflates its view binding by reflection, using the binding class given as the
 * generic argument, and exposes it as binding between onCreateView and onDestroyView. onCreateView
 * calls the static inflate(LayoutInflater, ViewGroup, Boolean) of that class, and onDestroyView
 * drops the binding. onDestroy marks the fragment destroyed, so isAvailable returns false from
 * then on.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

@Suppress("MemberVisibilityCanBePrivate")
internal abstract class AppBaseFragment<B : ViewBinding> : Fragment {

    private var _binding: B? = null
    /**
     * Throws NullPointerException if read before onCreateView has bound the view or after
     * onDestroyView has cleared it.
     */
    val binding: B get() = _binding!!

    private var isDestroyed: Boolean = false

    /**
     * Created with the fragment object from the application context, so its requests follow the
     * application's lifecycle, not this fragment's.
     */
    val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    constructor()

    @Suppress("UNCHECKED_CAST")
    private fun bindViewFragment(inflater: LayoutInflater, container: ViewGroup?) {
        // genericSuperclass is only the direct superclass, so a subclass must extend
        // AppBaseFragment<SomeBinding> directly with a concrete binding class, or these casts
        // throw.
        val type = javaClass.genericSuperclass
        val clazz =
            (type as ParameterizedType).actualTypeArguments[0] as Class<B>
        try {
            val method =
                clazz.getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
            // The receiver is null because the inflate method is static; attachToParent is false
            // because the fragment manager adds the returned root to the container itself.
            _binding = method.invoke(null, inflater, container, false) as B
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Note: Activity 수명 주기에 따라 동작이 불안정 할 수 있기 때문에
     * Activity 가 종료되는 경의 UI 동작을 제어 하기 위하여 사용함.
     */
    /** Property form of isAvailable(), which several fragments read without the call. */
    @get:JvmName("isAvailableValue")
    val isAvailable: Boolean
        get() = isAvailable()

    /**
     * Returns false once onDestroy has run, otherwise true only while the fragment has an activity
     * and is added. It ignores the view, so between onDestroyView and onDestroy it can be true
     * while binding throws.
     */
    fun isAvailable(): Boolean {
        if (isDestroyed) {
            return false
        }
        return try {
            activity != null && this.isAdded
        } catch (e: Exception) {
            LogTracer.e { "${this.javaClass.simpleName} -> isAvailable -> Exception:{ $e }" }
            false
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // [START] - LifeCycleOwner :: OverrideMethod()
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onCreate(isDestroyed:$isDestroyed)" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindViewFragment(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        this.isDestroyed = true
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onDestroy(isDestroyed:$isDestroyed)" }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment instance can outlive its view, for example on the back
        // stack; the next onCreateView binds a fresh one.
        _binding = null
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onDestroyView(isDestroyed:$isDestroyed)" }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // [FINISH] - LifeCycleOwner :: OverrideMethod()
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

}
