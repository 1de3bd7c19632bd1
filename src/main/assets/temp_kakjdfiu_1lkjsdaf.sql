-- Bundled game database (temp_kakjdfiu_1lkjsdaf.mp3: a plain SQLite file). See README to rebuild.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('es_ES');

CREATE TABLE Configuracion (clave TEXT, valor TEXT);
INSERT INTO Configuracion VALUES
  ('idioma', 'es'),
  ('Configuracion_reproducirSonido', 'yes'),
  ('mayusculasMinusculas', 'minusculas'),
  ('tipo_publicidad', '1'),
  ('admob_banner', 'banner-puzle'),
  ('admob_inter', 'intersticial-puzle'),
  ('milisegundos_espera_carga_frame', '6000'),
  ('designed_for_families', '1');

-- States: 0 available, 1 unavailable, 2 completed. Positions are in the board's design size
-- (842 x 421, two level-map tiles of 421). conexiones: ids of the tiles a pass opens, both ways
-- along the path so that any start reaches every tile; the final exam opens once the rest is done.
CREATE TABLE FichasMapa (idFicha INTEGER PRIMARY KEY, posX INTEGER, posY INTEGER, etiqueta TEXT,
  idTipoJuego INTEGER, idJuego INTEGER, estado INTEGER, bloqueada INTEGER NOT NULL DEFAULT 0,
  textoEstado TEXT NOT NULL DEFAULT '', conexiones TEXT NOT NULL DEFAULT '',
  examenFinal INTEGER NOT NULL DEFAULT 0, inicio INTEGER NOT NULL DEFAULT 0);
INSERT INTO FichasMapa VALUES
  (1, 60, 250, '1', 1, 1, 1, 0, '¡Nivel 1 superado!', '2', 0, 0),
  (2, 260, 110, '2', 1, 2, 1, 0, '¡Nivel 2 superado!', '1,3', 0, 0),
  (3, 480, 250, '3', 2, 3, 1, 0, '¡Nivel 3 superado!', '2,4', 0, 0),
  (4, 700, 110, '4', 1, 4, 1, 0, '¡Examen final superado!', '3', 1, 0);

CREATE TABLE TipoJuegos (idTipoJuego INTEGER PRIMARY KEY, nombre TEXT, tamImagenes TEXT NOT NULL DEFAULT '',
  param1 TEXT, param2 TEXT);
INSERT INTO TipoJuegos VALUES (1, 'Puzle', '', '', ''), (2, 'Mapa de niveles', '', '', '');

CREATE TABLE Juegos (idJuego INTEGER PRIMARY KEY, idTipoJuego INTEGER, numPagina INTEGER, nombre TEXT,
  tamImagenes TEXT, param1 TEXT, param2 TEXT, param3 TEXT, param4 TEXT);
INSERT INTO Juegos VALUES
  (1, 1, 1, 'La casa', '', '', '', '', ''),
  (2, 1, 2, 'El barco', '', '', '', '', ''),
  (3, 1, 1, 'La casa grande', '', '', '', '', ''),
  (4, 1, 2, 'El barco grande', '', '', '', '', '');

-- numeroPiezasAncho pieces a row, numeroPiezasAlto rows; pieces are <prefix>01, <prefix>02, ...
CREATE TABLE Puzzles (idPuzzle INTEGER PRIMARY KEY, numPagina INTEGER, nombre TEXT, personaje TEXT,
  prefijoNombrePiezaPuzzle TEXT, numeroPiezasAncho INTEGER, numeroPiezasAlto INTEGER);
INSERT INTO Puzzles VALUES
  (1, 1, 'La casa', '', 'puzle_casa_', 2, 2),
  (2, 2, 'El barco', '', 'puzle_barco_', 3, 3),
  (3, 1, 'La casa grande', '', 'puzle_casa_', 2, 2),
  (4, 2, 'El barco grande', '', 'puzle_barco_', 3, 3);

CREATE TABLE TextosPaginasCuento_ES (numeroPagina INTEGER, texto TEXT);
INSERT INTO TextosPaginasCuento_ES VALUES
  (1, 'Coloca las piezas para ver la casa. '), (2, 'Coloca las piezas para ver el barco. ');
CREATE TABLE TextosPaginasCuento_EN (numeroPagina INTEGER, texto TEXT);
INSERT INTO TextosPaginasCuento_EN VALUES
  (1, 'Put the pieces in place to see the house. '), (2, 'Put the pieces in place to see the boat. ');
CREATE TABLE TextosPaginasCuento_PT AS SELECT * FROM TextosPaginasCuento_EN;
CREATE TABLE TextosPaginasCuento_DE AS SELECT * FROM TextosPaginasCuento_EN;
CREATE TABLE TextosPaginasCuento_ID AS SELECT * FROM TextosPaginasCuento_EN;
CREATE TABLE TextosPaginasCuento_IT AS SELECT * FROM TextosPaginasCuento_EN;
CREATE TABLE TextosPaginasCuento_RU AS SELECT * FROM TextosPaginasCuento_EN;
CREATE TABLE TextosPaginasCuento_TR AS SELECT * FROM TextosPaginasCuento_EN;

CREATE TABLE App_eluniversodeandroid (idApp INTEGER PRIMARY KEY, nombre TEXT, app TEXT, rutaVersionPago TEXT,
  bottonColor TEXT, orden INTEGER, nombreIcono TEXT, numGrupo INTEGER);
INSERT INTO App_eluniversodeandroid VALUES
  (1, 'Puzle', 'market://details?id=app.games.puzzle', 'market://details?id=app.games.puzzle', '#FFCCBC', 1, 'icono_app_puzle.png', 1),
  (2, 'Colorear', 'market://details?id=app.games.colorear', 'market://details?id=app.games.colorear', '#F8BBD0', 2, 'icono_app_colorear.png', 1),
  (3, 'Memoria', 'market://details?id=app.games.memoria', 'market://details?id=app.games.memoria', '#D1C4E9', 3, 'icono_app_memoria.png', 1),
  (4, 'Letras', 'market://details?id=app.games.letras', 'market://details?id=app.games.letras', '#B2DFDB', 1, 'icono_app_letras.png', 2),
  (5, 'Números', 'market://details?id=app.games.numeros', 'market://details?id=app.games.numeros', '#FFE0B2', 2, 'icono_app_numeros.png', 2);

-- Progress tables that the settings' reset clears.
CREATE TABLE Temas (idTema INTEGER PRIMARY KEY, nombre TEXT, estado INTEGER, idTipoJuego INTEGER);
INSERT INTO Temas VALUES (1, 'Tema 1', 0, 1);
CREATE TABLE TemaTest (idTest INTEGER PRIMARY KEY, idTema INTEGER, nombre TEXT, estado INTEGER);
INSERT INTO TemaTest VALUES (1, 1, 'Test 1', 0);
CREATE TABLE TemaTest_Estadisticas (idTest INTEGER, aciertos INTEGER);
CREATE TABLE Test_Estadisticas (idTest INTEGER, aciertos INTEGER);
CREATE TABLE Ejercicios (idEjercicio INTEGER PRIMARY KEY, estado INTEGER);
INSERT INTO Ejercicios VALUES (1, 0);
CREATE TABLE Ejercicios_Estadisticas (idEjercicio INTEGER, aciertos INTEGER);
CREATE TABLE Dictados (idDictado INTEGER PRIMARY KEY, estado INTEGER);
INSERT INTO Dictados VALUES (1, 0);
CREATE TABLE CapitulosBiblia (idCapitulo INTEGER PRIMARY KEY, estado INTEGER);
INSERT INTO CapitulosBiblia VALUES (1, 0);
CREATE TABLE LibrosBiblia (idLibro INTEGER PRIMARY KEY, estado INTEGER);
INSERT INTO LibrosBiblia VALUES (1, 0);
CREATE TABLE ExamenesReales (idExamen INTEGER PRIMARY KEY, estado INTEGER);
INSERT INTO ExamenesReales VALUES (1, 0);
CREATE TABLE ExamenesReales_Estadisticas (idExamen INTEGER, aciertos INTEGER);
