/*
 * Shows articles in a RecyclerView. setArticles copies the list and redraws every row, and rows
 * are inflated from bz_view_feed_article. The position-based bind hands off to an overridable bind
 * that takes the article. That bind first gives the row's NativeArticleView the adapter's
 * sessionId and launcher. It then fills the texts and icon only when the row does not already hold
 * that same article object.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * Adapter of articles in a feed list. The default row is bz_view_feed_article; a subclass that
 * binds its own row (and sets the article and clickable views itself) calls super to pass on the
 * session and launcher.
 */
open class ArticlesAdapter<VH : ArticlesAdapter.ArticleViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Read on each bind and not pushed to rows already shown, so a new value reaches a row when it
     * is next bound.
     */
    var sessionId: String? = null
    var launcher: Launcher? = null
    /**
     * Filled by copying in setArticles, so later changes to the caller's list are not seen until
     * setArticles is called again.
     */
    private val articles: MutableList<NativeArticle> = ArrayList()

    open class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setArticles(nativeArticles: List<NativeArticle>) {
        articles.clear()
        articles.addAll(nativeArticles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = articles.size

    /**
     * Unchecked because VH is erased, so the cast never fails here. A subclass with a narrower
     * holder type has to override this to build that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_article, parent, false)
        return ArticleViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, articles[position])
    }

    open fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        // A row whose root is not a NativeArticleView is left as inflated.
        val articleView = holder.itemView as? NativeArticleView ?: return
        articleView.sessionId = sessionId
        articleView.launcher = launcher
        // Session and launcher are set before this check, so they stay current even when binding
        // the same article object again skips the rest.
        if (articleView.nativeArticle === nativeArticle) {
            return
        }
        val article = nativeArticle.article
        val title: TextView? = articleView.findViewById(R.id.textTitle)
        val description: TextView? = articleView.findViewById(R.id.textDescription)
        val icon: ImageView? = articleView.findViewById(R.id.imageIcon)
        title?.text = article.title
        description?.text = article.description
        icon?.let { Glide.with(it).load(article.iconUrl).into(it) }
        articleView.setNativeArticle(nativeArticle)
        // listOfNotNull drops the child views the row lacks, and the row itself is always in the
        // list.
        articleView.setClickableViews(listOfNotNull(title, description, icon, articleView))
    }
}
