package app.protocol;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Map;

public class Escaper {

	private static final BiMap<String, String> escapes = HashBiMap.create();

	static {
		escapes.put(":", "$C");
		escapes.put("\n", "$N");
		escapes.put("\r", "$R");
	}

	/**
	 * "$" is doubled before the other replacements so that a literal "$C" in the input becomes
	 * "$$C" and is not read back as an escaped colon.
	 */
	public static String escape(String data) {
		// we need to escape the escape sequence
		String resultData = data.replace("$", "$$");

		for (Map.Entry<String, String> escapeEntry : escapes.entrySet()) {
			resultData = resultData.replace(escapeEntry.getKey(), escapeEntry.getValue());
		}
		return resultData;
	}

	public static String unescape(String data) {
		// The doubled "$" is split off first, so that the "$" it stands for is not taken as the
		// start of another sequence; the pieces are joined again with a single "$".
		String[] pieces = data.split("\\$\\$", -1);
		for (int i = 0; i < pieces.length; i++) {
			for (Map.Entry<String, String> escapeEntry : escapes.inverse().entrySet()) {
				pieces[i] = pieces[i].replace(escapeEntry.getKey(), escapeEntry.getValue());
			}
		}
		return String.join("$", pieces);
	}

}
