package com.sohu.blog.lzn1007.fetal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
