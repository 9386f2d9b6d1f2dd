package ui.controls2;

import javafx.scene.control.TextFormatter;

/**
 * Builds text formatters that refuse any change leaving text that does not match a pattern.
 */
public class PatternFormatter {

    public static TextFormatter<String> forPattern(String regex) {
        // The regex must match the whole new text, partial and empty input included; returning
        // null rejects the change.
        return new TextFormatter<>(change -> change.getControlNewText().matches(regex) ? change : null);
    }
}
