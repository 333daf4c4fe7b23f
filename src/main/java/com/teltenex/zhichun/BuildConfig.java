package com.teltenex.zhichun;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
