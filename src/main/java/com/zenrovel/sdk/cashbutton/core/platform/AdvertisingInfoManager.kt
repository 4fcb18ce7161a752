/*
 * Reads the advertising identifier and the limit-ad-tracking flag by binding to a Google Play
 * services service and calling its binder protocol directly. requestAdvertisingInfo runs on a
 * worker thread and binds with an AdvertisingConnection. It then waits for the binder that the
 * connection hands over and wraps it in AdvertisingInterface to make two raw transactions before
 * unbinding. Each AdvertisingConnection gives out its binder only once, so every request needs a
 * fresh connection.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingInfoManager {
    private const val NAME = "AdvertisingInfoManager"

    @Throws(Exception::class)
    fun requestAdvertisingInfo(context: Context): AdInfo {
        // The binder arrives through onServiceConnected on the main thread while this thread
        // blocks in getBinder, so a call from the main thread would wait forever.
        if (Looper.myLooper() === Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }

        // Throws NameNotFoundException when the Play Store package is not installed, which stops
        // the request before any bind is attempted.
        context.packageManager.getPackageInfo("com.android.vending", 0)

        val connection = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        if (!context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw IOException("Google Play connection failed")
        }
        try {
            return AdvertisingInterface(connection.getBinder()).let {
                AdInfo(id = it.getId(), isLimitAdTrackingEnabled = it.isLimitAdTrackingEnabled(true))
            }
        } finally {
            // Runs whether the transactions return or throw, so a bind that succeeded is always
            // released before the method exits.
            context.applicationContext.unbindService(connection)
        }
    }

    class AdInfo(
        val id: String,
        val isLimitAdTrackingEnabled: Boolean
    )

    class AdvertisingConnection : ServiceConnection {
        /**
         * With capacity one, the single binder passes from onServiceConnected to getBinder, and
         * take blocks until it arrives.
         */
        private val queue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue<IBinder>(1)
        private var retrieved = false

        @Throws(InterruptedException::class)
        fun getBinder(): IBinder {
            // Single use: a second call would block forever on the already-emptied queue, so it
            // fails at once instead.
            if (retrieved) throw IllegalStateException()
            retrieved = true
            return queue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                queue.put(service)
            } catch (e: InterruptedException) {
                LogTracer.e(NAME) {
                    "AdvertisingConnection -> onServiceConnected -> InterruptedException:${e.message}"
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    class AdvertisingInterface(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return this.binder
        }

        @Throws(RemoteException::class)
        fun getId(): String {
            val _data = Parcel.obtain()
            val _reply = Parcel.obtain()
            try {
                _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                this.binder.transact(1, _data, _reply, 0)
                // Rethrows any exception the service wrote into the reply before the result is
                // read.
                _reply.readException()
                // A null string in the reply becomes an empty id.
                return _reply.readString() ?: ""
            } finally {
                _reply.recycle()
                _data.recycle()
            }
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(paramBoolean: Boolean): Boolean {
            val _data = Parcel.obtain()
            val _reply = Parcel.obtain()
            try {
                _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // The flag is sent as 1 or 0, and the reply int is read back as true when it is
                // nonzero.
                _data.writeInt(if (paramBoolean) 1 else 0)
                this.binder.transact(2, _data, _reply, 0)
                _reply.readException()
                return _reply.readInt() != 0
            } finally {
                _reply.recycle()
                _data.recycle()
            }
        }
    }
}
