/*
 * Holds coordinate bounds, circle sizes, an earth radius and Mercator latitude limits as static
 * constants; the private constructor stops instantiation.
 */
package app.geo;

public class GeoConstants {
    public static final double MIN_LONGITUDE = -180;
    public static final double MAX_LONGITUDE = 180;
    /**
     * Negated MAX_VALUE is the most negative finite double; Double.MIN_VALUE would instead be the
     * smallest positive one.
     */
    public static final double LOWEST_DOUBLE = -Double.MAX_VALUE;
    public static final double HIGHEST_DOUBLE = Double.MAX_VALUE;

    public static final double MIN_LATITUDE = -90;
    public static final double HALF_CIRCLE_DEGREES = 180;
    public static final double FULL_CIRCLE_DEGREES = 360;
    public static final double MAX_LATITUDE = 90;

    public static final int EARTH_RADIUS_M = 6_378_137;

    public static final double MAX_MERCATOR_LATITUDE = 85.05112877980659;
    public static final double MIN_MERCATOR_LATITUDE = -MAX_MERCATOR_LATITUDE;

    private GeoConstants() {

    }
}
