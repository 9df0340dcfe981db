package org.dorravio.privacy;

/**
 * The host app's settings for the cloud config client (set through Bridge.Impl.setReporter): the
 * addresses the refreshers call and how far the privacy agreement lets the client go. A null
 * address falls back to the cloud value.
 */
public class PrivacyPolicy {

    public enum PrivacyMode {
        FULL_MODE, HALF_MODE
    }

    /** Config list ("flst") address. */
    public String getName() {
        return null;
    }

    /** Config list address used when getName and the cloud value are empty. */
    public String getDescription() {
        return null;
    }

    /** Module sync ("AU") address. */
    public String getTitle() {
        return null;
    }

    /** Auth ("AC") address. */
    public String getFallbackKey() {
        return null;
    }

    public PrivacyMode getMode() {
        return PrivacyMode.FULL_MODE;
    }
}
