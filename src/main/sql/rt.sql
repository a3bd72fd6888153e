-- Route database "rt": schema and a small sample of Bogota's Transmilenio and SITP network.
-- The build turns this file into the SQLite asset "rt" with sqlite3.
-- Days: 1-7 Monday-Sunday, 8 holiday. Times: 'HH:mm'. A shift whose end is before
-- its start runs past midnight.
PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE tbl_transmilenio_zonas (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT, color TEXT);
CREATE TABLE tbl_transmilenio_estaciones (id INTEGER PRIMARY KEY, nombre TEXT, localidad TEXT, ubicacion TEXT, id_zona INTEGER,
    tiene_alimentadores INTEGER, tiene_complementarios INTEGER, tiene_especiales INTEGER, tiene_intermunicipales INTEGER,
    tiene_bicicletero INTEGER, tiene_banos INTEGER, tiene_biblioteca INTEGER, tiene_pau INTEGER);
CREATE TABLE tbl_paraderos (id INTEGER PRIMARY KEY, nombre TEXT, ubicacion TEXT);

CREATE TABLE tbl_transmilenio_rutas (id INTEGER PRIMARY KEY, nombre TEXT, id_zona INTEGER);
-- tipo_parada: 1 estacion, 2 paradero
CREATE TABLE tbl_transmilenio_rutas_paradas (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, orden_parada INTEGER, tipo_parada INTEGER, id_estacion INTEGER);

CREATE TABLE tbl_transmilenio_alimentadores (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT, id_estacion INTEGER);
-- tipo_paradero: 1 estacion, 2 paradero
CREATE TABLE tbl_transmilenio_alimentadores_paradas (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, orden_parada INTEGER, tipo_parada INTEGER, tipo_paradero INTEGER, id_paradero INTEGER);

CREATE TABLE tbl_transmilenio_complementarios (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT);
CREATE TABLE tbl_transmilenio_complementarios_paradas (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, orden_parada INTEGER, id_paradero INTEGER);

CREATE TABLE tbl_transmilenio_especiales (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT);
CREATE TABLE tbl_transmilenio_especiales_paradas (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, orden_parada INTEGER, id_paradero INTEGER);

CREATE TABLE tbl_sitp_urbanos (id INTEGER PRIMARY KEY, codigo TEXT, ruta_1 TEXT, ruta_2 TEXT);
CREATE TABLE tbl_sitp_urbanos_paradas (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, orden_parada INTEGER, nombre TEXT, ubicacion TEXT);

CREATE TABLE tbl_transmilenio_rutas_turnos (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, dia INTEGER, inicio_turno TEXT, fin_turno TEXT);
CREATE TABLE tbl_transmilenio_alimentadores_turnos (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, dia INTEGER, inicio_turno TEXT, fin_turno TEXT);
CREATE TABLE tbl_transmilenio_complementarios_turnos (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, dia INTEGER, inicio_turno TEXT, fin_turno TEXT);
CREATE TABLE tbl_transmilenio_especiales_turnos (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, dia INTEGER, inicio_turno TEXT, fin_turno TEXT);
CREATE TABLE tbl_sitp_urbanos_turnos (id INTEGER PRIMARY KEY, id_ruta INTEGER, id_trayecto INTEGER, dia INTEGER, inicio_turno TEXT, fin_turno TEXT);

CREATE TABLE tbl_sitp_puntos_recarga_zonas (id INTEGER PRIMARY KEY, zona TEXT);
CREATE TABLE tbl_sitp_puntos_recarga (id INTEGER PRIMARY KEY, id_zona INTEGER, nombre TEXT, ubicacion TEXT);

INSERT INTO tbl_transmilenio_zonas VALUES
(1, 'A', 'Caracas', '#0061A8'),
(2, 'B', 'Autopista Norte', '#7CB342'),
(3, 'D', 'Calle 80', '#7B1FA2'),
(4, 'H2', 'Caracas Sur', '#EF7D00');

-- id, nombre, localidad, ubicacion, zona, alimentadores, complementarios, especiales, intermunicipales, bicicletero, banos, biblioteca, pau
INSERT INTO tbl_transmilenio_estaciones VALUES
(1, 'Portal Norte', 'Usaquén', 'Autopista Norte con Calle 174', 2, 1, 0, 0, 1, 1, 1, 0, 1),
(2, 'Calle 100', 'Chapinero', 'Autopista Norte con Calle 100', 2, 0, 0, 0, 0, 0, 0, 0, 0),
(3, 'Calle 76', 'Chapinero', 'Avenida Caracas con Calle 76', 1, 0, 0, 0, 0, 0, 0, 1, 0),
(4, 'Avenida Jiménez', 'Santa Fe', 'Avenida Caracas con Avenida Jiménez', 1, 0, 1, 1, 0, 0, 1, 0, 0),
(5, 'Portal Usme', 'Usme', 'Avenida Caracas con Calle 65 Sur', 4, 1, 0, 1, 0, 1, 1, 0, 0),
(6, 'Portal 80', 'Engativá', 'Avenida Calle 80 con Carrera 100', 3, 1, 1, 0, 1, 1, 1, 1, 1),
(7, 'Marly', 'Chapinero', 'Avenida Caracas con Calle 51', 1, 0, 0, 0, 0, 0, 0, 0, 0);

INSERT INTO tbl_paraderos VALUES
(1, 'Calle 170 - Carrera 9', 'Calle 170 # 9-10'),
(2, 'Usme Centro', 'Carrera 14 # 137-20 Sur'),
(3, 'Quirigua', 'Calle 90 # 94-15'),
(4, 'Germania', 'Calle 20 # 1-30'),
(5, 'Las Aguas', 'Carrera 3 # 18-45'),
(6, 'Lucero Alto', 'Carrera 17 # 66-10 Sur'),
(7, 'Paraíso', 'Calle 71 Sur # 27-05');

INSERT INTO tbl_transmilenio_rutas VALUES
(1, 'B74', 2),
(2, 'H15', 4),
(3, 'D20', 3),
(4, 'A52', 1);

INSERT INTO tbl_transmilenio_rutas_paradas (id_ruta, id_trayecto, orden_parada, tipo_parada, id_estacion) VALUES
(1, 1, 1, 1, 1),
(1, 1, 2, 1, 2),
(1, 1, 3, 2, 1),
(1, 1, 4, 1, 3),
(1, 1, 5, 1, 4),
(1, 2, 1, 1, 4),
(1, 2, 2, 1, 3),
(1, 2, 3, 2, 1),
(1, 2, 4, 1, 2),
(1, 2, 5, 1, 1),
(2, 1, 1, 1, 5),
(2, 1, 2, 2, 2),
(2, 1, 3, 1, 7),
(2, 1, 4, 1, 3),
(2, 2, 1, 1, 3),
(2, 2, 2, 1, 7),
(2, 2, 3, 2, 2),
(2, 2, 4, 1, 5),
(3, 1, 1, 1, 6),
(3, 1, 2, 2, 3),
(3, 1, 3, 1, 3),
(3, 1, 4, 1, 4),
(3, 2, 1, 1, 4),
(3, 2, 2, 1, 3),
(3, 2, 3, 2, 3),
(3, 2, 4, 1, 6),
(4, 1, 1, 1, 3),
(4, 1, 2, 1, 7),
(4, 1, 3, 2, 5),
(4, 1, 4, 1, 4),
(4, 2, 1, 1, 4),
(4, 2, 2, 2, 5),
(4, 2, 3, 1, 7),
(4, 2, 4, 1, 3);

-- Route 4 (A52) has no shift: it is shown out of service.
INSERT INTO tbl_transmilenio_rutas_turnos (id_ruta, id_trayecto, dia, inicio_turno, fin_turno) VALUES
(1, 1, 1, '00:00', '23:59'),
(1, 1, 2, '00:00', '23:59'),
(1, 1, 3, '00:00', '23:59'),
(1, 1, 4, '00:00', '23:59'),
(1, 1, 5, '00:00', '23:59'),
(1, 1, 6, '00:00', '23:59'),
(1, 1, 7, '00:00', '23:59'),
(1, 1, 8, '00:00', '23:59'),
(1, 2, 1, '05:00', '22:00'),
(1, 2, 2, '05:00', '22:00'),
(1, 2, 3, '05:00', '22:00'),
(1, 2, 4, '05:00', '22:00'),
(1, 2, 5, '05:00', '22:00'),
(1, 2, 6, '06:00', '21:00'),
(1, 2, 7, '06:00', '21:00'),
(1, 2, 8, '06:00', '21:00'),
(2, 1, 1, '00:00', '23:59'),
(2, 1, 2, '00:00', '23:59'),
(2, 1, 3, '00:00', '23:59'),
(2, 1, 4, '00:00', '23:59'),
(2, 1, 5, '00:00', '23:59'),
(2, 1, 6, '00:00', '23:59'),
(2, 1, 7, '00:00', '23:59'),
(2, 1, 8, '00:00', '23:59'),
(2, 2, 1, '04:30', '23:00'),
(2, 2, 2, '04:30', '23:00'),
(2, 2, 3, '04:30', '23:00'),
(2, 2, 4, '04:30', '23:00'),
(2, 2, 5, '04:30', '23:00'),
(3, 1, 1, '05:00', '10:00'),
(3, 1, 2, '05:00', '10:00'),
(3, 1, 3, '05:00', '10:00'),
(3, 1, 4, '05:00', '10:00'),
(3, 1, 5, '05:00', '10:00'),
(3, 1, 1, '15:00', '21:00'),
(3, 1, 2, '15:00', '21:00'),
(3, 1, 3, '15:00', '21:00'),
(3, 1, 4, '15:00', '21:00'),
(3, 1, 5, '15:00', '21:00'),
(3, 2, 6, '06:00', '20:00'),
(3, 2, 7, '06:00', '20:00');

INSERT INTO tbl_transmilenio_alimentadores VALUES
(1, '2-1', 'San Antonio', 1),
(2, '2-2', 'Verbenal', 1),
(3, '8-3', 'Bolonia', 5),
(4, '1-4', 'Villas de Granada', 6);

INSERT INTO tbl_transmilenio_alimentadores_paradas (id_ruta, id_trayecto, orden_parada, tipo_parada, tipo_paradero, id_paradero) VALUES
(1, 1, 1, 1, 1, 1),
(1, 1, 2, 2, 2, 1),
(1, 2, 1, 2, 2, 1),
(1, 2, 2, 1, 1, 1),
(2, 1, 1, 1, 1, 1),
(2, 1, 2, 2, 2, 1),
(2, 1, 3, 2, 2, 4),
(2, 2, 1, 2, 2, 4),
(2, 2, 2, 2, 2, 1),
(2, 2, 3, 1, 1, 1),
(3, 1, 1, 1, 1, 5),
(3, 1, 2, 2, 2, 2),
(3, 2, 1, 2, 2, 2),
(3, 2, 2, 1, 1, 5),
(4, 1, 1, 1, 1, 6),
(4, 1, 2, 2, 2, 3),
(4, 2, 1, 2, 2, 3),
(4, 2, 2, 1, 1, 6);

INSERT INTO tbl_transmilenio_alimentadores_turnos (id_ruta, id_trayecto, dia, inicio_turno, fin_turno) VALUES
(4, 1, 1, '00:00', '23:59'),
(4, 1, 2, '00:00', '23:59'),
(4, 1, 3, '00:00', '23:59'),
(4, 1, 4, '00:00', '23:59'),
(4, 1, 5, '00:00', '23:59'),
(4, 1, 6, '00:00', '23:59'),
(4, 1, 7, '00:00', '23:59'),
(4, 1, 8, '00:00', '23:59'),
(4, 2, 1, '00:00', '23:59'),
(4, 2, 2, '00:00', '23:59'),
(4, 2, 3, '00:00', '23:59'),
(4, 2, 4, '00:00', '23:59'),
(4, 2, 5, '00:00', '23:59'),
(4, 2, 6, '00:00', '23:59'),
(4, 2, 7, '00:00', '23:59'),
(4, 2, 8, '00:00', '23:59'),
(1, 1, 1, '04:30', '23:00'),
(1, 1, 2, '04:30', '23:00'),
(1, 1, 3, '04:30', '23:00'),
(1, 1, 4, '04:30', '23:00'),
(1, 1, 5, '04:30', '23:00'),
(1, 1, 6, '05:30', '22:00'),
(1, 1, 7, '05:30', '22:00'),
(1, 1, 8, '05:30', '22:00'),
(2, 1, 1, '05:00', '21:00'),
(2, 1, 2, '05:00', '21:00'),
(2, 1, 3, '05:00', '21:00'),
(2, 1, 4, '05:00', '21:00'),
(2, 1, 5, '05:00', '21:00'),
(3, 1, 1, '05:00', '22:00'),
(3, 1, 2, '05:00', '22:00'),
(3, 1, 3, '05:00', '22:00'),
(3, 1, 4, '05:00', '22:00'),
(3, 1, 5, '05:00', '22:00'),
(3, 1, 6, '05:00', '22:00'),
(3, 1, 7, '05:00', '22:00'),
(3, 1, 8, '05:00', '22:00');

INSERT INTO tbl_transmilenio_complementarios VALUES
(1, '19-10', 'Germania - Las Aguas'),
(2, '3-6', 'Quirigua - Calle 170');

INSERT INTO tbl_transmilenio_complementarios_paradas (id_ruta, id_trayecto, orden_parada, id_paradero) VALUES
(1, 1, 1, 4),
(1, 1, 2, 5),
(1, 2, 1, 5),
(1, 2, 2, 4),
(2, 1, 1, 3),
(2, 1, 2, 1),
(2, 2, 1, 1),
(2, 2, 2, 3);

INSERT INTO tbl_transmilenio_complementarios_turnos (id_ruta, id_trayecto, dia, inicio_turno, fin_turno) VALUES
(1, 1, 1, '00:00', '23:59'),
(1, 1, 2, '00:00', '23:59'),
(1, 1, 3, '00:00', '23:59'),
(1, 1, 4, '00:00', '23:59'),
(1, 1, 5, '00:00', '23:59'),
(1, 1, 6, '00:00', '23:59'),
(1, 1, 7, '00:00', '23:59'),
(1, 1, 8, '00:00', '23:59'),
(1, 1, 1, '05:00', '08:00'),
(1, 1, 2, '05:00', '08:00'),
(1, 1, 3, '05:00', '08:00'),
(1, 1, 4, '05:00', '08:00'),
(1, 1, 5, '05:00', '08:00'),
(2, 1, 1, '05:30', '20:30'),
(2, 1, 2, '05:30', '20:30'),
(2, 1, 3, '05:30', '20:30'),
(2, 1, 4, '05:30', '20:30'),
(2, 1, 5, '05:30', '20:30');

INSERT INTO tbl_transmilenio_especiales VALUES
(1, '10-1', 'Lucero Alto'),
(2, '5-2', 'Paraíso');

INSERT INTO tbl_transmilenio_especiales_paradas (id_ruta, id_trayecto, orden_parada, id_paradero) VALUES
(1, 1, 1, 6),
(1, 1, 2, 2),
(1, 1, 3, 5),
(1, 2, 1, 5),
(1, 2, 2, 2),
(1, 2, 3, 6),
(2, 1, 1, 7),
(2, 1, 2, 2),
(2, 2, 1, 2),
(2, 2, 2, 7);

INSERT INTO tbl_transmilenio_especiales_turnos (id_ruta, id_trayecto, dia, inicio_turno, fin_turno) VALUES
(1, 1, 1, '00:00', '23:59'),
(1, 1, 2, '00:00', '23:59'),
(1, 1, 3, '00:00', '23:59'),
(1, 1, 4, '00:00', '23:59'),
(1, 1, 5, '00:00', '23:59'),
(1, 1, 6, '00:00', '23:59'),
(1, 1, 7, '00:00', '23:59'),
(1, 1, 8, '00:00', '23:59'),
(1, 1, 1, '05:00', '08:00'),
(1, 1, 3, '05:00', '08:00'),
(1, 1, 5, '05:00', '08:00'),
(2, 1, 1, '05:00', '09:00'),
(2, 1, 2, '05:00', '09:00'),
(2, 1, 3, '05:00', '09:00'),
(2, 1, 4, '05:00', '09:00'),
(2, 1, 5, '05:00', '09:00'),
(2, 1, 1, '16:00', '20:00'),
(2, 1, 2, '16:00', '20:00'),
(2, 1, 3, '16:00', '20:00'),
(2, 1, 4, '16:00', '20:00'),
(2, 1, 5, '16:00', '20:00');

-- T11 has no second end (ruta_2) and no shift.
INSERT INTO tbl_sitp_urbanos VALUES
(1, 'C17', 'Usaquén', 'Centro Internacional'),
(2, 'P13', 'Bosa', 'Chapinero'),
(3, 'T11', 'Engativá', NULL);

INSERT INTO tbl_sitp_urbanos_paradas (id_ruta, id_trayecto, orden_parada, nombre, ubicacion) VALUES
(1, 1, 1, 'Calle 127', 'Carrera 7 # 127-10'),
(1, 1, 2, 'Calle 72', 'Carrera 7 # 72-05'),
(1, 1, 3, 'Centro Internacional', 'Carrera 7 # 32-16'),
(1, 2, 1, 'Centro Internacional', 'Carrera 7 # 32-16'),
(1, 2, 2, 'Calle 72', 'Carrera 7 # 72-05'),
(1, 2, 3, 'Calle 127', 'Carrera 7 # 127-10'),
(2, 1, 1, 'Bosa La Libertad', 'Calle 65 Sur # 80-20'),
(2, 1, 2, 'Avenida Américas', 'Avenida Américas # 68-10'),
(2, 1, 3, 'Chapinero', 'Carrera 13 # 60-30'),
(2, 2, 1, 'Chapinero', 'Carrera 13 # 60-30'),
(2, 2, 2, 'Avenida Américas', 'Avenida Américas # 68-10'),
(2, 2, 3, 'Bosa La Libertad', 'Calle 65 Sur # 80-20'),
(3, 1, 1, 'Engativá Pueblo', 'Calle 64 # 120-10'),
(3, 1, 2, 'Álamos', 'Calle 72 # 96-40'),
(3, 2, 1, 'Álamos', 'Calle 72 # 96-40'),
(3, 2, 2, 'Engativá Pueblo', 'Calle 64 # 120-10');

-- P13 runs at night, past midnight.
INSERT INTO tbl_sitp_urbanos_turnos (id_ruta, id_trayecto, dia, inicio_turno, fin_turno) VALUES
(1, 1, 1, '00:00', '23:59'),
(1, 1, 2, '00:00', '23:59'),
(1, 1, 3, '00:00', '23:59'),
(1, 1, 4, '00:00', '23:59'),
(1, 1, 5, '00:00', '23:59'),
(1, 1, 6, '00:00', '23:59'),
(1, 1, 7, '00:00', '23:59'),
(1, 1, 8, '00:00', '23:59'),
(1, 2, 1, '05:00', '22:00'),
(1, 2, 2, '05:00', '22:00'),
(1, 2, 3, '05:00', '22:00'),
(1, 2, 4, '05:00', '22:00'),
(1, 2, 5, '05:00', '22:00'),
(2, 1, 1, '22:00', '05:00'),
(2, 1, 2, '22:00', '05:00'),
(2, 1, 3, '22:00', '05:00'),
(2, 1, 4, '22:00', '05:00'),
(2, 1, 5, '22:00', '05:00'),
(2, 1, 6, '22:00', '05:00'),
(2, 1, 7, '22:00', '05:00'),
(2, 1, 8, '22:00', '05:00'),
(2, 2, 1, '22:00', '05:00'),
(2, 2, 2, '22:00', '05:00'),
(2, 2, 3, '22:00', '05:00'),
(2, 2, 4, '22:00', '05:00'),
(2, 2, 5, '22:00', '05:00'),
(2, 2, 6, '22:00', '05:00'),
(2, 2, 7, '22:00', '05:00'),
(2, 2, 8, '22:00', '05:00');

INSERT INTO tbl_sitp_puntos_recarga_zonas VALUES
(1, 'Chapinero'),
(2, 'Kennedy'),
(3, 'Suba');

INSERT INTO tbl_sitp_puntos_recarga (id_zona, nombre, ubicacion) VALUES
(1, 'Droguería La 57', 'Calle 57 # 9-20'),
(1, 'Papelería El Lago', 'Carrera 15 # 85-10'),
(1, 'Tienda Don José', 'Avenida Caracas # 63-15'),
(1, 'Cigarrería La 60', 'Calle 60 # 13-40'),
(2, 'Supermercado Kennedy', 'Avenida 1 de Mayo # 73-20'),
(2, 'Miscelánea Timiza', 'Calle 40 Sur # 72-15'),
(3, 'Papelería Suba', 'Avenida Suba # 145-30'),
(3, 'Droguería Rincón', 'Carrera 91 # 131-10');

COMMIT;
