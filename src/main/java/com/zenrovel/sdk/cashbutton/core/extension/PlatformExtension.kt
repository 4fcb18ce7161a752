/*
 * Context and number extensions that read platform state: dp and px conversion against the system
 * display density, power and developer settings, manifest meta-data, package info and bundled
 * asset text. The package lookups return fixed fallback values on any exception instead of
 * throwing. metaValue feeds both verify helpers: one throws on a missing key and the other
 * silently skips it.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import java.nio.charset.Charset

/**
 * Divides by the system density, not a Context's own metrics, so 30 at density 3.0 gives 10.0.
 */
val Int.toDP: Float
    get() = ((this.toFloat()) / Resources.getSystem().displayMetrics.density)

val Float.toDP: Float
    get() = (this / Resources.getSystem().displayMetrics.density)

/**
 * Adds 0.5 so that a later Int truncation rounds to nearest; 10 at density 2.0 gives 20.5, which
 * truncates to 20.
 */
val Int.toPX: Float
    get() = ((this.toFloat()) * Resources.getSystem().displayMetrics.density + 0.5f)

val Float.toPX: Float
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f)

val Context.isScreenOn: Boolean
    get() {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // isInteractive is only available from API 20, so older devices fall back to isScreenOn.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive else powerManager.isScreenOn
    }

val Context.isIgnoringBatteyOptimizations: Boolean
    get() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Before API 23 there are no battery optimizations to be exempt from, so the answer is
        // true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }
    }

val Context.isAlwaysFinishActivitiesEnabled: Boolean
    get() {
        // Reads the developer option that destroys activities as soon as they leave the screen; a
        // missing setting counts as off.
        val enabled = Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0
        return enabled
    }

// The box and ticket screens ask the same as calls.
@JvmName("isAlwaysFinishActivitiesEnabledCall")
fun Context.isAlwaysFinishActivitiesEnabled(): Boolean = isAlwaysFinishActivitiesEnabled

/**
 * Plain-function form for callers without a Context receiver; JvmName keeps its JVM signature from
 * clashing with the property getter and the call form, which share the name and the Context
 * parameter.
 */
@JvmName("isAlwaysFinishActivitiesEnabledOf")
fun isAlwaysFinishActivitiesEnabled(context: Context): Boolean = context.isAlwaysFinishActivitiesEnabled

fun Context.metaValue(keyName: String): String? {
    return try {
        // An empty value also becomes null, so callers see a single absent case; any lookup
        // exception yields null too.
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.get(keyName)?.toString()?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}

val Context.partnerAppVersionCode: String
    get() {
        return try {
            // longVersionCode exists only from API 28, so earlier devices read the int
            // versionCode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(this.packageName, 0).versionCode.toString()
            } else {
                packageManager.getPackageInfo(this.packageName, 0).longVersionCode.toString()
            }
        } catch (e: Exception) {
            // On lookup failure a fixed code is returned instead of throwing.
            55.toString()
        }
    }

val Context.partnerAppVersionName: String
    get() {
        return try {
            val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            "1.5.12"
        }
    }

val Context.partnerAppPackageName: String
    get() {
        return try {
            packageName
        } catch (e: Exception) {
            "com.zenrovel.sdk.cashbutton"
        }
    }

val Context.partnerAppName: String
    get() {
        return try {
            // Resolves the user-visible label from this package's application info.
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: Exception) {
            "캐시버튼"
        }
    }

/**
 * Throws when the key is absent or empty, so a required manifest key fails at once; otherwise the
 * value goes to callback.
 */
fun Context.verifyMetaValue(keyName: String, callback: (String) -> Unit = {}) {
    val metaValue = metaValue(keyName)
    if (metaValue == null) {
        throw Exception("AndroidManifest:${keyName} is null or empty")
    } else {
        callback(metaValue)
    }
}

/**
 * Optional counterpart to verifyMetaValue: the callback runs only when a non-empty value exists,
 * and nothing is thrown.
 */
fun Context.verifyMetaValueChoice(keyName: String, callback: (String) -> Unit = {}) {
    val metaValue = metaValue(keyName)
    if (metaValue != null) {
        callback(metaValue)
    }
}

fun Context.assetText(name: String): String? = try {
    val assetManager = this.assets
    val inputStreamReader = assetManager.open(name)
    // The buffer size comes from available(), and a single read call fills it before the bytes are
    // decoded as UTF-8.
    val inputStream = ByteArray(inputStreamReader.available())
    inputStreamReader.read(inputStream)
    inputStreamReader.close()
    String(inputStream, Charset.forName("UTF-8"))
} catch (e: Exception) {
    // Failures are logged and reported as null rather than thrown.
    LogTracer.e { "Context.assetText -> Exception -> { e:$e }" }
    null
}
