/*
 * Assembles the query parameters for a push request as a flat string map, using ParamsBuilder with
 * this app id and user profile. The caller supplies only context, app id and profile;
 * ParamsBuilder fills in the device and app values.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import android.content.Context
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder.Key

class PushParams(val context: Context,
                 val appId: String,
                 val userProfile: UserProfile) {
    fun toMap(): Map<String, String> {
        // Each add call adds one key. Keys without a value are filled in by ParamsBuilder from the
        // context. Types is a fixed JSON object with empty NATIVE and VIDEO lists. compact runs
        // just before build.
        return ParamsBuilder(context)
            .add(Key.OsVersion)
            .add(Key.UserAgent)
            .add(Key.AppId, appId)
            .add(Key.SdkVersion)
            .add(Key.AppVersionCode)
            .add(Key.AppVersionName)
            .add(Key.Locale)
            .add(Key.TimeZone)
            .add(Key.DeviceName)
            .add(Key.Types, "{\"NATIVE\":[],\"VIDEO\":[]}")
            .userProfile(userProfile)
            .compact()
            .build()
    }
}
