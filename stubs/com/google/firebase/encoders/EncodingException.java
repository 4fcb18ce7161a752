// Stand-in for Firebase encoders' EncodingException (not on Maven Central).
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
