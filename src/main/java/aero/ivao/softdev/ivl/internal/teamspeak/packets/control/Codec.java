/*
 * Binds each codec constant to a small index, stored as a short and returned by get().
 */
package aero.ivao.softdev.ivl.internal.teamspeak.packets.control;

public enum Codec
{
    SPEEX_93 (8),
    SPEEX_259 (12)
    
    ;
    
    private short codecIndex_;
    
    private Codec (int codecIndex)
    {
        this.codecIndex_ = (short)codecIndex;
    }
    
    public short get()
    {
        return this.codecIndex_;
    }
}
