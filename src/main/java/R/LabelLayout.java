/*
 * Ordered set of label lines that forwards each call to a LayoutLines instance created at
 * construction.
 */
package R;

import java.util.List;

public class LabelLayout
{
	private LayoutLines lines = null;

	public LabelLayout()
	{
		lines = new LayoutLines();
	}

	public List<LabelLine> getLines()
	{
		return lines.getLines();
	}

	public final void clear()
	{
		lines.clear();
	}

	public final void addLine(LabelLine line)
	{
		lines.addLine(line);
	}

}
