package app.evvolia;

import app.model2.GalteRen2;

/**
 * One controller of the ATC list: a row of the evvolia table, its network callsign as id and SI,
 * joined to the sector names and radio callsign of its atc position when the FIR knows it.
 */
public class AtcEntry extends GalteRen2 {

    /**
     * The fields start empty, so their getters give "" rather than null unless null is set.
     */
    private String id = "";
    private String si = "";
    private String siLong = "";
    private String siShort = "";
    /**
     * Package-private so that EvvoLiaModel sets these fields directly. They have no setters.
     */
    String radio = "";
    boolean nearby;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public String getSiLong() {
        return siLong;
    }

    public void setSiLong(String siLong) {
        this.siLong = siLong;
    }

    public String getSiShort() {
        return siShort;
    }

    public void setSiShort(String siShort) {
        this.siShort = siShort;
    }

    /**
     * Stored through the base class's freq.
     */
    public String getFrequency() {
        return getFreq();
    }

    public void setFrequency(String frequency) {
        setFreq(frequency);
    }

    public String getRadio() {
        return radio;
    }

    /**
     * True for a position of the loaded FIR's atc table.
     */
    public boolean isNearby() {
        return nearby;
    }
}
