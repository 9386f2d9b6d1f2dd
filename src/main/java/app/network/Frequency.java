/*
 * Holds a radio frequency as a whole number of kHz and exposes it in kHz, in MHz or as fixed-width
 * MHz text. Equality and hash both use only the kHz value.
 */
package app.network;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Frequency {
    /**
     * Pads to at least three integer digits and always three decimals, e.g. 118700 kHz gives
     * "118.700" and 8330 kHz gives "008.330".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#000.000");
    private int frequencyKhz;

    /**
     * The int is taken as kHz as given, e.g. 118700, with no scaling.
     */
    public Frequency(int frequency) {
        this.frequencyKhz = frequency;
    }

    public Frequency(double frequency) {
        // Rounds to the nearest kHz, so a double slightly below the exact value keeps its kHz.
        this.frequencyKhz = (int) Math.round(frequency * 1000);
    }

    public Frequency(String frequency) {
        try {
            BigDecimal decimal = new BigDecimal(frequency);
            // intValue drops any fraction of a kHz instead of rounding, e.g. "118.7005" gives
            // 118700.5 and then 118700.
            this.frequencyKhz = decimal.multiply(BigDecimal.valueOf(1000.0)).intValue();
        } catch (NumberFormatException ex) {
            // Text that is not a number gives the value -1, so such frequencies all compare equal.
            this.frequencyKhz = -1;
        }
    }

    public int getFrequencyKhz() {
        return frequencyKhz;
    }

    public double getFrequencyMhz() {
        return frequencyKhz / 1000.0;
    }

    public String formatMhz() {
        return FORMAT.format(getFrequencyMhz());
    }

    public String getValue() {
        return formatMhz();
    }

    @Override
    public int hashCode() {
        return frequencyKhz;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Frequency) {
            return frequencyKhz == ((Frequency)obj).frequencyKhz;
        }
        return false;
    }
}
