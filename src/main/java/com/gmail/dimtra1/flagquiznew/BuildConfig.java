package com.gmail.dimtra1.flagquiznew;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
