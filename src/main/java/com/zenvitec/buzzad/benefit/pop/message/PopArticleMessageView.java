/*
 * Base for message views that show a NativeArticle. setArticle stores the article, binds it into
 * the subclass's NativeArticleView and draws the first frame with the full duration. The
 * single-argument updateView used by the countdown reads the stored article's title again on each
 * tick.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

public abstract class PopArticleMessageView extends PopMessageView {
    public NativeArticle article;

    public PopArticleMessageView(Context context) {
        super(context);
    }

    public void setArticle(NativeArticle article) {
        this.article = article;
        getNativeArticleView().setNativeArticle(article);
        updateView(article.getArticle().getTitle(), getDurationInSeconds());
    }

    public abstract void updateView(String title, int remainingSeconds);

    @Override
    public void updateView(int remainingSeconds) {
        // Before setArticle is called, the title passed on is null.
        updateView(article == null ? null : article.getArticle().getTitle(), remainingSeconds);
    }

    public abstract NativeArticleView getNativeArticleView();
}
