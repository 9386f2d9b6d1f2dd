/*
 * Reports whether a controller position is oceanic: true only for names starting with "EGGX_" or
 * "CZQX_", and false for null.
 */
package aero.ivao.softdev.ivac.oceanic;

public enum OceanicManager {
    INSTANCE;

    public boolean isOceanicPosition(String position) {
        if (position == null) return false;

        if (position.startsWith("EGGX_")) return true;
        if (position.startsWith("CZQX_")) return true;

        return false;
    }
}
