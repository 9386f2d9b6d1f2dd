/*
 * Transfer states of a track; each constant carries one mutable unit field, so every track in that
 * state shares it.
 */
package aero.ivao.softdev.ivac.tracker.track;

public enum TransferState {
    NONE, TRANSFER_IN, TRANSFER_OUT, ROF;

    private String transferingUnit_ = null;

    public String getTransferingUnit() {
        return this.transferingUnit_;
    }

    public void setTransferingUnit(final String unit) {
        this.transferingUnit_ = unit;
    }
}
