package android.support.v4.media

import com.android.billingclient.api.k
import com.solnerix.crispylib.AdController
import com.google.android.gms.ads.internal.util.b1
import com.google.firebase.components.c
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import org.threeten.bp.temporal.g
import android.os.RemoteException
import android.view.View
import java.util.Objects

/**
 * Small shared string and view helpers; also serves as the component factory for the
 * dynamic link registrar.
 */
object a :
    k {
    @JvmStatic
    fun a(message: String, cause: Throwable): RemoteException {
        b1.g(message, cause)
        return RemoteException()
    }

    @JvmStatic
    fun b(adController: AdController, id: Int, message: String): View =
        Objects.requireNonNull(adController.f().findViewById(id), message)

    @JvmStatic
    fun c(prefix: String, number: Int): String = prefix + number

    @JvmStatic
    fun f(first: String, temporal: g): String =
        first + temporal

    @JvmStatic
    fun i(ch: Char) = StringBuilder().append(ch)

    @JvmStatic
    fun j(capacity: Int, firstString: String) =
        StringBuilder(capacity).append(firstString)

    // Appends both strings to the builder, copies its text into the second builder
    // and starts a fresh builder with the last string.
    @JvmStatic
    fun k(
        builder: StringBuilder,
        first: String,
        second: String,
        copiedBuilder: StringBuilder,
        fourth: String
    ) = builder
        .append(first)
        .append(second).also {
            // The copied text includes whatever the builder held before the two appends; the
            // builder itself stays extended and is not returned.
            copiedBuilder.append(it.toString())
        }
        .let { StringBuilder().append(fourth) }

    override fun b2(container: c?): Any? {
        // A null container is passed through unchanged.
        return FirebaseDynamicLinkRegistrar.a(container)
    }
}
