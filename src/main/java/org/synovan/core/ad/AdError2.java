package org.synovan.core.ad;

import u930u930u94du93eu930u94d.u923u91au916u91au930.u930u930u93eu93eu947u916u91a.u930u91au92eu924u94du93e;

public final class AdError2 {
    public final AdErrorCode mediationError;
    /**
     * This may be null, and equals and hashCode both allow for that.
     */
    public final CacheDatabase thirdPartyError;

    public AdError2(AdErrorCode mediationError, CacheDatabase thirdPartyError) {
        u930u91au92eu924u94du93e.णेतचेमेण(mediationError, "mediationError");
        this.mediationError = mediationError;
        this.thirdPartyError = thirdPartyError;
    }

    public final AdErrorCode getMediationError() {
        return mediationError;
    }

    public final CacheDatabase getThirdPartyError() {
        return thirdPartyError;
    }

    // Default-argument constructor: when bit 2 of mask is set, thirdPartyError is left null.
    public AdError2(AdErrorCode mediationError, CacheDatabase thirdPartyError, int mask,
                    u930u930u94du93eu930u94d.u923u91au916u91au930.u930u930u93eu93eu947u916u91a.u91au91au92eu916u930 marker) {
        // With mask 2 or 3, the given thirdPartyError is dropped and stored as null. With mask 0
        // or 1, it is kept.
        this(mediationError, (mask & 2) != 0 ? null : thirdPartyError);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdError2)) return false;

        AdError2 error2 = (AdError2) other;
        // Comparing by identity is enough here because AdErrorCode is an enum.
        if (mediationError != error2.mediationError) return false;
        return u930u91au92eu924u94du93e.णेचररे(thirdPartyError, error2.thirdPartyError);
    }

    @Override
    public int hashCode() {
        int result = mediationError.hashCode();
        // A null thirdPartyError contributes 0, which keeps the hash consistent with equals.
        result = 31 * result + (thirdPartyError == null ? 0 : thirdPartyError.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Error(mediationError=" + mediationError + ", thirdPartyError=" + thirdPartyError + ')';
    }

}
