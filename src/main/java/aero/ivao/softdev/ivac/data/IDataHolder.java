package aero.ivao.softdev.ivac.data;

/**
 * A holder filled from an XML file; postUnmarshal derives what the XML does not hold once the
 * values are bound.
 */
public interface IDataHolder {

    /**
     * Runs before the holder is published; if it throws, DataManager uses the empty fallback
     * instead.
     */
    void postUnmarshal();
}
