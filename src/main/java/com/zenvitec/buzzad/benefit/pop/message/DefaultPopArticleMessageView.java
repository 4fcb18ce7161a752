/*
 * Default article message view. The constructor inflates a layout holding a NativeArticleView plus
 * title and description TextViews. It exposes the article view so that
 * PopArticleMessageView.setArticle can bind the article into it. updateView shows the given title
 * as is and formats the seconds left into the description.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

public class DefaultPopArticleMessageView extends PopArticleMessageView {
    public final NativeArticleView articleView;
    public TextView titleView;
    public TextView descriptionView;

    public DefaultPopArticleMessageView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bz_view_article_message, this);
        this.articleView = (NativeArticleView) findViewById(R.id.bzPopMessageNativeArticle);
        this.titleView = (TextView) findViewById(R.id.textTitle);
        this.descriptionView = (TextView) findViewById(R.id.textDescription);
    }

    @Override
    public void updateView(String title, final int remainingSeconds) {
        // The title is null when updateView(int) runs before setArticle. TextView shows null as
        // empty text, so getMessage then returns an empty string.
        titleView.setText(title);
        descriptionView.setText(getContext().getString(R.string.bz_pop_message_view_description, remainingSeconds));
    }

    @Override
    public int getDurationInSeconds() {
        return DEFAULT_DURATION_IN_SECOND;
    }

    @Override
    public String getMessage() {
        return titleView.getText().toString();
    }

    @Override
    public NativeArticleView getNativeArticleView() {
        return articleView;
    }
}
