/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.telbenor.topsales_saas_android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telbenor.topsales_saas_android.permission.JPUSH_MESSAGE";
  }
}
