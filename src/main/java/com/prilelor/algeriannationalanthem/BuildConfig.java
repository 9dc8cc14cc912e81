package com.prilelor.algeriannationalanthem;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
