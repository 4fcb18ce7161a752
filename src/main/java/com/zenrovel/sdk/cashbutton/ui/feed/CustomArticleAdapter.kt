/*
 * Binds feed articles into a custom row layout on top of the library's ArticlesAdapter.
 * onCreateViewHolder inflates the row and wraps it in a CustomArticleViewHolder. onBindViewHolder
 * casts the holder back, fills the row from the article, registers the click targets, and then
 * runs the parent bind. An exception thrown by the custom binding is printed and does not stop the
 * parent bind.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowArticleLayoutBinding
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class CustomArticleAdapter : ArticlesAdapter<CustomArticleAdapter.CustomArticleViewHolder>() {

    inner class CustomArticleViewHolder(private val itemBinding: AvtcbLyListRowArticleLayoutBinding) : ArticlesAdapter.ArticleViewHolder(itemBinding.root) {

        fun bindArticle(nativeArticle: NativeArticle) {
            val article = nativeArticle.article

            // The reward label is hidden on every bind, so no row shows it, whatever the article
            // contains.
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvReward.visibility = View.GONE

            try {
                itemBinding.avtcbLyComponentFeedRow.avtCpCbnlMedia.videoEventListener = object : VideoEventListener {
                    override fun onVideoStarted() {
                    }

                    override fun onVideoEnded() {
                    }

                    override fun onResume() {
                    }

                    override fun onPause() {
                    }

                    override fun onReplay() {
                    }

                    override fun onError(videoErrorStatus: VideoErrorStatus, message: String?) {
                    }

                    override fun onLanding() {
                    }
                }
            } catch (e: Exception) {
            }

            val description = article.description
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle.text = article.title
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.text = article.description
            Glide.with(itemBinding.root).load(article.iconUrl).into(itemBinding.avtcbLyComponentFeedRow.avtCpCbnlIvIcon)

            // A null creative counts as not an image. For an IMAGE creative, the title row, title
            // and description are all hidden. For any other type, or no creative, the title is
            // shown and the description appears only when it is non-null and non-empty, so an
            // empty description stays hidden.
            val isImageType = article.creative?.type == Creative.Type.IMAGE
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlLyTitle.toVisible(isImageType.not())
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle.toVisible(isImageType.not())

            if (isImageType) {
                itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.toVisible(false)
            } else {
                itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.toVisible(description != null && description.isNotEmpty())
            }

            // The media, title and description are all listed even when hidden. They are handed to
            // the root view together with the article through setNativeArticle and
            // setClickableViews.
            val clickableViews = mutableListOf<View>()
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlMedia.let { clickableViews.add(it) }
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle.let { clickableViews.add(it) }
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.let { clickableViews.add(it) }

            itemBinding.root.setNativeArticle(nativeArticle)
            itemBinding.root.setClickableViews(clickableViews)
        }
    }

    /**
     * The cast holds because onCreateViewHolder here always returns a CustomArticleViewHolder. A
     * failed cast or binding error is only printed, and super.onBindViewHolder still runs after
     * the custom bind.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        try {
            (holder as CustomArticleViewHolder).bindArticle(nativeArticle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBindViewHolder(holder, nativeArticle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomArticleViewHolder {
        return CustomArticleViewHolder(
                itemBinding = AvtcbLyListRowArticleLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
        )
    }

}
