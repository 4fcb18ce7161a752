// Stand-in for the Outbrain SDK (not served by Maven Central): one recommendation (an ad or an article).
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {
    private final String content;
    private final String sourceName;
    private final String thumbnailUrl;
    private final String url;
    private final String disclosureClickUrl;
    private final boolean paid;

    public OBRecommendation(String content, String sourceName, String thumbnailUrl, String url, String disclosureClickUrl, boolean paid) {
        this.content = content;
        this.sourceName = sourceName;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
        this.disclosureClickUrl = disclosureClickUrl;
        this.paid = paid;
    }

    public String getContent() {
        return content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDisclosureClickUrl() {
        return disclosureClickUrl;
    }

    public boolean isPaid() {
        return paid;
    }
}
