package com.pridaria.swipe;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
