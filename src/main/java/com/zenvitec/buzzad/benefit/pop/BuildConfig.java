package com.zenvitec.buzzad.benefit.pop;

/** The pop module's build constants (written by Gradle in a Gradle build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzad.benefit.pop";
}
