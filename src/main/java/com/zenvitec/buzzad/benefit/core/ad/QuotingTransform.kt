/*
 * Wraps a key in double quotes without escaping, so abc becomes "abc".
 */
package com.zenvitec.buzzad.benefit.core.ad

object QuotingTransform : ((String) -> String) {
    override fun invoke(key: String): String {
        return "\"$key\""
    }
}
