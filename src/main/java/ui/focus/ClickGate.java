/*
 * Holds a touch listener's double-tap state and leaves the reaction to a subclass.
 */
package ui.focus;

/**
 * Tells a repeated tap from a first one: ViewTouchListener kind 4 keeps the time of the last touch
 * up here and calls {@link #onTouchUp()} on each, with {@link #repeatedTap} set when the previous
 * up came within 300 ms.
 */
public abstract class ClickGate {
    public long lastTouchUpTime;
    /**
     * Written by the listener before onTouchUp, so subclasses read it there.
     */
    public boolean repeatedTap;

    /** Runs on every touch up; the subclass acts on the tap. */
    public abstract void onTouchUp();
}
