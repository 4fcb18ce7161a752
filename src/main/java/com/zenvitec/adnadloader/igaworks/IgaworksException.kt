/*
 * Wraps an Igaworks SDK error message, which may be null, as an Exception.
 */
package com.zenvitec.adnadloader.igaworks

class IgaworksException(message: String?, cause: Throwable? = null) : Exception(message, cause)
