/*
 * Decodes the category 01 Target Report Descriptor into plot/track, plot type, antenna and
 * emergency flags. It reads a first octet and an optional extension octet. Every accessor returns
 * false, 0 or XXX when the item is absent.
 */
package be.melsadex.sur.jAsterix.category01;

import be.melsadex.sur.jAsterix.datafields.AbstractAsterixDatafieldVariableLength;

public class Asterix01Item020 extends AbstractAsterixDatafieldVariableLength {
    /**
     * Target Report Descriptor (1 or 2 bytes)
     */
    public Asterix01Item020() {
        super(1, 1);
    }

    /**
     * Bit 7 of the first octet is 0 for a plot, so isPlot and isTrack both return false when the
     * item is absent.
     */
    public final boolean isPlot() {
        return this.isPresent() ? ((((int) content_[0]) >> 7) & 0x01) == 0 : false;
    }

    public final boolean isTrack() {
        return this.isPresent() ? ((((int) content_[0]) >> 7) & 0x01) == 1 : false;
    }

    public final boolean getSimulatedPlot() {
        return this.isPresent() ? ((((int) content_[0]) >> 6) & 0x01) == 1 : false;
    }

    /**
     * Bits 5-4 index NOT, PSR, SSR, CMB; e.g. first octet 0x25 gives (0x25 >> 4) & 3 = 2, which is
     * SSR.
     */
    public final Asterix01PlotType getPlotType() {
        return this.isPresent() ? Asterix01PlotType.values()[(((int) content_[0]) >> 4) & 0x03] : Asterix01PlotType.XXX;
    }

    public final int getAntennaNumber() {
        return this.isPresent() ? (((int) content_[0]) >> 3) & 0x01 : 0;
    }

    public final boolean getSPI() {
        return this.isPresent() ? ((((int) content_[0]) >> 2) & 0x01) == 1 : false;
    }

    public final boolean getRABM() {
        return this.isPresent() ? ((((int) content_[0]) >> 1) & 0x01) == 1 : false;
    }

    /**
     * Second-octet flags need length_ above 1, meaning the first octet's extension was read;
     * otherwise they return false.
     */
    public final boolean getTestTargetReport() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 7) & 0x01) == 1 : false;
    }

    /**
     * Bits 6-5 of the second octet hold 1, 2 or 3 for the 7500, 7600 and 7700 accessors below;
     * e.g. 0x60 gives 3, so both this method and get7700 return true.
     */
    public final boolean getEmergencySquawk() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 5) & 0x03) > 0 : false;
    }

    public final boolean get7500() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 5) & 0x03) == 1 : false;
    }

    public final boolean get7600() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 5) & 0x03) == 2 : false;
    }

    public final boolean get7700() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 5) & 0x03) == 3 : false;
    }

    public final boolean getMilitaryEmergency() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 4) & 0x01) == 1 : false;
    }

    public final boolean getMilitaryIdentification() {
        return this.isPresent() && (length_ > 1) ? ((((int) content_[1]) >> 3) & 0x01) == 1 : false;
    }
}
