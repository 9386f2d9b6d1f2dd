/*
 * Describes one FIR definition and keeps a static registry of them keyed by upper-case ICAO code.
 * Each instance tracks its online version, archive name, install state and folder under the FIR
 * root. download() fetches and unpacks the archive, delete() removes the installed folder, and
 * loadAtc() fills the station list from the folder's atc.xml once the FIR is installed. Ordering
 * puts installed FIRs first, then sorts by ICAO code, while equality and hashing use the ICAO code
 * alone.
 */
package aero.ivao.softdev.ivac.launcher.data;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.startup.StatusDataLoader;
import download.FileDownloader;
import files.DirectoryDeleter;
import files.ZipExtractor;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class Fir implements Comparable{

	/**
	 * Server-side folder segment placed in every download URL; download() refuses to run while it
	 * is null.
	 */
	private static String basePath;
	
	/**
	 * The TreeMap keeps FIRs sorted by ICAO key; registering a second Fir with the same code
	 * replaces the first.
	 */
	private static Map<String,Fir> registry = new TreeMap<>();
	
	private static Logger logger = LoggerFactory.getLogger(Fir.class);
	
	private String icao;
	private String name;
	private String country;
	private long onlineVersion = 0;
	private boolean installed = false;
	private String fileName;
	private boolean localOnly = false;
	private boolean deletable = false;
	private Path directory;
	
	/**
	 * Filled by loadAtc() and emptied by delete(); loadAtc() appends stations without clearing the
	 * list first.
	 */
	private List<AtcStation> atcStations = new ArrayList<>();

	
	public static String getBasePath() { return basePath; }
	public static void setBasePath(String pathname) { Fir.basePath = pathname; }
	
	public static void register(Fir fir) {
		Fir.registry.put(fir.icao, fir);
	}
	
	public static Map<String,Fir> getFirs() {
		// Read-only view: callers see later registrations but cannot change the map through it.
		return Collections.unmodifiableMap(registry);
	}
	
	public Fir(String icao, String name, String country, long onlineVersion, String file) {
		this (icao, name, country, onlineVersion, file, false);
	}
	
	public Fir(String icao, String name, String country, long onlineVersion, String file, boolean delete) {
		
		// ICAO and country are stored in upper case, so "abcd" is kept as "ABCD".
		this.icao = icao.toUpperCase(Locale.ENGLISH);
		this.name = name;
		this.country = country.toUpperCase(Locale.ENGLISH);
		this.fileName = file;
		this.deletable = delete;
		
		// A version of 0 or below throws IllegalArgumentException. Codes ending in "*" get no
		// folder; others use the lower-case code under the FIR root, e.g. <fir root>/abcd.
		if (onlineVersion > 0) {
			this.onlineVersion = onlineVersion;
			if (!this.icao.endsWith("*")) {
				this.directory = Configuration.PATH_FIR_ROOT.resolve(this.icao.toLowerCase(Locale.ENGLISH));
			}
		} else {
			throw new IllegalArgumentException("Version must be positive and greater then zero. But is: "+onlineVersion);
		}
	}
	
	public boolean loadAtc() {
		// Returns false without reading anything unless the FIR is marked installed and its
		// atc.xml exists.
		if (!installed) {
			return false;
		}
		boolean success=true;
		Document atc = null;
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.warn("Could not disable external XML entities", e);
		}
		
		Path path = directory.resolve("atc.xml");
		if (!Files.exists(path)) {
			return false;
		}
		
		try (InputStream in = Files.newInputStream(path)) {
			atc = reader.read(in);
			
		} catch (DocumentException e) { 
			logger.error(LauncherErrors.formatError("XML exception while trying to parse: \""+path.toAbsolutePath().toString()+
					"\" File is not a valid XML document.", 11));
			success = false;
		} catch (IOException e) {
			logger.error(LauncherErrors.formatError("IO exception while trying to parse: \""+path.toAbsolutePath().toString()+
					"\" File is not a valid XML document.", 11));
			success = false;
		}
		
		if (!success) {
			return false;
		}
		
		// The field is created as an ArrayList, so this cast holds; the list is sized up for a
		// large station file and trimmed back after parsing.
		ArrayList<AtcStation> localList = (ArrayList<AtcStation>) atcStations;
		localList.ensureCapacity(300);
		
		if (atc == null) {
			return false;
		} else {
			org.dom4j.Element root = atc.getRootElement();
			for (Iterator<org.dom4j.Element> iterator = root.elementIterator(); iterator.hasNext();) {
			    org.dom4j.Element element = iterator.next();
			    if ( element.attribute("avbl") != null && "true".equals(element.attribute("avbl").getText())) {// only process available stations
			    	try{
			    		// Each station keeps a back-reference to this Fir.
			    		AtcStation temp = new AtcStation(
				    			element.attributeValue("id"), 
				    			element.attributeValue("callsign"),
				    			element.attributeValue("long"),
				    			Float.parseFloat(element.attributeValue("freq")),
				    			element.attributeValue("label"),
				    			element.attributeValue("theme"),
				    			element.attributeValue("preset"),
				    			this
			    			);
			    		atcStations.add(temp);
			    	} catch (NumberFormatException ex) {	//	skip and log error for ambiguous data
			    		logger.error("{} - Must be float {}", element.attributeValue("id"), element.attributeValue("freq"));
			    	}
			    }
			}
		}
		localList.trimToSize();
		return true;
	}
	
	public boolean download() {
		String path=null;

		// Needs both the static base path and an archive name; otherwise it returns false before
		// any network or disk work.
		if (getBasePath() == null || fileName == null) {
			return false;
		}
		
		if (logger.isInfoEnabled()) {
			logger.info("Downloading "+icao+" FIR definition.");
		}
		
		try {
			// A failed location lookup is logged and the download is abandoned.
			path = StatusDataLoader.getInstance().pickDownloadLocation()+'/'+getBasePath()+'/'+
					icao.toLowerCase(Locale.ENGLISH)+'/'+fileName; 
		} catch (IOException e) {
			logger.error(e.getMessage());
			return false;
		}
		
		// The archive is saved directly in the FIR root and later unpacked into that same root.
		Path destinationDir = Configuration.PATH_FIR_ROOT;		
		Path destinationFile = destinationDir.resolve(fileName);
		
		System.out.println("Downloading "+path+" into "+destinationFile.toString());
				
		if (!Files.exists(destinationDir)) {
			try {
				Files.createDirectories(destinationDir);
			} catch (IOException e) {
				return false;
			}
		}
		
		try {
			URL source = new URL(path);
			if(!FileDownloader.download(source, destinationFile)) {
				return false;
			}
			// The new archive is downloaded before the old data is removed, so a failed download
			// leaves the installed FIR in place. delete() clears the station list and installed
			// flag only when the FIR was installed and not local-only.
			if(!delete()) {
				return false;
			}
			// remove the current FIR definition directory, deepest entries first
			try {
				// Sorted in reverse so children go before their parent folders; a missing
				// directory is skipped.
				if (Files.exists(this.directory)) {
					Files.walk(this.directory).
					map(Path::toFile).
					sorted((o1, o2) -> -o1.compareTo(o2)).
					forEach(File::delete);
				}
			} catch (IOException e) {
				return false;
			}
			if(!ZipExtractor.unzip(destinationFile, destinationDir)) {
				return false;
			}
		} catch (MalformedURLException e) {
			return false;
		}

		// Set directly rather than through setInstalled(), so the folder-exists check there is not
		// applied.
		this.installed = true;

		return true;
	}
	
	public boolean delete() {
		// Local-only or uninstalled FIRs count as already deleted and return true without touching
		// the disk.
		if (!localOnly & installed) {
			this.setInstalled(false);
			atcStations.clear();
			if (logger.isInfoEnabled()) {
				logger.info(icao+" FIR definition deleted.");
			}
			return DirectoryDeleter.deleteRecursively(this.directory);
		}
		return true;
	}
	
	public String getIcao() { return icao; }

	public String getName() { return name; }

	public String getCountry() { return country; }

	public long getOnlineVersion() { return onlineVersion; }

	public String getFileName() { return fileName; }

	public boolean isInstalled() { return installed; }

	public boolean isLocalOnly() { return localOnly; }
	
	public boolean isDeletable() { return deletable; }

	public void setInstalled(boolean local) { 
		// A change is refused and logged while the FIR is installed but its folder is missing;
		// otherwise the flag is simply set.
		if ( installed && !Files.exists(directory)) {
			logger.error(LauncherErrors.formatError("Directory ("+directory.toAbsolutePath().toString()+") of FIR" + 
					" definition "+name+"("+icao+") does not exsist.", 16));
			return;
		}
		installed = local;		
	}
	
	public static boolean isValidIcao(String icao) {
		// Codes ending in "*" are always valid; other codes need a folder named by the lower-case
		// code under the FIR root.
		return icao.endsWith("*") || Files.exists(Configuration.PATH_FIR_ROOT.resolve(icao.toLowerCase()));
	}

	public void setLocalOnly(boolean localOnly) {
		this.localOnly = localOnly;
	}
	
	public void setDirectory(Path directory)
	{	
		this.directory = directory;
	}
	
	/**
	 * Installed FIRs sort before uninstalled ones, and ICAO codes decide within each group, so
	 * installed "ZZZZ" comes before uninstalled "AAAA".
	 */
	public int compareFir(Fir o) {
		if (this.isInstalled() && !o.isInstalled()) {
			return -1;
		} else if (!this.isInstalled() && o.isInstalled()) {
			return 1;
		} else {
			return this.icao.compareTo(o.getIcao());
		}
	}

	@Override
	public String toString() {
		return icao+" - "+name+" <"+country+'>';
	}

	@Override
	public int hashCode() {
		// The hash uses only the ICAO code, matching equals().
		final int prime = 31; 
		int result = 1;
		result = prime * result + ((icao == null) ? 0 : icao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Fir))
			return false;
		Fir other = (Fir) obj;
		if (icao == null) {
			if (other.icao != null)
				return false;
		} else if (!icao.equals(other.getIcao()))
			return false;
		return true;
	}

	@Override
	public int compareTo(Object o) {
		return compareFir((Fir) o);
	}
}
