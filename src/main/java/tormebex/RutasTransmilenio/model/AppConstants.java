/*
 * Mutable static settings shared across the app; defaultTimeA and defaultTimeB start at 0 because
 * they have no initializer.
 */
package tormebex.RutasTransmilenio.model;

public class AppConstants {

    public static int walkRadiusMeters = 2500;
    public static int transferRadiusMeters = 2500;
    public static int maxDistanceMeters = 2300;
    public static int defaultTimeA;
    public static int defaultTimeB;
    public static int walkSpeed = 200;
    public static String travelTimeLabel = "110 Minutos";

}
