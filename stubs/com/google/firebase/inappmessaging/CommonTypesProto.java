// Stand-in for the Firebase In-App Messaging proto CommonTypesProto (not on Maven Central): only the members called.
package com.google.firebase.inappmessaging;

public final class CommonTypesProto {
    public static class Event {
        private final String name;

        public Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class TriggeringCondition {
        private final Event event;

        public TriggeringCondition(Event event) {
            this.event = event;
        }

        public Event getEvent() {
            return event;
        }
    }
}
