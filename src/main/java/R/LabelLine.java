/*
 * One label row: it holds fields in insertion order, and getFields returns the list object itself,
 * not a copy.
 */
package R;

import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;

import java.util.ArrayList;
import java.util.List;

public class LabelLine
{
	private List<TrackLabelField> fields = new ArrayList<TrackLabelField>();

	public List<TrackLabelField> getFields()
	{
		return fields;
	}

	public synchronized void addField(TrackLabelField field)
	{
		fields.add(field);
	}
}
