/*
 * Stand-in for IronSource's error (the SDK is not to be had here).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * No getErrorCode or getErrorMessage here.
     */
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
