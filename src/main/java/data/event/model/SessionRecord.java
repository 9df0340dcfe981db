package data.event.model;

/** A record of the simplified channels (ad, cl, lrd, apm), stored in their own files. */
public class SessionRecord extends EventRecord {
    private static final long serialVersionUID = 1L;
}
