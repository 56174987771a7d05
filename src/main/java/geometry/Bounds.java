/*
 * Immutable axis-aligned rectangle whose centre is fixed at construction; containment tests
 * include edges while overlap tests exclude them.
 */
package geometry;

public class Bounds {
    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;

    public final double centerX;
    public final double centerY;

    /**
     * Takes minX, maxX, minY, maxY, unlike the field order; min above max is not checked.
     */
    public Bounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;

        this.centerX = (minX + maxX) / 2;
        this.centerY = (minY + maxY) / 2;
    }

    public boolean containsXY(double x, double y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    public boolean containsRect(Bounds rect) {
        return rect.minX >= minX && rect.maxX <= maxX
        && rect.minY >= minY && rect.maxY <= maxY;
    }

    public boolean containsPoint(Point2 point) {
        return this.containsXY(point.x, point.y);
    }

    public boolean overlapsCoords(double minX, double maxX, double minY, double maxY) {
        // Strict comparisons: rectangles touching only along an edge, such as maxX 5 against minX
        // 5, do not overlap.
        return minX < this.maxX && this.minX < maxX && minY < this.maxY && this.minY < maxY;
    }

    public boolean overlaps(Bounds rect) {
        return overlapsCoords(rect.minX, rect.maxX, rect.minY, rect.maxY);
    }
}
