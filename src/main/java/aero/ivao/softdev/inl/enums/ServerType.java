package aero.ivao.softdev.inl.enums;

/**
 * All available server types of the INL.
 */
public enum ServerType {
	
    /**
     * Only the names are kept here; no wire codes are attached.
     */
    NO_IVAO,
    FAKING_IVAO,
    FULL_IVAO;
    
}
