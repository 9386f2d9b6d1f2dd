package aero.ivao.softdev.ivl.internal.binary.bitfield;

/**
 * A set of flags held as the bits of one number, as it travels on the wire.
 */
public class BitField<T extends FlagValue> {

    /**
     * Only ever grows through a(), since no method clears bits; a new field starts with no flags
     * set.
     */
    private long value_;

    public BitField() {
        this( 0 );
    }

    /**
     * Takes the raw number as read from the wire, and keeps every bit even if no flag stands for
     * it.
     */
    public BitField(long value) {
        this.value_ = value;
    }

    /**
     * Sets the bits of the given flag, leaving the others as they are.
     */
    public void a(T flag) {
        // OR-ing adds all bits of the flag at once. Setting the same flag twice changes nothing.
        this.value_ |= flag.get();
    }

    public long longValue() {
        return this.value_;
    }

}
