/*
 * Holds a required mediation error code and an optional third-party error as an immutable value.
 * Equality, hashing and the text form all cover both fields.
 */
package org.synovan.core.ad;

import kotlin.jvm.internal.Intrinsics;

public final class AdError2 {
    public final AdErrorCode mediationError;
    public final ThirdPartyError thirdPartyError;

    /**
     * Intrinsics throws if mediationError is null. thirdPartyError may be null.
     */
    public AdError2(AdErrorCode mediationError, ThirdPartyError thirdPartyError) {
        Intrinsics.checkNotNullParameter(mediationError, "mediationError");
        this.mediationError = mediationError;
        this.thirdPartyError = thirdPartyError;
    }

    public final AdErrorCode getMediationError() {
        return mediationError;
    }

    public final ThirdPartyError getThirdPartyError() {
        return thirdPartyError;
    }

    // Default-argument constructor: when bit 2 of mask is set, thirdPartyError is left null.
    public AdError2(AdErrorCode mediationError, ThirdPartyError thirdPartyError, int mask,
                    kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 2 gives AdError2(code, null) whatever thirdPartyError is passed, while
        // mask 0 keeps the passed value.
        this(mediationError, (mask & 2) != 0 ? null : thirdPartyError);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdError2)) return false;

        AdError2 error2 = (AdError2) other;
        // Enum constants are compared by identity. areEqual treats two null third-party errors as
        // equal.
        if (mediationError != error2.mediationError) return false;
        return Intrinsics.areEqual(thirdPartyError, error2.thirdPartyError);
    }

    @Override
    public int hashCode() {
        int result = mediationError.hashCode();
        // A null third-party error adds 0, so AdError2(code, null) hashes to 31 times the code's
        // hash.
        result = 31 * result + (thirdPartyError == null ? 0 : thirdPartyError.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Error(mediationError=" + mediationError + ", thirdPartyError=" + thirdPartyError + ')';
    }

}
