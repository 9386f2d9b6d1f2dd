/*
 * Copies default resources bundled on the class path into folders under the run folder and the UI
 * style path, creating each missing folder first. installAll runs six installers in a fixed order,
 * and each one catches and logs its own exception, so a failing group does not stop the next.
 * Within a group, a false result from FileDeleter.copyResource throws, which skips the remaining
 * files of that group. Only the data files are copied solely when absent, and only the flightlist
 * installer checks for a missing bundled resource and skips it.
 */
package aero.ivao.softdev.ivac.configuration;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import files.FileDeleter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Installs the bundled default content into the run folder.
 *
 */
public final class DefaultContentInstaller
{
	
	private static final Logger logger = LoggerFactory.getLogger(DefaultContentInstaller.class);
	
	/**
	 * Private so the class, which holds only static methods, is never instantiated.
	 */
	private DefaultContentInstaller()
	{
	
	}
	
	/**
	 * Installs all default content.
	 */
	public static final void installAll()
	{
		// Each call handles its own errors, so later groups still run after an earlier one fails.
		// UI style goes to Configuration.PATH_UISTYLE, while the others resolve their folders from
		// Configuration.getRootRunFolder().
		installUiStyle();
		installMenus();
		installLabels();
		installData();
		installInfo();
		installFlightlists();
	}
	
	/**
	 * Install default UI styles
	 */
	private static final void installUiStyle()
	{
		try
		{
			if (!Files.exists(Configuration.PATH_UISTYLE))
			{
				logger.info("Creating UI style folder: " + Configuration.PATH_UISTYLE);
				// createDirectory creates one level only, so a missing parent raises an exception
				// that the catch below logs.
				Files.createDirectory(Configuration.PATH_UISTYLE);
			}
			
			/* default.css */
			Path defaultStylePath = Configuration.PATH_UISTYLE.resolve("default.css");
			logger.info("Installing default UI style ...");
			URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/uistyle/default.css");
			// A failed copy throws here, so launcher.css is not attempted when default.css fails.
			if (!FileDeleter.copyResource(url, defaultStylePath))
			{
				throw new Exception("Failed to extract default style");
			}
			
			/* launcher.css */
			defaultStylePath = Configuration.PATH_UISTYLE.resolve("launcher.css");
			logger.info("Installing default launcher style ...");
			url = DefaultContentInstaller.class.getClassLoader().getResource("default/uistyle/launcher.css");
			if (!FileDeleter.copyResource(url, defaultStylePath))
			{
				throw new Exception("Failed to extract launcher style");
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default UI style.", ex);
		}
	}
	
	/**
	 * Install the default menus and functionkeys
	 */
	private static final void installMenus()
	{
		try
		{			
			/* menu directory */
			Path menuRoot = Configuration.getRootRunFolder().resolve("menu");
			if (!Files.exists(menuRoot))
			{
				logger.info("Installing default menus & functionkeys ...");
				Files.createDirectory(menuRoot);
			}
			
			/* default directory */
			Path defaultMenuDir = menuRoot.resolve(menuRoot.resolve("default"));
			// Checked only after menuRoot exists, since createDirectory makes a single level.
			if (!Files.exists(defaultMenuDir))
			{
				Files.createDirectory(defaultMenuDir);				
			}
			
			/* copy files */
			for(String file : new String[] { "menu.xml", "functionkeys.xml", "toolbar.xml"})
			{
				// Files are copied in array order; the first failed copy throws and leaves the
				// later files of this list uncopied.
				Path menufile = defaultMenuDir.resolve(file);
				URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/menu/default/"+file);
				if (!FileDeleter.copyResource(url, menufile))
				{
					throw new Exception("Failed to copy default menu file: " + file);
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default menu.", ex);
		}
	}
	
	/**
	 * Install default labels
	 */
	private static final void installLabels()
	{
		try
		{
			Path labelRoot = Configuration.getRootRunFolder().resolve("labels");
			
			if (!Files.exists(labelRoot))
			{
				logger.info("Installing default label ...");
				Files.createDirectory(labelRoot);				
			}
			
			for(String file : new String[] { "default.xml" })
			{
				Path filePath = labelRoot.resolve(file);
				
				URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/labels/"+file);
				// Attempted on every run, unlike the data files, which are only copied when
				// absent.
				if (!FileDeleter.copyResource(url, filePath))
				{
					throw new Exception("Failed to copy default label file: " + file);
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default menu.", ex);
		}
	}
	
	/**
	 * Installs default data files (if missing)
	 */
	private static final void installData()
	{
		try
		{
			Path rootDir = Configuration.getRootRunFolder().resolve("data");
			
			if (!Files.exists(rootDir))
			{
				logger.info("Installing default data ...");
				Files.createDirectory(rootDir);				
			}
			
			for(String file : new String[] { "status.xml", "airac.db" })
			{
				Path filePath = rootDir.resolve(file);
				// Existing data files are left untouched, so a status.xml or airac.db already in
				// place is not replaced by the bundled copy.
				if (!Files.exists(filePath))
				{
					URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/data/"+file);
					if (!FileDeleter.copyResource(url, filePath))
					{
						throw new Exception("Failed to copy default data file: " + file);
					}
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default atc-information.", ex);
		}
	}
	
	/**
	 * Installs default info (ATC information)
	 */
	private static final void installInfo()
	{
		try
		{
			Path rootDir = Configuration.getRootRunFolder().resolve("info");
			
			if (!Files.exists(rootDir))
			{
				logger.info("Installing default info files ...");
				Files.createDirectory(rootDir);				
			}
			
			for(String file : new String[] { "index.html" })
			{
				Path filePath = rootDir.resolve(file);
				
				URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/info/"+file);
				if (!FileDeleter.copyResource(url, filePath))
				{
					throw new Exception("Failed to copy default info file: " + file);
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default ATC information.", ex);
		}
	}
	
	/**
	 * Installs default flightlists; missing bundled files are skipped
	 */
	private static final void installFlightlists()
	{
		try
		{
			Path rootDir = Configuration.getRootRunFolder().resolve("flightlists");
			
			if (!Files.exists(rootDir))
			{
				logger.info("creating flightlists directory...");
				Files.createDirectory(rootDir);
			}
			
			// rootDir now points at the nested default folder, which both the directory check and
			// the file paths below use.
			rootDir = rootDir.resolve("default");
			if (!Files.exists(rootDir))
			{
				logger.info("Installing default flightlists files ...");
				Files.createDirectory(rootDir);
			}
			
			for(String file : new String[] { "sl.xml", "hold.xml", "sil.xml", "dep.xml", "arr.xml" })
			{
				Path filePath = rootDir.resolve(file);
				
				URL url = DefaultContentInstaller.class.getClassLoader().getResource("default/flightlists/"+file);
				// A resource absent from the bundle yields a null URL and is skipped without
				// error; only a failed copy of a present resource throws.
				if((url != null) && !FileDeleter.copyResource(url, filePath))
				{
					throw new Exception("Failed to copy default info file: " + file);				    
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("Unable to install default Flightlists.", ex);
		}
	}
}
