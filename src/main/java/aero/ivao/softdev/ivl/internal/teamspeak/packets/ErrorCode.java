package aero.ivao.softdev.ivl.internal.teamspeak.packets;

/**
 * Result of a login: the code a login reply carries, or a failure found by the client itself.
 */
public enum ErrorCode
{
	/**
	 * The code of a login reply that accepts the client.
	 */
	OK(0, "Login accepted"),
	/**
	 * Set by the client when the server stays silent; never sent by a server.
	 */
	TIMEOUT(-1, "No answer from the voice server"),
	/**
	 * Any code of a login reply that has no constant of its own.
	 */
	REFUSED(-2, "Login refused by the voice server");

	/**
	 * A code of 0 or more comes from a reply. Negative codes are the client's own.
	 */
	private final int code_;
	private final String message_;

	ErrorCode(int code, String message)
	{
		code_ = code;
		message_ = message;
	}

	public int getCode()
	{
		return code_;
	}

	public String getMessage()
	{
		return message_;
	}

	/**
	 * Overloads the String valueOf that every enum gets. Any code without a match, such as 5,
	 * gives REFUSED, while -1 and -2 map to their own constants.
	 */
	public static ErrorCode valueOf(int code)
	{
		for (ErrorCode errorCode : values())
		{
			if (errorCode.code_ == code)
			{
				return errorCode;
			}
		}
		return REFUSED;
	}
}
