/*
 * Exposes the app's custom broadcast permission name as a compile-time constant.
 */
package com.belrelor.bjtyt;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.belrelor.bjtyt.permission.KW_SDK_BROADCAST";
  }
}
