/*
 * Immutable holder of one status string, set at construction and read back through getStatus.
 */
package com.belrelor.bjtyt;

/**
 * EventBus event carrying WeChat's answer code from WXEntryActivity to MainActivity.
 */
public class ReturnPayResult {

    private final String status;

    public ReturnPayResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
