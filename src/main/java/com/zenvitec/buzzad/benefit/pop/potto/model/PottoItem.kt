/*
 * One ticket slot with a number (null if not set), a day label and a drawable flag.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model

data class PottoItem(
        val number: Int?,
        val date: String,
        val drawable: Boolean
)
