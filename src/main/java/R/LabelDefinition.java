/*
 * Reads a label definition XML file into a dom4j Document when the object is constructed, using
 * either the configured default path or a given file. A SAXReader is set not to expand external
 * general or parameter entities before parsing. If the file cannot be read or parsed, the error is
 * logged and getDocument() returns null, which is how callers detect failure.
 */
package R;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Load a Label Definition from a XML file.
 * 
 */
public class LabelDefinition
{
    /**
     * Stays null until a parse succeeds, and remains null after any read or parse error.
     */
    private Document document = null;

    /**
     * Uses the path from Configuration.PATH_LABELDEFINITION.
     */
    public LabelDefinition()
    {
        load(Configuration.PATH_LABELDEFINITION.toFile());
    }

    public LabelDefinition(File file)
    {
        load(file);
    }

    public Document getDocument()
    {
        return document;
    }

    /**
     * Returns false only when parsing fails and true otherwise, including after a read error. Both
     * constructors ignore this result.
     */
    private boolean load(File labelDefinitionFile)
    {
        LoggerFactory.getLogger(getClass()).debug("Label definition: {}", labelDefinitionFile);
        try (InputStream in = new BufferedInputStream(new FileInputStream(labelDefinitionFile)))
        {
            SAXReader xmlReader = new SAXReader();
            // external entities are not resolved
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            document = xmlReader.read(in);
        }
        catch (DocumentException | SAXException e)
        {
            LoggerFactory.getLogger(getClass()).error("Error parsing file: {}", labelDefinitionFile);
            return false;
        }
        catch (IOException e)
        {
            LoggerFactory.getLogger(getClass()).error("Error reading file: {}", labelDefinitionFile);
        }
        return true;
    }
}
