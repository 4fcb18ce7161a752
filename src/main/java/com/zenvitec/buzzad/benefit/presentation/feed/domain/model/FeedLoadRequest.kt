/*
 * Holds the parameters of one feed load and compares them by value, looking at the contents of the
 * filter arrays, not their identity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import java.util.Arrays

data class FeedLoadRequest (
    val refresh: Boolean,
    val revenueTypes: Array<String>?,
    val categories: Array<String>?,
    val cpsCategories: Array<String>?,
    val loadArticles: Boolean
) {

    /**
     * Arrays go through arraysEqual because data-class equality would treat arrays with equal
     * contents held in different instances as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val request = other as FeedLoadRequest
        if (refresh != request.refresh) return false
        if (!arraysEqual(revenueTypes, request.revenueTypes)) return false
        if (!arraysEqual(categories, request.categories)) return false
        return if (!arraysEqual(cpsCategories, request.cpsCategories)) false else loadArticles == request.loadArticles
    }

    override fun hashCode(): Int {
        // 1231 and 1237 match Boolean.hashCode, and arrays hash by content, so equal requests hash
        // alike.
        var result = if (refresh) 1231 else 1237
        result = 31 * result + (revenueTypes?.contentHashCode() ?: 0)
        result = 31 * result + (categories?.contentHashCode() ?: 0)
        result = 31 * result + (cpsCategories?.contentHashCode() ?: 0)
        result = 31 * result + if (loadArticles) 1231 else 1237
        return result
    }

    /**
     * Both null is equal; exactly one null is not.
     */
    fun <T> arraysEqual(x: Array<T>?, y: Array<T>?): Boolean {
        return if (x == null || y == null) {
            x == null && y == null
        } else Arrays.equals(x, y)
    }
}
