/*
 * Domain user context wrapping one PointInfo, with data-class value equality.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

data class UserContext(val pointInfo: PointInfo)
