/*
 * Constants shared across the app, read statically with no instance.
 */
package com.belrelor.bjtyt;

public class Config {
    // Key of the game resources that DownlocalSdk serves; they stay encrypted in this build.
    public static final String XXTEA_KEY = "YOUR_XXTEA_KEY";
}
