/*
 * Background thread that brings local data up to date at launch, first the AIRAC archive, then
 * each FIR folder under the FIR root that matches a registered Fir. For each such folder it reads
 * config.fir and takes the FIR named by the file's id attribute. A FIR marked deletable is
 * reinstalled. Any other FIR is downloaded when its online version is newer, then marked installed
 * and its ATC stations are loaded. Versions are compared as numbers made by joining the XML date
 * and revision attributes, and the single instance is reached through getInstance().
 */
package aero.ivao.softdev.ivac.launcher.data;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class DataUpdater extends Thread {

	private static final DataUpdater instance = new DataUpdater();
	
	private Logger  logger = LoggerFactory.getLogger(DataUpdater.class);
	
	public static synchronized DataUpdater getInstance() { return instance; }
	
	private DataUpdater() { super("IvAc Launcher Updater"); }
	
	@Override
	public void run() {		
		
		Map<String,Fir> firs = Fir.getFirs();
		File firBaseDir = Configuration.PATH_FIR_ROOT.toFile();
		
		// One reader serves airac.xml and every config.fir; external entities are switched off
		// before any parse, and a failure to do so is only logged.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			logger.warn("Could not disable external XML entities", e);
		}
		
		Element root = null;
		
		updateAirac(reader);
		
		// mkdir() runs only when the folder is missing; if it fails, a severe error dialog is
		// queued, and that dialog exits the launcher once shown.
		if (!(firBaseDir.exists()) && !(firBaseDir.mkdir()) ) {			
			logger.error(LauncherErrors.formatError("Couldn't create directory: "+firBaseDir.getAbsolutePath()+" IvAc launcher will now close.",12));
			LauncherErrors.showSevereError("Unable to create FIR Definition directory");
		}
			
		
		File[] fileList = firBaseDir.listFiles();
		for (File f : fileList) {			
			if (!f.isDirectory()) {
				continue;
			}
			// Folder names are matched against registry keys in upper case, so folder "abcd"
			// matches key "ABCD"; other folders and plain files are skipped.
			if (firs.containsKey(f.getName().toUpperCase(Locale.ENGLISH))) {
				File f2 = new File(f,"config.fir");
				if (f2.exists() && f2.isFile()) {
					try {
						Document doc = reader.read(f2);
						
						root = doc.getRootElement();
						// The Fir to update is picked by the file's id attribute, not by the
						// folder name.
						String name = root.attributeValue("id").toUpperCase(Locale.ENGLISH);
						
						updateFir(firs.get(name), root);

					} catch (DocumentException e) {
						logger.error(LauncherErrors.formatError("XML exception while trying to parse: "+f2.getPath()+" File is no valid XML document.", 11));
					}
				}
			}							
		}

	}
	
	private void updateAirac(SAXReader reader) {
		Path dataBaseDir = Configuration.PATH_DATA;
		Element root = null;
		Path airac = dataBaseDir.resolve("airac.xml");
		long version = 0;
		// With no airac.xml the version check is skipped and a download is always attempted.
		if (Files.exists(airac) && !Files.isDirectory(airac)) {
			try (	InputStream in = Files.newInputStream(airac)) {	
				root = reader.read(in).getRootElement();
				// The version is the date and revision attributes joined as text: "12" and "3"
				// give 123, so a server revision of 124 triggers a download while 123 or less
				// returns early.
				version = Long.parseLong(root.attributeValue("date") + root.attributeValue("revision"));
			} catch (NumberFormatException e) { //"sound check" - airac version is in XML in right format
				logger.error(LauncherErrors.formatError("Error parsing status data, invaild format.", 2), e);							
				LauncherErrors.showSevereError("Invalid AIRAC version attribute");
			} catch (DocumentException | IOException e) {
				logger.error(LauncherErrors.formatError("Exception while trying to parse: "+airac.toAbsolutePath().toString(), 11), e);
				return;
			}						
		
			if (version >= AiracData.getInstance().revision) {
				return;
			}
		}
		
		if (logger.isInfoEnabled()) {
			logger.info("Updating AIRAC cycle to revision "+AiracData.getInstance().revision+'.');
		}
		
		if (!AiracData.getInstance().download()) {
			logger.error(LauncherErrors.formatError("Error downloading latest AIRAC data. "+
					"Your local airac data is proably not up to date.",21));
		}
	}
	
	private void updateFir(Fir fir, Element root) {
		// Deletable FIRs are removed and, if they name an archive, downloaded again with no
		// version comparison; their ATC list is not loaded here.
		if (fir.isDeletable()) {
			if (!fir.delete()) {
				logger.warn(LauncherErrors.formatError("Error deleting "+fir.getName()+".", 24));
				return;
			}
			if (fir.getFileName() != null) {
				if (!fir.download()){
					logger.warn(LauncherErrors.formatError("Error downloading "+fir.getName()+". "+
							"Your local data is outdated !", 23));
				}
			}
		} else {
			long onlineVersion = 0;
			long localVersion = 0;
			
			try {
				onlineVersion = fir.getOnlineVersion();
				// The same date-plus-revision joining as the AIRAC check is used here; if parsing
				// fails, localVersion stays 0, so the download branch below runs in addition to
				// the severe error.
				localVersion = Long.parseLong(root.attributeValue("date")+root.attributeValue("revision"));
			} catch (NumberFormatException e) { //"sound check" - local fir data version is in XML in right format
				logger.error(LauncherErrors.formatError("Invalid local FIR version attribute: Error parsing status data, invalid format. "+
									"Expected numerical value, found non-numerical data.", 2), e);
				LauncherErrors.showSevereError("Invalid local FIR version attribute");
			}			

			if (localVersion < onlineVersion) {
				if (logger.isInfoEnabled()) {
					logger.info("Updating "+fir.getIcao()+" FIR definition to revision "+onlineVersion+'.');
				}
				if (!(fir).download()) { 
					logger.warn(LauncherErrors.formatError("Error downloading "+fir.getName()+". "+
							"Your local data is outdated !",23));
					return;
				}
			}
			
			// Reached when local data is current or the download succeeded; setInstalled(true)
			// must come before loadAtc(), which returns false for an uninstalled FIR.
			try {
				fir.setInstalled(true);
				fir.loadAtc();
			} catch (NumberFormatException e) {
				logger.error(LauncherErrors.formatError("Error parsing atc data of FIR "+fir.getIcao()+
						", invaild format. Expected numerical value, found non-numerical data.", 2), e);
			}
		}
		
	}
}
