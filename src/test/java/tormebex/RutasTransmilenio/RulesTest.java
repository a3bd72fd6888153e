/*
 * Checks the rules the screens rest on against the sample database, copied from the app's assets
 * before each test. Day codes run Monday 1 to Sunday 7, with 8 for a holiday, and the dates used
 * match their codes: 2026-12-09 is a Wednesday (3), 2026-12-12 a Saturday (6) and 2026-12-07 a
 * Monday (1).
 */
package tormebex.RutasTransmilenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import tormebex.RutasTransmilenio.database.DatabaseAssetsHelper;
import tormebex.RutasTransmilenio.database.TransmilenioDatabase;
import tormebex.RutasTransmilenio.holidays.HolidayCalendar;
import tormebex.RutasTransmilenio.model.Plan;
import tormebex.RutasTransmilenio.model.Timetable;

/** The rules the screens rest on: "operating now", the day of the query and the search filter. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private TransmilenioDatabase database;

    /**
     * The copy must come first, because the database opened next reads the file that
     * ensureDatabase puts in place.
     */
    @Before
    public void copyDatabase() {
        new DatabaseAssetsHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        database = new TransmilenioDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sitpShiftPastMidnightOperatesFromItsStartToTheNextDay() {
        // At 23:30 the 22:00 to 05:00 shift is running, and its end falls on the next date. A
        // shift whose end time comes before its start therefore spans midnight.
        List<Timetable> night = database.getSitpRoutesOperating(3, "2026-12-09 23:30", "P13");
        assertEquals(2, night.size());
        assertEquals("2026-12-09 22:00#2026-12-10 05:00", night.get(0).getDateRange());
        assertEquals("10:00 PM - 05:00 AM", night.get(0).formatTimeRange());

        // A route outside its shift stays in the list with a null range, as here at noon, or T11
        // at 23:30.
        assertNull(database.getSitpRoutesOperating(3, "2026-12-09 12:00", "P13").get(0).getDateRange());
        assertNull(database.getSitpRoutesOperating(3, "2026-12-09 23:30", "T11").get(0).getDateRange());
    }

    @Test
    public void troncalOperatesWithinTheShiftOfTheDay() {
        // Saturday: direction 2 of B74 runs 06:00 to 21:00
        List<Plan> morning = database.getTransmilenioRoutesByName(6, "2026-12-12 07:00", "B74");
        assertEquals("06:00 AM - 09:00 PM", morning.get(1).formatTimeRange());
        List<Plan> late = database.getTransmilenioRoutesByName(6, "2026-12-12 21:30", "B74");
        // At 21:30 the first row still runs all day, while direction 2 ended at 21:00 and so has
        // no range.
        assertEquals("12:00 AM - 11:59 PM", late.get(0).formatTimeRange());
        assertNull(late.get(1).formatTimeRange());
        assertNull(database.getTransmilenioRoutesByName(1, "2026-12-07 12:00", "A52").get(0).formatTimeRange());
    }

    @Test
    public void queriesTakeTheDayOfWeekOrHoliday() {
        HolidayCalendar holidays = new HolidayCalendar("CO");
        assertTrue(holidays.isHoliday(2020, 12, 25));
        assertEquals("Día de Navidad", holidays.findName(2020, 12, 25));
        assertFalse(holidays.isHoliday(2020, 12, 24));
        // a calendar of no country has no holidays
        assertFalse(new HolidayCalendar("").isHoliday(2020, 12, 25));
        assertEquals("", new HolidayCalendar("").findName(2020, 12, 25));

        MainActivity activity = Screens.start();
        Screens.openDrawerEntry(activity, "nav_transmilenio_rutas");
        Calendar today = Calendar.getInstance();
        // Calendar numbers the days Sunday 1 to Saturday 7. Sunday becomes 7 and every other day
        // drops by one, so Monday's 2 gives 1.
        int expected = today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : today.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar months start at 0, hence the +1. A holiday overrides the weekday code with 8.
        if (holidays.isHoliday(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)))
            expected = 8;
        assertEquals(expected, Screens.screen(activity).getArguments().getInt("dia-consulta"));
    }

    @Test
    public void searchFilterWithAQuoteFindsNothingAndFailsNothing() {
        // The quote matches no row, yet each query must return an empty list rather than throw,
        // since a quote inside SQL text would end a string literal early.
        String filter = "%O'Higgins%";
        String now = "2026-12-09 12:00";
        assertTrue(database.getStations(filter).isEmpty());
        assertTrue(database.getTransmilenioRoutesByName(3, now, filter).isEmpty());
        assertTrue(database.getFeederRoutesSearch(3, now, filter, true).isEmpty());
        assertTrue(database.getComplementaryRoutes(3, now, filter).isEmpty());
        assertTrue(database.getSpecialRoutes(3, now, filter).isEmpty());
        assertTrue(database.getSitpRoutesOperating(3, now, filter).isEmpty());
        assertTrue(database.getRechargePointsByZone(1, filter).isEmpty());
        // A filter without a quote still finds its one station, so the empty results above come
        // from the quoted filter and not from a query that finds nothing.
        assertEquals(1, database.getStations("%Jim%").size());
    }
}
