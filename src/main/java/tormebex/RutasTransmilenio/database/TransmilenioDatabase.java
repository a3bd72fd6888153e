/*
 * Reads a prebuilt, read-only SQLite database of transit routes, their directions, stops,
 * operating shifts, stations and recharge points, and copies the rows into model beans for the
 * rest of the app. Each lookup method follows the same order: openDatabase, build one SQL string
 * by concatenation, run it through query, copy each cursor row into a new bean, close the cursor,
 * then closeDatabase. Search text is placed inside a quoted LIKE literal with single quotes
 * doubled, while numeric ids are concatenated as plain numbers. Several queries turn a calendar
 * day plus a clock time into an "operating now" shift string, moving shifts that cross midnight
 * onto the next date.
 */
package tormebex.RutasTransmilenio.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

import tormebex.RutasTransmilenio.model.Corridor;
import tormebex.RutasTransmilenio.model.District;
import tormebex.RutasTransmilenio.model.Frequency;
import tormebex.RutasTransmilenio.model.Headway;
import tormebex.RutasTransmilenio.model.Journey;
import tormebex.RutasTransmilenio.model.Location;
import tormebex.RutasTransmilenio.model.Period;
import tormebex.RutasTransmilenio.model.Plan;
import tormebex.RutasTransmilenio.model.Route;
import tormebex.RutasTransmilenio.model.RouteLine;
import tormebex.RutasTransmilenio.model.Schedule;
import tormebex.RutasTransmilenio.model.Sector;
import tormebex.RutasTransmilenio.model.Service;
import tormebex.RutasTransmilenio.model.Shift;
import tormebex.RutasTransmilenio.model.Stop;
import tormebex.RutasTransmilenio.model.Timetable;
import tormebex.RutasTransmilenio.model.Window;
import tormebex.RutasTransmilenio.model.Zone;

/**
 * Subclass of SQLiteOpenHelper whose onCreate and onUpgrade are empty, so this class never creates
 * or migrates a schema. Every table the queries name must already exist in the file at the path
 * that buildDatabasePath returns. Apart from the static context, the only state is the database
 * field, which openDatabase replaces and closeDatabase closes on every lookup.
 */
public class TransmilenioDatabase extends SQLiteOpenHelper {

    /**
     * Static, so all instances share it and the most recent constructor call wins. openDatabase
     * resolves the file path through whichever context was stored last.
     */
    private static Context appContext;
    /**
     * Passed to the helper constructor. Because onUpgrade is empty, raising this number makes the
     * helper call its upgrade callback without changing any table.
     */
    public static int databaseVersion = 1;
    /**
     * Serves both as the helper's database name and, through buildDatabasePath, as the file name
     * that openDatabase opens, so both ways of opening reach the same file.
     */
    public static String databaseName = "rt";
    /**
     * Read-only handle set by openDatabase and closed by closeDatabase. It is null until the first
     * successful openDatabase call, and the lookups read their rows through query rather than
     * through this field.
     */
    private SQLiteDatabase database;

    /**
     * An instance must be constructed before any lookup runs, because openDatabase builds its path
     * from the static context stored here.
     */
    public TransmilenioDatabase(Context context) {

        super(context, databaseName, null, databaseVersion);

        appContext = context;

    }

    /**
     * Empty: when the helper first opens the file through getReadableDatabase, no tables are
     * created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {



    }

    /**
     * Empty: a change in databaseVersion leaves the existing schema and data exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {



    }

    /**
     * Resolves databaseName inside the app's private database directory through
     * Context.getDatabasePath. The file does not have to exist for this call to return a path.
     */
    public static String buildDatabasePath(Context context) {
        return context.getDatabasePath(databaseName).getPath();
    }

    /**
     * Returns true when close completes and false when it throws. If openDatabase has never
     * succeeded, the field is still null, so the call throws NullPointerException inside the try
     * and false is returned. The method locks on this helper instance.
     */
    public synchronized boolean closeDatabase() {
        boolean result = false;
        try {
            database.close();
            result = true;
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Opens the file read-only, so any write through this handle would fail. It returns false
     * instead of throwing when the file cannot be opened. The lookups below ignore this result and
     * run their query regardless.
     */
    public boolean openDatabase() {
        boolean result = false;
        try {
            String path = buildDatabasePath(appContext);
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            result = true;
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Runs raw SQL with no bound arguments on the connection from getReadableDatabase, which the
     * helper manages itself and which is separate from the database field. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor query(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Lists urban route directions with their stop counts and, for the given weekday number and
     * dateTime, the shift during which the route is running. dateTime must begin with a
     * ten-character date, and it is compared as text against "date time" strings built from the
     * shift table, so both need the same zero-padded layout. Input shorter than ten characters
     * throws StringIndexOutOfBoundsException at the substring. An empty or null searchRoute
     * returns every route.
     */
    public List<Timetable> getSitpRoutesOperating(int dayWeek, String dateTime, String searchRoute) {

        // Only the date part anchors the shift start and end times. The full dateTime is what gets
        // compared against them.
        String day = dateTime.substring(0, 10);

        openDatabase();

        // The query groups stop rows by route and direction, so each row is one direction, and
        // COUNT(orden_parada) counts its non-null stop positions. turno_operando is a scalar
        // subquery that yields the first matching shift as "start#end", or NULL when none matches.
        // For a shift from 22:00 to 02:00, the text "22:00" sorts after "02:00", so the end moves
        // to DATE(day,'+1 day'). A dateTime at 23:30 on day then falls between "day 22:00" and
        // "nextday 02:00".
        List<Timetable> data = new Vector<Timetable>();

        // A shift whose end is before its start runs past midnight into the next day
        String q = "SELECT t_rutas.id AS id, t_rutas.codigo,\n" +
                "CASE WHEN(id_trayecto = 1) THEN\n" +
                "t_rutas.ruta_1 || '###' || IFNULL(t_rutas.ruta_2,'')\n" +
                "ELSE\n" +
                "IFNULL(t_rutas.ruta_2, '') || '###' || t_rutas.ruta_1\n" +
                "END AS ruta,\n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_sitp_urbanos_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dayWeek + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_sitp_urbanos_paradas t_paradas\n" +
                "INNER JOIN tbl_sitp_urbanos t_rutas ON t_rutas.id = t_paradas.id_ruta\n";

        // With a non-empty search, a WHERE clause on the route code is added. If the text has no %
        // or _, LIKE must match the whole code, and SQLite's LIKE ignores case for ASCII letters.
        if (!TextUtils.isEmpty(searchRoute)) {

            // Doubling each single quote keeps a search containing an apostrophe inside the SQL
            // string literal instead of ending it early.
            q = q + "WHERE t_rutas.codigo LIKE '" + searchRoute.replace("'", "''") + "'\n";

        }

        // Appended after the optional WHERE, so the clause order stays valid whether or not a
        // filter was added.
        q = q + "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        // getColumnIndex returns -1 for a name that is not in the SELECT list, and reading column
        // -1 fails. Every name read here must therefore match an alias or column in the query
        // exactly.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String ruta = (cursor.getString(cursor.getColumnIndex("ruta")));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            Timetable bean = new Timetable();
            // ruta holds "origin###destination", swapped when the direction is not 1. If ruta_2 is
            // null on direction 1, the value becomes "A###". split drops trailing empty strings,
            // so only one element remains and no destination is set. On direction 2 the value
            // becomes "###A", which splits into "" as origin and "A" as destination.
            String[] rutaSeparada = ruta.split("###");

            bean.setRouteId(id);
            bean.setDirectionId(idTrayecto);
            bean.setCode(codigo);
            bean.setOrigin(rutaSeparada[0]);
            if (rutaSeparada.length > 1)
                bean.setDestination(rutaSeparada[1]);

            // Null when no shift covers dateTime; otherwise "start#end" with full date-time
            // strings, as built in the query.
            bean.setDateRange(turnoOperando);
            bean.setStopCount(paradas);

            data.add(bean);

        }

        // Closed here because only the copied beans leave this method; the cursor itself is never
        // handed to the caller.
        cursor.close();

        closeDatabase();

        return data;

    }



    /**
     * Returns every shift row of one special-route direction, for all days, ordered by start, then
     * end, then day, so identical time ranges on different days sit next to each other. The row id
     * is stored as priority. An unknown route or direction gives an empty list.
     */
    public List<Headway> getSpecialShifts(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Headway> data = new Vector<Headway>();

        // Both ids are int parameters and are concatenated as plain numbers, so no quoting is
        // needed.
        String q = "SELECT t_turnos.id, t_turnos.dia, t_turnos.inicio_turno, t_turnos.fin_turno\n" +
                "FROM tbl_transmilenio_especiales_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = " + routeId + " AND t_turnos.id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY " +
                "t_turnos.inicio_turno ASC, " +
                "t_turnos.fin_turno ASC, " +
                "t_turnos.dia ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int dia = cursor.getInt(cursor.getColumnIndex("dia"));
            String inicio = cursor.getString(cursor.getColumnIndex("inicio_turno"));
            String fin = cursor.getString(cursor.getColumnIndex("fin_turno"));

            Headway bean = new Headway();
            bean.setPriority(id);
            bean.setDay(dia);
            bean.setStartTime(inicio);
            bean.setEndTime(fin);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the recharge points of one zone, sorted by their location text and optionally
     * narrowed by a LIKE match on that location. As in the route searches, an empty or null
     * direccion applies no location filter.
     */
    public List<Stop> getRechargePointsByZone(int idZona, String direccion) {

        openDatabase();

        List<Stop> data = new Vector<Stop>();

        String q = "SELECT id, id_zona, nombre, ubicacion\n" +
                "FROM tbl_sitp_puntos_recarga t_puntos\n" +
                "WHERE id_zona = " + idZona + "\n";

        if (!TextUtils.isEmpty(direccion)) {

            // Uses AND because the zone condition has already opened the WHERE clause. The quote
            // doubling keeps an apostrophe inside the literal.
            q = q + "AND ubicacion LIKE '" + direccion.replace("'", "''") + "'\n";
        }
        q = q + "ORDER BY ubicacion ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String ubicacion  = cursor.getString(cursor.getColumnIndex("ubicacion"));

            Stop punto = new Stop();

            // The row id goes into level, and the location text into address.
            punto.setLevel(id);
            punto.setName(nombre);
            punto.setAddress(ubicacion);

            data.add(punto);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one urban route direction by id, with the same date-anchored shift subquery as
     * getSitpRoutesOperating. It returns null when that route and direction have no stop rows.
     * Here the route text is joined with " ➜ " and stored whole as the origin, so no destination
     * is set. The direction id comes from the argument rather than from the row.
     */
    public Timetable getSitpRouteDetail(int routeId, int routeIdTrayecto, int dayWeek, String dateTime) {


        // The date part anchors the shift window; dateTime must have at least ten characters.
        String day = dateTime.substring(0, 10);

        openDatabase();

        Timetable data = null;

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo,\n" +
                "CASE WHEN(id_trayecto = 1) THEN\n" +
                "t_rutas.ruta_1 || ' ➜ ' || IFNULL(t_rutas.ruta_2, '')\n" +
                "ELSE\n" +
                "IFNULL(t_rutas.ruta_2, '') || ' ➜ ' || t_rutas.ruta_1\n" +
                "END AS ruta,\n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_sitp_urbanos_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dayWeek + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_sitp_urbanos_paradas t_paradas\n" +
                "INNER JOIN tbl_sitp_urbanos t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "WHERE t_paradas.id_ruta = " + routeId + " AND t_paradas.id_trayecto = " + routeIdTrayecto + "\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        // GROUP BY on a single route and direction produces at most one row, so only the first is
        // read.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String ruta = (cursor.getString(cursor.getColumnIndex("ruta")));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            data = new Timetable();

            data.setRouteId(id);
            data.setDirectionId(routeIdTrayecto);
            data.setCode(codigo);
            // The whole "origin ➜ destination" text, or its swapped form for directions other than
            // 1, is kept as one string.
            data.setOrigin(ruta);
            data.setDateRange(turnoOperando);
            data.setStopCount(paradas);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists the trunk route directions with a station stop at stationId, including zone color,
     * full stop count, first and last stop names, and the shift covering the clock time. Unlike
     * the urban queries, the shift test compares the time text alone against inicio_turno and
     * fin_turno, with no date and no midnight wrap, and joins the pair with a hyphen as
     * "start-end".
     */
    public List<Plan> getRoutesByStation(int stationId, int dateDay, String dateTime) {

        String day = dateTime.substring(0, 10);
        // Everything from index 11 on. dateTime must therefore have a separator at index 10
        // followed by the clock time, in the same text format as the shift columns.
        String hour = dateTime.substring(11);

        openDatabase();


        List<Plan> data = new Vector<Plan>();

        // The stop count is a separate correlated subquery because the outer WHERE keeps only this
        // station's rows; counting in the grouped query would count visits to this station instead
        // of the route's stops. Origin and destination names come from the lowest and highest
        // orden_parada, looked up among stations when tipo_parada is 1, among bus stops when it is
        // 2, and NULL otherwise. The ORDER BY sorts by first character, then numerically on the
        // rest, so "B2" comes before "B10".
        String q = "SELECT t_rutas.id AS id, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, (SELECT COUNT(orden_parada) FROM tbl_transmilenio_rutas_paradas t_temp_paradas WHERE t_temp_paradas.id_ruta = t_paradas.id_ruta AND t_temp_paradas.id_trayecto = t_paradas.id_trayecto) AS paradas,\n" +
                "t_zonas.color AS zona_color,\n" +
                "(SELECT t_turnos.inicio_turno || '-' ||  t_turnos.fin_turno AS turno FROM tbl_transmilenio_rutas_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND \n" +
                "'" + hour + "' >= t_turnos.inicio_turno AND '" + hour + "' <= t_turnos.fin_turno AND t_turnos.dia = " + dateDay + " LIMIT 1) AS turno_operando,\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada ASC LIMIT 1\n" +
                ") AS origen_nombre,\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada DESC LIMIT 1\n" +
                ") AS destino_nombre\n" +
                "FROM tbl_transmilenio_rutas_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_rutas t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_rutas.id_zona = t_zonas.id\n" +
                "WHERE t_paradas.id_estacion = " + stationId + " AND t_paradas.tipo_parada = 1\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY SUBSTR(t_rutas.nombre, 1, 1) ASC,  CAST(SUBSTR(t_rutas.nombre,  2) AS INTEGER) ASC\n";

        // The cursor reads the names origen_nombre and destino_nombre, which are the aliases the
        // query gives the first-stop and last-stop subqueries.
        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String destino  = cursor.getString(cursor.getColumnIndex("destino_nombre"));
            String origen    = cursor.getString(cursor.getColumnIndex("origen_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));

            // Origin and destination each go into a RouteLine that holds only a name, and the zone
            // goes into a Location that holds only its color.
            Plan bean = new Plan();
            RouteLine ruta = new RouteLine();
            RouteLine rutaInversa = new RouteLine();
            Location zona = new Location();

            bean.setRouteId(id);
            bean.setDirectionId(idTrayecto);
            bean.setName(nombre);
            bean.setStopCount(paradas);
            ruta.setName(origen);
            rutaInversa.setName(destino);
            bean.setOrigin(ruta);
            bean.setDestination(rutaInversa);
            // Holds "start-end" from the first matching shift, or null when the clock time falls
            // in no shift for dateDay.
            bean.setTimeRange(turnoOperando);
            zona.setColor(zonaColor);
            bean.setZone(zona);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists the feeder route directions assigned to one station, chosen by the route's own
     * id_estacion rather than by its stops. Each result carries its stop count, the station's name
     * and the shift covering dateTime. The shift is found with the same date-anchored,
     * midnight-wrapping subquery used for urban routes.
     */
    public List<Journey> getFeederRoutesByStation(int stationId, int dateDay, String dateTime) {

        // The date part anchors each feeder shift; the full dateTime is compared against the built
        // start and end strings.
        String day = dateTime.substring(0, 10);

        openDatabase();


        List<Journey> data = new Vector<Journey>();

        String q = "SELECT " +
                "t_rutas.id AS id, " +
                "t_rutas.codigo, " +
                "t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, " +
                "COUNT(orden_parada) AS paradas,\n" +
                "t_estaciones.nombre AS estacion_nombre,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_alimentadores_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dateDay + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_alimentadores_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_alimentadores t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_estaciones t_estaciones ON t_rutas.id_estacion = t_estaciones.id\n" +
                "WHERE t_rutas.id_estacion = " + stationId + "\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            String estacion = cursor.getString(cursor.getColumnIndex("estacion_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            Journey bean = new Journey();

            // The station is passed on as a RouteLine that holds only its name.
            RouteLine estacionBean = new RouteLine();

            bean.setRouteId(id);
            bean.setDirectionId(idTrayecto);
            bean.setCode(codigo);
            bean.setName(nombre);
            bean.setDateRange(turnoOperando);
            bean.setStopCount(paradas);
            estacionBean.setName(estacion);
            bean.setStation(estacionBean);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists every recharge zone, sorted by name, with the number of recharge points whose id_zona
     * refers to it. A zone with no points gets 0 from the correlated COUNT rather than being left
     * out.
     */
    public List<Schedule> getRechargeZones(String searchZone) {

        openDatabase();

        List<Schedule> data = new Vector<Schedule>();

        String q = "SELECT " +
                "id, " +
                "zona,\n" +
                "(SELECT COUNT(id) FROM tbl_sitp_puntos_recarga t_puntos WHERE t_puntos.id_zona = t_zonas.id) AS total_puntos\n" +
                "FROM tbl_sitp_puntos_recarga_zonas t_zonas\n" +
                "ORDER BY zona ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String zona = cursor.getString(cursor.getColumnIndex("zona"));
            int puntos = cursor.getInt(cursor.getColumnIndex("total_puntos"));

            Schedule bean = new Schedule();

            bean.setId(id);
            bean.setName(zona);
            bean.setPointCount(puntos);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Has the same result shape as getFeederRoutesByStation but covers all feeder routes,
     * optionally filtered by search text. When validateName is true, the text may match either the
     * code or the name; otherwise it must match the code. Both filters use LIKE, so % and _ in the
     * text act as wildcards.
     */
    public List<Journey> getFeederRoutesSearch(int dateDay, String dateTime, String searchRoute, boolean validateName) {

        String day = dateTime.substring(0, 10);

        openDatabase();

        List<Journey> data = new Vector<Journey>();

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "t_estaciones.nombre AS estacion_nombre,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_alimentadores_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dateDay + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_alimentadores_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_alimentadores t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_estaciones t_estaciones ON t_rutas.id_estacion = t_estaciones.id\n";

        if (!TextUtils.isEmpty(searchRoute) ) {

            // Quotes are doubled once and the result reused, so both LIKE literals in the
            // name-or-code filter stay closed.
            String escapedRoute = searchRoute.replace("'", "''");

            // The OR is the only condition in the WHERE, so it needs no parentheses. Any extra AND
            // condition added here must wrap the OR in parentheses, or it would bind only to the
            // name test.
            if (validateName)
                q = q + "WHERE t_rutas.codigo LIKE '" + escapedRoute + "' OR t_rutas.nombre LIKE '" + escapedRoute + "'\n";
            else
                q = q + "WHERE t_rutas.codigo LIKE '" + escapedRoute + "'\n";

        }


        // GROUP BY and ORDER BY are appended after the optional WHERE, so they stay in valid SQL
        // order either way.
        q = q + "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            String estacion = cursor.getString(cursor.getColumnIndex("estacion_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            Journey bean = new Journey();

            RouteLine estacionBean = new RouteLine();

            bean.setRouteId(id);
            bean.setDirectionId(idTrayecto);
            bean.setCode(codigo);
            bean.setName(nombre);
            bean.setDateRange(turnoOperando);
            bean.setStopCount(paradas);
            estacionBean.setName(estacion);
            bean.setStation(estacionBean);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns every shift of one complementary route direction for all days, ordered by start,
     * end, then day. Each row's id is stored as priority, and its start and end text is stored
     * unchanged.
     */
    public List<Frequency> getComplementaryShifts(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Frequency> data = new Vector<Frequency>();

        String q = "SELECT t_turnos.id, t_turnos.dia, t_turnos.inicio_turno, t_turnos.fin_turno\n" +
                "FROM tbl_transmilenio_complementarios_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = " + routeId + " AND t_turnos.id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY " +
                "t_turnos.inicio_turno ASC, " +
                "t_turnos.fin_turno ASC, " +
                "t_turnos.dia ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int dia = cursor.getInt(cursor.getColumnIndex("dia"));
            String inicio = cursor.getString(cursor.getColumnIndex("inicio_turno"));
            String fin = cursor.getString(cursor.getColumnIndex("fin_turno"));

            Frequency bean = new Frequency();
            bean.setPriority(id);
            bean.setDay(dia);
            bean.setStartTime(inicio);
            bean.setEndTime(fin);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of complementary route codes in ascending order. GROUP
     * BY on the alias collapses duplicates, and SQLite's SUBSTR on text counts characters, so a
     * multi-byte first letter is kept whole. Lower-case and upper-case letters stay separate here
     * because no UPPER is applied.
     */
    public List<String> getComplementaryInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_rutas.codigo, 1, 1) AS inicial\n" +
                "FROM tbl_transmilenio_complementarios t_rutas\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the stops of one complementary route direction in orden_parada order, each with its
     * bus stop's name and location. The INNER JOIN drops any stop whose id_paradero has no row in
     * tbl_paraderos. The 1-based counter then numbers only the rows that remain, so order can
     * differ from the stored orden_parada.
     */
    public List<Sector> getComplementaryStops(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Sector> data = new Vector<Sector>();

        String q = "SELECT t_paradas.id,\n" +
                "t_paraderos.nombre AS paradero_nombre, t_paraderos.ubicacion AS paradero_ubicacion\n" +
                "FROM tbl_transmilenio_complementarios_paradas t_paradas\n" +
                "INNER JOIN tbl_paraderos t_paraderos ON t_paradas.id_paradero = t_paraderos.id\n" +
                "WHERE id_ruta = " + routeId + " AND id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY t_paradas.orden_parada ASC";

        Cursor cursor = this.query(q);
        int index = 0;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // The counter runs 1, 2, 3... in row order, so order reflects the position in the
            // returned list.
            index++;

            String nombre = cursor.getString(cursor.getColumnIndex("paradero_nombre"));
            String ubicacion = cursor.getString(cursor.getColumnIndex("paradero_ubicacion"));

            Sector bean = new Sector();
            bean.setPriority(id);
            // The route id goes into rank and the direction into index, so each stop bean carries
            // the key of the route direction it belongs to.
            bean.setRank(routeId);
            bean.setIndex(routeIdTrayecto);
            bean.setName(nombre);
            bean.setAddress(ubicacion);
            bean.setOrder(index);
            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the stops of one feeder route direction in orden_parada order. Both the station
     * table and the bus-stop table are LEFT joined on the same id_paradero, and the row's
     * tipo_paradero decides which pair of columns is read. LEFT joins keep a stop even when
     * neither table matches; the chosen name and location are then null.
     */
    public List<Corridor> getFeederStops(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Corridor> data = new Vector<Corridor>();

        String q = "SELECT t_paradas.id,t_paradas.tipo_parada, t_paradas.tipo_paradero,\n" +
                "t_estaciones.id AS estacion_id, t_estaciones.nombre AS estacion_nombre, t_estaciones.localidad AS estacion_localidad, t_estaciones. ubicacion AS estacion_ubicacion,\n" +
                "t_paraderos.nombre AS paradero_nombre, t_paraderos.ubicacion AS paradero_ubicacion\n" +
                "FROM tbl_transmilenio_alimentadores_paradas t_paradas\n" +
                "LEFT OUTER JOIN tbl_transmilenio_estaciones t_estaciones ON t_paradas.id_paradero = t_estaciones.id\n" +
                "LEFT OUTER JOIN tbl_paraderos t_paraderos ON t_paradas.id_paradero = t_paraderos.id\n" +
                "WHERE id_ruta = " + routeId + " AND id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY t_paradas.orden_parada ASC";

        Cursor cursor = this.query(q);
        int index = 0;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int tipo = cursor.getInt(cursor.getColumnIndex("tipo_parada"));
            int tipoParadero = cursor.getInt(cursor.getColumnIndex("tipo_paradero"));

            String nombre;
            String ubicacion;
            index++;

            // tipo_paradero 1 reads the station columns, and any other value, including NULL,
            // which getInt turns into a number other than 1, reads the bus-stop columns.
            if (tipoParadero == 1) {
                nombre = cursor.getString(cursor.getColumnIndex("estacion_nombre"));
                ubicacion = cursor.getString(cursor.getColumnIndex("estacion_ubicacion"));
            } else {
                nombre = cursor.getString(cursor.getColumnIndex("paradero_nombre"));
                ubicacion = cursor.getString(cursor.getColumnIndex("paradero_ubicacion"));
            }

            Corridor bean = new Corridor();
            bean.setPriority(id);
            bean.setRank(routeId);
            bean.setIndex(routeIdTrayecto);
            // tipo_parada is stored as weight and tipo_paradero as depth, both unchanged, so
            // callers can tell the stop kinds apart.
            bean.setWeight(tipo);
            bean.setDepth(tipoParadero);
            bean.setName(nombre);
            bean.setAddress(ubicacion);
            bean.setOrder(index);
            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns all shifts of one urban route direction, for every day, ordered by start, end, then
     * day, with the row id stored as priority. Unlike the operating-shift subquery, no date is
     * attached and no midnight wrap is applied; the times are copied exactly as stored.
     */
    public List<Shift> getSitpShifts(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Shift> data = new Vector<Shift>();

        String q = "SELECT t_turnos.id, t_turnos.dia, t_turnos.inicio_turno, t_turnos.fin_turno\n" +
                "FROM tbl_sitp_urbanos_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = " + routeId + " AND t_turnos.id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY " +
                "t_turnos.inicio_turno ASC, " +
                "t_turnos.fin_turno ASC, " +
                "t_turnos.dia ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int dia = cursor.getInt(cursor.getColumnIndex("dia"));
            String inicio = cursor.getString(cursor.getColumnIndex("inicio_turno"));
            String fin = cursor.getString(cursor.getColumnIndex("fin_turno"));

            Shift bean = new Shift();
            bean.setPriority(id);
            bean.setDay(dia);
            bean.setStartTime(inicio);
            bean.setEndTime(fin);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the stops of one urban route direction in orden_parada order. The names and
     * locations come directly from tbl_sitp_urbanos_paradas, so no join is needed. Each bean also
     * carries the route id as rank and the direction as index.
     */
    public List<Zone> getSitpStops(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Zone> data = new Vector<Zone>();

        String q = "SELECT t_paradas.id, t_paradas.nombre, t_paradas.ubicacion\n" +
                "FROM tbl_sitp_urbanos_paradas t_paradas\n" +
                "WHERE id_ruta = " + routeId + " AND id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY t_paradas.orden_parada ASC";

        Cursor cursor = this.query(q);
        int index = 0;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            // Gives a 1-based position in the returned list.
            index++;

            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String ubicacion = cursor.getString(cursor.getColumnIndex("ubicacion"));

            Zone bean = new Zone();
            bean.setPriority(id);
            bean.setRank(routeId);
            bean.setIndex(routeIdTrayecto);
            bean.setName(nombre);
            bean.setAddress(ubicacion);
            bean.setOrder(index);
            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns all shifts of one feeder route direction, ordered by start, end, then day. The start
     * and end text goes into openTime and closeTime instead of startTime and endTime.
     */
    public List<Window> getFeederShifts(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Window> data = new Vector<Window>();

        String q = "SELECT t_turnos.id, t_turnos.dia, t_turnos.inicio_turno, t_turnos.fin_turno\n" +
                "FROM tbl_transmilenio_alimentadores_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = " + routeId + " AND t_turnos.id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY " +
                "t_turnos.inicio_turno ASC, " +
                "t_turnos.fin_turno ASC, " +
                "t_turnos.dia ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int dia = cursor.getInt(cursor.getColumnIndex("dia"));
            String inicio = cursor.getString(cursor.getColumnIndex("inicio_turno"));
            String fin = cursor.getString(cursor.getColumnIndex("fin_turno"));

            Window bean = new Window();
            bean.setPriority(id);
            bean.setDay(dia);
            bean.setOpenTime(inicio);
            bean.setCloseTime(fin);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of the recharge point locations in one zone. UPPER
     * makes "a" and "A" one entry; SQLite's built-in UPPER changes only ASCII letters, so accented
     * initials remain case-sensitive.
     */
    public List<String> getRechargePointInitials(int idZona) {

        openDatabase();

        List<String> data = new Vector<String>();

        // GROUP BY uses the upper-cased alias, so grouping happens after case folding.
        String q = "SELECT UPPER(SUBSTR(t_puntos.ubicacion, 1, 1)) AS inicial\n" +
                "FROM tbl_sitp_puntos_recarga t_puntos\n" +
                "WHERE id_zona = " + idZona + "\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of feeder route codes in ascending order, with upper
     * and lower case kept separate.
     */
    public List<String> getFeederInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_rutas.codigo, 1, 1) AS inicial\n" +
                "FROM tbl_transmilenio_alimentadores t_rutas\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of urban route codes in ascending order, with upper
     * and lower case kept separate.
     */
    public List<String> getSitpInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_rutas.codigo, 1, 1) AS inicial\n" +
                "FROM tbl_sitp_urbanos t_rutas\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists complementary route directions with stop counts and the shift covering dateTime for
     * weekday number dateDay, optionally filtered by a LIKE match on the code. The shift subquery
     * anchors start and end to the date in dateTime and moves the end to the next date when the
     * start sorts after it.
     */
    public List<Route> getComplementaryRoutes(int dateDay, String dateTime, String searchRoute) {

        String day = dateTime.substring(0, 10);

        openDatabase();


        List<Route> data = new Vector<Route>();

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_complementarios_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dateDay + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_complementarios_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_complementarios t_rutas ON t_rutas.id = t_paradas.id_ruta\n";

        // An empty or null search adds no WHERE, so every complementary route direction is
        // returned.
        if (!TextUtils.isEmpty(searchRoute)) {

            q = q + "WHERE t_rutas.codigo LIKE '" + searchRoute.replace("'", "''") + "'\n";

        }

        q = q + "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            Route bean = new Route();

            bean.setId(id);
            bean.setDirectionId(idTrayecto);
            bean.setCode(codigo);
            bean.setName(nombre);
            bean.setDateRange(turnoOperando);
            bean.setStopCount(paradas);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists special route directions in the same shape as getComplementaryRoutes, reading the
     * special tables instead. turno_operando is "start#end" with full date-time strings, or null
     * when no shift for dateDay covers dateTime.
     */
    public List<Service> getSpecialRoutes(int dateDay, String dateTime, String searchRoute) {

        String day = dateTime.substring(0, 10);

        openDatabase();


        List<Service> data = new Vector<Service>();

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_especiales_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dateDay + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_especiales_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_especiales t_rutas ON t_rutas.id = t_paradas.id_ruta\n";

        // The code filter is a LIKE literal with single quotes doubled; a search without wildcards
        // must match the whole code.
        if (!TextUtils.isEmpty(searchRoute)) {

            q = q + "WHERE t_rutas.codigo LIKE '" + searchRoute.replace("'", "''") + "'\n";

        }

        q = q + "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            Service bean = new Service();

            bean.setId(id);
            bean.setDirectionId(idTrayecto);
            bean.setCode(codigo);
            bean.setName(nombre);
            bean.setDateRange(turnoOperando);
            bean.setStopCount(paradas);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the stops of one special route direction in orden_parada order, each joined to its
     * bus stop for name and location. Stops with no matching bus stop are dropped by the INNER
     * JOIN, and the 1-based counter numbers only the rows that remain.
     */
    public List<District> getSpecialStops(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<District> data = new Vector<District>();

        String q = "SELECT t_paradas.id,\n" +
                "t_paraderos.nombre AS paradero_nombre, t_paraderos.ubicacion AS paradero_ubicacion\n" +
                "FROM tbl_transmilenio_especiales_paradas t_paradas\n" +
                "INNER JOIN tbl_paraderos t_paraderos ON t_paradas.id_paradero = t_paraderos.id\n" +
                "WHERE id_ruta = " + routeId + " AND id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY t_paradas.orden_parada ASC";

        Cursor cursor = this.query(q);
        int index = 0;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            index++;

            String nombre = cursor.getString(cursor.getColumnIndex("paradero_nombre"));
            String ubicacion = cursor.getString(cursor.getColumnIndex("paradero_ubicacion"));

            District bean = new District();
            bean.setPriority(id);
            // Route id into rank and direction into index, the same layout as the complementary
            // and urban stop beans.
            bean.setRank(routeId);
            bean.setIndex(routeIdTrayecto);
            bean.setName(nombre);
            bean.setAddress(ubicacion);
            bean.setOrder(index);
            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one feeder route direction by id, with its station name, stop count and the shift
     * covering dateTime for weekday number dayWeek. It returns null when that direction has no
     * stop rows or its station id has no row in the station table, because the INNER JOIN then
     * removes the row.
     */
    public Journey getFeederRouteDetail(int routeId, int routeIdTrayecto, int dayWeek, String dateTime) {

        String day = dateTime.substring(0, 10);

        openDatabase();

        Journey data = null;

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "t_estaciones.nombre AS estacion_nombre,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_alimentadores_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dayWeek + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_alimentadores_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_alimentadores t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_estaciones t_estaciones ON t_rutas.id_estacion = t_estaciones.id\n" +
                "WHERE t_paradas.id_ruta = " + routeId + " AND t_paradas.id_trayecto = " + routeIdTrayecto + "\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        // Route and direction are fixed by the WHERE, so at most one grouped row exists.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            String estacion = cursor.getString(cursor.getColumnIndex("estacion_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            data = new Journey();
            RouteLine estacionBean = new RouteLine();

            data.setRouteId(id);
            data.setDirectionId(routeIdTrayecto);
            data.setCode(codigo);
            data.setName(nombre);
            data.setDateRange(turnoOperando);
            data.setStopCount(paradas);
            estacionBean.setName(estacion);
            data.setStation(estacionBean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one complementary route direction by id, with its code, name, stop count and
     * operating shift. It returns null when no stop rows exist for that route and direction. The
     * direction id comes from the argument.
     */
    public Route getComplementaryRouteDetail(int routeId, int routeIdTrayecto, int dayWeek, String dateTime) {

        String day = dateTime.substring(0, 10);

        openDatabase();

        Route data = null;

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_complementarios_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dayWeek + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_complementarios_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_complementarios t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "WHERE t_paradas.id_ruta = " + routeId + " AND t_paradas.id_trayecto = " + routeIdTrayecto + "\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";

        Cursor cursor = this.query(q);

        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            data = new Route();

            data.setId(id);
            data.setDirectionId(routeIdTrayecto);
            data.setCode(codigo);
            data.setName(nombre);
            data.setDateRange(turnoOperando);
            data.setStopCount(paradas);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists stations with their zones, either all of them or those whose name matches searchName
     * with LIKE, sorted by name. Both query variants end with a newline, so the shared ORDER BY
     * can be appended to either. ORDER BY nombre resolves to the station-name alias, because the
     * zone name is aliased zona_nombre.
     */
    public List<RouteLine> getStations(String searchName) {

        openDatabase();

        List<RouteLine> data = new Vector<RouteLine>();

        // Replaced in both branches; the initial empty value is never run.
        String q = "";

        if (!TextUtils.isEmpty(searchName)) {

            q ="SELECT " +
                    "t_estaciones.id AS id, " +
                    "t_estaciones.nombre AS nombre, " +
                    "t_estaciones.localidad AS localidad, " +
                    "t_estaciones. ubicacion AS ubicacion,\n" +
                    "t_zonas.id AS zona_id, " +
                    "t_zonas.codigo AS zona_codigo, " +
                    "t_zonas.nombre AS zona_nombre, " +
                    "t_zonas.color AS zona_color\n" +
                    "FROM tbl_transmilenio_estaciones t_estaciones\n" +
                    "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_estaciones.id_zona = t_zonas.id\n" +
                    "WHERE t_estaciones.nombre LIKE '" + searchName.replace("'", "''") + "'\n";


        } else {

            q ="SELECT t_estaciones.id AS id, t_estaciones.nombre AS nombre, t_estaciones.localidad AS localidad, t_estaciones. ubicacion AS ubicacion,\n" +
                    "t_zonas.id AS zona_id, t_zonas.codigo AS zona_codigo, t_zonas.nombre AS zona_nombre, t_zonas.color AS zona_color\n" +
                    "FROM tbl_transmilenio_estaciones t_estaciones\n" +
                    "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_estaciones.id_zona = t_zonas.id\n";
        }


        q = q + "ORDER BY nombre ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            // Stations whose id_zona has no zone row are excluded by the INNER JOIN, so each row
            // here has zone columns.
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zonaId = cursor.getInt(cursor.getColumnIndex("zona_id"));
            String zonaCodigo = cursor.getString(cursor.getColumnIndex("zona_codigo"));
            String zonaNombre = cursor.getString(cursor.getColumnIndex("zona_nombre"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));

            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String localidad = cursor.getString(cursor.getColumnIndex("localidad"));
            String ubicacion = cursor.getString(cursor.getColumnIndex("ubicacion"));

            RouteLine parada = new RouteLine();

            Location zona = new Location();

            parada.setId(id);
            zona.setPriority(zonaId);

            // Zone H2 is shown as H
            if (zonaCodigo.equals("H2"))
                zonaCodigo = "H";

            // equals is called on the column value, so a null zone code would throw here.
            // getStationStops uses the null-tolerant "H2".equals form because its zone comes from
            // a LEFT join.
            zona.setCode(zonaCodigo);
            zona.setDescription(zonaNombre);
            zona.setColor(zonaColor);
            parada.setZone(zona);
            parada.setName(nombre);
            parada.setLocality(localidad);
            parada.setAddress(ubicacion);

            data.add(parada);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one station by id with its zone and eight facility flags, or null when no row
     * matches. Unlike getStations and getStationStops, the zone code is returned as stored, with
     * no H2 to H mapping. The ORDER BY has no effect on a single id.
     */
    public RouteLine getStation(int stationId) {

        openDatabase();

        RouteLine data = null;

        String q = "SELECT t_estaciones.id AS id, t_estaciones.nombre AS nombre, t_estaciones.localidad AS localidad, t_estaciones. ubicacion AS ubicacion,\n" +
                "t_estaciones.tiene_alimentadores, t_estaciones.tiene_complementarios, t_estaciones.tiene_especiales, t_estaciones.tiene_intermunicipales, t_estaciones.tiene_bicicletero, t_estaciones.tiene_banos, t_estaciones.tiene_biblioteca, t_estaciones.tiene_pau,\n" +
                "t_zonas.id AS zona_id, t_zonas.codigo AS zona_codigo, t_zonas.nombre AS zona_nombre, t_zonas.color AS zona_color\n" +
                "FROM tbl_transmilenio_estaciones t_estaciones\n" +
                "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_estaciones.id_zona = t_zonas.id\n" +
                "WHERE t_estaciones.id = " + stationId + "\n" +
                "ORDER BY nombre ASC";

        Cursor cursor = this.query(q);

        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zonaId = cursor.getInt(cursor.getColumnIndex("zona_id"));
            String zonaCodigo = cursor.getString(cursor.getColumnIndex("zona_codigo"));
            String zonaNombre = cursor.getString(cursor.getColumnIndex("zona_nombre"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));

            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String localidad = cursor.getString(cursor.getColumnIndex("localidad"));
            String ubicacion = cursor.getString(cursor.getColumnIndex("ubicacion"));

            // Each flag column is read as an int and becomes true only when it equals 1.
            int alimentadores = cursor.getInt(cursor.getColumnIndex("tiene_alimentadores"));
            int complementarios = cursor.getInt(cursor.getColumnIndex("tiene_complementarios"));
            int especiales = cursor.getInt(cursor.getColumnIndex("tiene_especiales"));
            int intermunicipales = cursor.getInt(cursor.getColumnIndex("tiene_intermunicipales"));
            int bicicletero = cursor.getInt(cursor.getColumnIndex("tiene_bicicletero"));
            int banos = cursor.getInt(cursor.getColumnIndex("tiene_banos"));
            int biblioteca = cursor.getInt(cursor.getColumnIndex("tiene_biblioteca"));
            int pau = cursor.getInt(cursor.getColumnIndex("tiene_pau"));

            data = new RouteLine();

            Location zona = new Location();

            data.setId(id);
            zona.setPriority(zonaId);
            zona.setCode(zonaCodigo);
            zona.setDescription(zonaNombre);
            zona.setColor(zonaColor);
            data.setZone(zona);
            data.setName(nombre);
            data.setLocality(localidad);
            data.setAddress(ubicacion);

            // A value of 0, NULL or anything other than 1 skips the setter, so the bean keeps
            // whatever default it was created with.
            if (alimentadores == 1)
                data.setHasFeeders(true);
            if (complementarios == 1)
                data.setHasComplementary(true);
            if (especiales == 1)
                data.setHasSpecial(true);
            if (intermunicipales == 1)
                data.setHasIntermunicipal(true);
            if (bicicletero == 1)
                data.setHasBikeParking(true);
            if (banos == 1)
                data.setHasBathrooms(true);
            if (biblioteca == 1)
                data.setHasLibrary(true);
            if (pau == 1)
                data.setHasPau(true);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the stops of one trunk route direction in orden_parada order, with a 1-based order.
     * Stations and bus stops are both LEFT joined on id_estacion, and the zone is joined through
     * the station row, so the zone fields are null whenever no station has that id. Stops with
     * tipo_parada 1 become ESTACION beans with station data; all others become PARADERO beans with
     * an empty locality.
     */
    public List<RouteLine> getStationStops(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<RouteLine> data = new Vector<RouteLine>();

        String q ="SELECT t_paradas.tipo_parada,\n" +
                "t_estaciones.id AS estacion_id, t_estaciones.nombre AS estacion_nombre, t_estaciones.localidad AS estacion_localidad, t_estaciones. ubicacion AS estacion_ubicacion,\n" +
                "t_paraderos.nombre AS paradero_nombre, t_paraderos.ubicacion AS paradero_ubicacion,\n" +
                "t_zonas.id AS zona_id, t_zonas.codigo AS zona_codigo, t_zonas.nombre AS zona_nombre, t_zonas.color AS zona_color\n" +
                "FROM tbl_transmilenio_rutas_paradas t_paradas\n" +
                "LEFT OUTER JOIN tbl_transmilenio_estaciones t_estaciones ON t_paradas.id_estacion = t_estaciones.id\n" +
                "LEFT OUTER JOIN tbl_paraderos t_paraderos ON t_paradas.id_estacion = t_paraderos.id\n" +
                "LEFT OUTER JOIN tbl_transmilenio_zonas t_zonas ON t_estaciones.id_zona = t_zonas.id\n" +
                "WHERE id_ruta = " + routeId + " AND id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY t_paradas.orden_parada ASC";

        Cursor cursor = this.query(q);
        int index = 0;

        while (cursor.moveToNext()) {
            RouteLine parada = new RouteLine();

            Location zona = new Location();

            // The id always comes from the station join, for both stop types.
            int id = cursor.getInt(cursor.getColumnIndex("estacion_id"));
            int tipo = cursor.getInt(cursor.getColumnIndex("tipo_parada"));

            int zonaId = cursor.getInt(cursor.getColumnIndex("zona_id"));
            String zonaCodigo = cursor.getString(cursor.getColumnIndex("zona_codigo"));
            String zonaNombre = cursor.getString(cursor.getColumnIndex("zona_nombre"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));

            String nombre;
            String localidad;
            String ubicacion;

            if (tipo == 1) {
                nombre = cursor.getString(cursor.getColumnIndex("estacion_nombre"));
                localidad = cursor.getString(cursor.getColumnIndex("estacion_localidad"));
                ubicacion = cursor.getString(cursor.getColumnIndex("estacion_ubicacion"));

                parada.setType(RouteLine.LineType.ESTACION);

            } else {
                nombre = cursor.getString(cursor.getColumnIndex("paradero_nombre"));
                // Bus stops are given an empty locality because the bus-stop columns read here do
                // not include one.
                localidad = "";
                ubicacion = cursor.getString(cursor.getColumnIndex("paradero_ubicacion"));

                parada.setType(RouteLine.LineType.PARADERO);

            }

            parada.setId(id);
            zona.setPriority(zonaId);

            // The constant comes first so that a null zone code from the LEFT join is left as null
            // instead of throwing.
            if ("H2".equals(zonaCodigo))
                zonaCodigo = "H";

            zona.setCode(zonaCodigo);
            zona.setDescription(zonaNombre);
            zona.setColor(zonaColor);
            parada.setZone(zona);
            parada.setName(nombre);
            parada.setLocality(localidad);
            parada.setAddress(ubicacion);
            index++;
            parada.setOrder(index);

            data.add(parada);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of trunk route names, not codes, in ascending order.
     * The same first-character rule drives the primary sort in getRoutesByStation and
     * getTransmilenioRoutesByName.
     */
    public List<String> getRouteInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_rutas.nombre, 1, 1) AS inicial\n" +
                "FROM tbl_transmilenio_rutas t_rutas\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of special route codes in ascending order, with upper
     * and lower case kept separate.
     */
    public List<String> getSpecialInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_rutas.codigo, 1, 1) AS inicial\n" +
                "FROM tbl_transmilenio_especiales t_rutas\n" +
                "GROUP BY inicial\n" +
                "ORDER BY inicial ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns the distinct first characters of station names in ascending order; GROUP BY
     * collapses repeats of the same character.
     */
    public List<String> getStationInitials() {

        openDatabase();

        List<String> data = new Vector<String>();

        String q = "SELECT SUBSTR(t_estaciones.nombre, 1, 1) AS inicial\n" +
                "FROM tbl_transmilenio_estaciones t_estaciones\n" +
                "GROUP BY (inicial)\n" +
                "ORDER BY inicial ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            String inicial = cursor.getString(cursor.getColumnIndex("inicial"));
            data.add(inicial);
        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one special route direction by id, with code, name, stop count and the date-anchored
     * operating shift for weekday number dayWeek. It returns null when no stop rows exist, and the
     * direction id is taken from the argument.
     */
    public Service getSpecialRouteDetail(int routeId, int routeIdTrayecto, int dayWeek, String dateTime) {

        String day = dateTime.substring(0, 10);

        openDatabase();

        Service data = null;

        String q = "SELECT t_rutas.id AS id, t_rutas.codigo, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "(SELECT inicio_turno2 || '#' || fin_turno2 FROM (\n" +
                "SELECT\n" +
                "'" + day + "' || ' ' || inicio_turno AS inicio_turno2,\n" +
                "CASE WHEN (inicio_turno) > fin_turno THEN\n" +
                "DATE('" + day + "',  '+1 day') || ' ' || fin_turno\n" +
                "ELSE\n" +
                "'" + day + "' || ' ' ||fin_turno\n" +
                "END AS fin_turno2\n" +
                "FROM tbl_transmilenio_especiales_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND dia = " + dayWeek + " AND '" + dateTime + "' >= inicio_turno2 AND '" + dateTime + "'  <= fin_turno2)\n" +
                ") AS turno_operando\n" +
                "FROM tbl_transmilenio_especiales_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_especiales t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "WHERE t_paradas.id_ruta = " + routeId + " AND t_paradas.id_trayecto = " + routeIdTrayecto + "\n" +
                "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY t_rutas.codigo ASC";


        Cursor cursor = this.query(q);

        // At most one grouped row can match the route and direction given in the WHERE.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String codigo = cursor.getString(cursor.getColumnIndex("codigo"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));

            data = new Service();

            data.setId(id);
            data.setDirectionId(routeIdTrayecto);
            data.setCode(codigo);
            data.setName(nombre);
            data.setDateRange(turnoOperando);
            data.setStopCount(paradas);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Returns all shifts of one trunk route direction for every day, ordered by start, end, then
     * day. The times go into openTime and closeTime as stored, with no date attached.
     */
    public List<Period> getTransmilenioShifts(int routeId, int routeIdTrayecto) {

        openDatabase();

        List<Period> data = new Vector<Period>();

        String q = "SELECT t_turnos.id, t_turnos.dia, t_turnos.inicio_turno, t_turnos.fin_turno\n" +
                "FROM tbl_transmilenio_rutas_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = " + routeId + " AND t_turnos.id_trayecto = " + routeIdTrayecto + "\n" +
                "ORDER BY " +
                "t_turnos.inicio_turno ASC, " +
                "t_turnos.fin_turno ASC, " +
                "t_turnos.dia ASC";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int dia = cursor.getInt(cursor.getColumnIndex("dia"));
            String inicio = cursor.getString(cursor.getColumnIndex("inicio_turno"));
            String fin = cursor.getString(cursor.getColumnIndex("fin_turno"));

            Period bean = new Period();
            bean.setPriority(id);
            bean.setDay(dia);
            bean.setOpenTime(inicio);
            bean.setCloseTime(fin);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Lists trunk route directions, optionally filtered by a LIKE match on the route name, with
     * the same fields as getRoutesByStation. A name filter removes whole routes rather than single
     * stops, so COUNT(orden_parada) in the grouped query already gives the full stop count and no
     * correlated subquery is needed. The shift test compares clock-time text only, with no
     * midnight wrap.
     */
    public List<Plan> getTransmilenioRoutesByName(int dateDay, String dateTime, String searchRoute) {

        String day = dateTime.substring(0, 10);
        // The clock time starting at index 11 is all the shift test uses. The date part is not
        // compared.
        String hour = dateTime.substring(11);

        openDatabase();


        List<Plan> data = new Vector<Plan>();

        String q = "SELECT t_rutas.id AS id, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "t_zonas.color AS zona_color,\n" +
                "(SELECT t_turnos.inicio_turno || '-' ||  t_turnos.fin_turno AS turno FROM tbl_transmilenio_rutas_turnos t_turnos\n" +
                "WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND \n" +
                "'" + hour + "' >= t_turnos.inicio_turno AND '" + hour + "' <= t_turnos.fin_turno AND t_turnos.dia = " + dateDay + " LIMIT 1) AS turno_operando,\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada ASC LIMIT 1\n" +
                ") AS origen_nombre,\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada DESC LIMIT 1\n" +
                ") AS destino_nombre\n" +
                "FROM tbl_transmilenio_rutas_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_rutas t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_rutas.id_zona = t_zonas.id\n";

        // An empty or null search leaves out the WHERE, so every trunk route direction is
        // returned.
        if (!TextUtils.isEmpty(searchRoute)) {

            q = q + "WHERE t_rutas.nombre LIKE '" + searchRoute.replace("'", "''") + "'\n";

        }

        // Sorts by letter, then by the numeric rest of the name, so "B2" comes before "B10". A
        // name with nothing numeric after the first character casts to 0 and comes first within
        // its letter.
        q = q + "GROUP BY id_ruta, id_trayecto\n" +
                "ORDER BY SUBSTR(t_rutas.nombre, 1, 1) ASC,  CAST(SUBSTR(t_rutas.nombre,  2) AS INTEGER) ASC\n";

        Cursor cursor = this.query(q);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int idTrayecto = cursor.getInt(cursor.getColumnIndex("id_trayecto"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String origen    = cursor.getString(cursor.getColumnIndex("origen_nombre"));
            String destino  = cursor.getString(cursor.getColumnIndex("destino_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));

            Plan bean = new Plan();
            RouteLine ruta = new RouteLine();
            RouteLine rutaInversa = new RouteLine();
            Location zona = new Location();

            bean.setRouteId(id);
            bean.setDirectionId(idTrayecto);
            bean.setName(nombre);
            bean.setStopCount(paradas);
            ruta.setName(origen);
            rutaInversa.setName(destino);
            bean.setOrigin(ruta);
            bean.setDestination(rutaInversa);
            bean.setTimeRange(turnoOperando);
            zona.setColor(zonaColor);
            bean.setZone(zona);

            data.add(bean);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

    /**
     * Fetches one trunk route direction by id, with stop count, zone color, first and last stop
     * names, and the "start-end" shift whose times enclose the clock part of dateTime on weekday
     * number dayWeek. It returns null when the direction has no stop rows or its zone id has no
     * zone row.
     */
    public Plan getTransmilenioRouteDetail(int routeId, int routeIdTrayecto, int dayWeek, String dateTime) {

        String day = dateTime.substring(0, 10);
        String hour = dateTime.substring(11);

        openDatabase();

        Plan data = null;

        // No ORDER BY is needed because the WHERE fixes one route and direction, so grouping
        // yields at most one row.
        String q = "SELECT t_rutas.id AS id, t_rutas.nombre, \n" +
                "t_paradas.id_trayecto, COUNT(orden_parada) AS paradas,\n" +
                "t_zonas.color AS zona_color,\n" +
                "(SELECT t_turnos.inicio_turno || '-' ||  t_turnos.fin_turno AS turno FROM tbl_transmilenio_rutas_turnos t_turnos WHERE t_turnos.id_ruta = t_rutas.id AND t_turnos.id_trayecto = t_paradas.id_trayecto AND '" + hour + "' >=  t_turnos.inicio_turno AND '" + hour + "' <= t_turnos.fin_turno AND t_turnos.dia = " + dayWeek + " LIMIT 1) AS turno_operando,\n" +
                "\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada ASC LIMIT 1\n" +
                ") AS origen_nombre,\n" +
                "(\n" +
                "SELECT \n" +
                "CASE (tipo_parada)\n" +
                "WHEN 1 THEN\n" +
                "(SELECT nombre FROM tbl_transmilenio_estaciones WHERE id = id_estacion)\n" +
                "WHEN 2 THEN\n" +
                "(SELECT nombre FROM tbl_paraderos WHERE id = id_estacion)\n" +
                "END \n" +
                "FROM tbl_transmilenio_rutas_paradas\n" +
                "WHERE id_ruta = t_paradas.id_ruta AND id_trayecto = t_paradas.id_trayecto\n" +
                "ORDER BY orden_parada DESC LIMIT 1\n" +
                ") AS destino_nombre\n" +
                "FROM tbl_transmilenio_rutas_paradas t_paradas\n" +
                "INNER JOIN tbl_transmilenio_rutas t_rutas ON t_rutas.id = t_paradas.id_ruta\n" +
                "INNER JOIN tbl_transmilenio_zonas t_zonas ON t_rutas.id_zona = t_zonas.id\n" +
                "WHERE t_paradas.id_ruta = " + routeId + " AND t_paradas.id_trayecto = " + routeIdTrayecto + "\n" +
                "GROUP BY id_ruta, id_trayecto\n";

        Cursor cursor = this.query(q);

        // Only the first row is read; the bean then receives the direction from the argument and
        // its zone is reduced to the color.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String nombre = cursor.getString(cursor.getColumnIndex("nombre"));
            String origen = cursor.getString(cursor.getColumnIndex("origen_nombre"));
            String destino = cursor.getString(cursor.getColumnIndex("destino_nombre"));
            int paradas = cursor.getInt(cursor.getColumnIndex("paradas"));
            String zonaColor = cursor.getString(cursor.getColumnIndex("zona_color"));
            String turnoOperando = cursor.getString(cursor.getColumnIndex("turno_operando"));

            data = new Plan();
            RouteLine ruta = new RouteLine();
            RouteLine rutaInversa = new RouteLine();
            Location zona = new Location();

            data.setRouteId(id);
            data.setDirectionId(routeIdTrayecto);
            data.setName(nombre);
            data.setStopCount(paradas);
            ruta.setName(origen);
            rutaInversa.setName(destino);
            data.setOrigin(ruta);
            data.setDestination(rutaInversa);
            data.setTimeRange(turnoOperando);
            zona.setColor(zonaColor);
            data.setZone(zona);

        }

        cursor.close();

        closeDatabase();

        return data;

    }

}
