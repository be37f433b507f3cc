-- The app's database, built by the build into assets/databases/chiletravel (sqlite3).
-- MyDatabase opens it through SQLiteAssetHelper at version 2.
PRAGMA user_version = 2;

CREATE TABLE destinos (
    id INTEGER PRIMARY KEY, name TEXT, thumb TEXT, latitude TEXT, longitude TEXT, type INTEGER,
    description TEXT, description_en TEXT, auto TEXT, auto_en TEXT, avion TEXT, avion_en TEXT,
    bus TEXT, bus_en TEXT, orden INTEGER, zone INTEGER, code TEXT, name_en TEXT,
    favorite INTEGER DEFAULT 0, url TEXT, url_en TEXT);

CREATE TABLE covers (path TEXT, parent INTEGER);

CREATE TABLE services (
    id INTEGER PRIMARY KEY, cnombreestablecimiento TEXT, campo TEXT, clase TEXT, codigo TEXT,
    cdireccion TEXT, cnumero TEXT, ctelefonoadministracion TEXT, cemail TEXT, cpaginaweb TEXT,
    ntipocertificacionid INTEGER, ngpsx TEXT, ngpsy TEXT, favorito INTEGER DEFAULT 0);

CREATE TABLE embajadas (id INTEGER PRIMARY KEY, name TEXT, name_en TEXT, address TEXT, phone TEXT, web TEXT);

CREATE TABLE events (
    title TEXT, link TEXT, guid TEXT, description TEXT, dates TEXT, enddates TEXT, catname TEXT,
    venue TEXT, street TEXT, favorite INTEGER DEFAULT 0);

CREATE TABLE feed (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, path TEXT, date TEXT);

-- type 2: destination, 100: what to do, 1: listed nowhere. zone 1 Atacama desert, 2 Santiago and
-- surroundings, 3 lakes and volcanoes, 4 Patagonia, 5 islands.
INSERT INTO destinos (id, name, name_en, thumb, latitude, longitude, type, zone, orden, code,
    description, description_en, auto, auto_en, avion, avion_en, bus, bus_en, url, url_en) VALUES
(31, 'Geíseres del Tatio', 'Tatio Geysers', 'tatio', '-22.3325', '-68.0103', 2, 1, 1, '105',
 'Campo geotérmico a 4.320 m de altitud, a 90 km de San Pedro de Atacama. Las fumarolas se ven mejor al amanecer.',
 'Geothermal field 4,320 m above sea level, 90 km from San Pedro de Atacama. The fumaroles are best seen at sunrise.',
 'Desde San Pedro de Atacama, unas dos horas al norte por camino de ripio.', 'From San Pedro de Atacama, about two hours north on a gravel road.',
 'Vuelos a Calama y 100 km por la ruta 23 hasta San Pedro de Atacama.', 'Flights to Calama, then 100 km on route 23 to San Pedro de Atacama.',
 '', '', 'https://es.wikipedia.org/wiki/El_Tatio', 'https://en.wikipedia.org/wiki/El_Tatio'),
(26, 'Valle de la Luna', 'Valley of the Moon', 'valleluna', '-22.9200', '-68.2800', 2, 1, 2, '105',
 'Parte de la Reserva Nacional Los Flamencos, a 13 km de San Pedro de Atacama: dunas, sal y rocas talladas por el viento.',
 'Part of Los Flamencos National Reserve, 13 km from San Pedro de Atacama: dunes, salt and wind-carved rock.',
 '13 km al oeste de San Pedro de Atacama por la ruta 23.', '13 km west of San Pedro de Atacama on route 23.',
 'Vuelos a Calama.', 'Flights to Calama.',
 'Buses de Calama a San Pedro de Atacama.', 'Buses from Calama to San Pedro de Atacama.',
 'https://es.wikipedia.org/wiki/Valle_de_la_Luna_(Chile)', 'https://en.wikipedia.org/wiki/Valle_de_la_Luna_(Chile)'),
(9, 'Santiago', 'Santiago', 'santiago', '-33,4489', '-70.6693', 2, 2, 1, '101,102',
 'Capital de Chile, al pie de la cordillera de los Andes: cerro San Cristóbal, barrio Lastarria, Plaza de Armas y Mercado Central.',
 'Capital of Chile, at the foot of the Andes: San Cristóbal hill, the Lastarria quarter, Plaza de Armas and the Central Market.',
 'Ruta 5 desde el norte y el sur; ruta 68 desde Valparaíso.', 'Route 5 from the north and south; route 68 from Valparaíso.',
 'Aeropuerto Arturo Merino Benítez, a 17 km del centro.', 'Arturo Merino Benítez airport, 17 km from the centre.',
 'Terminales Alameda y Sur, con buses a todo el país.', 'Alameda and Sur terminals, with buses to the whole country.',
 'https://es.wikipedia.org/wiki/Santiago_de_Chile', 'https://en.wikipedia.org/wiki/Santiago'),
(10, 'Centros de Ski', 'Ski Resorts', 'centrosski', '-33.3570', '-70.2490', 2, 2, 2, '106',
 'Valle Nevado, La Parva y El Colorado, a unos 60 km de Santiago; temporada de junio a septiembre.',
 'Valle Nevado, La Parva and El Colorado, about 60 km from Santiago; the season runs from June to September.',
 'Camino a Farellones desde Las Condes, 60 km y 40 curvas.', 'Farellones road from Las Condes, 60 km and 40 bends.',
 '', '', 'Buses y traslados desde Santiago en temporada.', 'Buses and transfers from Santiago in season.',
 'https://es.wikipedia.org/wiki/Valle_Nevado', 'https://en.wikipedia.org/wiki/Valle_Nevado'),
(8, 'Araucanía', 'Araucanía', 'araucania', '-38.7359', '-72.5904', 2, 3, 1, '103',
 'Región de volcanes, lagos y bosques de araucarias, tierra del pueblo mapuche.',
 'A region of volcanoes, lakes and monkey-puzzle forests, home of the Mapuche people.',
 'Ruta 5 Sur, 680 km desde Santiago hasta Temuco.', 'Route 5 south, 680 km from Santiago to Temuco.',
 'Aeropuerto La Araucanía, cerca de Temuco.', 'La Araucanía airport, near Temuco.',
 'Buses diarios desde Santiago a Temuco.', 'Daily buses from Santiago to Temuco.',
 'https://es.wikipedia.org/wiki/Región_de_La_Araucanía', 'https://en.wikipedia.org/wiki/Araucanía_Region'),
(122, 'Villarrica', 'Villarrica', 'villarrica', '-39.2833', '-72.2333', 2, 3, 2, '103',
 'Ciudad a orillas del lago Villarrica, bajo el volcán del mismo nombre y vecina de Pucón.',
 'A town on Lake Villarrica, below the volcano of the same name and next to Pucón.',
 'Ruta 5 Sur hasta Freire y 60 km al este.', 'Route 5 south to Freire, then 60 km east.',
 'Aeródromo de Pucón y aeropuerto de Temuco.', 'Pucón airfield and Temuco airport.',
 'Buses desde Santiago y Temuco.', 'Buses from Santiago and Temuco.',
 'https://es.wikipedia.org/wiki/Villarrica_(Chile)', 'https://en.wikipedia.org/wiki/Villarrica,_Chile'),
(5, 'Patagonia Aysén', 'Patagonia Aysén', 'aysen', '-45.5712', '-72.0685', 2, 4, 1, '107',
 'Región de la Carretera Austral, fiordos, glaciares y el lago General Carrera.',
 'The region of the Carretera Austral, fjords, glaciers and Lake General Carrera.',
 'Carretera Austral (ruta 7) desde Puerto Montt.', 'Carretera Austral (route 7) from Puerto Montt.',
 'Aeropuerto de Balmaceda, a 55 km de Coyhaique.', 'Balmaceda airport, 55 km from Coyhaique.',
 '', '', 'https://es.wikipedia.org/wiki/Región_de_Aysén', 'https://en.wikipedia.org/wiki/Aysén_Region'),
(139, 'Parque Nacional Torres del Paine', 'Torres del Paine National Park', 'torrespaine', '-50.9423', '-73.4068', 2, 4, 2, '104',
 'Parque nacional de Magallanes con las torres de granito, glaciares y los circuitos W y O.',
 'National park in Magallanes with its granite towers, glaciers and the W and O circuits.',
 '112 km desde Puerto Natales por la ruta 9 y caminos de ripio.', '112 km from Puerto Natales on route 9 and gravel roads.',
 'Aeropuertos de Punta Arenas y Puerto Natales.', 'Punta Arenas and Puerto Natales airports.',
 'Buses diarios desde Puerto Natales.', 'Daily buses from Puerto Natales.',
 'https://es.wikipedia.org/wiki/Parque_nacional_Torres_del_Paine', 'https://en.wikipedia.org/wiki/Torres_del_Paine_National_Park'),
(138, 'Tierra del Fuego', 'Tierra del Fuego', 'tierrafuego', '-53.2951', '-70.3686', 2, 4, 3, '108',
 'Isla compartida con Argentina al otro lado del estrecho de Magallanes; pingüinos rey en bahía Inútil.',
 'An island shared with Argentina across the Strait of Magellan; king penguins at Bahía Inútil.',
 'Transbordador de Punta Arenas a Porvenir.', 'Ferry from Punta Arenas to Porvenir.',
 'Vuelos de Punta Arenas a Porvenir.', 'Flights from Punta Arenas to Porvenir.',
 '', '', 'https://es.wikipedia.org/wiki/Isla_Grande_de_Tierra_del_Fuego', 'https://en.wikipedia.org/wiki/Isla_Grande_de_Tierra_del_Fuego'),
(1, 'Isla de Pascua', 'Easter Island', 'pascua', '-27.1127', '-109.3497', 2, 5, 1, '109',
 'Rapa Nui, en medio del océano Pacífico a 3.700 km del continente; sus moáis son Patrimonio de la Humanidad.',
 'Rapa Nui, in the middle of the Pacific 3,700 km from the mainland; its moai are a World Heritage Site.',
 '', '', 'Vuelos desde Santiago, unas cinco horas.', 'Flights from Santiago, about five hours.',
 '', '', 'https://es.wikipedia.org/wiki/Isla_de_Pascua', 'https://en.wikipedia.org/wiki/Easter_Island'),
(2, 'Chiloé', 'Chiloé', 'chiloe', '-42.4822', '-73.7624', 2, 5, 2, '110',
 'Archipiélago de iglesias de madera Patrimonio de la Humanidad, palafitos y curanto.',
 'An archipelago of World Heritage wooden churches, stilt houses and curanto.',
 'Ruta 5 hasta Pargua y transbordador por el canal de Chacao.', 'Route 5 to Pargua and the ferry across the Chacao channel.',
 'Aeródromo Mocopulli, cerca de Castro.', 'Mocopulli airfield, near Castro.',
 'Buses desde Puerto Montt a Ancud y Castro.', 'Buses from Puerto Montt to Ancud and Castro.',
 'https://es.wikipedia.org/wiki/Isla_Grande_de_Chiloé', 'https://en.wikipedia.org/wiki/Chiloé_Island'),
(201, 'Rafting en el Cajón del Maipo', 'Rafting in the Cajón del Maipo', 'rafting', '-33.6300', '-70.3500', 100, 2, 10, '111',
 'Bajada del río Maipo, a una hora de Santiago.', 'Down the Maipo river, an hour from Santiago.', '', '', '', '', '', '', '', ''),
(202, 'Trekking en el circuito W', 'Trekking the W circuit', 'trekking', '-50.9700', '-72.9500', 100, 4, 10, '104',
 'Cuatro a cinco días a pie en Torres del Paine.', 'Four to five days on foot in Torres del Paine.', '', '', '', '', '', '', '', ''),
(203, 'Sandboard en el Valle de la Muerte', 'Sandboarding in Death Valley', 'sandboard', '-22.9100', '-68.2500', 100, 1, 10, '105',
 'Dunas junto a San Pedro de Atacama.', 'Dunes next to San Pedro de Atacama.', '', '', '', '', '', '', '', ''),
(0, 'Chile', 'Chile', 'chile', '-35.6751', '-71.5430', 1, 2, 0, '101,102',
 '', '', '', '', '', '', '', '', '', '');

INSERT INTO covers (path, parent) VALUES
('santiago1.jpg', 9), ('santiago2.jpg', 9),
('torres1.jpg', 139), ('torres2.jpg', 139), ('torres3.jpg', 139),
('pascua1.jpg', 1), ('pascua2.jpg', 1),
('tatio1.jpg', 31), ('valleluna1.jpg', 26), ('centrosski1.jpg', 10), ('araucania1.jpg', 8),
('villarrica1.jpg', 122), ('aysen1.jpg', 5), ('tierrafuego1.jpg', 138), ('chiloe1.jpg', 2),
('rafting1.jpg', 201), ('trekking1.jpg', 202), ('sandboard1.jpg', 203), ('chile1.jpg', 0);

INSERT INTO services (id, cnombreestablecimiento, campo, clase, codigo, cdireccion, cnumero,
    ctelefonoadministracion, cemail, cpaginaweb, ntipocertificacionid, ngpsx, ngpsy) VALUES
(1, 'HOTEL PLAZA SAN FRANCISCO', 'alojamiento', 'Hotel', '101', 'Av. Libertador Bernardo O''Higgins ', '816', NULL, NULL, 'www.plazasanfrancisco.cl', 2, '-33.4446', '-70.6496'),
(2, 'HOSTAL RIO AMAZONAS', 'alojamiento', 'Hostal', '101', 'Vicuña Mackenna ', '47', NULL, NULL, NULL, 0, '-33.4395', '-70.6338'),
(3, 'MERCADO CENTRAL', 'alimentacion', 'Restaurante', '101', 'San Pablo ', '967', NULL, NULL, NULL, 0, '-33.4336', '-70.6507'),
(4, 'SERNATUR OFICINA DE INFORMACION TURISTICA', 'OIT', 'Oficina', '101', 'Av. Providencia ', '1550', NULL, NULL, 'www.sernatur.cl', 0, '-33.4260', '-70.6140'),
(5, 'PARQUE METROPOLITANO DE SANTIAGO', 'esparcimiento', 'Parque', '101', 'Pío Nono ', '450', NULL, NULL, 'www.parquemet.cl', 0, '-33.4253', '-70.6330'),
(6, 'METRO DE SANTIAGO', 'vehiculo', 'Metro', '102', 'Av. Libertador Bernardo O''Higgins ', '1414', NULL, NULL, 'www.metro.cl', 0, '-33.4450', '-70.6540'),
(7, 'GRAN HOTEL PUCON', 'alojamiento', 'Hotel', '103', 'Clemente Holzapfel ', '190', NULL, NULL, NULL, 0, '-39.2690', '-71.9790'),
(8, 'TERMAS GEOMETRICAS', 'esparcimiento', 'Termas', '103', 'Camino a Coñaripe ', 'km 16', NULL, NULL, NULL, 0, '0', '0'),
(9, 'OFICINA DE TURISMO DE PUCON', 'OIT', 'Oficina', '103', 'O''Higgins ', '483', NULL, NULL, NULL, 0, '-39.2722', '-71.9770'),
(10, 'REFUGIO LAS TORRES', 'alojamiento', 'Refugio', '104', 'Sector Las Torres ', 's/n', NULL, NULL, NULL, 0, '-50.9580', '-72.8670'),
(11, 'GUARDERIA CONAF LAGUNA AMARGA', 'OIT', 'Oficina', '104', 'Portería Laguna Amarga ', 's/n', NULL, NULL, 'www.conaf.cl', 0, '-50.9740', '-72.7540'),
(12, 'OFICINA DE INFORMACION TURISTICA SAN PEDRO DE ATACAMA', 'OIT', 'Oficina', '105', 'Toconao ', 's/n', NULL, NULL, NULL, 0, '-22.9110', '-68.1995'),
(13, 'EXCURSIONES AL ALTIPLANO', 'agencia', 'Agencia', '105', 'Caracoles ', 's/n', NULL, NULL, NULL, 0, '-22.9125', '-68.2010'),
(14, 'REFUGIO FARELLONES', 'alojamiento', 'Refugio', '106', 'Camino a Farellones ', 's/n', NULL, NULL, NULL, 0, '-33.3555', '-70.3110'),
(15, 'ARRIENDO DE EQUIPOS DE SKI', 'esparcimiento', 'Arriendo', '106', 'Camino a Farellones ', 's/n', NULL, NULL, NULL, 0, '-33.3530', '-70.3040'),
(16, 'OFICINA DE TURISMO DE COYHAIQUE', 'OIT', 'Oficina', '107', 'Bulnes ', '35', NULL, NULL, NULL, 0, '-45.5715', '-72.0690'),
(17, 'HOSTAL DE COYHAIQUE', 'alojamiento', 'Hostal', '107', 'Baquedano ', 's/n', NULL, NULL, NULL, 0, '-45.5700', '-72.0650'),
(18, 'OFICINA DE TURISMO DE PORVENIR', 'OIT', 'Oficina', '108', 'Padre Mario Zavattaro ', '434', NULL, NULL, NULL, 0, '-53.2950', '-70.3690'),
(19, 'TRANSBORDADOR PUNTA ARENAS - PORVENIR', 'vehiculo', 'Transbordador', '108', 'Terminal Bahía Chilota ', 's/n', NULL, NULL, NULL, 0, '-53.2830', '-70.3920'),
(20, 'OFICINA DE TURISMO DE HANGA ROA', 'OIT', 'Oficina', '109', 'Policarpo Toro ', 's/n', NULL, NULL, NULL, 0, '-27.1480', '-109.4270'),
(21, 'MUSEO ANTROPOLOGICO PADRE SEBASTIAN ENGLERT', 'esparcimiento', 'Museo', '109', 'Tahai ', 's/n', NULL, NULL, NULL, 0, '-27.1390', '-109.4270'),
(22, 'GUIAS LOCALES RAPA NUI', 'guia', 'Guia', '109', 'Atamu Tekena ', 's/n', NULL, NULL, NULL, 0, '-27.1500', '-109.4250'),
(23, 'OFICINA DE TURISMO DE CASTRO', 'OIT', 'Oficina', '110', 'Plaza de Armas ', 's/n', NULL, NULL, NULL, 0, '-42.4810', '-73.7630'),
(24, 'COCINERIAS DEL MERCADO DE CASTRO', 'alimentacion', 'Cocineria', '110', 'Eusebio Lillo ', 's/n', NULL, NULL, NULL, 0, '-42.4830', '-73.7610'),
(25, 'RAFTING EN EL MAIPO', 'agencia', 'Agencia', '111', 'Camino al Volcán ', 's/n', NULL, NULL, NULL, 0, '-33.6400', '-70.3500'),
(26, 'OFICINA DE TURISMO DE SAN JOSE DE MAIPO', 'OIT', 'Oficina', '111', 'Comercio ', 's/n', NULL, NULL, NULL, 0, '-33.6420', '-70.3520');

INSERT INTO embajadas (id, name, name_en, address, phone, web) VALUES
(1, 'Estados Unidos', 'United States', 'Av. Andrés Bello 2800, Las Condes', '+56223303000', 'https://cl.usembassy.gov'),
(2, 'Reino Unido', 'United Kingdom', 'Av. El Bosque Norte 0125, Las Condes', '+56223704100', 'https://www.gov.uk/world/chile'),
(3, 'Alemania', 'Germany', 'Las Hualtatas 5677, Vitacura', '+56224632500', 'https://santiago.diplo.de'),
(4, 'Francia', 'France', 'Av. Condell 65, Providencia', '+56224708000', 'https://cl.ambafrance.org'),
(5, 'España', 'Spain', 'Av. Andrés Bello 1895, Providencia', '+56222352755', 'https://www.exteriores.gob.es/Embajadas/santiagodechile'),
(6, 'Argentina', 'Argentina', 'Miraflores 285, Santiago', '+56225822500', 'https://csigo.cancilleria.gob.ar');
