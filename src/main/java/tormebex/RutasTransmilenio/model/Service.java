/*
 * Holds an id, a name, a code, a direction id, a stop count and a "#"-joined date range, which
 * formatDateRange shows as 12-hour clock times.
 */
package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Service {

    private int id;
    private String name;
    private String code;
    private int directionId;
    private int stopCount;
    /**
     * Two "yyyy-MM-dd HH:mm" values separated by "#".
     */
    private String dateRange;

    public String getCode() {
        return code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setDirectionId(int directionId) {
        this.directionId = directionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDirectionId() {
        return directionId;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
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
     * Splits on "#", parses each half with the date-time pattern and prints only hours, minutes
     * and AM/PM. Halves at 06:30 and 22:15 give "06:30 AM - 10:15 PM", and the dates are dropped.
     * Without a "#", times[1] throws; a parse error is printed and not rethrown.
     */
    public String formatDateRange() {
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
