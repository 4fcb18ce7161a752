/*
 * Request built through a Builder: the unit id, supported types and user profile are required when
 * the Builder is created, and the size, paging key, anonymous flag and three filter arrays are
 * optional, defaulting to null or false. The constructor copies every builder field into read-only
 * properties, so later builder calls do not change a request already built. The arrays themselves
 * are shared with the builder, not copied.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * An ad request for the repository: the unit, the creative types and the user it is for.
 */
class AdRequest private constructor(builder: Builder) {
    val unitId: String = builder.unitId
    val supportedTypes: List<AdType> = builder.supportedTypes
    val userProfile: UserProfile? = builder.userProfile
    val size: Int? = builder.size
    val pagingKey: String? = builder.pagingKey
    val isAnonymous: Boolean = builder.isAnonymous
    val revenueTypes: Array<String>? = builder.revenueTypes
    val categories: Array<String>? = builder.categories
    val cpsCategories: Array<String>? = builder.cpsCategories

    class Builder(
        internal val unitId: String,
        internal val supportedTypes: List<AdType>,
        internal val userProfile: UserProfile?,
    ) {
        /**
         * Setters accept null, which clears an earlier value; the remote data source sends no
         * field for a null or empty array.
         */
        internal var size: Int? = null
        internal var pagingKey: String? = null
        /**
         * Left false, the request carries no anonymous field at all.
         */
        internal var isAnonymous: Boolean = false
        internal var revenueTypes: Array<String>? = null
        internal var categories: Array<String>? = null
        internal var cpsCategories: Array<String>? = null

        fun size(size: Int?) = apply { this.size = size }
        fun pagingKey(pagingKey: String?) = apply { this.pagingKey = pagingKey }
        fun isAnonymous(isAnonymous: Boolean) = apply { this.isAnonymous = isAnonymous }
        fun revenueTypes(revenueTypes: Array<String>?) = apply { this.revenueTypes = revenueTypes }
        fun categories(categories: Array<String>?) = apply { this.categories = categories }
        fun cpsCategories(cpsCategories: Array<String>?) = apply { this.cpsCategories = cpsCategories }

        fun build() = AdRequest(this)
    }
}
