/*
 * Each value is picked once, at class load: BuildConfig.DEBUG selects the debug set or the release
 * set, so all three always come from the same set.
 */
package com.gallavik;

/**
 * The ad SDK's app id, key and channel for this build type.
 */
public final class Config {
  public static final String AD_APP_ID = BuildConfig.DEBUG ? BuildConfig.DEBUG_AD_APP_ID : BuildConfig.AD_APP_ID;
  public static final String AD_APP_KEY = BuildConfig.DEBUG ? BuildConfig.DEBUG_AD_APP_KEY : BuildConfig.AD_APP_KEY;
  public static final String CHANNEL = BuildConfig.DEBUG ? BuildConfig.DEBUG_AD_CHANNEL : BuildConfig.AD_CHANNEL;
}
