/*
 * Holds one named date as separate year, month and day integers, filled by setters or all at once
 * by the four-argument constructor.
 */
package tormebex.RutasTransmilenio.holidays;

public class Holiday {
    /**
     * Defaults are zero and an empty name until set.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    private String name = "";
    
    public Holiday(){        
    }
    
    /**
     * Values are stored as given, with no range check.
     */
    public Holiday(int year, int month, int day, String name){
        this.setYear(year);
        this.setMonth(month);
        this.setDay(day);
        this.setName(name);
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }
}
