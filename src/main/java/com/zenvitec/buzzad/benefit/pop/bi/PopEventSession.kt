package com.zenvitec.buzzad.benefit.pop.bi

import android.os.ParcelUuid
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Each session created without an argument gets a new random id.
 */
@Parcelize
internal data class PopEventSession(
    val popSessionId: ParcelUuid = ParcelUuid(UUID.randomUUID())
) : Parcelable
