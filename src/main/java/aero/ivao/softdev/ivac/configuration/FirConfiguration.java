package aero.ivao.softdev.ivac.configuration;

import aero.ivao.softdev.ivac.common.Orientation;
import aero.ivao.softdev.ivac.trackcorrelator.CorrelationMethod;

import config.ConfigManager;

import geodesy.GeoPoint;
import geodesy.LocalFrameConverter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.LoggerFactory;

/**
 * This class contains static data obtained from the FIR configuration.
 * This class is not thread-safe.
 *
 */
public final class FirConfiguration
{
	
	/** origin point of fir (latitude). */
	public static String originLatitude = "";
	
	/** origin point of fir (longitude). */
	public static String originLongitude = "";
	
	/** parsed latitude of origin point */
	public static double originLatitudeRad = 0;
	
	/** parsed longitude of origin point */
	public static double originLongitudeRad = 0;
	
	/** magnetic variation */
	public static double magneticVariation = 0;
	
	/** screen orientation */
	public static Orientation orientation = Orientation.MAG;
	
	/** automatic magvar */
	public static boolean magvarAuto = true;
	
	/** automatic rotation */
	public static boolean autoRotate = true;
	
	/** geographic position projector */
	public static LocalFrameConverter projection = null;
	
	/** rvsm enabled */
	public static boolean rvsmEnabled = false;
	
	/** default theme */
	public static String theme = "";
	
	/** default label */
	public static String label = "";
	
	/** default preset */
	public static String preset = "";
	
	/** default range */
	public static int range = 250;
	
	/** tracking correlation method */
	public static CorrelationMethod correlationMethod = CorrelationMethod.A;
	
	/**
	 * Loads the FIR configuration file.
	 */
	public static void load()
	{
		// Reads config.fir from the FIR folder; parse and read errors are only logged, so fields
		// keep earlier or default values.
		String firConfigFile = Configuration.PATH_FIR.resolve("config.fir").toString();
		
		try(InputStream in = new BufferedInputStream(new FileInputStream(firConfigFile)))
		{
			Document doc = new SAXReader().read(in);
			
			/* read configuration content */
			FirConfiguration.originLatitude = doc.valueOf("/fir/origin/point/@lat");
			FirConfiguration.originLongitude = doc.valueOf("/fir/origin/point/@lon");
			
			// With no origin, the radian fields keep their old values while the projection is
			// still built from the empty strings below.
			if(FirConfiguration.originLatitude == null || FirConfiguration.originLatitude.isEmpty() ||
					FirConfiguration.originLongitude == null || FirConfiguration.originLongitude.isEmpty())
			{
				LoggerFactory.getLogger(FirConfiguration.class).error(
						"The FIR Configuration file does not contain a (valid) origin point.");
			}
			else
			{
				/* check if current atc is controlling: put atc position as origin */
				String atcLat = (Configuration.ATC_POSITION != null) ? Configuration.ATC_POSITION.lat : null;
				String atcLon = (Configuration.ATC_POSITION != null) ? Configuration.ATC_POSITION.lon : null;
				
				// An active controller with a full position overrides the configured origin, so
				// the projection centres on the ATC position.
				if(Configuration.isActiveController() && 
						(atcLat != null && !atcLat.isEmpty()) &&
						(atcLon != null && !atcLon.isEmpty()))
				{
					FirConfiguration.originLatitude = atcLat;
					FirConfiguration.originLongitude = atcLon;
				}

			
				FirConfiguration.originLatitudeRad = GeoPoint.parse(FirConfiguration.originLatitude);
				FirConfiguration.originLongitudeRad = GeoPoint.parse(FirConfiguration.originLongitude);
			}
			
			String str = doc.valueOf("/fir/trackcorrelation/@method");
			// Any missing or unknown method falls back to A; only "S" selects S.
			if(str == null)
				FirConfiguration.correlationMethod = CorrelationMethod.A;
			else if("A".equals(str))
				FirConfiguration.correlationMethod = CorrelationMethod.A;
			else if("S".equals(str))
				FirConfiguration.correlationMethod = CorrelationMethod.S;
			else
				FirConfiguration.correlationMethod = CorrelationMethod.A;
			
			/* update projection */
			FirConfiguration.projection = new LocalFrameConverter(FirConfiguration.originLatitude, FirConfiguration.originLongitude);
			
			/* check if rvsm should be enabled */
			str = doc.valueOf("/fir/rvsm/@enabled");
			// A missing attribute gives an empty string, which parseBoolean reads as false.
			if(str != null)
				FirConfiguration.rvsmEnabled = Boolean.parseBoolean(str);
			
			/* default preset */
			str = doc.valueOf("/fir/preset/@default");
			if(str != null)
				FirConfiguration.preset = str;
			
			/* default theme */
			str = doc.valueOf("/fir/theme/@default");
			// Theme and range keep their defaults when the attribute is empty; a non-numeric range
			// throws NumberFormatException, which neither catch block handles.
			if(str != null && !str.isEmpty())
				FirConfiguration.theme = str;
			
			/* default maprange */
			str = doc.valueOf("/fir/range/@default");
			if(str != null && !str.isEmpty())
				FirConfiguration.range = Integer.parseInt(str);
			
			/* default magnetic variation */
			str = doc.valueOf("/fir/magvar/@value");
			// Any value starting with "auto", case-insensitive, keeps automatic magvar; a number
			// such as "-2.5" fixes it.
			if(str != null && !str.isEmpty() && !str.toLowerCase().startsWith("auto"))
			{
				FirConfiguration.magneticVariation = Double.parseDouble(str);
				FirConfiguration.magvarAuto = false;
			}
			
			/* update magnetic variation if active controller */
			if(Configuration.isActiveController() &&
					Configuration.ATC_POSITION != null &&
					Configuration.ATC_POSITION.magvar != 0)
			{
				FirConfiguration.magneticVariation = Configuration.ATC_POSITION.magvar;
				FirConfiguration.magvarAuto = false;
			}
			
			/* default orientation */
			str = doc.valueOf("/fir/north/@value");
			
			// Orientation and autoRotate are only ever set one way here, so a reload keeps TRUE or
			// false from an earlier load.
			if(str != null && !str.isEmpty() && str.toLowerCase().equals("true"))
				FirConfiguration.orientation = Orientation.TRUE;
			
			/* default auto rotate */
			str = doc.valueOf("/fir/north/@autorotate");
			if (str != null && !str.isEmpty() && str.toLowerCase().equals("false"))
			{
				FirConfiguration.autoRotate = false;
			}
			/* default label */
			str = doc.valueOf("/fir/label/@default");
			// Label is always reset, to an empty string when no value is found.
			FirConfiguration.label = str == null ? "" : str;
		}
		catch (DocumentException e)
		{
			LoggerFactory.getLogger(FirConfiguration.class).error("Error parsing the FIR configuration file", e);
		}
		catch (IOException e)
		{
			LoggerFactory.getLogger(FirConfiguration.class).error("Error reading the FIR configuration file");
		}
	}
	
	/**
	 * Applies the (optional) fir.conf to configuration settings.
	 */
	public static void applyFirConf()
	{
		Path firConfPath = Configuration.PATH_FIR.resolve("fir.conf");
		
		if (!Files.exists(firConfPath))
		{
			return;
		}
		
		try {
			// Each non-empty line is split at the first '=' only, so values may contain '=';
			// "a=b=c" sets a to "b=c".
			String firConf = FileUtils.readFileToString(firConfPath.toFile(), Charset.forName("UTF-8"));
			
			/* no/empty content, do not set */
			if (firConf == null || firConf.isEmpty())
			{
				return;
			}
			
			Arrays.stream(firConf.split("\\r?\\n")).filter(line -> line != null && !line.isEmpty()).forEach(entry -> {
				// Lines without '=' are ignored; CRLF line endings are removed by the split.
				String kv[] = entry.split("=", 2);
				if (kv.length >= 2)
				{
					ConfigManager.setValue(kv[0],kv[1], Configuration.class);
				}
			});
		}
		catch (Exception ex)
		{
			LoggerFactory.getLogger(FirConfiguration.class).error("Error applying FIR configuration");
		}
	}
}
