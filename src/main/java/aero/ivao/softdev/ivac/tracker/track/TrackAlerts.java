/*
 * Holds a track's alert flags: Track.refreshSsrState clears and sets the emergency, comfailure and
 * hijack flags from the Mode A code, getText builds the label text, and Track.setCflText reads
 * isClam.
 */
package aero.ivao.softdev.ivac.tracker.track;

import aero.ivao.softdev.ivac.configuration.Configuration;

public class TrackAlerts {
    private boolean emergency = false;
    private boolean comfailure = false;
    private boolean hijack = false;
    private boolean stca = false;
    private boolean clam = false;

    /**
     * Leaves stca and clam set, so a Mode A change does not drop those alerts.
     */
    public void clear() {
        this.emergency = false;
        this.comfailure = false;
        this.hijack = false;
    }

    /**
     * Texts are joined without separators after EMERG's trailing space; emergency plus hijack
     * gives "EMERG HIJACK", comfailure plus hijack gives "COMFAILHIJACK".
     */
    public final String getText() {
        String alertText = this.emergency ? "EMERG " : "";

        if (this.comfailure)
            alertText += "COMFAIL";
        if (this.hijack)
            alertText += "HIJACK";
        if (this.stca && Configuration.DRALEDEX_STCA_ALERT_LABEL)
            alertText += Configuration.DRALEDEX_STCA_ALERT_LABEL_TEXT;

        return alertText;
    }

    public void setEmergency(final boolean emergency) {
        this.emergency = emergency;
    }

    public void setComfailure(final boolean comfailure) {
        this.comfailure = comfailure;
    }

    public void setHijack(final boolean hijack) {
        this.hijack = hijack;
    }

    public boolean isStca() {
        return this.stca;
    }

    public void setStca(final boolean stca) {
        this.stca = stca;
    }

    public boolean isClam() {
        return this.clam;
    }

    /**
     * True while an STCA or CLAM alert is raised.
     */
    public boolean isActive() {
        return this.stca || this.clam;
    }

    /**
     * Sets only the clam flag.
     */
    public void setActive(final boolean clam) {
        this.clam = clam;
    }
}
