/*
 * Rebuilds the OPS database tables from the XML files in the FIR configuration folder, and loads
 * SSR code blocks into the running IXLERIA instance. ImportData calls the importers in a fixed
 * order. Most of them first truncate their tables, then parse their file with a reader that has
 * external entities turned off, and save one entity per matching element through Db.OPS. File,
 * parse and number errors are caught and logged inside each importer, so a bad file leaves its
 * table empty or partly filled. The SID, SSR allocation and IXLERIA importers also accept any file
 * path and return a count.
 */
package aero.ivao.softdev.ivac.database;

import ixleria.ssr.SsrCodeBlock;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.ops.A1000CityPair;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.database.ops.Runway;
import aero.ivao.softdev.ivac.database.ops.Sid;
import aero.ivao.softdev.ivac.database.ops.SsrCode;
import aero.ivao.softdev.ivac.database.ops.TransitionLevel;
import aero.ivao.softdev.ivac.ixleria.Ixleria;

import geodesy.GeoPoint;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.hibernate.HibernateException;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Static writing access to database tables mostly for data import routines.
 */
public final class OpsImportData {

	/**
	 * The private constructor blocks instances, since every member is static.
	 */
	private OpsImportData() {
		
	}
	
	// Pull it together
	public static boolean ImportData() {
		// Runways are written inside the airport import, so airports and runways are loaded
		// together. IXLERIA and the SSR allocation table both read ssr.xml independently. Each step
		// catches its own errors, so a failure in one never stops the next, and the result is
		// always true.
		populateOpsAtcTable();
		populateAirportDatabase();
		populateTransitionLevels();
		populateSidTable();
		populateIXLERIA();
		populateSsrCodeAllocationTable();
		return true;
	}
	
	// XML reader that does not resolve external entities
	private static SAXReader createReader() {
		// Every importer gets its own reader from here instead of sharing one.
		var reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// A parser that rejects either feature only causes a warning, and the reader is still
			// returned with its default settings.
			LoggerFactory.getLogger(OpsImportData.class).warn("Could not disable external XML entities: {}", e.getMessage());
		}
		return reader;
	}
	
	// Populate the OPS ATC table
	private static void populateOpsAtcTable() {
		// The file lives under Configuration.PATH_FIR, and its name is fixed here.
		var file = Configuration.PATH_FIR.resolve("atc.xml");
		// Truncate table
		try {
			// A failed truncation is only logged, and the import still runs over whatever rows
			// remain.
			Db.OPS.truncateTable("atc");
		} catch (HibernateException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Drop ATC table content - Database error: {}", e.toString());
		}
		String id = null; // id will be kept for reporting error while reading.
		try(InputStream in = new BufferedInputStream(new FileInputStream(file.toString()))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			int count = 0;
			for (Element el: rootElement.<Element>elements("atc")) {
				var atc = new Atc();
				// The assignment also updates id before any number is parsed, so the error log
				// names the position whose range failed.
				atc.setId(id = el.attributeValue("id"));
				atc.setSi(el.attributeValue("si"));
				atc.setLong(el.attributeValue("long"));
				atc.setShort(el.attributeValue("short"));
				atc.setFreq(el.attributeValue("freq"));
				// Boolean.parseBoolean gives true only for "true" in any case, so a missing or
				// misspelt avbl marks the position unavailable.
				atc.setAvbl(Boolean.parseBoolean(el.attributeValue("avbl")));
				atc.setCallsign(el.attributeValue("callsign"));
				atc.setAtisType(el.attributeValue("atis"));
				// Range and coordinates are read only for available positions, and unavailable
				// ones are saved without them.
				if(atc.getAvbl()) {
					final var sRange = el.attributeValue("range");
					// A non-numeric range throws out of the whole loop: earlier positions stay
					// saved and later ones are skipped.
					atc.setRange(sRange ==null ? 60 : Integer.parseInt(sRange)); // Default range = 60
					atc.setLat(GeoPoint.parse(el.attributeValue("lat")));
					atc.setLon(GeoPoint.parse(el.attributeValue("lon")));
				}
				Db.OPS.save(atc);
				count++;
			}
			LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} ATC positions.", count);
		} catch (IOException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Error reading {}", file);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error: {}", file);
		} catch(NumberFormatException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Number parsing error for {} in file {}", id, file);
		}
	}
	// Populate Airport table
	private static void populateAirportDatabase() {
		var file = Configuration.PATH_FIR.resolve("airports.xml");
		// Truncate table
		try {
			// Runways are cleared here because populateRunwayTable, called from this loop, does no
			// truncation of its own. If the airport truncation throws, the runway truncation is
			// skipped as well.
			Db.OPS.truncateTable("airport");
			Db.OPS.truncateTable("runway");
		} catch (HibernateException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Drop ATC table content - Database error: {}", e.toString());
		}
		try(InputStream in = new BufferedInputStream(new FileInputStream(file.toString()))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			int count = 0;
			for (Element el: rootElement.<Element>elements("airport")) {
				var airport = new Airport(el.attributeValue("icao"), 
				                    el.attributeValue("name")
				                    );
				// The airport is saved before its runways, which are built with it as their
				// parent.
				Db.OPS.save(airport);
				// Populate Runway Database table from this Airport
				populateRunwayTable(airport, el.<Element>elements("runway"));
				count++;
			}
			LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} Airports.", count);
		} catch (IOException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Error reading {}", file);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error: {}", file);
		}
	}
	// Populate Runway Database Table
	private static void populateRunwayTable(final Airport availableParentAirport, final List<Element> xmlElements) {
		// For an airport with no runway elements, nothing is saved and the count of 0 is still
		// logged.
		int count = 0;
		for (Element el: xmlElements) {
			var runway = new Runway(availableParentAirport, el.attributeValue("identifier"));
			Db.OPS.save(runway);
			count++;
		}
		LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} Runways for {}.", count, availableParentAirport.getIcao());		
	}

	/**
	 * Saves one transition level row for each qnh element under each airport element in
	 * transitionlevel.xml.
	 */
	private static void populateTransitionLevels() {
		var file = Configuration.PATH_FIR.resolve("transitionlevel.xml");
		// Truncate table
		try {
			Db.OPS.truncateTable("transitionlevel");
		} catch (HibernateException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Drop ATC table content - Database error: {}", e.toString());
		}
		try(InputStream in = new BufferedInputStream(new FileInputStream(file.toString()))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			for (Element el: rootElement.<Element>elements("airport")) {
				var icao = el.attributeValue("icao");
				// Any default attribute at all counts as true, whatever its value, even "false".
				// It applies to every qnh row of this airport.
				final var isDefault = el.attributeValue("default")!=null;
				int count = 0;
				for (Element qnh: el.<Element>elements("qnh")) {
					// The qnh attributes are passed as raw strings, and any missing one is passed
					// as null.
					var transitionLevel = new TransitionLevel(icao, qnh.attributeValue("ta"), qnh.attributeValue("trl"), 
							qnh.attributeValue("min"), qnh.attributeValue("max"), isDefault);
					Db.OPS.save(transitionLevel);
					count++;
				}
				LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} Transition Levels. for {}", count, icao);
			}
		} catch (IOException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Error reading {}", file);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error: {}", file);
		}
	}
	
	/**
	 * Uses the default sid.xml path and passes on the total from the public overload.
	 */
	private static int populateSidTable() {
		var file = Configuration.PATH_FIR.resolve("sid.xml");
		return populateSidTable(file.toString());
	}
	/**
	 * Returns the number of sid elements reached across the whole file, as counted by total.
	 */
	public static int populateSidTable(String filepath) {
		// Truncate table
		try {
			Db.OPS.truncateTable("sid");
		} catch (HibernateException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Drop SIDs table content - Database error: {}", e.toString());
		}
		// count is per airport and feeds the log and error messages; total runs across the whole
		// file and becomes each Sid id.
		int count = 0;
		int total = 0;
		try(InputStream in = new BufferedInputStream(new FileInputStream(filepath))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			for (Element el: rootElement.<Element>elements("airport")) {
				var icao = el.attributeValue("icao");
				count = 0;
				for (Element entry: el.<Element>elements("sid")) {
					count++;
					total++;
					// Ids are unique across airports: with 3 SIDs at the first airport and 2 at
					// the next, they get ids 1 to 3 and 4 to 5.
					var sid = new Sid(total);
					sid.setIcao(icao);
					sid.setSid(entry.attributeValue("id"));
					// Missing optional attributes get these defaults, while the colour attributes
					// below have none and stay null.
					sid.setTransition(entry.attributeValue("transition", ""));
					sid.setShortname(entry.attributeValue("short", ""));
					sid.setExit(entry.attributeValue("exit", ""));
					sid.setRwy(entry.attributeValue("rwy", ""));
					sid.setStripbg(entry.attributeValue("stripbg"));
					sid.setGndcolor(entry.attributeValue("gndcolor"));
					sid.setGndbg(entry.attributeValue("gndbg"));
					sid.setAircolor(entry.attributeValue("aircolor"));
					sid.setAirbg(entry.attributeValue("airbg"));
					sid.setIntent(entry.attributeValue("intent", ""));
					sid.setDow(entry.attributeValue("dow", "1234567"));
					sid.setEng(entry.attributeValue("eng", "JPT"));
					sid.setWtc(entry.attributeValue("wtc", "LMHJ"));
					sid.setItem10a(entry.attributeValue("item10a", ""));
					sid.setAcclass(entry.attributeValue("acclass", "AGHLST"));
					sid.setText(entry.attributeValue("text", ""));
					// parseUnsignedInt rejects a sign or non-digits, and one bad value ends the
					// whole file. Because total is incremented first, a failure on the third SID
					// of the first airport returns 3, although only 2 were saved.
					sid.setCfl(Integer.parseUnsignedInt(entry.attributeValue("cfl", "0")));
					sid.setMinrfl(Integer.parseUnsignedInt(entry.attributeValue("minrfl", "0")));
					sid.setMaxrfl(Integer.parseUnsignedInt(entry.attributeValue("maxrfl", "999")));
					// "0000" parses to 0, and the default for end parses to 2359.
					sid.setBegin(Integer.parseUnsignedInt(entry.attributeValue("begin", "0000")));
					sid.setEnd(Integer.parseUnsignedInt(entry.attributeValue("end", "2359")));
					sid.setMineng(Integer.parseUnsignedInt(entry.attributeValue("mineng", "0")));
					sid.setMaxeng(Integer.parseUnsignedInt(entry.attributeValue("maxeng", "9")));
					Db.OPS.save(sid);
				}
				LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} SIDs for {}", count, icao);
			}
		} catch(NumberFormatException e) {
			// count here is the 1-based position of the failing sid element within its airport.
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error (number format) in element #{} - reading: {}", count, filepath);
		} catch (IOException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Error reading {}", filepath);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error: {}", filepath);
		}
		return total;
	}
	
	/**
	 * Uses the default ssr.xml path, which populateIXLERIA also reads.
	 */
	private static int populateSsrCodeAllocationTable() {
		var file = Configuration.PATH_FIR.resolve("ssr.xml");
		return populateSsrCodeAllocationTable(file.toString());
	}
	public static int populateSsrCodeAllocationTable(String filepath) {
		// Truncate table
		try {
			// Both tables are truncated in one try, so if the first call throws, the second table
			// keeps its rows.
			Db.OPS.truncateTable("a1000citypair");
			Db.OPS.truncateTable("ssrcode");
		} catch (HibernateException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Drop SSRCODE table content - Database error: {}", e.toString());
		}
		int count = 0;
		try(InputStream in = new BufferedInputStream(new FileInputStream(filepath))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			for (Element allocation: rootElement.<Element>elements("allocation")) {
				// Read MODESASP elements and store them to DB
				count = 0;
				for (Element entry: allocation.<Element>elements("modesasp")) {
					count++;
					var modes = new A1000CityPair();
					modes.setId(count);
					modes.setAdep(entry.attributeValue("adep", ""));
					modes.setAdes(entry.attributeValue("ades", ""));
					Db.OPS.save(modes);
				}
				LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} MODESASP A1000 City Pairs.", count);
				// Read ssr elements and store them to DB
				count = 0;
				for (Element entry: allocation.<Element>elements("ssr")) {
					count++;
					var ssr = new SsrCode();
					ssr.setId(count);
					ssr.setBlock(entry.attributeValue("block"));
					ssr.setAdep(entry.attributeValue("adep", ""));
					ssr.setAdes(entry.attributeValue("ades", ""));
					// With no fr or tof attribute, a rule gets the wide default sets shown here,
					// while a missing adep, ades, sid or atc becomes an empty string.
					ssr.setFr(entry.attributeValue("fr", "IVYZ"));
					ssr.setTof(entry.attributeValue("tof", "SNGMX"));
					ssr.setSid(entry.attributeValue("sid", ""));
					ssr.setAtc(entry.attributeValue("atc", ""));
					// A number error here ends the whole file, as in the SID import, and rules
					// saved so far are kept.
					ssr.setMinrfl(Integer.parseUnsignedInt(entry.attributeValue("minrfl", "0")));
					ssr.setMaxrfl(Integer.parseUnsignedInt(entry.attributeValue("maxrfl", "999")));
					Db.OPS.save(ssr);
				}
				LoggerFactory.getLogger(OpsImportData.class).info("DB OPS: loaded {} SSR Code assignment rules.", count);
			}
		} catch(NumberFormatException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error (number format) in element #{} - reading: {}", count, filepath);
		} catch (IOException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Error reading {}", filepath);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(OpsImportData.class).error("Parsing error: {}", filepath);
		}
		// count is left over from the last ssr loop. With two allocation elements holding 4 and 6
		// ssr rules this returns 6, and with no allocation element it returns 0.
		return count;
	}
	
	/**
	 * Reads code blocks from the same ssr.xml as the allocation table import.
	 */
	public static int populateIXLERIA() {
		var file = Configuration.PATH_FIR.resolve("ssr.xml");
		return populateIXLERIA(file.toString());
	}
	/**
	 * Adds SSR code blocks to the running IXLERIA instance. The return value is the number of blocks
	 * accepted.
	 */
	public static int populateIXLERIA(String filepath) {
		int count = 0;
		// IXLERIA is started before the file is read, so it runs even when the file is missing or
		// unreadable.
		Ixleria.INSTANCE.start();
		try(InputStream in = new BufferedInputStream(new FileInputStream(filepath))) {
			var reader = createReader();
			Document doc = reader.read(in);
			Element rootElement = doc.getRootElement();
			// Blocks are collected from every codeblocks element under the root, in document
			// order.
			for (Element blocks: rootElement.<Element>elements("codeblocks")) {
				for (Element block: blocks.<Element>elements("block")) {
					var id = block.attributeValue("id");
					// The number parsing has its own try for each block, so a bad value skips only
					// that block and the rest are still added.
					try {
						// first and last have no default, so a missing attribute passes null,
						// which parseUnsignedInt rejects with a NumberFormatException.
						final var first = Integer.parseUnsignedInt(block.attributeValue("first"));
						final var last  = Integer.parseUnsignedInt(block.attributeValue("last"));
						final var prtm  = Integer.parseUnsignedInt(block.attributeValue("prtm", "30"));  // default PRTM = 30
						LoggerFactory.getLogger(Ixleria.class).info("IXLERIA: SSR code block: {} first={} last={} PRTM={}", id, first, last, prtm);
						// Accepted blocks are appended to the shared ssrCodeBlocks collection of
						// the singleton.
						Ixleria.INSTANCE.ssrCodeBlocks.add(new SsrCodeBlock( id, first, last, prtm ));
						count++;
					} catch(NumberFormatException e) {
						LoggerFactory.getLogger(Ixleria.class).error("IXLERIA: Numberformat error: {} block #{} - {}", filepath, count+1, e.getMessage());
					}
				}
			}
			LoggerFactory.getLogger(Ixleria.class).info("IXLERIA: SSR code blocks created: {}", count);
		} catch(DocumentException e) {
			LoggerFactory.getLogger(Ixleria.class).error("IXLERIA: Parsing error: {} - {}", filepath, e.getMessage());
		} catch(FileNotFoundException e) {
			LoggerFactory.getLogger(Ixleria.class).error("IXLERIA: File not found: {}", filepath);
		} catch (IOException e) {
			LoggerFactory.getLogger(Ixleria.class).error("IXLERIA: Error reading: {} - {}", filepath, e.getMessage());
		}
		return count;		
	}
}
