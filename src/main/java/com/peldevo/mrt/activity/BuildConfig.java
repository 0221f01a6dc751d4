package com.peldevo.mrt.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
