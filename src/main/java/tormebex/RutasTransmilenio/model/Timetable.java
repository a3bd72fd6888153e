/*
 * Holds a route id, a direction id, a stop count, a code, and origin and destination names as
 * text. It also holds a "#"-joined date range, which formatTimeRange turns into a 12-hour span.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Timetable {

    private String destination;
    private int routeId;
    private int stopCount;
    private int directionId;
    private String code;
    private String origin;
    /**
     * Two "yyyy-MM-dd HH:mm" values joined by "#"; formatTimeRange ignores anything after a second
     * "#".
     */
    private String dateRange;

    public String getCode() {
        return code;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getDirectionId() {
        return directionId;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getOrigin() {
        return origin;
    }

    public int getStopCount() {
        return stopCount;
    }

    public String getDateRange() {
        return dateRange;
    }

    /**
     * Splits on "#", parses each half with the date-time pattern and prints only hours, minutes
     * and AM/PM. Halves at 06:30 and 22:15 give "06:30 AM - 10:15 PM", and the dates are dropped.
     * Without a "#", times[1] throws ArrayIndexOutOfBoundsException; a parse error is printed and
     * not rethrown.
     */
    public String formatTimeRange() {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat stf = new SimpleDateFormat("hh:mm aa");
        String[] times = getDateRange().split("#");
        Date st = null;
        Date at = null;

        try {
            st = dtf.parse(times[0]);
            at = dtf.parse(times[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return stf.format(st) + " - " + stf.format(at);

    }
}
