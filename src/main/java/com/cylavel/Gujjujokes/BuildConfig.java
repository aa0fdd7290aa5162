package com.cylavel.Gujjujokes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
