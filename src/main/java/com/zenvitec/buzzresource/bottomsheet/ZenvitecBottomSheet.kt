package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzresource.R

/**
 * An activity shown as a bottom sheet over the app: a dimmed background (a tap on it closes the
 * sheet) and a sheet at the bottom holding the fragment of the provider class named by the intent
 * ([KEY_VIEW_PROVIDER], with [KEY_DATA] as its extras). [KEY_WRAP_CONTENT] makes the sheet as high as
 * its content instead of filling the screen.
 */
open class ZenvitecBottomSheet : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.libs_zenvitec_bottom_sheet)

        findViewById<View>(R.id.libs_bottom_sheet_dim).setOnClickListener { finish() }
        val container = findViewById<FrameLayout>(R.id.libs_bottom_sheet_container)
        if (intent.getBooleanExtra(KEY_WRAP_CONTENT, false)) {
            container.layoutParams = container.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }

        // after a recreation the fragment manager restores the fragment itself
        if (savedInstanceState != null) return
        val provider = createProvider() ?: run {
            finish()
            return
        }
        val fragment = provider.getFragment(this, intent.getBundleExtra(KEY_DATA) ?: intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.libs_bottom_sheet_container, fragment)
            .commit()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createProvider(): ZenvitecBottomSheetFragmentProvider? {
        val providerClass = intent.getSerializableExtra(KEY_VIEW_PROVIDER) as? Class<out ZenvitecBottomSheetFragmentProvider>
            ?: return null
        return try {
            val constructor = providerClass.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance()
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    companion object {
        const val KEY_VIEW_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER"
        const val KEY_WRAP_CONTENT = "com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT"
        const val KEY_DATA = "com.zenvitec.buzzresource.bottomsheet.KEY_DATA"

        /** Opens a bottom sheet with the provider's fragment, given [data] as its extras. */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            providerClass: Class<out ZenvitecBottomSheetFragmentProvider>,
            data: Bundle? = null,
            wrapContent: Boolean = false
        ) {
            val intent = Intent(context, ZenvitecBottomSheet::class.java)
                .putExtra(KEY_VIEW_PROVIDER, providerClass)
                .putExtra(KEY_WRAP_CONTENT, wrapContent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data?.let { intent.putExtra(KEY_DATA, it) }
            context.startActivity(intent)
        }
    }
}
