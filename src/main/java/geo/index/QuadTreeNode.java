/*
 * Stores items in a quadtree keyed by point. A node is a leaf while children is null. It keeps
 * items in an insertion-ordered set until more than 50 accumulate, then splits into four quadrants
 * and pushes its items down into them. Queries walk only the nodes whose bounds overlap the query
 * box and append the matching items to a caller-supplied list.
 */
package geo.index;

import coordinates.Point;
import geometry.Bounds;
import spatial.SpatialItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class QuadTreeNode {

    public final Bounds bounds;
    public final int depth;

    // Children of the internal node (@Size=4)
    public ArrayList children = null;

    //Entries contained by the node.
    public LinkedHashSet entries;

    public QuadTreeNode(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    public QuadTreeNode(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    public final void insert(double x, double y, SpatialItem item) {
        final ArrayList children = this.children;
        if (children != null) {
            final Bounds bounds = this.bounds;
            final double halfX = bounds.centerX;

            // The index order matches the child creation order below: 0 is top-left, 1 is
            // top-right, 2 is bottom-left and 3 is bottom-right. A point exactly on a centre line
            // goes right or down. With centre (50, 50), the point (50, 20) gets index 1.
            final int index;
            if (y < bounds.centerY)
                index = x < halfX ? 0 : 1;
            else
                index = x < halfX ? 2 : 3;

            ((QuadTreeNode) children.get(index)).insert(x, y, item);
            return;
        }

        if (entries == null)
            entries = new LinkedHashSet();

        // The set ignores an item equal to one already held, so a repeated insert does not grow
        // the leaf.
        entries.add(item);

        // A leaf holding more than 50 entries splits into four quadrants, down to depth 40.
        if (entries.size() > 50 && depth < 40) {
            this.children = new ArrayList(4);

            final int childDepth = depth + 1;
            final Bounds bounds = this.bounds;
            this.children.add(new QuadTreeNode(bounds.left, bounds.centerX, bounds.top, bounds.centerY, childDepth));
            this.children.add(new QuadTreeNode(bounds.centerX, bounds.right, bounds.top, bounds.centerY, childDepth));
            this.children.add(new QuadTreeNode(bounds.left, bounds.centerX, bounds.centerY, bounds.bottom, childDepth));
            this.children.add(new QuadTreeNode(bounds.centerX, bounds.right, bounds.centerY, bounds.bottom, childDepth));

            // Entries is cleared before the items are re-inserted. Since children is already set,
            // each insert call routes the item down instead of back into this node. Each item is
            // placed by its own stored point.
            final Set values = entries;
            entries = null;

            for (Object o : values) {
                final SpatialItem e = (SpatialItem) o;
                final Point p = e.point;
                insert(p.x, p.y, e);
            }
        }
    }

    /**
     * Results are appended to the list, which is never cleared here. Calling this on several roots
     * therefore accumulates their matches.
     */
    public final void query(Bounds bounds, ArrayList result) {
        final Bounds curBounds = this.bounds;
        // The comparisons are strict, so boxes that only touch share no area. A node spanning 0 to
        // 50 does not overlap a query starting at 50.
        if (bounds.left < curBounds.right && curBounds.left < bounds.right
                && bounds.top < curBounds.bottom && curBounds.top < bounds.bottom) {
            final ArrayList children = this.children;
            if (children != null) {
                for (Object o : children)
                    ((QuadTreeNode) o).query(bounds, result);
            } else {
                final Set entries = this.entries;
                if (entries == null)
                    return;

                // When the leaf lies wholly inside the query box, every entry is added without
                // testing its point.
                final boolean isContained = curBounds.left >= bounds.left && curBounds.right <= bounds.right
                        && curBounds.top >= bounds.top && curBounds.bottom <= bounds.bottom;
                for (Object entry : entries) {
                    final SpatialItem e = (SpatialItem) entry;
                    if (isContained || bounds.contains(e.point.x, e.point.y))
                        result.add(e);
                }
            }
        }
    }

}
