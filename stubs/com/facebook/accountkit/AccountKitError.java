// Stand-in for Account Kit's error (com.facebook.android:account-kit-sdk), which is not served here.
package com.facebook.accountkit;

public class AccountKitError {

    /**
     * Only INTERNAL_ERROR exists here; the real Account Kit enum has several more error types.
     */
    public enum Type {
        INTERNAL_ERROR("An internal error occurred");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
