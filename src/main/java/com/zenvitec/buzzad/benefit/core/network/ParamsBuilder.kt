/*
 * Collects request parameters in insertion order, either given explicitly, filled from device and
 * package info, or taken from a UserProfile; build() then turns them into the map the Retrofit
 * interfaces take. Calls chain, and a later value for the same key replaces the earlier one while
 * keeping its original position.
 */
package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebSettings
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the query/form parameters the benefit API expects. [add] with a key alone fills the
 * value from the device; [compact] drops empty values.
 */
class ParamsBuilder(private val context: Context) {
    enum class Key(val key: String) {
        OsVersion("os_version"),
        UserAgent("user_agent"),
        AppId("app_id"),
        UnitId("unit_id"),
        SdkVersion("sdk_version"),
        AppVersionCode("app_version_code"),
        AppVersionName("app_version_name"),
        Locale("locale"),
        TimeZone("timezone"),
        DeviceName("device_name"),
        PlaceType("place_type"),
        Types("types"),
        Size("size"),
        Anonymous("anonymous"),
    }

    /**
     * Values may be null until build(), which drops them; an empty string survives build() unless
     * compact() ran first.
     */
    private val params: MutableMap<String, String?> = LinkedHashMap()

    fun add(key: Key, value: String?): ParamsBuilder {
        params[key.key] = value
        return this
    }

    /**
     * Keys without a device default, such as AppId or UnitId, get null here and so vanish from
     * build().
     */
    fun add(key: Key): ParamsBuilder = add(key, defaultValue(key))

    fun categories(categories: String?): ParamsBuilder {
        params["categories"] = categories
        return this
    }

    fun queryKey(queryKey: String?): ParamsBuilder {
        params["query_key"] = queryKey
        return this
    }

    /**
     * A null profile changes nothing. A null user id, ad id or session key overwrites any earlier
     * value with null, while device id and birth year are written only when positive, so a zero
     * leaves an earlier value in place.
     */
    fun userProfile(userProfile: UserProfile?): ParamsBuilder {
        if (userProfile == null) return this
        params["publisher_user_id"] = userProfile.userId
        params["ifa"] = userProfile.adId
        params["ad_tracking_limited"] = userProfile.isAdTrackingLimited.toString()
        params["session_key"] = userProfile.sessionKey
        if (userProfile.userDeviceId > 0) {
            params["device_id"] = userProfile.userDeviceId.toString()
        }
        if (userProfile.birthYear > 0) {
            params["birth_year"] = userProfile.birthYear.toString()
        }
        // MALE becomes "M", FEMALE "F", and no gender stores null, which removes the key at build
        // time.
        params["gender"] = when (userProfile.gender) {
            UserProfile.Gender.MALE -> "M"
            UserProfile.Gender.FEMALE -> "F"
            null -> null
        }
        return this
    }

    fun compact(): ParamsBuilder {
        params.entries.removeAll { it.value.isNullOrEmpty() }
        return this
    }

    fun build(): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        params.forEach { (key, value) -> if (value != null) result[key] = value }
        return result
    }

    private fun defaultValue(key: Key): String? = when (key) {
        Key.OsVersion -> Build.VERSION.RELEASE
        // When WebSettings throws a RuntimeException, the JVM's http.agent property is used
        // instead.
        Key.UserAgent -> try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: RuntimeException) {
            System.getProperty("http.agent")
        }
        Key.SdkVersion -> BuzzAdBenefitCore.SDK_VERSION_CODE.toString()
        Key.AppVersionCode -> packageInfo()?.versionCode?.toString()
        Key.AppVersionName -> packageInfo()?.versionName
        Key.Locale -> Locale.getDefault().toString()
        Key.TimeZone -> TimeZone.getDefault().id
        Key.DeviceName -> Build.MODEL
        else -> null
    }

    @Suppress("DEPRECATION")
    private fun packageInfo() = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
