/*
 * Reads a flight-list XML file into a FlightListModel. The root's id and title go to the model.
 * Its query element becomes at most one QueryModel, whose and/or child supplies the fields. Each
 * column under columns becomes a ListColumn. I/O and XML errors are logged with the file path and
 * rethrown.
 */
package app.model;

import aero.ivao.softdev.ivac.flightlist.model.columns.Order;
import aero.ivao.softdev.ivac.flightlist.model.query.FieldType;
import aero.ivao.softdev.ivac.flightlist.model.query.QueryField;
import aero.ivao.softdev.ivac.flightlist.model.query.QueryType;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class FlightListParser {
    private static final Logger LOG = LoggerFactory.getLogger(FlightListParser.class);

    public static FlightListModel read(Path file) throws IOException, DocumentException {
        // This is thrown with no message and outside the try below, so this case is not logged.
        if (!Files.exists(file))
            throw new FileNotFoundException();

        FlightListModel flightListModel = new FlightListModel();

        try (InputStream in = new BufferedInputStream(new FileInputStream(file.toFile()))) {
            SAXReader reader = new SAXReader();
            // External entities are never resolved
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = reader.read(in);

            // A missing id or title attribute leaves the model's empty-string default in place.
            Attribute id = doc.getRootElement().attribute("id");
            Attribute title = doc.getRootElement().attribute("title");

            if (id != null)
                flightListModel.setId(id.getText());

            if (title != null)
                flightListModel.setTitle(title.getText());

            readQuery(flightListModel, doc);

            readColumns(flightListModel, doc);
        } catch (IOException|DocumentException ex) {
            LOG.error("Failed to read flightlist => {} with message {}", file.toAbsolutePath(), ex.getMessage());
            throw ex;
        }

        return flightListModel;
    }

    private static void readColumns(FlightListModel flightListModel, Document doc) {

        Element columnsElement = doc.getRootElement().element("columns");
        if (columnsElement == null)
            return;

        List<Element> columns = columnsElement.elements("column");
        if (columns == null)
            return;

        for (Element columnElement : columns) {
            ListColumn column = new ListColumn();

            // field and header are set even when absent, which replaces the empty defaults with
            // null.
            column.setFieldName(columnElement.attributeValue("field"));
            column.setHeader(columnElement.attributeValue("header"));

            if (columnElement.attributeValue("action") != null)
                column.setAction(columnElement.attributeValue("action"));

            if (columnElement.attributeValue("doubleaction") != null)
                column.setDoubleAction(columnElement.attributeValue("doubleaction"));

            // Integer.valueOf throws NumberFormatException for non-numeric text such as "first".
            if (columnElement.attributeValue("orderseq") != null)
                column.setOrderSeq(Integer.valueOf(columnElement.attributeValue("orderseq")));

            // Order.valueOf needs the exact constant name, so the case must match the enum, as in
            // order="A".
            if (columnElement.attributeValue("order") != null)
                column.setOrder(Order.valueOf(columnElement.attributeValue("order")));

            if (columnElement.attributeValue("hidden") != null)
                column.setHidden(Boolean.valueOf(columnElement.attributeValue("hidden")));

            flightListModel.addColumn(column);
        }

    }

    private static void readQuery(FlightListModel flightListModel, Document doc) {
        Element query = doc.getRootElement().element("query");
        if (query == null)
            return;

        // The query starts as a shown AND query; the show attribute and the condition element can
        // change both.
        QueryModel queryModel = new QueryModel();

        if (query.attribute("show") != null)
            queryModel.setShown(Boolean.valueOf(query.attributeValue("show")));

        // With neither an and nor an or element present, the query is dropped, leaving the model
        // with no queries at all.
        Element element = findCondition(queryModel, query);
        if (element == null)
            return;

        readFields(queryModel, element);

        // At most one query is read from the file; further queries are added by commitQuery.
        flightListModel.getQueries().add(queryModel);
    }

    private static void readFields(QueryModel query, Element element) {
        List<Element> fields = element.elements("field");
        if (fields == null)
            return;

        for (Element fieldElement : fields) {
            QueryField field = new QueryField();
            // String.valueOf turns a missing attribute into the text "null" rather than a null
            // reference.
            field.setName(String.valueOf(fieldElement.attributeValue("name")));
            field.setLabel(String.valueOf(fieldElement.attributeValue("label")));
            field.setHidden(Boolean.valueOf(fieldElement.attributeValue("hidden")));

            String type = fieldElement.attributeValue("type");
            // Without a type attribute the field keeps QueryField's default type; an unknown name
            // throws IllegalArgumentException.
            if (type != null)
                field.setType(FieldType.valueOf(type));

            query.addField(field);
        }
    }

    /**
     * Tries to find AND fields, if not found tries to find OR query
     */
    private static Element findCondition(QueryModel queryModel, Element query) {
        Element element = query.element("and"); // By default finds "and"
        if (element == null) {
            // The type is switched to OR before the or element is looked up. If that element is
            // also missing, the query is discarded anyway, so the change has no effect.
            queryModel.setType(QueryType.OR);
            element = query.element("or"); // Tries to find "or"
            if (element == null) // Well, nothing is here
                return null;
        }
        return element;
    }
}
