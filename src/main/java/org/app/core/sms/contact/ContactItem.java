/*
 * Data for one list row: a contact, or a group header when type is 1.
 */
package org.app.core.sms.contact;

public class ContactItem {
    public String name;
    public String number;
    public boolean selected;
    public String pinyin;
    public int type = 0;
}
