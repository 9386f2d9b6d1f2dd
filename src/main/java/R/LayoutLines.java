/*
 * Ordered list of label lines. clear and addLine synchronize, and getLines hands out the list
 * itself.
 */
package R;

import java.util.ArrayList;
import java.util.List;

public class LayoutLines
{
	private List<LabelLine> lines = new ArrayList<LabelLine>();

	public List<LabelLine> getLines()
	{
		return lines;
	}

	public final synchronized void clear()
	{
		lines.clear();
	}

	public final synchronized void addLine(LabelLine line)
	{
		lines.add(line);
	}
}
