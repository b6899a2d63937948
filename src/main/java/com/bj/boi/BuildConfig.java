package com.bj.boi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
