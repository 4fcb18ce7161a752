/*
 * Domain value pairing a point name with its unit, compared by value.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

data class PointInfo(val name: String, val unit: String)
