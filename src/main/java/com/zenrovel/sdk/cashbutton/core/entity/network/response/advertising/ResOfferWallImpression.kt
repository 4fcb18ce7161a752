/*
 * Maps one offer wall impression response, a JSON object, onto typed fields. The fields include ad
 * and product identity, reward, guide texts, journey and click state, and contact state. makeBody
 * is the only writer for nearly all of them. Product ID and journey state are converted through
 * the from functions of their types.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

class ResOfferWallImpression internal constructor() : EnvelopeSuccess() {

    /**
     * Every lateinit field below throws if read before makeBody succeeds; only displayTitle,
     * reward, state, clickDateTime and contactState have starting values.
     */
    lateinit var advertiseID: String
        private set
    lateinit var productID: OfferWallProductType
        private set
    lateinit var title: String
        private set
    var reward: Int = 0
        private set
    lateinit var impressionID: String
        private set
    lateinit var actionGuide: String
        private set
    lateinit var journeyState: OfferWallJourneyType
        private set
    lateinit var clickID: String
        private set
    /**
     * This is the only nullable field, and it is publicly settable, so code outside makeBody can
     * change it.
     */
    var clickDateTime: DateTime? = null

    var displayTitle: String = ""
        private set
    lateinit var iconUrl: String
        private set
    var state: Int = 0
        private set
    lateinit var actionName: String
        private set
    lateinit var userGuide: String
        private set
    lateinit var packageName: String
        private set

    /**
     * The -1 start is also passed when reading "contactState", so both places use the same value.
     */
    var contactState: Int = -1
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResOfferWallImpression.advertiseID = toStringValue("advertiseID")
            // The product ID arrives as a string and the journey state as an int, and each goes
            // through its type's from function.
            this@ResOfferWallImpression.productID =
                OfferWallProductType.from(value = toStringValue("productID"))
            this@ResOfferWallImpression.title = toStringValue("title")
            this@ResOfferWallImpression.displayTitle = toStringValue("displayTitle")
            this@ResOfferWallImpression.iconUrl = toStringValue("iconUrl")
            this@ResOfferWallImpression.state = toIntValue("state")
            this@ResOfferWallImpression.actionName = toStringValue("actionName")
            // Each carriage return becomes a newline. For example, "a\rb" turns into "a\nb", while
            // "a\r\nb" turns into "a\n\nb".
            this@ResOfferWallImpression.userGuide = toStringValue("userGuide").replace("\r",	"\n",	false)
            this@ResOfferWallImpression.reward = toIntValue("reward")
            this@ResOfferWallImpression.packageName = toStringValue("packageName")
            this@ResOfferWallImpression.impressionID = toStringValue("impressionID")
            this@ResOfferWallImpression.actionGuide = toStringValue("actionGuide")
            this@ResOfferWallImpression.journeyState =
                OfferWallJourneyType.from(value = toIntValue("journeyState"))
            this@ResOfferWallImpression.clickID = toStringValue("clickID")
            this@ResOfferWallImpression.clickDateTime = toDateTimeValue("clickDateTime")
            this@ResOfferWallImpression.contactState = toIntValue("contactState", -1)
        }
    }
}
