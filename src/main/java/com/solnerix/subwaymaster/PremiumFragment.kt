/*
 * Shows a web page and up to seven purchase buttons inside a SubwayActivity. It borrows the
 * activity's crispyHelper to prepare the WebView and load its first page. When surveyMode is set
 * it loads the survey link and hides every button. Otherwise it loads the purchase page, shows the
 * first button and gives one button to each of the first six products in the helper's
 * skuDetailsList, labelled with its name and price. Every button is hidden first and shown again
 * only when it gets a role, so buttons for products that are missing stay hidden.
 */
package com.solnerix.subwaymaster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.pop.optin.DelegatingClickListener
import com.solnerix.crispylib.IndexedClickListener

class PremiumFragment : Fragment() {
    lateinit var rootView : View
    var webView: WebView? = null
    companion object {
        /**
         * Shared by all instances and read only in onViewCreated, so it must be set before the
         * view is created to pick the page and the buttons.
         */
        @JvmField var surveyMode = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        webView = view.findViewById(R.id.webPremiumView)
        // The cast throws unless the host context is a SubwayActivity.
        val cph = (view.context as SubwayActivity).crispyHelper
        // The WebView is set up before the first page is loaded into it.
        cph.setupWebView(webView!!)
        if (surveyMode) {
            val address = getString(R.string.surveylink)
            cph.loadInitialPage(webView!!, address)
        } else {
            val address = getString(R.string.purchaseweb)
            cph.loadInitialPage(webView!!, address)
        }
        val item0Button = view.findViewById<Button>(R.id.item0button)
        val item1Button = view.findViewById<Button>(R.id.item1button)
        val item2Button = view.findViewById<Button>(R.id.item2button)
        val item3Button = view.findViewById<Button>(R.id.item3button)
        val item4Button = view.findViewById<Button>(R.id.item4button)
        val item5Button = view.findViewById<Button>(R.id.item5button)
        val item6Button = view.findViewById<Button>(R.id.item6button)
        // Every button starts hidden; the purchase branch below shows only the ones it configures.
        item0Button.visibility = View.GONE
        item1Button.visibility = View.GONE
        item2Button.visibility = View.GONE
        item3Button.visibility = View.GONE
        item4Button.visibility = View.GONE
        item5Button.visibility = View.GONE
        item6Button.visibility = View.GONE
        if (!surveyMode) {
            val item0Button = view.findViewById<Button>(R.id.item0button)
            val item1Button = view.findViewById<Button>(R.id.item1button)
            val item2Button = view.findViewById<Button>(R.id.item2button)
            val item3Button = view.findViewById<Button>(R.id.item3button)
            val item4Button = view.findViewById<Button>(R.id.item4button)
            val item5Button = view.findViewById<Button>(R.id.item5button)
            val item6Button = view.findViewById<Button>(R.id.item6button)
            item0Button.visibility = View.VISIBLE
            // The first button always appears in purchase mode and passes the helper and the fixed
            // value 3 to its listener.
            item0Button.setOnClickListener(
                DelegatingClickListener(cph, 3))
            // Product i is shown on button i + 1.
            for (i in 0 until cph.skuDetailsList.size) {
                val title =
                    cph.skuDetailsList[i]?.title.toString()
                // Drops the first character of the title, so "XGold" becomes "Gold".
                val productName = title.substring(1, title.length)
                // The price is the store's formatted price; an empty slot gives "null".
                val productPrice =
                    cph.skuDetailsList[i]?.price.toString()
                // Two-line label, for example "Gold" and "$1.99" give "Gold\n$1.99".
                val productNamePrice = "$productName\n$productPrice"
                when (i) {
                    0 -> {
                        item1Button.text = productNamePrice
                        item1Button.visibility = View.VISIBLE
                        // The listener receives the product's index in skuDetailsList, not the
                        // button's number.
                        item1Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                    1 -> {
                        item2Button.text = productNamePrice
                        item2Button.visibility = View.VISIBLE
                        item2Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                    2 -> {
                        item3Button.text = productNamePrice
                        item3Button.visibility = View.VISIBLE
                        item3Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                    3 -> {
                        item4Button.text = productNamePrice
                        item4Button.visibility = View.VISIBLE
                        item4Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                    4 -> {
                        item5Button.text = productNamePrice
                        item5Button.visibility = View.VISIBLE
                        item5Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                    5 -> {
                        item6Button.text = productNamePrice
                        item6Button.visibility = View.VISIBLE
                        item6Button.setOnClickListener(
                            IndexedClickListener(cph, i))
                    }

                }
            }
        }
    }

    /**
     * Inflates the layout without attaching it; the fragment manager adds the view to the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.premium_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
