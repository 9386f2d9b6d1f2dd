/*
 * Both methods fold a string into a 31-bit hash one character at a time. Even positions XOR in the
 * shifted state and the character, and odd positions XOR in the complement of that mix. The shift
 * distances come from the seed (plus the client signature in vidHash) modulo fixed constants.
 */
package app.protocol;

// Hashes used for the client authentication, computed on unsigned 32 bit values.
public final class HashUtil {

	public static long softwareHash(long seed, String softwareName, String softwareVersion, String softwareKey) {
		int hash = 0;
		for (int i = 0; i < softwareKey.length(); i++) {
			// tempHash holds the state as an unsigned value, so the shifts run on 64 bits and the
			// mask and cast keep only the low 32.
			long tempHash = hash & 0xffffffffL;
			if ((i & 1) == 0) {
				hash = (int) ((hash ^ ((tempHash << (int) (seed % 0x17)) ^ softwareKey.charAt
						(i) ^ (tempHash >>> (int) (seed % 0x13)))) & 0xffffffffL);
			} else {
				hash = (int) ((hash ^ ~((tempHash << (int) (seed % 0x1a)) ^ softwareKey.charAt(i) ^
						(tempHash >>> (int) (seed % 0x18)))) & 0xffffffffL);
			}
		}
		// Clearing the top bit keeps the result non-negative, between 0 and 2147483647; an empty
		// string gives 0.
		hash = hash & 0x7fffffff;
		return hash;
	}

	public static long vidHash(long seed, long clientSig, String vid) {
		int hash = 0;
		for (int i = 0; i < vid.length(); i++) {
			long tempHash = hash & 0xffffffffL;
			if ((i & 1) == 0) {
				hash = (int) ((hash ^ ((tempHash << (int) ((clientSig + seed) % 0x11)) ^
						vid.charAt(i) ^ (tempHash >>> (int) ((clientSig + seed) % 0x10)))) & 0xffffffffL);
			} else {
				hash = (int) ((hash ^ ~((tempHash << (int) ((clientSig + seed) % 0x15)) ^
						vid.charAt(i) ^ (tempHash >>> (int) ((clientSig + seed) % 0x13)))) & 0xffffffffL);
			}
		}
		hash = hash & 0x7fffffff;
		return hash;
	}

}
