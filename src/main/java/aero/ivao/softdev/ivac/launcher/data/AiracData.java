/*
 * Holds the AIRAC revision, server directory and archive name that other code fills in, and
 * fetches that archive on request. download() builds the URL from the status server's download
 * location, removes the known AIRAC database files from the data folder, then downloads and unzips
 * the archive there; any failure returns false.
 */
package aero.ivao.softdev.ivac.launcher.data;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import app.startup.StatusDataLoader;
import download.FileDownloader;
import files.ZipExtractor;

import org.slf4j.LoggerFactory;

public class AiracData {
	
	
	public static final AiracData instance = new AiracData();
	
	public static AiracData getInstance() {
		return instance;
	}
	
	private static final String[] airacFiles = {"airac.h2.db","airac.db","airac.xml"};
	
	/**
	 * Revision offered by the server, starting at 0; DataUpdater downloads when the version in the
	 * local airac.xml is lower than this.
	 */
	public long revision;
	public String directory;
	public String fileName;

	private AiracData() { this.revision = 0; }

	public boolean download() {
		String path=null;
		// Both names must be set before a URL can be built; without them nothing on disk is
		// touched.
		if (this.directory == null || this.fileName == null) {
			return false;
		}
		
		try {
			path = StatusDataLoader.getInstance().pickDownloadLocation() + '/' + this.directory + '/' + this.fileName;
		} catch (IOException e) {
			LoggerFactory.getLogger(getClass()).error(e.getMessage());
			return false;
		}
		
		Path destinationFile = Configuration.PATH_DATA.resolve(this.fileName);
		
		try {
			// Old AIRAC files are removed before the download so a stale database cannot remain
			// beside the new one; a missing data folder is created instead.
			if (Files.exists(Configuration.PATH_DATA)) {
				for (String name : airacFiles) {
					Path airacFile = Configuration.PATH_DATA.resolve(name);
					if (Files.exists(airacFile)) {
						Files.delete(airacFile);
					}
				}
			} else {
				Files.createDirectories(Configuration.PATH_DATA);
			}

			URL source = new URL(path);
			if (!FileDownloader.download(source, destinationFile)) {
				return false;
			}
			if (!ZipExtractor.unzip(destinationFile, Configuration.PATH_DATA, true)) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
}
