/*
 * Wraps a target object b with a kind tag, and each method casts b to the type it needs. O7 copies
 * an InputStream into a file through a borrowed 64 KiB buffer. zza_10 turns a two-column cursor
 * into a map for kind 1 and otherwise forwards to j2.a, and toString is special-cased for kind 4.
 * A caller must pair each method with a matching target, because O7 and a() ignore a_4.
 */
package com.bumptech.glide.load.model

import android.util.Log
import com.bumptech.glide.load.j
import com.google.android.gms.internal.measurement.q4
import com.google.android.gms.measurement.internal.t3
import com.google.android.play.core.assetpacks.j2
import com.google.android.play.core.assetpacks.k2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap

class s : com.android.billingclient.api.i, com.android.billingclient.api.k, com.google.android.gms.ads.initialization.b {
	// Selects which of the merged behaviours this instance carries out
	@JvmField
	val a_4: Int
	@JvmField
	val b: Any?

	constructor(t: t3) {
		a_4 = 2
		b = t
	}

	constructor(target: Any?, kind: Int) {
		a_4 = kind
		b = target
	}

	override fun O7(model: Any?, file: File?, options: j?): Boolean {
		model as InputStream

		val pool = b as com.android.billingclient.api.i
		// The buffer goes back to the same pool in the finally block, whether or not copying
		// succeeded.
		val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
		var success = false
		var os: OutputStream? = null
		try {
			os = FileOutputStream(file)
			var n: Int
			while ((model.read(buffer).also { n = it }) != -1) {
				os.write(buffer, 0, n)
			}
			// Closing before success is set means that an error on close counts as a failed write.
			os.close()
			success = true
		} catch (e: IOException) {
			if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
			}
		} finally {
			// os stays null if opening the file threw, so there is nothing to close.
			if (os != null) {
				try {
					os.close()
				} catch (e: IOException) { }
			}
			pool.put(buffer)
		}
		return success
	}

	fun a(): Boolean {
		return (b as t3).f() && Log.isLoggable((b as t3).u0().u(), Log.DEBUG)
	}

	override fun toString(): String {
		when (a_4) {
			4 -> {
				return androidx.appcompat.g.e(android.support.v4.media.a.i('<'), b as String, '>')
			}
			else -> {}
		}
		return super.toString()
	}

	override fun zza_10(): Any? {
		when (a_4) {
			1 -> {
				val `this` = b as q4
				val cursor = `this`.a.query(`this`.b, q4.h, null, null, null) ?: return Collections.emptyMap<String, String>()
				return try {
					val rowCount = cursor.count
					if (rowCount == 0) {
						return Collections.emptyMap<String, String>()
					}
					// For more than 256 rows, a HashMap with load factor 1.0 never resizes,
					// because its capacity is at least rowCount: for example, 300 rows give
					// capacity 512.
					val unmodifiableMap: MutableMap<String, String?> = if (rowCount <= 256) {
						androidx.collection.a(rowCount)
					} else {
						HashMap(
								rowCount, 1.0f)
					}
					while (cursor.moveToNext()) {
						// A repeated key keeps the value from its last row.
						unmodifiableMap[cursor.getString(0)] = cursor.getString(1)
					}
					unmodifiableMap
				} finally {
					cursor.close()
				}
			}
			else -> return j2.a((b as com.google.android.gms.ads.initialization.b as k2).a())
		}
	}
}
