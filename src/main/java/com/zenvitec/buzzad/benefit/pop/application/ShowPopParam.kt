/*
 * Bundles the entry point with an optional URI, which defaults to null, and optional extra
 * parameters.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.net.Uri
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

data class ShowPopParam(
    val uri: Uri? = null,
    val entryPoint: EntryPoint,
    val extraShowPopParam: ExtraShowPopParam?,
)
