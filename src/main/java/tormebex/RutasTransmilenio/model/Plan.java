/*
 * Groups a route id, a direction id, a name, a stop count, an origin and a destination RouteLine,
 * and a Location zone. It also holds a time-range text, which formatTimeRange renders in 12-hour
 * form.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Plan {

    private int routeId;
    private int directionId;
    private RouteLine destination;
    private RouteLine origin;
    private String name;
    private int stopCount;
    private Location zone;
    /**
     * Expected as "HH:mm", then one separator character, then "HH:mm"; it may be null.
     */
    private String timeRange;

    public RouteLine getDestination() {
        return destination;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDestination(RouteLine destination) {
        this.destination = destination;
    }

    public void setZone(Location zone) {
        this.zone = zone;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setOrigin(RouteLine origin) {
        this.origin = origin;
    }

    public int getDirectionId() {
        return directionId;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public String getName() {
        return name;
    }

    public RouteLine getOrigin() {
        return origin;
    }

    public int getStopCount() {
        return stopCount;
    }

    /**
     * A null timeRange returns null. Otherwise the first five characters are the start and
     * everything after index 5 is the end, so "05:30-23:00" gives "05:30 AM - 11:00 PM". The
     * character at index 5 is skipped whatever it is, and text shorter than six characters throws
     * StringIndexOutOfBoundsException. A parse failure is printed, and any part not yet converted
     * comes back raw.
     */
    public String formatTimeRange() {
        if (timeRange == null) return null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String st = timeRange.substring(0, 5);
        String et = timeRange.substring(6);
        try {
            st = sdf.format(df.parse(st));
            et = sdf.format(df.parse(et));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return st + " - " + et;

    }

    public Location getZone() {
        return zone;
    }
}
