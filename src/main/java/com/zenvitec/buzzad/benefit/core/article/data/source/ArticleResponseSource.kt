package com.zenvitec.buzzad.benefit.core.article.data.source

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** Single source shared by several callers; [kind] selects what is read from [response]. */
class ArticleResponseSource(
    private val response: Any,
    private val source: Any,
    private val kind: Int,
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            // The articles of an answer; an answer without a result is a server error.
            else -> {
                val result = (response as ArticleResponse).result
                if (result == null) {
                    emitter.onError(ApiException(ApiException.ErrorType.SERVER_ERROR))
                } else {
                    emitter.onSuccess(ArticleResult(result.articles, result.queryKey))
                }
            }
        }
    }
}
