/*
 * Deletes or downloads a FIR definition folder on request, picking a server from the status data's
 * download locations rather than going through Fir.download(). Both operations refuse local-only
 * FIRs and report the outcome as a boolean, logging failures instead of throwing. getInstance()
 * creates the single instance on first use.
 */
package aero.ivao.softdev.ivac.launcher.data;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import download.FileDownloader;
import files.FileDeleter;
import files.ZipExtractor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirInstaller {
	private static final Logger logger = LoggerFactory.getLogger(FirInstaller.class);
	private static FirInstaller instance;

	public static FirInstaller getInstance() {
		if (instance == null) {
			instance = new FirInstaller();
		}
		return instance;
	}

	private FirInstaller() {
	}

	public boolean delete(Fir fir) {
		if (fir.isLocalOnly()) {
			return false;
		}

		// The folder is the lower-case ICAO code under the FIR root; a missing folder reports
		// false rather than success.
		Path firPath = Configuration.PATH_FIR_ROOT.resolve(fir.getIcao().toLowerCase());
		if (!Files.exists(firPath)) {
			return false;
		}
		try {
			FileDeleter.delete(firPath);
			return true;
		} catch (Exception ex) {
			logger.error("Failed to delete fir: " + fir.getIcao(), ex);
			return false;
		}
	}

	public boolean download(Fir fir) {
		if (fir.isLocalOnly()) {
			return false;
		}

		// One server is picked at random on each call; with three locations, nextInt(3) yields
		// index 0, 1 or 2.
		Random rnd = new Random(System.currentTimeMillis());
		String downloadServer = DataManager.STATUS_DATA.downloadLocations
				.get((rnd.nextInt(DataManager.STATUS_DATA.downloadLocations.size())));
		// The URL takes the form <server>/<fir dir>/<lower-case icao>/<fileName>.
		String url = downloadServer + '/' + DataManager.STATUS_DATA.info.dir.fir + '/' + (fir.getIcao()).toLowerCase()
				+ '/' + fir.getFileName();
		Path tempDownloadLocation = Configuration.PATH_FIR_ROOT.resolve(fir.getFileName());

		try {
			if (!FileDownloader.download(new URL(url), tempDownloadLocation)) {
				logger.error("Failed to download from " + url);
				return false;
			}
			Path destination = Configuration.PATH_FIR_ROOT;
			// The archive is unpacked into the FIR root itself.
			if (!ZipExtractor.unzip(tempDownloadLocation, destination)) {
				logger.error("Failed to unzip file " + tempDownloadLocation.toAbsolutePath());
				return false;
			}
			return true;
		} catch (Exception ex) {
			logger.error("Exception downloading FIR Definition", ex);
			return false;
		}
	}
}
