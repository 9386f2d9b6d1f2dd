package aero.ivao.softdev.ivac.tracker.track;

/**
 * Defines handoff states for this track.
 * 
 */
public enum Handoff {
    /**
     * Not handed off.
     */
    NONE(""),

    /**
     * Received on frequency.
     */
    ROF("ROF"),

    /**
     * Handoff request received.
     */
    HOR("HOR"),

    /**
     * Handoff request aknowledged.
     */
    HOA("HOA");

    /**
     * The label argument is accepted but not stored, so every constant carries no text at runtime.
     */
    private Handoff(final String label) {
    }
}
