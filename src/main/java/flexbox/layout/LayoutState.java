/*
 * Mutable record of fill progress during a layout pass, holding available space, positions,
 * offsets and directions. It carries no logic besides toString, which leaves out the infinite and
 * recycle flags.
 */
package flexbox.layout;

public final class LayoutState {
    public int available;
    public int flexLinePosition;
    public boolean infinite;
    public int itemDirection;
    public int lastScrollDelta;
    public int layoutDirection;
    public int offset;
    public int position;
    public boolean recycle;
    public int scrollingOffset;
    @Override
    public String toString() {
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mPosition=" + position +
                ", mOffset=" + offset +
                ", mScrollingOffset=" + scrollingOffset +
                ", mLastScrollDelta=" + lastScrollDelta +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                '}';
    }
}
