package aero.ivao.softdev.ivl.internal.binary.bitfield;

/**
 * A flag that can be stored in a BitField; get() gives the bits the flag stands for.
 */
public interface FlagValue {

    /**
     * The mask may hold several bits. All of them are set together by BitField.a().
     */
    public long get();

}
