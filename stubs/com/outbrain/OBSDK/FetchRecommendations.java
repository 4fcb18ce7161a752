// Stand-in for the Outbrain SDK (not served by Maven Central): the request of a recommendations widget.
package com.outbrain.OBSDK;

public final class FetchRecommendations {
    private FetchRecommendations() {
    }

    public static class OBRequest {
        private final String url;
        private final String widgetId;

        public OBRequest(String url, String widgetId) {
            this.url = url;
            this.widgetId = widgetId;
        }

        public String getUrl() {
            return url;
        }

        public String getWidgetId() {
            return widgetId;
        }
    }
}
