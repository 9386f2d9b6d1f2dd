/*
 * Adds intensities to WeatherPhenomena for present weather. Each add method records the phenomenon
 * through the matching parent method and keeps one intensity per category: precipitation,
 * obscuration or other. Only the first intensity in each category is kept, so after -RA and then
 * +SN, the precipitation intensity is the one parsed from -.
 */
package aero.ivao.softdev.common.weather;

/**
 * Represents significant weather phenomena.
 */
public class SignificantWeather extends WeatherPhenomena {
    private CodeTable4678Intensity precipitationIntensity = null;
    private CodeTable4678Intensity obscurationIntensity = null;
    private CodeTable4678Intensity otherIntensity = null;

    void addPrecipitation(CodeTable4678Intensity intensity, 
            CodeTable4678Descriptor descriptor, CodeTable4678Precipitation precipitation) {
        super.recordPrecipitation(descriptor, precipitation);
        
        // Null means no precipitation has been added yet; once set, this intensity is never
        // overwritten.
        if (precipitationIntensity == null) {
            precipitationIntensity = intensity;
        }
    }

    void addObscuration(CodeTable4678Intensity intensity, 
            CodeTable4678Descriptor descriptor, CodeTable4678Obscuration obscuration) {
        super.recordObscuration(descriptor, obscuration);
        
        if (obscurationIntensity == null) {
            obscurationIntensity = intensity;
        }
    }

    void addOther(CodeTable4678Intensity intensity, 
            CodeTable4678Descriptor descriptor, CodeTable4678Other other) {
        super.recordOther(descriptor, other);
        
        if (otherIntensity == null) {
            otherIntensity = intensity;
        }
    }
}
