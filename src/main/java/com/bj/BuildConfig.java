package com.bj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
