/*
 * Base for stream readers; stores the wrapped stream so subclasses read it directly.
 */
package app.fsd;

import java.io.FilterInputStream;
import java.io.InputStream;

public abstract class WrappedInputStream<T> extends FilterInputStream {

	protected InputStream stream;

	public WrappedInputStream(InputStream in) {
		super(in);
		this.stream = in;
	}
	
	
}
