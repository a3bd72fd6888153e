package tormebex.RutasTransmilenio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Service {

    private int id;
    private String code;
    private String name;
    private int order;
    private int duration;
    private String dateRange;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrder() {
        return order;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public String getCode() {
        return code;
    }

    public int getDuration() {
        return duration;
    }

    public String getDateRange() {
        return dateRange;
    }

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
