/*
 * Abstract contract supplying a label, an action name and an integer priority.
 */
package app.event;

public abstract class Continuation {
    public abstract String getLabel();

    public abstract String getAction();

    public abstract int getPriority();
}
