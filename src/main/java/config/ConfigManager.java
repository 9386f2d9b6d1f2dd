/*
 * Maps static fields marked with ConfigProperty onto a plain-text key=value file and back, using
 * reflection on the class passed to each public method. Loading reads the file twice: one pass
 * reads the "@" version line into the shared static currentVersion, and a second pass writes each
 * known key into its matching static field, but only if that field's level is at or below the
 * version. Saving first takes the version from the class's ConfigVersion annotation, then collects
 * the fields into alphabetically sorted groups and writes them under banner headers. Errors are
 * logged and never rethrown to the caller.
 */
package config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads and saves configuration values from the user configuration file,
 * fields and properties are determined using annotation
 *
 */
public class ConfigManager  {

    private static final Logger logger = LoggerFactory.getLogger(ConfigManager.class);
    /**
     * Shared by load, save and the version checks in applyLine; it keeps the last value set by
     * either a loaded "@" line or a ConfigVersion annotation, across calls and classes.
     */
    private static int currentVersion = 1;

    /**
     * Load a configuration by setting the static property values from the
     * config file.
     */
    public static void load(Path path, Class<?> clazz) {
        // A failure in either pass, such as an unreadable file or a non-numeric "@" value, ends
        // the whole load at that point; fields already set keep their new values.
        try {
            final List<Field> fields = Arrays.asList(clazz.getDeclaredFields());
            // This pass must finish before the next one, because applyLine compares each field's
            // level against currentVersion; with "@version=1" in the file, a field declared with
            // level 2 is skipped.
            Files.readAllLines(path, StandardCharsets.UTF_8).forEach(ConfigManager::parseVersion);
            Files.readAllLines(path, StandardCharsets.UTF_8).forEach(line -> applyLine(fields, line));
        } catch (final Exception ex) {
            /*
             * Log this error but move on.
             */
            logger.error("Error loading and parsing configuration file: {}, ({})", path, ex.getMessage());
        }
    }

    private static void parseVersion(String line) {
        // The line is not trimmed here, so an "@" line with leading spaces is ignored; every "@"
        // key sets the version, not just "version".
        if (line.startsWith("@")) {
            final String[] keyValue = line.split("=", 2);
            if (keyValue.length >= 2) {
                currentVersion = Integer.parseInt(keyValue[1]);
            }
        }
    }

    /**
     * Sets one static field by its annotation name, ignoring case, using the same conversion as a
     * file load but without the level check; parse errors are logged, not thrown.
     */
    public static void setValue(String key, String value, Class<?> clazz){
        try {
            final List<Field> fields = Arrays.asList(clazz.getDeclaredFields());
            if(hasField(fields, key)){
                logger.debug("setting configuration variable: {} = {}", key, value);
                Field targetField = findField(fields, key);
                setFieldValue(value, targetField);
            }else{
                logger.warn("configuration variable not found: {} = {}", key, value);

            }
        } catch (Exception ex) {
            logger.error("failed to set configuration variable", ex);
        }
    }

    /**
     * Saves the static configuration properties of the given class to the
     * given path in key value format, one line for each property, grouped
     * by their group name.
     */
    public static void save(Path path, Class<?> clazz) {
        try {
            applyVersionAnnotation(clazz);
            final Field[] fields = clazz.getDeclaredFields();
            final Comparator<String> alphaComparator = String::compareTo;
            final Map<String, TreeSet<String>> groups = new TreeMap<>(alphaComparator);
            for (final Field field : fields) {
                groupField(alphaComparator, groups, field);
            }
            writeFile(path, groups);
        } catch (final Exception ex) {
            logger.error("Failed to save configuration", ex);
        }
    }

    /**
     * With no ConfigVersion on the class, the version from the last load or save is kept and
     * written out.
     */
    private static void applyVersionAnnotation(Class<?> clazz) {
        final ConfigVersion annotation = clazz.getAnnotation(ConfigVersion.class);
        if (annotation != null){
            currentVersion = annotation.version();
        }
    }

    public static void loadDefaults(Class<?> clazz) {
        for (final Field field : Arrays.asList(clazz.getDeclaredFields())) {
            final ConfigProperty annotation = field.getAnnotation(ConfigProperty.class);
            // The sentinel string marks a property with no default; only fields with a real
            // default are reset, each through setValue by name.
            if(annotation != null && !annotation.defaultValue().equals("__DEFAULT__VALUE__")){
                setValue(annotation.name(), annotation.defaultValue(), clazz);
            }
        }
    }

    private static void applyLine(List<Field> fields, String line) {
        line = line.trim();
        // Comment lines and "@" lines are skipped; a line without "=" is ignored. The split is at
        // the first "=" only, so "a=b=c" gives key "a" and value "b=c", and spaces around "=" stay
        // part of the key or value.
        if (!line.startsWith("#") && !line.startsWith("@")) {
            final String[] keyValue = line.split("=", 2);
            if (keyValue.length >= 2) {
                final String key = keyValue[0];
                final String value = keyValue[1];
                if (hasField(fields, key)) {
                    logger.debug("config: {} = {}", key, value);
                    Field targetField = findField(fields, key);
                    try {
                        final ConfigProperty annotation = targetField.getAnnotation(ConfigProperty.class);
                        // A field is applied only when level is at most currentVersion: level 1
                        // with version 1 is set; level 2 is left unchanged.
                        if(annotation.level() <= currentVersion){
                            setFieldValue(value, targetField);
                        }
                    } catch (final Exception e) {
                        logger.error("Error loading configuration field {} : {}", targetField.getName(), e.getMessage());
                    }
                } else {
                    logger.warn("Unknown config: {} = {}", key, value);
                }
            }
        }
    }

    /**
     * Matches only annotated fields, comparing names without case, and returns the first one in
     * declared order, or null when none match.
     */
    private static Field findField(List<Field> fields, String key) {
        final Optional<Field> targetFieldOptional = fields.stream().filter(field -> {
            ConfigProperty annotation = field.getAnnotation(ConfigProperty.class);
            return annotation != null && annotation.name().equalsIgnoreCase(key);
        }).findFirst();
        return targetFieldOptional.isPresent() ? targetFieldOptional.get() : null;
    }

    private static boolean hasField(List<Field> fields, String key) {
        return findField(fields, key) != null;
    }

    /**
     * Writes a static field (null receiver) by its declared type. A boolean becomes true only for
     * "true" in any case, so anything else gives false; a char takes the first character and
     * throws on an empty value; number parse errors throw NumberFormatException. Any other type
     * gets the raw string, and Field.set throws IllegalArgumentException if the field is not
     * String-compatible.
     */
    private static void setFieldValue(String value, Field targetField) throws IllegalAccessException {
        if (targetField.getType() == boolean.class) {
            targetField.setBoolean(null, value.equalsIgnoreCase("true"));
        } else if (targetField.getType() == byte.class) {
            targetField.setByte(null, Byte.parseByte(value));
        } else if (targetField.getType() == char.class) {
            targetField.setChar(null, value.charAt(0));
        } else if (targetField.getType() == double.class) {
            targetField.setDouble(null, Double.parseDouble(value));
        } else if (targetField.getType() == float.class) {
            targetField.setFloat(null, Float.parseFloat(value));
        } else if (targetField.getType() == int.class) {
            targetField.setInt(null, Integer.parseInt(value));
        } else if (targetField.getType() == long.class) {
            targetField.setLong(null, Long.parseLong(value));
        } else if (targetField.getType() == short.class) {
            targetField.setShort(null, Short.parseShort(value));
        } else {
            targetField.set(null, value);
        }
    }

    private static void groupField(Comparator<String> alphaComparator, Map<String, TreeSet<String>> groups, Field field) throws IllegalAccessException {
        final ConfigProperty annotation = field.getAnnotation(ConfigProperty.class);
        if(!isExcluded(field, annotation)){
            // A null value is written as an empty string, giving "name=" in the file.
            final Object value = field.get(null) == null ? "" : field.get(null);
            final String groupName = groupOf(annotation);
            if(!groups.containsKey(groupName)){
                groups.put(groupName, new TreeSet<>(alphaComparator));
            }
            TreeSet<String> list = groups.get(groupName);
            // The TreeSet sorts the full "name=value" lines alphabetically and drops exact
            // duplicates.
            list.add(annotation.name() + "=" + value.toString());
        }
    }

    private static boolean isExcluded(Field field, ConfigProperty annotation) throws IllegalAccessException {
        if (annotation == null) {
            return true;
        } else {
            if (annotation.name() == null || annotation.name().length() == 0) {
                logger.warn("Error: Found configuration directive without name, skipping.");
                return true;
            } else {
                // Only static, non-private fields are saved, and a hidden default is dropped as
                // well.
                return !Modifier.isStatic(field.getModifiers()) || Modifier.isPrivate(field.getModifiers()) || isHiddenDefault(annotation, field.get(null) == null ? "" : field.get(null));
            }
        }
    }

    private static boolean isHiddenDefault(ConfigProperty annotation, Object value) {
        // Example: hideDefault true, defaultValue "5" and a field holding 5 compare "5" with "5",
        // so the line is left out; the sentinel default never counts as a match.
        return annotation.hideDefault() && value.toString().equals(annotation.defaultValue()) && !annotation.defaultValue().equals("__DEFAULT__VALUE__");
    }

    private static String groupOf(ConfigProperty annotation) {
        // An empty group name falls back to "default", which then sorts with the other group
        // names.
        return (annotation.group() != null && annotation.group().length() != 0) ? annotation.group(): "default";
    }

    private static void writeFile(Path path, Map<String, TreeSet<String>> groups) {
        try (final BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            // The version line comes first, so a later load reads it before any values. Each group
            // follows in name order, e.g. the banner, "## default", the banner again, then its
            // sorted lines.
            writer.write("@version="+ currentVersion);
            writer.newLine();
            for(Map.Entry<String, TreeSet<String>> entry : groups.entrySet()){
                writeGroupHeader(writer, entry);
                writeValues(writer, entry);
            }
        } catch (final IOException e) {
            // Write errors are only logged; the file may be left truncated.
            logger.error("Unable to write configuration file: " + path.toString());
        }
    }

    private static void writeValues(BufferedWriter writer, Map.Entry<String, TreeSet<String>> entry) throws IOException {
        for (final String line : entry.getValue()) {
            writer.write(line);
            writer.newLine();
        }
    }

    private static void writeGroupHeader(BufferedWriter writer, Map.Entry<String, TreeSet<String>>  entry) throws IOException {
        writer.write("####################################");
        writer.newLine();
        writer.write("## ");
        writer.write(entry.getKey());
        writer.newLine();
        writer.write("####################################");
        writer.newLine();
    }

}
