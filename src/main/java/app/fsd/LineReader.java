/*
 * Reads one line, taking each byte as a char: it returns the text before CR LF, so "AB\r\n" gives
 * "AB", and throws EOFException if the stream ends first.
 */
package app.fsd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class LineReader extends WrappedInputStream<String> {

	public LineReader(InputStream in) {
		super(in);
	}

	//ASCII 0x0D 0x0A is required at the end
	public String readLine() throws IOException {
		final StringBuilder result = new StringBuilder();
		char previous = 0x00;
		int data = stream.read();

		while (data >= 0) {
			final char value = (char) (data & 0xFF);

			if (value == 0x0A && previous == 0x0D) {
				result.deleteCharAt(result.length() - 1);
				return result.toString();
			}

			result.append(value);
			previous = value;

			data = stream.read();
		}

		throw new EOFException();
	}
}
