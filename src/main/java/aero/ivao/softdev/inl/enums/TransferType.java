package aero.ivao.softdev.inl.enums;

/**
 * An enum storing all possible transfers between two users.
 */
public enum TransferType {
	/**
	 * The steps of a transfer handshake between two users.
	 */
	REQUEST,
	APPROVE,
	REJECT,
	CANCEL;
}
