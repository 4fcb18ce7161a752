/*
 * Wraps the brand_logo layout in a LinearLayout, inflating its children during construction so XML
 * can place it as one element.
 */
package com.solnerix.crispylib

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.solnerix.subwaymaster.R

/**
 * The (Context, AttributeSet?) constructor is what the layout inflater calls for a view declared
 * in XML.
 */
class BrandLogo(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        // Inflate the brand logo layout
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.brand_logo, this)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MyCustomView)
            a.recycle()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
