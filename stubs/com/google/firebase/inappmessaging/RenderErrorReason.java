// Stand-in for the Firebase In-App Messaging proto enum RenderErrorReason (not on Maven Central).
package com.google.firebase.inappmessaging;

public enum RenderErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }
