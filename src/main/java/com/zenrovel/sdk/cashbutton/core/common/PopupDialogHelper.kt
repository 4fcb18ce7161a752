/*
 * Shows queued app popups one at a time. requestPopups takes the next entry from the AppDataStore
 * queue and makeShowPopup displays it. Dismissing a dialog calls requestPopups again, so popups
 * chain until the queue is empty.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopupDialog

internal object PopupDialogHelper {
    private fun makeShowPopup(activity: Activity, entity: PopupItemEntity) {
        // Rebuilds the entity from only these six fields; the dialog and its actions use this
        // copy.
        val popupItemEntity = PopupItemEntity(
            popupID = entity.popupID,
            title = entity.title,
            imageUrl = entity.imageUrl,
            landing = entity.landing,
            landingDetail = entity.landingDetail,
            displayType = entity.displayType,
        )
        PopupDialog.createDialog(activity, popupItemEntity, object : PopupDialog.IPopupAction {
            override fun onAction(actionType: PopupDialog.PopupActionType) {
                when (actionType) {
                    PopupDialog.PopupActionType.DISMISS -> {
                        // Chains to the next queued popup.
                        requestPopups(activity)
                    }
                    PopupDialog.PopupActionType.LANDING -> {
                        LandingHelper.requestLanding(popupItemEntity.landing, popupItemEntity.landingDetail)
                    }
                    else -> {
                        // DO NOTHING
                    }
                }
            }
        }, {
            // The dialog arrives as a nullable value and is shown only when non-null.
            it?.show()
        }
        )

    }

    fun requestPopups(activity: Activity) {
        if (hasAppPopups) {
            // poll removes the head, so each popup is shown at most once; a null result is
            // ignored.
            val entity: PopupItemEntity? = AppDataStore.AppPopups.popupQueues.poll()
            if (entity != null)
                makeShowPopup(activity, entity)
        }
    }

    val hasAppPopups: Boolean
        get() = AppDataStore.AppPopups.popupQueues.size > 0
}
