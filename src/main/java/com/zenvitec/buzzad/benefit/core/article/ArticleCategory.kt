package com.zenvitec.buzzad.benefit.core.article

/**
 * Article categories a feed may ask for; the request sends their keys.
 */
enum class ArticleCategory(val key: String) {
    ENTERTAINMENT("entertainment"),
    SPORTS("sports"),
    NEWS("news"),
    FUN("fun"),
    LIFESTYLE("lifestyle"),
    BUSINESS("business"),
    TECHNOLOGY("technology"),
    HEALTH("health"),
    FOOD("food"),
    TRAVEL("travel"),
    ;

    override fun toString(): String = key
}
