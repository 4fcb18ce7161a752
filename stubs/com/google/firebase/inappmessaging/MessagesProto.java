// Stand-in for the Firebase In-App Messaging proto MessagesProto (not on Maven Central): only the members called.
package com.google.firebase.inappmessaging;

public final class MessagesProto {
    public static class Content {
        public enum MessageDetailsCase { BANNER, MODAL, IMAGE_ONLY, CARD, MESSAGEDETAILS_NOT_SET }

        private final MessageDetailsCase messageDetailsCase;

        public Content(MessageDetailsCase messageDetailsCase) {
            this.messageDetailsCase = messageDetailsCase;
        }

        public MessageDetailsCase getMessageDetailsCase() {
            return messageDetailsCase;
        }
    }
}
