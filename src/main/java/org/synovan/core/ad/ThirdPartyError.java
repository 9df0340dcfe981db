/*
 * Immutable value that pairs an error code with a message, with null-tolerant value equality,
 * hashing and a readable string form.
 */
package org.synovan.core.ad;

import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartyError {
    /**
     * 错误码
     */
    public final String code;
    /**
     * 错误原因
     */
    public final String message;

    public ThirdPartyError(String code, String message) {
        this.code = code;
        this.message = message;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThirdPartyError)) {
            return false;
        }

        ThirdPartyError that = (ThirdPartyError) o;
        // Intrinsics.areEqual treats two nulls as equal, so errors whose fields are both null
        // still compare equal.
        if (!Intrinsics.areEqual(code, that.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the code hash plus the message hash, with nulls counting as 0; for
        // example, a null code with message "a" gives 0 + 97 = 97.
        int result = 31 * (code != null ? code.hashCode() : 0);
        int messageHash = 0;
        if (message != null) {
            messageHash = message.hashCode();
        }
        result += messageHash;
        return result;
    }

    @Override
    public String toString() {
        return "ThirdPartyError(code=" + code + ", message=" + message + ")";
    }

}
