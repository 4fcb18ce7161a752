/*
 * When continue is signalled for an article, builds a click URL from the creative's click URL plus
 * the host package name, user id and user device id. It then opens that URL through the campaign
 * interactor together with the article.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class PopArticleContinueListener implements ContinueListener {
    public final PopContentActivity activity;
    public final NativeArticle article;
    public final CampaignInteractor interactor;

    @Override
    public void onContinue() {
        Creative creative = article.getArticle().getCreative();
        // Without a creative there is no click URL, so nothing is opened.
        if (creative != null) {
            UserProfile userProfile = BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
            String clickUrl = creative.getClickUrl();
            // If there is no user profile, a null token and device id 0 are sent.
            String userId = userProfile == null ? null : userProfile.getUserId();
            int userDeviceId = userProfile == null ? 0 : userProfile.getUserDeviceId();
            interactor.open(new ClickUrlBuilder(clickUrl).packageName(activity.getPackageName()).unitDeviceToken(userId).deviceId(userDeviceId).build(),
                    article, null, null);
        }
    }
}
