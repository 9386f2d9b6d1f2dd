/*
 * Builds a LabelLayout from the label definition XML for one group and track state. The file is
 * parsed through LabelDefinition, and each line element under //labels/group/state becomes a
 * LabelLine. Each field child of a line becomes a TrackLabelField made by TrackLabelFieldFactory
 * from its id. XML attributes override the defaults the field already holds, and lines and fields
 * keep their document order.
 */
package R;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelFieldFactory;

import java.nio.file.Path;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.Node;
import org.slf4j.LoggerFactory;

/**
 * Helper class that loads a predefined layout from the label definition XML
 * File. Labels may be 'Selected' or 'Unselected'.
 *
 */
public class LabelLayoutLoader
{
    /**
     * Reads from the configured label definition path.
     */
    public static final LabelLayout loadLayout(String group, String state) throws LabelLayoutException
    {
        return loadLayoutFrom(Configuration.PATH_LABELDEFINITION, group, state);
    }

    /**
     * Always returns a new layout, so the caller does not share it with earlier loads.
     */
    public static final LabelLayout loadLayoutFrom(Path labeldefinition, String group, String state)
            throws LabelLayoutException
    {
        LoggerFactory.getLogger(LabelLayoutLoader.class).info("Load Label Layout: group={} in track-state={} from {}", group, state, labeldefinition.toString());
        LabelLayout layout = new LabelLayout();

        fillLayout(layout, labeldefinition, group, state);

        return layout;
    }

    public static void fillLayout(LabelLayout layout, Path labelDefinitionFile, String group, String state)
            throws LabelLayoutException
    {
        // Clearing first means that refilling a layout replaces its old lines instead of appending
        // to them. If the file is unparsable, the layout is left empty and no exception is thrown.
        layout.clear();
        LabelDefinition labeldef = new LabelDefinition(labelDefinitionFile.toFile());
        if (labeldef.getDocument() == null)
        {
            LoggerFactory.getLogger(LabelLayoutLoader.class).error("ERROR: Unable to parse label definition: {}/{} from {}", group, state, labelDefinitionFile);
            return;
        }
        // select label...
        String path = labelPath(group, state);
        // The group and state are concatenated straight into the XPath, so they must be valid
        // element names. An exception is thrown only when the state node is missing. A state node
        // with no line children gives an empty layout.
        if (labeldef.getDocument().selectNodes("//labels/" + group + "/" + state).size() == 0)
            throw new LabelLayoutException();

        List<Node> lines = labeldef.getDocument().selectNodes(path);
        for (Node n : lines)
        {
            LabelLine line = new LabelLine();
            List<Node> fields = n.selectNodes("./field");
            for (Node xmlFieldNode : fields)
            {
                String id = xmlFieldNode.valueOf("@id");
                // A field with a missing or empty id is skipped.
                if (!id.isEmpty())
                {
                    TrackLabelField field = TrackLabelFieldFactory.createField(id);
                    // Ids the factory does not know yield null and are skipped without logging.
                    if (field != null)
                    {
                        // Each setter keeps the field's current value unless the attribute is
                        // present. For unselected and hidden, any value other than "true" (in any
                        // case) becomes false.
                        field.setTag(attribute(xmlFieldNode, "tag", field.getTagText()));
                        field.setUnselected(
                                Boolean.valueOf(attribute(xmlFieldNode, "unselected", field.isUnselected() ? "true" : "false")));
                        field.setHidden(
                                Boolean.valueOf(attribute(xmlFieldNode, "hidden", field.isHidden() ? "true" : "false")));
                        field.setPrefix(attribute(xmlFieldNode, "prefix", field.getPrefix()));
                        field.setFormat(attribute(xmlFieldNode, "format", field.getFormat()));
                        field.setUnitsByName(attribute(xmlFieldNode, "units", field.getUnits().toString()));
                        field.setAction(attribute(xmlFieldNode, "action", field.getAction()));
                        field.setDoubleAction(attribute(xmlFieldNode, "doubleaction", field.getDoubleAction()));
                        
                        // Info first takes the text of an info child element, which is empty when
                        // there is none, and then the info attribute overrides it. For example,
                        // <field id="X" info="a"><info>b</info></field> ends with "a".
                        field.setInfo(xmlFieldNode.valueOf("info"));
                        
                        field.setInfo(attribute(xmlFieldNode, "info", field.getInfo()));
                        line.addField(field);
                    }
                }
            }
            // A line is added even when none of its fields could be created.
            layout.addLine(line);
        }
    }
    
    /**
     * The cast relies on the node being an element, which selectNodes("./field") provides.
     */
    private static String attribute(Node node, String attributeName, String defaultValue)
    {
        Element element = (Element) node;
        String value = element.attributeValue(attributeName);
        return value == null ? defaultValue : value;
    }
    
    private static String labelPath(String group, String state)
    {
        return "//labels/" + group + "/" + state + "/line";
    }
}
