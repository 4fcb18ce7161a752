/*
 * Holds one mission-state entry; ResMission passes all five values from a userMissionState
 * element.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item

class ResUserMissionStateEntity(
        val giveID: String = "",
        val missionActionValue: String = "",
        val itemName: String = "",
        val isDone: Boolean = false,
        val isRewardGived: Boolean = false
)
