/*
 * Snapshots the SDK's coin balance, ticket count, account and notification-bar settings, invite
 * code and outList into one Parcelable value. Any argument left out is read from AppDataStore or
 * PrefRepository when the object is built, so only pageCode must be supplied. writeToParcel and
 * CREATOR turn it into a Parcel and back, and must keep the same field order.
 */
package com.zenrovel.sdk.cashbutton.core.external.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

data class BroadcastExternalDataParcel(
    val coin: Int = AppDataStore.Coin.balance,
    val ticket: Int = (AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount),
    val pageCode: String,
    val userID: String = PrefRepository.Account.userID,
    val useCash: Boolean = PrefRepository.NotificationBar.useCash,
    val useCashNotify: Boolean = PrefRepository.NotificationBar.useCashNotify,
    val usePopPopBox: Boolean = PrefRepository.Account.allowCashPopNotificationBar,
    val popPopBoxAvailable: Boolean = PrefRepository.PopPopBox.isAvailable(),
    val inviteCode: String = PrefRepository.Account.inviteCode,
    val outList: String = PrefRepository.OfferWall.outList
) : Parcelable {

    companion object {
        const val NAME = "parcel:external:broadcast"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BroadcastExternalDataParcel> {
            // Any nonzero int reads back as true. The !! throws if a null string was written.
            override fun createFromParcel(parcel: Parcel) = BroadcastExternalDataParcel(
                coin = parcel.readInt(),
                ticket = parcel.readInt(),
                pageCode = parcel.readString()!!,
                userID = parcel.readString()!!,
                useCash = (parcel.readInt() != 0),
                useCashNotify = (parcel.readInt() != 0),
                usePopPopBox = (parcel.readInt() != 0),
                popPopBoxAvailable = (parcel.readInt() != 0),
                inviteCode = parcel.readString()!!,
                outList = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<BroadcastExternalDataParcel>(size)
        }
    }

    /**
     * Zero flags no file descriptors among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coin)
        parcel.writeInt(ticket)
        parcel.writeString(pageCode)
        parcel.writeString(userID)
        parcel.writeInt(if (useCash) 1 else 0)
        parcel.writeInt(if (useCashNotify) 1 else 0)
        parcel.writeInt(if (usePopPopBox) 1 else 0)
        parcel.writeInt(if (popPopBoxAvailable) 1 else 0)
        parcel.writeString(inviteCode)
        parcel.writeString(outList)
    }
}
