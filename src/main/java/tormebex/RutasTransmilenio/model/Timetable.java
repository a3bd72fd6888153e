package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Timetable {

    private String stopName;
    private int routeId;
    private int capacity;
    private int frequency;
    private String startTime;
    private String endTime;
    private String dateRange;

    public String getStartTime() {
        return startTime;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getDateRange() {
        return dateRange;
    }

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
