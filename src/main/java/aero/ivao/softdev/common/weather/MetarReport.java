/*
 * Turns one space-separated METAR string into wind, visibility, runway visual ranges, present and
 * recent weather, clouds, temperature, dew point, altimeter and wind-shear data, all parsed in the
 * constructor. A single MetarTokenizer is shared by the section parsers, which parseSections calls
 * in report order. Each parser consumes the tokens it recognises and rewinds at the first token it
 * does not, so the next parser starts there. Running out of tokens ends parsing quietly and keeps
 * what was read. The report is rejected when a mandatory group is malformed, a number cannot be
 * parsed, or no usable altimeter was found in a Q/A group or an SLP remark.
 */
package aero.ivao.softdev.common.weather;

import aero.ivao.softdev.common.units.Distance;
import aero.ivao.softdev.common.units.Pressure;
import aero.ivao.softdev.common.units.Speed;
import aero.ivao.softdev.common.units.UnitConverter;
import aero.ivao.softdev.common.units.UnitException;

import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aero.ivao.softdev.common.weather.MetarTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents an aerodrome meteorological report.
 */
public class MetarReport {

    private static final Logger logger = LoggerFactory.getLogger(MetarReport.class);
    /**
     * Checked with matches(), so the whole token must be six digits plus Z, as in 091650Z.
     */
    private static final Pattern timePattern = Pattern.compile("[0-9]{6}Z");
    /**
     * Groups are: 1 an optional compass letter, 2 the direction, VRB or a missing marker, 3 the
     * speed, 4 the G gust flag, 5 the gust speed, 6 the unit. A trailing S is tolerated, so KTS
     * matches, and find() lets the group sit inside a longer token.
     */
    private static final Pattern windPattern = Pattern.compile("(E|W|N|S)?([0-9]{3}|VRB|///|XXX)([0-9]{2,3}|//|XX)(G)?([0-9]{2,3})?(KMH|KT|MPS|MPH)S?");
    private static final Pattern windVariationPattern = Pattern.compile("([0-9]{3})V([0-9]{3})");
    /**
     * The first alternative reads statute-mile or kilometre values: group 2 is the numerator,
     * group 3 the denominator or whole value, group 4 the unit, and a leading M is ignored. The
     * second alternative reads four-digit metres or //// (group 5), with an optional direction
     * suffix (group 6).
     */
    private static final Pattern visibilityPattern = Pattern.compile("^M?(([0-9]{1,2})/)?([0-9]{1,3})(SM|KM)$|^([0-9]{4}|////)(NDV|M|N|S|E|W|NE|NW|SW|SE)?$");
    /**
     * Groups are: 1 the runway number, 2 its side designator, 4 the first value, 6 the second
     * value after V, 7 the unit or tendency letter; the M/P prefixes are matched but never read.
     */
    private static final Pattern runwayRangePattern = Pattern.compile("^R([0-9]{2})(R|RR|L|LL|C)?/(M|P)?([0-9]{1,4})V?(M|P)?([0-9]{1,4})?(FT|U|N|D)?$");
    /**
     * Every group is optional, so any token built only from these codes matches, for example
     * -SHRA, +TSRA, VCFG or BR.
     */
    private static final Pattern presentWeatherPattern = Pattern.compile("^(\\+|-|VC)?(//|MI|BC|PR|DR|BL|SH|TS|FZ)?(DZ|RA|SN|SG|IC|PL|GR|GS|UP)?(DZ|RA|SN|SG|IC|PL|GR|GS|UP)?(BR|FG|FU|VA|DU|SA|HZ)?(PO|SQ|FC|SS|DS)?$");
    /**
     * Alternation binds loosest here, so only the no-cloud codes are anchored at the start and
     * only the cover/height form at the end. Groups are: 1 the no-cloud code, 2 the vertical
     * visibility, 4 the cover, 5 the height in hundreds of feet, 6 the genus.
     */
    private static final Pattern cloudPattern = Pattern.compile("^(NSC|NCD|CLR|SKC)|VV([0-9]{3}|///)|(\\+|-)?([A-Z]{3}|///)([0-9]{3}|///)([A-Z]{1,3}|///)?$");
    /**
     * An M or - before a value marks it negative; XX, or // for the dew point, marks it missing.
     */
    private static final Pattern temperaturePattern = Pattern.compile("^(M|-)?([0-9]{2}|XX)/(M|-)?([0-9]{2}|XX|//)?$");
    /**
     * Group 3 captures whether a decimal point was written, and one trailing character such as =
     * is accepted, so Q1013= still matches.
     */
    private static final Pattern altimeterPattern = Pattern.compile("^(A|Q)(////|[0-9]{3,4}(\\.?)[0-9]?).?$");
    private static final Pattern recentWeatherPattern = Pattern.compile("^RE(//|MI|BC|DR|BL|SH|TS|FZ)?(DZ|RA|SN|SG|IC|PL|GR|GS|UP)?(DZ|RA|SN|SG|IC|PL|GR|GS|UP)?(BR|FG|FU|VA|DU|SA|HZ)?(PO|SQ|FC|SS|DS)?.?$");
    private static final Pattern seaLevelPressurePattern = Pattern.compile("^SLP(NO|[0-9]{3})");
    /**
     * Matches ALL or a runway written as R or RWY plus a number and optional designator, for
     * example RWY24L or R06.
     */
    private static final Pattern windShearPattern = Pattern.compile("^ALL|R(WY)?([0-9]{2})(R|RR|L|LL|C)?");
    
    /**
     * Kept unchanged for toString and for every MetarParseException message.
     */
    private final String metarString;
    private String station;
    private int day;
    /**
     * Hours and minutes as one number, for example 1650 from 091650Z.
     */
    private int time;
    private boolean automated;
    /**
     * Set not only by CAVOK but also by CLR or SKC when they stand where the visibility belongs.
     */
    private boolean cavok;
    /**
     * Set only when a WS token is followed by a token matching windShearPattern.
     */
    private boolean hasWindShear;
    private Wind wind;
    private Visibility visibility;
    private RunwayVisualRanges runwayVisualRanges;
    private SignificantWeather presentWeather;
    /**
     * Created in the constructor, not in parseClouds, because CAVOK handling in parseVisibility
     * already writes to it.
     */
    private final Clouds clouds;
    /**
     * Integer.MIN_VALUE marks a missing value; the same sentinel is used for dewPoint.
     */
    private int temperature;
    private int dewPoint;
    /**
     * Held in hPa. NaN means no group was found and -1 means the value was reported as ////;
     * hasAltimeter treats both as absent.
     */
    private double altimeter;
    /**
     * The same pressure in inHg, set together with altimeter; it stays 0 when no pressure is
     * parsed.
     */
    private double altimeterInHg;
    /**
     * Becomes false only for an A group with digits; Q groups and SLP remarks leave it true.
     */
    private boolean qnhInHpa = true;
    /**
     * Created only once parsing gets past the temperature and altimeter groups, so it stays null
     * when the report ends earlier.
     */
    private RecentWeather recentWeather;
    
    /**
     * Constructor.
     * @param metarString the METAR as space-separated string
     * @throws MetarParseException thrown if parsing the METAR fails
     */
    public MetarReport(String metarString) throws MetarParseException {
        this.metarString = metarString;
        automated = false;
        cavok = false;
        hasWindShear = false;
        clouds = new Clouds();
        // The sentinels are set before parsing so that any field whose group never appears stays
        // marked as missing.
        temperature = Integer.MIN_VALUE;
        dewPoint = Integer.MIN_VALUE;
        altimeter = Double.NaN;
        
        // Parsing must finish before validation, because parseRemarks runs last and may still
        // supply the altimeter from an SLP remark.
        parseSections();
        // Throws unless hasAltimeter is true, so every report that is constructed has a usable
        // altimeter.
        validateAltimeter();
    }

    private void parseSections() throws MetarParseException {
        // One tokenizer is passed through every parser, and each parser continues from the token
        // where the previous one stopped.
        MetarTokenizer metarTokens = new MetarTokenizer(metarString, " ");
        
        int numMetarTokens = metarTokens.countTokens();
        // Guards parseHeader, which needs both the station and the time token.
        if (numMetarTokens < 2) {
            throw new MetarParseException("Unable to parse METAR: station and time are required",
                    metarString);
        }
        
        try {
            // The order follows the report layout. When any nextToken call runs past the end, the
            // NoSuchElementException lands in the catch below and the remaining parsers are
            // skipped.
            parseHeader(metarTokens);
            parseWind(metarTokens);
            parseVisibility(metarTokens);
            parseRunwayRanges(metarTokens);
            parsePresentWeather(metarTokens);
            parseClouds(metarTokens);
            parseTemperatureAndPressure(metarTokens);
            parseRemarks(metarTokens);
        } catch (NoSuchElementException e) {
            // end of report reached, keep what has been parsed so far
        } catch (NumberFormatException e) {
            // Wraps a failed numeric conversion from any section, keeping the raw report in the
            // message.
            throw new MetarParseException("Unable to parse METAR: a numeric part cannot be "
                    + "parsed", metarString, e);
        }
    }

    private void parseHeader(MetarTokenizer tokens) throws MetarParseException {
        // The first token is taken as the station without any check.
        station = tokens.nextToken();
        
        String block = tokens.nextToken();
        
        if (!timePattern.matcher(block).matches()) {
            throw new MetarParseException("Unable to parse METAR: invalid time block", metarString);
        }
        
        // For 091650Z, day is 9 and time is 1650.
        day = Integer.parseInt(block.substring(0, 2));
        time = Integer.parseInt(block.substring(2, 6));
        
        // If the report holds only station and time, this call ends parsing through the catch in
        // parseSections.
        block = tokens.nextToken();
        
        // NIL is consumed and nothing else is set, yet parseSections still calls parseWind on
        // whatever follows.
        if ("NIL".equals(block)) {
            return;
        } else if ("AUTO".equals(block)) {
            automated = true;
        } else {
            // Any other token is the wind group, so it is rewound for parseWind.
            tokens.rewind();
        }
    }

    private void parseWind(MetarTokenizer tokens) throws MetarParseException {
        String block = tokens.nextToken();
        
        // A CCA correction marker is skipped so that the wind group is read next.
        if ("CCA".equals(block)) {
            block = tokens.nextToken();
        }
        
        Matcher matcher = windPattern.matcher(block);
        
        // The wind group is mandatory; a report without a recognisable one fails here.
        if (!matcher.find()) {
            throw new MetarParseException("Unable to parse METAR: expected wind details",
                    metarString);
        }
        
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        String group4 = matcher.group(4);
        String group5 = matcher.group(5);
        String group6 = matcher.group(6);
        
        Speed unit;
        
        try {
            // An unrecognised unit falls back to knots, with a warning logged.
            unit = Speed.getSpeedUnit(group6);
        } catch (UnitException ex) {
            logger.warn("Wind unit not found in this block : " + ex);
            unit = Speed.KT;
        }
        
        int direction;
        
        // -1 marks a missing direction and -999 a variable one; Wind.isVariable tests for -999.
        switch (group2) {
            case "///":
            case "XXX":
                direction = -1;
                break;
            case "VRB":
                direction = -999;
                break;
            default:
                direction = Integer.parseInt(group2);
                break;
        }
        
        double speed;
        
        if ("//".equals(group3) || "XX".equals(group3)) {
            speed = -1;
        } else {
            // Speeds are stored in knots. For 24015G25KT the direction is 240, the speed 15 and
            // the gusts 25.
            speed = UnitConverter.convert(Double.parseDouble(group3), unit, Speed.KT);
        }
                
        wind = new Wind(direction, speed);
        
        // Gusts are set only when both the G and a number matched; otherwise Wind keeps NaN.
        if ("G".equals(group4) && (group5 != null)) {
            wind.setGusts(UnitConverter.convert(Double.parseDouble(group5), unit, Speed.KT));
        }
        
        // An optional variation group follows. With 180V240, Wind gets a span of 60 and a
        // direction of 210; with 350V030, the span wraps to 40 and the direction becomes
        // (350+20)%360 = 10.
        if (tokens.hasMoreTokens()) {
            block = tokens.nextToken();
            
            matcher = windVariationPattern.matcher(block);
            
            if (matcher.find()) {
                int fromDirection = Integer.parseInt(matcher.group(1));
                int toDirection = Integer.parseInt(matcher.group(2));
                
                wind.setVariableDirection(fromDirection, toDirection);
            } else {
                // The token is not a variation group, so it is rewound for the visibility parser.
                tokens.rewind();
            }
        }
    }
    
    private void parseVisibility(MetarTokenizer tokens) throws MetarParseException {
        String block = tokens.nextToken();
        // Whole statute miles that stand before a fraction in a separate token, as the 1 in "1
        // 1/2SM".
        int statutesMilesToAdd = 0;
        visibility = new Visibility();
        
        // Sets the visibility to 9999 and calls setNoCloudBelow5000 on the clouds, then returns,
        // so no further visibility groups are read.
        if ("CAVOK".equals(block) || "CLR".equals(block) || "SKC".equals(block)) {            
            cavok = true;
            visibility.setVisibility(9999);
            clouds.setNoCloudBelow5000();
            return;
        }
        
        // A bare one- or two-digit token is consumed as the whole-mile part only when another
        // token follows it.
        if (block.matches("[0-9]{1,2}") && tokens.hasMoreTokens()) {
            statutesMilesToAdd = Integer.parseInt(block);
            block = tokens.nextToken();
        }
        
        // Several visibility groups may follow each other; the first token that does not match is
        // rewound. The loop also stops after the last token.
        do {
            Matcher matcher = visibilityPattern.matcher(block);

            if (!matcher.find()) {
                tokens.rewind();
                break;
            }

            // The same statutesMilesToAdd goes to every group read in this loop.
            addVisibility(matcher, metarString, statutesMilesToAdd);

            if (!tokens.hasMoreTokens()) {
                break;
            }
            block = tokens.nextToken();
        } while (true);
    }

    private void addVisibility(Matcher matcher, String metar, int statutesMilesToAdd) throws MetarParseException {
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        String group4 = matcher.group(4);
        String group5 = matcher.group(5);
        String group6 = matcher.group(6);
        
        int visibilityMeters = 0;
        
        // Only the first pattern alternative fills groups 3 and 4, so this branch handles SM and
        // KM values.
        if (group4 != null && group3 != null) {
            float numerator;
            float denominator = 1;

            // A fraction such as 1/4SM gives numerator 1 and denominator 4; a whole value such as
            // 3SM keeps the denominator at 1.
            if (group2 != null) {
                numerator = Integer.parseInt(group2);
                denominator = Integer.parseInt(group3);
            } else {
                numerator = Integer.parseInt(group3);
            }

            // 10 SM or more is stored as 9999, the same value a metre group uses for the top of
            // its range.
            if ((numerator >= 10f) && "SM".equals(group4)) {
                visibilityMeters = 9999;
            } else if ("SM".equals(group4)) {
                // For "1 1/2SM": 1/2 + 1 = 1.5 statute miles, converted to metres and rounded.
                visibilityMeters = Math.round(UnitConverter.convert((numerator / denominator) 
                        + statutesMilesToAdd, Distance.SM, Distance.M));
            } else if ("KM".equals(group4)) {
                // Kilometres are multiplied by 1000, so 5KM gives 5000.
                visibilityMeters = Math.round(((numerator / denominator) + statutesMilesToAdd) * 1000);
            } else {
                throw new MetarParseException("Unable to parse METAR: failed to find unit for the"
                        + " visibility block", metar);
            }
        } else if (group5 != null) {
            // visibility in meters, //// when missing
            if ("////".equals(group5)) {
                // -1 marks a missing value, which Visibility.hasVisibility treats as absent.
                visibilityMeters = -1;
            } else {
                visibilityMeters = Integer.parseInt(group5);
            }
        } else {
            throw new MetarParseException("Unable to parse METAR: report is missing visibility "
                    + "block", metar);
        }
        
        // No suffix, NDV or M sets the prevailing visibility and copies it to all eight
        // directions.
        if (group6 == null || "NDV".equals(group6) || "M".equals(group6)) {
            // all directions
            visibility.setVisibility(visibilityMeters);
        } else {
            // A compass suffix sets only that direction; Visibility uses the value as prevailing
            // only if none is set yet. With 9999 4000NE, the prevailing value stays 9999 and NE
            // becomes 4000.
            switch (group6) {
                case "N":
                    visibility.setDirectionVisibility(Direction.N, visibilityMeters);
                    break;
                case "NE":
                    visibility.setDirectionVisibility(Direction.NE, visibilityMeters);
                    break;
                case "E":
                    visibility.setDirectionVisibility(Direction.E, visibilityMeters);
                    break;
                case "SE":
                    visibility.setDirectionVisibility(Direction.SE, visibilityMeters);
                    break;
                case "S":
                    visibility.setDirectionVisibility(Direction.S, visibilityMeters);
                    break;
                case "SW":
                    visibility.setDirectionVisibility(Direction.SW, visibilityMeters);
                    break;
                case "W":
                    visibility.setDirectionVisibility(Direction.W, visibilityMeters);
                    break;
                case "NW":
                    visibility.setDirectionVisibility(Direction.NW, visibilityMeters);
                    break;
                default:
                    visibility.setVisibility(visibilityMeters);
                    break;
            }
        }
    }
    
    private void parseRunwayRanges(MetarTokenizer tokens) throws MetarParseException {
        // Created every time, so it is empty rather than null when the report has no RVR groups.
        runwayVisualRanges = new RunwayVisualRanges();
        
        while (tokens.hasMoreTokens()) {
            String block = tokens.nextToken();
            
            // RVRNO ends the RVR section and is consumed; it is not rewound.
            if ("RVRNO".equals(block)) {
                // no data, just skip it
                return;
            }
            
            Matcher matcher = runwayRangePattern.matcher(block);
            
            if (!matcher.find()) {
                // The first token that is not an RVR group is rewound for the present-weather
                // parser.
                tokens.rewind();
                break;
            }
            
            addRunwayRange(matcher);
        }
    }
    
    private void addRunwayRange(Matcher matcher) throws MetarParseException {
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);
        String group4 = matcher.group(4);
        String group6 = matcher.group(6);
        String group7 = matcher.group(7);
        
        // The key is the runway number plus its designator, such as 24L; a repeated runway
        // replaces the earlier value.
        StringBuilder runway = new StringBuilder(group1);
        
        if (group2 != null) {
            runway.append(group2);
        }

        int visibilityMeters;

        if (group6 != null) {
            // For a range, the two values are averaged in integer arithmetic: R06/0600V1000FT
            // gives (1000+600)/2 = 800 before the unit is applied.
            visibilityMeters = (Integer.parseInt(group6) + Integer.parseInt(group4)) / 2;
        } else {
            visibilityMeters = Integer.parseInt(group4);
        }

        // Only FT triggers a conversion to metres, and values without FT are taken as metres; the
        // U, N and D tendency letters change nothing.
        if ((group7 != null) && "FT".equals(group7)) {
            visibilityMeters = Math.round(UnitConverter.convert(visibilityMeters, Distance.FT, Distance.M));
        }

        runwayVisualRanges.putVisibility(runway.toString(), visibilityMeters);
    }
    
    private void parsePresentWeather(MetarTokenizer tokens) throws MetarParseException {
        // Created every time, even when no weather group follows.
        presentWeather = new SignificantWeather();
        
        while (tokens.hasMoreTokens()) {
            String block = tokens.nextToken();
            
            Matcher matcher = presentWeatherPattern.matcher(block);
            
            if (!matcher.find()) {
                // A token such as FEW020 does not match, so it is rewound and cloud parsing starts
                // with it.
                tokens.rewind();
                break;
            }
            
            addPresentWeather(matcher);
        }
    }
    
    private void addPresentWeather(Matcher matcher) throws MetarParseException {
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        String group4 = matcher.group(4);
        String group5 = matcher.group(5);
        String group6 = matcher.group(6);
        
        CodeTable4678Intensity intensity;
        CodeTable4678Descriptor descriptor;
        
        if (group1 != null) {
            // The intensity comes from +, - or VC and defaults to MODERATE when none is given.
            intensity = CodeTable4678Intensity.getIntensity(group1);
        } else {
            intensity = CodeTable4678Intensity.MODERATE;
        }
        if (group2 != null) {
            // A // descriptor drops the whole group, including any codes that follow it.
            if ("//".equals(group2)) {
                // missing weather data
                return;
            }
            
            descriptor = CodeTable4678Descriptor.getDescriptor(group2);
        } else {
            descriptor = CodeTable4678Descriptor.NONE;
        }
        
        // Up to two precipitation codes share the same intensity and descriptor: +SHRASN records
        // RA and SN, each with + and SH.
        if (group3 != null) {
            CodeTable4678Precipitation precipitation = CodeTable4678Precipitation.getPrecipitation(group3);
            presentWeather.addPrecipitation(intensity, descriptor, precipitation);
        }
        if (group4 != null) {
            CodeTable4678Precipitation precipitation = CodeTable4678Precipitation.getPrecipitation(group4);
            presentWeather.addPrecipitation(intensity, descriptor, precipitation);
        }
        // Obscuration and other phenomena use the same intensity and descriptor as the
        // precipitation in this token.
        if (group5 != null) {
            CodeTable4678Obscuration obscuration = CodeTable4678Obscuration.getObscuration(group5);
            presentWeather.addObscuration(intensity, descriptor, obscuration);
        }
        if (group6 != null) {
            CodeTable4678Other other = CodeTable4678Other.getOther(group6);
            presentWeather.addOther(intensity, descriptor, other);
        }
    }
    
    private void parseClouds(MetarTokenizer tokens) throws MetarParseException {
        // Reads cloud groups until a token does not match; that token is rewound for the
        // temperature group.
        while (tokens.hasMoreTokens()) {
            String block = tokens.nextToken();
            
            Matcher matcher = cloudPattern.matcher(block);
            
            if (!matcher.find()) {
                tokens.rewind();
                break;
            }
            
            addCloud(matcher);
        }
    }

    private void addCloud(Matcher matcher) throws MetarParseException {
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);
        String group4 = matcher.group(4);
        String group5 = matcher.group(5);
        String group6 = matcher.group(6);
        
        // A group of six slashes means neither cover nor height is known, and is recorded as
        // vertical visibility being unavailable.
        if ("///".equals(group4) && "///".equals(group5)) {
            // sky obscured, vertical visibility unknown
            clouds.setVerticalVisibilityUnavailable();
        } else if (group1 != null) {
            // no significant clouds reported
            clouds.setNoCloudBelow5000();
        } else if (group2 != null) {
            // vertical visibility
            if ("///".equals(group2)) {
                // value unknown
                clouds.setVerticalVisibilityUnavailable();
            } else {
                // Vertical visibility is given in hundreds of feet: VV002 is 200 ft, converted to
                // metres and added as a layer with coverage 1.
                double height = UnitConverter.convert(Double.parseDouble(group2) * 100, Distance.FT, Distance.M);
                clouds.addLayer(height, 1);
            }
        } else if (group4 != null && group5 != null) {
            // A /// in either the cover or the height adds no layer, but the genus check below
            // still runs, as for ///030CB.
            if (!"///".equals(group4) && !"///".equals(group5)) {
                // clouds
                double height = UnitConverter.convert(Double.parseDouble(group5) * 100, Distance.FT, Distance.M);
                
                // BKN020 becomes a layer at 2000 ft, converted to metres, with coverage .8; a
                // three-letter code not listed here gives coverage 0.
                double coverage;
                
                switch (group4) {
                    case "FEW":
                        coverage = .2;
                        break;
                    case "SCT":
                        coverage = .5;
                        break;
                    case "BKN":
                        coverage = .8;
                        break;
                    case "OVC":
                        coverage = 1;
                        break;
                    default:
                        // no significant cloudiness
                        coverage = 0;
                        break;
                }
                
                clouds.addLayer(height, coverage);
            }
        }
        
        // cloud genus
        if (group6 != null) {
            // CB and TCU set a flag on the Clouds object, not on a layer; any other genus is
            // ignored.
            switch (group6) {
                case "CB":
                    clouds.setCumulonimbus();
                    break;
                case "TCU":
                    clouds.setCumulusCongestus();
                    break;
                default:
                    break;
            }
        }
    }
    
    private void parseTemperatureAndPressure(MetarTokenizer tokens) throws MetarParseException {
        if (!tokens.hasMoreTokens()) {
            // Leaves the altimeter at NaN, and parseRemarks has no tokens left, so the constructor
            // rejects the report.
            return;
        }
        
        String block = tokens.nextToken();
        
        Matcher matcher = temperaturePattern.matcher(block);
        
        if (!matcher.find()) {
            // After the clouds, the next token has to be the temperature group.
            throw new MetarParseException("Unable to parse METAR: expected temperatures", metarString);
        }
        
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        String group4 = matcher.group(4);
        
        // For M05/M10 both values parse as 5 and 10 and are then negated below to -5 and -10; XX
        // or // give MIN_VALUE.
        temperature = (group2 != null && !"XX".equals(group2)) ? Integer.parseInt(group2) : Integer.MIN_VALUE;
        dewPoint = (group4 != null && !"XX".equals(group4) && !"//".equals(group4)) ? Integer.parseInt(group4) : Integer.MIN_VALUE;
        
        if (group1 != null) {
            // Negating Integer.MIN_VALUE overflows back to itself, so M together with XX still
            // leaves the missing-value sentinel.
            temperature *= -1;
        }
        if (group3 != null) {
            dewPoint *= -1;
        }
        
        if (!tokens.hasMoreTokens()) {
            // Without an altimeter token, parsing stops here and the constructor later rejects the
            // report.
            return;
        }
        
        block = tokens.nextToken();
        
        matcher = altimeterPattern.matcher(block);
        
        // A token that is not an altimeter group is rewound and checked as recent weather.
        if (matcher.find()) {
            group1 = matcher.group(1);
            group2 = matcher.group(2);
            group3 = matcher.group(3);
            
            if ("////".equals(group2)) {
                // //// stores -1, which is not a usable value, so an SLP remark can still fill it
                // in.
                altimeter = -1;
            } else {
                altimeter = Double.parseDouble(group2);
                
                if ("A".equals(group1)) {
                    // in/100 inHg
                    if (group3.isEmpty()) {
                        // Digits without a point are hundredths of an inch: A2992 gives 29.92
                        // inHg, which is then converted so that altimeter is held in hPa.
                        altimeter /= 100;
                    }
                    
                    qnhInHpa = false;
                    altimeterInHg = altimeter;
                    altimeter = UnitConverter.convert(altimeter, Pressure.INHG, Pressure.HPA);
                } else {
                    // hPa
                    qnhInHpa = true;
                    // Q1013 keeps 1013 hPa, and the inHg value is derived from it.
                    altimeterInHg = UnitConverter.convert(altimeter, Pressure.HPA, Pressure.INHG);
                }
            }
        } else {
            tokens.rewind();
        }
        
        recentWeather = new RecentWeather();
        
        // Reads RE groups. The loop stops at the first other token without rewinding, leaving that
        // token in block for the WS check below.
        while (tokens.hasMoreTokens()) {
            block = tokens.nextToken();
            
            matcher = recentWeatherPattern.matcher(block);
            
            if (matcher.find()) {
                addRecentWeather(matcher);
            } else {
                break;
            }
        }
        
        // The token after WS is consumed whether or not it matches; if WS is the last token,
        // nextToken ends parsing through the catch in parseSections.
        if ("WS".equals(block)) {
            block = tokens.nextToken();
            
            matcher = windShearPattern.matcher(block);
            
            if (matcher.find()) {
                hasWindShear = true;
            }
        } else {
            // A token that is not WS is rewound so that parseRemarks sees it.
            tokens.rewind();
        }
    }
    
    private void addRecentWeather(Matcher matcher) throws MetarParseException {
        String group1 = matcher.group(1);
        String group2 = matcher.group(2);
        String group3 = matcher.group(3);
        String group4 = matcher.group(4);
        String group5 = matcher.group(5);
        
        CodeTable4678Descriptor descriptor;
        
        if (group1 != null) {
            // RE// is dropped. Other groups are recorded without an intensity, so RESHRA gives
            // descriptor SH with RA.
            if ("//".equals(group1)) {
                // missing weather data
                return;
            }
            
            descriptor = CodeTable4678Descriptor.getDescriptor(group1);
        } else {
            descriptor = CodeTable4678Descriptor.NONE;
        }
        
        if (group2 != null) {
            CodeTable4678Precipitation precipitation = CodeTable4678Precipitation.getPrecipitation(group2);
            recentWeather.recordPrecipitation(descriptor, precipitation);
        }
        if (group3 != null) {
            CodeTable4678Precipitation precipitation = CodeTable4678Precipitation.getPrecipitation(group3);
            recentWeather.recordPrecipitation(descriptor, precipitation);
        }
        if (group4 != null) {
            CodeTable4678Obscuration obscuration = CodeTable4678Obscuration.getObscuration(group4);
            recentWeather.recordObscuration(descriptor, obscuration);
        }
        if (group5 != null) {
            CodeTable4678Other other = CodeTable4678Other.getOther(group5);
            recentWeather.recordOther(descriptor, other);
        }
    }

    private void parseRemarks(MetarTokenizer tokens) throws MetarParseException {
        // Skips every token up to and including RMK; without RMK all remaining tokens are consumed
        // and the second loop does nothing.
        while (tokens.hasMoreTokens()) {
            if ("RMK".equals(tokens.nextToken())) {
                break;
            }
        }
        
        while (tokens.hasMoreTokens()) {
            String block = tokens.nextToken();
            
            Matcher matcher = seaLevelPressurePattern.matcher(block);
            
            // SLP is the only remark that is read; every other remark token is ignored.
            if (matcher.find()) {
                parseSeaLevelPressure(matcher);
            }
        }
    }
    
    private void parseSeaLevelPressure(Matcher matcher) throws MetarParseException {
        String group1 = matcher.group(1);
        
        if ("NO".equals(group1)) {
            // QNH not available
            return;
        }
        
        // SLP is only a fallback, used when the Q/A group was missing (NaN) or reported as ////
        // (-1).
        if (hasAltimeter()) {
            // altimeter already known, skip
            return;
        }
        
        // The value is in tenths of hPa with the leading 9 or 10 left out: SLP982 gives 98.2 + 900
        // = 998.2, and SLP132 gives 13.2 + 1000 = 1013.2.
        Double qnh = Integer.parseInt(group1) * 0.1D;
        
        if (qnh >= 55D) {
            qnh += 900D;
        } else {
            qnh += 1000D;
        }
        
        // qnhInHpa keeps its value here, which is true, because an A group with digits would
        // already have made this method return.
        altimeter = qnh;
        altimeterInHg = UnitConverter.convert(altimeter, Pressure.HPA, Pressure.INHG);
    }
    
    /**
     * Gets the recorded time (UTC).
     * @return time in 24-hour format
     */
    public int getTime() {
        // Hours and minutes as one number, for example 1650.
        return time;
    }
    
    /**
     * Gets whether visibility >= 10 km, no cloud information found and no
     * significant phenomena present.
     * @return whether visibility >= 10 km, NSC and no significant phenomena 
     * were found
     */
    public boolean isCavok() {
        // Also true when CLR or SKC stood in the visibility position.
        return cavok;
    }
    
    /**
     * Gets the wind as recorded.
     * @return wind details
     */
    public Wind getWind() {
        // Null if parsing stopped before the wind group was read.
        return wind;
    }
    
    /**
     * Gets the visibility as recorded.
     * @return visibility details
     */
    public Visibility getVisibility() {
        // Null if parsing stopped before the visibility section.
        return visibility;
    }
    
    /**
     * Gets the clouds as recorded.
     * @return cloud layers
     */
    public Clouds getClouds() {
        // Never null, because the list is created in the constructor.
        return clouds;
    }
    
    /**
     * Gets the temperature as recorded.
     * @return temperature in Celsius
     */
    public int getTemperature() {
        // Integer.MIN_VALUE when the value was missing or not reported.
        return temperature;
    }
    
    /**
     * Gets the dew point as recorded.
     * @return dew point in Celsius
     */
    public int getDewPoint() {
        return dewPoint;
    }
    
    /**
     * Gets the altimeter as recorded.
     * @return the altimeter setting in hPa
     */
    public double getAltimeter() {
        // Held in hPa whatever unit was reported; after construction it is always a usable value.
        return altimeter;
    }
    
    /**
     * Gets whether the QNH reported is in hPa.
     * @return whether the QNH is in hPa (true) or inHg (false)
     */
    public boolean isQnhInHpa() {
        // False only when the report gave an A group with digits.
        return qnhInHpa;
    }
    
    /**
     * Gets the altimeter as QNH in inHg.
     * @return the altimeter setting in inHg
     */
    public double getAltimeterInHg() {
        // Converted from hPa unless the report gave the pressure in inHg.
        return altimeterInHg;
    }
    
    @Override
    public String toString() {
        return metarString;
    }

    private void validateAltimeter() throws MetarParseException {
        if (!hasAltimeter()) {
            throw new MetarParseException("Unable to parse METAR: missing altimeter setting (QNH)", metarString);
        }
    }
    
    /**
     * Gets whether the report contains a valid altimeter (QNH) value.
     * @return whether an altimeter value is present
     */
    public boolean hasAltimeter() {
        // NaN means no pressure was found and -1 means it was reported as ////.
        return !Double.isNaN(altimeter) && altimeter != -1;
    }
}
