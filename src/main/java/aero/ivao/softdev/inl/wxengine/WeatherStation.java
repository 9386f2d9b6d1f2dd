/*
 * Holds one weather station's report as public fields: identifier, altitude, QNH, position and
 * four lists typed only as Object. Each nested enum mirrors a matching INLMessages weather enum.
 * Its private static parseFrom switches on the source constant and returns the local constant of
 * the same name, and sends every source constant not named in a case to a neutral default.
 * toString summarises the scalar fields and the list sizes, so all four lists must be non-null
 * before it is called.
 */
package aero.ivao.softdev.inl.wxengine;

import aero.ivao.softdev.inl.messages.INLMessages;

import java.util.List;

/** Clouds, temperatures, visibilities and winds of a weather station.
 *
 *
 */
public class WeatherStation {
    public String icao;
    public int altitude;
    public double qnh;
    public double latitude;
    public double longitude;
    /**
     * The compiler does not check element types; readers must cast each element themselves, and
     * toString uses only the sizes.
     */
    public List<Object> clouds;
    public List<Object> temperatures;
    public List<Object> visibilities;
    public List<Object> winds;
    /**
     * Declaration order makes ordinal() equal the coverage number (COVER3.ordinal() is 3), so
     * reordering the constants would change any code that relies on ordinals.
     */
    public enum CloudCoverage {
        COVER0,
        COVER1,
        COVER2,
        COVER3,
        COVER4,
        COVER5,
        COVER6,
        COVER7,
        COVER8;
        /**
         * Maps each named source constant to the local one of the same name, and any source
         * constant without a case goes to the default arm. A null argument makes the switch throw
         * NullPointerException.
         */
        private static CloudCoverage parseFrom(INLMessages.Weather.Station.CloudLayer.CloudCoverage coverage) {
            CloudCoverage res;
            switch (coverage) {
                case COVER1:
                    res = COVER1;
                    break;
                case COVER2:
                    res = COVER2;
                    break;
                case COVER3:
                    res = COVER3;
                    break;
                case COVER4:
                    res = COVER4;
                    break;
                case COVER5:
                    res = COVER5;
                    break;
                case COVER6:
                    res = COVER6;
                    break;
                case COVER7:
                    res = COVER7;
                    break;
                case COVER8:
                    res = COVER8;
                    break;
                default:
                    // the zero is the default value here
                    res = COVER0;
            }
            return res;
        }
    }

    public enum IcingRate {
        ICING0,
        ICING1,
        ICING2,
        ICING3,
        ICING4,
        ICING5;
        /**
         * ICING0 has no case, so it is produced only by the default arm, together with any other
         * unlisted source constant; a null argument throws NullPointerException from the switch.
         */
        private static IcingRate parseFrom(INLMessages.Weather.Station.CloudLayer.IcingRate icingrate) {
            IcingRate res;
            switch (icingrate) {
                case ICING1:
                    res = ICING1;
                    break;
                case ICING2:
                    res = ICING2;
                    break;
                case ICING3:
                    res = ICING3;
                    break;
                case ICING4:
                    res = ICING4;
                    break;
                case ICING5:
                    res = ICING5;
                    break;
                default:
                    res = ICING0;
                    break;
            }
            return res;
        }
    }

    public enum PrecipitationRate {
        PRECIP0,
        PRECIP1,
        PRECIP2,
        PRECIP3,
        PRECIP4,
        PRECIP5;
        /**
         * As in CloudCoverage's parser, the default arm has no break, which changes nothing
         * because it is the last arm; PRECIP0 is the result for any source constant without a
         * case.
         */
        private static PrecipitationRate parseFrom(INLMessages.Weather.Station.CloudLayer.PrecipitationRate precipitationrate) {
            PrecipitationRate res;
            switch (precipitationrate) {
                case PRECIP1:
                    res = PRECIP1;
                    break;
                case PRECIP2:
                    res = PRECIP2;
                    break;
                case PRECIP3:
                    res = PRECIP3;
                    break;
                case PRECIP4:
                    res = PRECIP4;
                    break;
                case PRECIP5:
                    res = PRECIP5;
                    break;
                default :
                    res = PRECIP0;
            }
            return res;
        }
    }

    public enum PrecipitationType {
        NO_PRECIP,
        RAIN,
        SNOW,
        FREEZING_RAIN,
        HAIL;
        /**
         * The cases are in alphabetical rather than declaration order, which does not affect the
         * result because each arm breaks. Anything that is not rain, snow, freezing rain or hail
         * becomes NO_PRECIP.
         */
        private static PrecipitationType parseFrom(INLMessages.Weather.Station.CloudLayer.PrecipitationType precipitationtype) {
            PrecipitationType res;
            switch (precipitationtype) {
                case FREEZING_RAIN:
                    res = FREEZING_RAIN;
                    break;
                case HAIL:
                    res = HAIL;
                    break;
                case RAIN:
                    res = RAIN;
                    break;
                case SNOW:
                    res = SNOW;
                    break;
                default:
                    res = NO_PRECIP;
                    break;
            }
            return res;
        }
    }

    public enum CloudTopType {
        FLAT,
        ROUND,
        ANVIL,
        MAX;
        /**
         * FLAT is both the first constant and the fallback: any source constant without a case
         * maps to it through the default arm.
         */
        private static CloudTopType parseFrom(INLMessages.Weather.Station.CloudLayer.CloudTopType cloudtoptype) {
            CloudTopType res;
            switch (cloudtoptype) {
                case ANVIL:
                    res = ANVIL;
                    break;
                case MAX:
                    res = MAX;
                    break;
                case ROUND:
                    res = ROUND;
                    break;
                default:
                    res = FLAT;
                    break;
            }
            return res;
        }
    }

    public enum Turbulence {
        NO_TURB,
        OCCASIONAL,
        LIGHT,
        MODERATE,
        SEVERE;
        /**
         * Reads INLMessages.Weather.Station.Turbulence, a station-level enum rather than a
         * cloud-layer one; NO_TURB is the fallback for any source constant without a case.
         */
        private static Turbulence parseFrom(INLMessages.Weather.Station.Turbulence turbulence) {
            Turbulence res;
            switch (turbulence) {
                case LIGHT:
                    res = LIGHT;
                    break;
                case MODERATE:
                    res = MODERATE;
                    break;
                case OCCASIONAL:
                    res = OCCASIONAL;
                    break;
                case SEVERE:
                    res = SEVERE;
                    break;
                default:
                    res = NO_TURB;
                    break;
            }
            return res;
        }
    }

    public enum WindShear {
        GRADUAL,
        MODERATE,
        STEEP,
        INSTANTANEOUS;
        /**
         * Takes the wind-layer enum; GRADUAL has no case and comes only from the default arm, so
         * an unlisted source shear reads as gradual.
         */
        private static WindShear parseFrom(INLMessages.Weather.Station.WindLayer.WindShear windshear) {
            WindShear res;
            switch (windshear) {
                case INSTANTANEOUS:
                    res = INSTANTANEOUS;
                    break;
                case MODERATE:
                    res = MODERATE;
                    break;
                case STEEP:
                    res = STEEP;
                    break;
                default:
                    res = GRADUAL;
                    break;
            }
            return res;
        }
    }

    public enum CloudType {
        CLOUD_NONE,
        CIRRUS,
        CIRROSTRATUS,
        CIRROCUMULUS,
        ALTOSTRATUS,
        ALTOCUMULUS,
        STRATOCUMULUS,
        NIMBOSTRATUS,
        STRATUS,
        CUMULUS,
        THUNDERSTORM;
        // cloud type is derived from the cloud layer obj
        private static CloudType parseFrom(INLMessages.Weather.Station.CloudLayer.CloudType cloudtype) {
            // The ten named cases cover every local type except CLOUD_NONE, which is returned for
            // any source constant without a case.
            CloudType res;
            switch (cloudtype) {
                case ALTOCUMULUS:
                    res = ALTOCUMULUS;
                    break;
                case ALTOSTRATUS:
                    res = ALTOSTRATUS;
                    break;
                case CIRROCUMULUS:
                    res = CIRROCUMULUS;
                    break;
                case CIRROSTRATUS:
                    res = CIRROSTRATUS;
                    break;
                case CIRRUS:
                    res = CIRRUS;
                    break;
                case CUMULUS:
                    res = CUMULUS;
                    break;
                case NIMBOSTRATUS:
                    res = NIMBOSTRATUS;
                    break;
                case STRATOCUMULUS:
                    res = STRATOCUMULUS;
                    break;
                case STRATUS:
                    res = STRATUS;
                    break;
                case THUNDERSTORM:
                    res = THUNDERSTORM;
                    break;
                default:
                    res = CLOUD_NONE;
                    break;
            }
            return res;
        }
    }

    /**
     * Prefixes the text with the literal INLMessages, not the class name. String.format uses the
     * default locale, so a qnh of 1013.256 prints as 1013.26 in many locales and with a comma
     * separator in others.
     */
    @Override
    public String toString() {
        StringBuilder stb = new StringBuilder("INLMessages");
        stb.append(" - ");
        stb.append(icao);
        stb.append(", alt ");
        stb.append(altitude);
        stb.append(", qnh ");
        stb.append(String.format("%.2f", qnh));
        stb.append(", lat ");
        stb.append(String.format("%.2f", latitude));
        stb.append(", lon ");
        stb.append(String.format("%.2f", longitude));
        stb.append(", wind ");
        // Only the counts of the four lists are printed, in the order winds, temperatures, clouds,
        // visibilities, which differs from the field order; an empty list prints 0.
        stb.append(winds.size());
        stb.append(", temp ");
        stb.append(temperatures.size());
        stb.append(", cloud ");
        stb.append(clouds.size());
        stb.append(", visib ");
        stb.append(visibilities.size());
        return stb.toString();
    }

}
