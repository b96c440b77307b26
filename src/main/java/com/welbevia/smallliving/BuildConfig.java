package com.welbevia.smallliving;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
