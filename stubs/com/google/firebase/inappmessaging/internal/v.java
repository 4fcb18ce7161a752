// Stand-in for a Firebase In-App Messaging lambda (not on Maven Central): picks the first message of a fetched
// response that passes the impression and display filters.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

public final class v implements Function<FetchEligibleCampaignsResponse, Maybe<CampaignProto.ThickContent>> {
    private final InAppMessageStreamManager manager;
    private final String event;
    private final Function<Object, ?> impressionFilter;
    private final Function<Object, ?> displayFilter;

    public v(InAppMessageStreamManager manager, String event,
            Function<Object, ?> impressionFilter,
            Function<Object, ?> displayFilter) {
        this.manager = manager;
        this.event = event;
        this.impressionFilter = impressionFilter;
        this.displayFilter = displayFilter;
    }

    @Override
    public Maybe<CampaignProto.ThickContent> apply(FetchEligibleCampaignsResponse response) {
        return Flowable.fromIterable(response.getMessagesList())
                .concatMapMaybe(content -> asMaybe(impressionFilter.apply(content)))
                .concatMapMaybe(content -> asMaybe(displayFilter.apply(content)))
                .firstElement();
    }

    @SuppressWarnings("unchecked")
    private static MaybeSource<CampaignProto.ThickContent> asMaybe(Object source) {
        return (MaybeSource<CampaignProto.ThickContent>) source;
    }
}
