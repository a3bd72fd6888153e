/*
 * Loads a country's holidays into a list once, at construction, then answers exact year, month and
 * day lookups by scanning that list in order.
 */
package tormebex.RutasTransmilenio.holidays;

import java.util.Vector;

public class HolidayCalendar {
    private Vector<Holiday> holidays = null;
    
    public HolidayCalendar(String country){
        this.holidays = new Vector<Holiday>();
        
        // An empty code or any code other than "CO" leaves the list empty, so every lookup misses.
        if(country.equals("")){
            this.holidays.clear();
        } else if(country.equals("CO")){
            this.holidays.addAll(ColombiaHolidays.getColombianHolidays());
        }
    }
    
    /**
     * Returns the first matching holiday's name, or "" when no date matches.
     */
    public String findName(int year, int month, int day){
        for(Holiday holiday : this.holidays){
            if(holiday.getYear() == year && holiday.getMonth() == month && holiday.getDay() == day){
                return holiday.getName();
            }
        }
        return "";
    }
    
    /**
     * Uses the same exact three-field match as findName.
     */
    public boolean isHoliday(int year, int month, int day){
        for(Holiday holiday : this.holidays){
            if(holiday.getYear() == year && holiday.getMonth() == month && holiday.getDay() == day){
                return true;
            }
        }
        return false;
    }
}
