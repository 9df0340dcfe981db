/*
 * Builds event bundles with EventBundles and stores them through DatabaseHelper, using one lazily
 * created reporter shared by all callers.
 */
package app.remote;

import android.os.Bundle;
import app.context.EventBundles;

public class AnalyticsReporter {
    protected static AnalyticsReporter instance;

    protected AnalyticsReporter(){
    }

    /**
     * Synchronization stops two concurrent first calls from each creating a reporter.
     */
    public synchronized static AnalyticsReporter getInstance() {
        if(instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    public void logEvent(String sessionId, String eventId, String step, String label,
        String phone, String country, String email, String version, String name, String type) {
        // Arguments follow EventBundles.create's own order rather than this method's: label comes
        // before phone and step, and two empty strings fill the slots after email.
        final Bundle bundle = EventBundles.create(sessionId, label, phone, step, eventId, country, email, 
            "", "", version, name, type);
        DatabaseHelper.getInstance().save(bundle, eventId, false);
    }

    public void logSimpleEvent(String sessionId, String eventId, String step, String label,
            String phone, String country) {
    	final Bundle bundle = EventBundles.createSimple(sessionId, step, label, phone, eventId, country);
        DatabaseHelper.getInstance().save(bundle, eventId, true);
    }
}
