package org.app.core.sms.cache;

import java.util.List;
import java.util.Map;
import org.app.core.sms.contact.ContactItem;

/**
 * The contacts loaded for the SMS share screen, kept while that screen lives.
 */
public class ContactCache {
    private static Map<String, List<ContactItem>> contacts;

    public static void clear() {
        contacts = null;
    }
}
