package com.sylarix.msinsurance;

// Written by hand: the Maven build generates no BuildConfig; only the members the code uses.
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.sylarix.msinsurance";
}
