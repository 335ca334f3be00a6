/*
 * Anchor used by a flexbox layout pass: position, flex line, pixel coordinate and whether layout
 * runs from the end. updateLayoutFromEnd resets every field to its sentinel and derives
 * layoutFromEnd from the manager's direction and wrap; updateCoordinate reads that flag, so it
 * must run afterwards.
 */
package flexbox.layout;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
    public boolean assignedFromSavedState;
    public int flexLinePosition;
    public final FlexboxLayoutManager flexboxLayoutManager;
    public int coordinate;
    public boolean layoutFromEnd;
    public int perpendicularCoordinate;
    public int position;
    public boolean valid;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.flexboxLayoutManager = flexboxLayoutManager;
        perpendicularCoordinate = 0;
    }

    // Places the anchor on the start or end padding edge of the layout.
    public static void updateCoordinate(AnchorInfo info) {
        FlexboxLayoutManager mgr = info.flexboxLayoutManager;
        // With a vertical main axis in right-to-left mode, the start edge is measured from the
        // right: width 1080 with start padding 16 gives 1064.
        if (!mgr.isMainAxisDirectionHorizontal() && mgr.mIsRtl) {
            if (!info.layoutFromEnd) {
                info.coordinate = mgr.mWidth - mgr.mOrientationHelper.getStartAfterPadding();
            } else {
                info.coordinate = mgr.mOrientationHelper.getEndAfterPadding();
            }
        } else if (!info.layoutFromEnd) {
            info.coordinate = mgr.mOrientationHelper.getStartAfterPadding();
        } else {
            info.coordinate = mgr.mOrientationHelper.getEndAfterPadding();
        }
    }

    public static void updateLayoutFromEnd(AnchorInfo info) {
        info.position = -1;
        info.flexLinePosition = -1;
        // Integer.MIN_VALUE and -1 mark the coordinate and positions as not yet assigned.
        info.coordinate = Integer.MIN_VALUE;
        info.valid = false;
        info.assignedFromSavedState = false;
        FlexboxLayoutManager mgr = info.flexboxLayoutManager;
        boolean fromEnd;
        if (mgr.isMainAxisDirectionHorizontal()) {
            // Without wrapping (0) the flex direction decides; otherwise only wrap value 2 does.
            // For example, wrap 0 with direction 1 gives true, while wrap 1 gives false for any
            // direction.
            fromEnd = mgr.mFlexWrap == 0 ? mgr.mFlexDirection == 1 : mgr.mFlexWrap == 2;
        } else {
            // Same rule for a vertical main axis, where direction value 3 selects from-end.
            fromEnd = mgr.mFlexWrap == 0 ? mgr.mFlexDirection == 3 : mgr.mFlexWrap == 2;
        }
        info.layoutFromEnd = fromEnd;
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "mPosition=" + position +
                ", mFlexLinePosition=" + flexLinePosition +
                ", mCoordinate=" + coordinate +
                ", mPerpendicularCoordinate=" + perpendicularCoordinate +
                ", mLayoutFromEnd=" + layoutFromEnd +
                ", mValid=" + valid +
                ", mAssignedFromSavedState=" + assignedFromSavedState +
                '}';
    }
}
