/*
 * Carries a route id, a direction id, a stop count, a code, a name and a linked RouteLine. It also
 * holds a date-range text, which formatTimeRange reduces to a 12-hour time span.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Journey {

    private int routeId;
    private int directionId;
    private int stopCount;
    private String code;
    private String name;
    /**
     * Expected as two "yyyy-MM-dd HH:mm" values joined by "#"; formatTimeRange reads only the
     * first two pieces.
     */
    private String dateRange;
    private RouteLine station;

    public String getCode() {
        return code;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStation(RouteLine station) {
        this.station = station;
    }

    public RouteLine getStation() {
        return station;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getName() {
        return name;
    }

    public int getStopCount() {
        return stopCount;
    }

    public String getDateRange() {
        return dateRange;
    }

    /**
     * Splits dateRange on "#", parses both halves as "yyyy-MM-dd HH:mm" and keeps only the time,
     * so halves at 06:30 and 22:15 give "06:30 AM - 10:15 PM". A dateRange with no "#" makes
     * times[1] throw ArrayIndexOutOfBoundsException. A parse failure is printed and not rethrown,
     * and the Date it was meant to fill stays null.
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
