package ivao.codec;

public class FrequencyCodec
{
	// Frequencies are stored with an offset of 100000
	public static int parseFrequency(String frequency)
	{
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, e.g.
		// "123.45" fails.
		int value = Integer.parseInt(frequency);
		return value + 100000;
	}

	/**
	 * Inverse of parseFrequency: 122800 formats as "22800".
	 */
	public static String formatFrequency(int frequency)
	{
		return Integer.toString(frequency - 100000);
	}
}
