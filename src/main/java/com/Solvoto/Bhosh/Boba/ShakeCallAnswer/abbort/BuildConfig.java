package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
