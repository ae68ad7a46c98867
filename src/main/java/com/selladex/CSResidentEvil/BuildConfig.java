package com.selladex.CSResidentEvil;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
