/*
 * An immutable rectangle with a precomputed center that tells whether a point lies inside it,
 * edges included. The constructor takes left, right, top, bottom in that order, not left, top,
 * right, bottom.
 */
package geometry;

public final class Bounds {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;
    public final double centerX;
    public final double centerY;

    public Bounds(double left, double right, double top, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Example: Bounds(0, 10, 0, 4) gives centerX 5 and centerY 2.
        this.centerX = (left + right) / 2;
        this.centerY = (top + bottom) / 2;
    }

    public final boolean contains(double x, double y) {
        // If left > right or top > bottom, no x or y can pass both checks, so every point returns
        // false.
        return this.left <= x && x <= this.right && this.top <= y && y <= this.bottom;
    }
}
