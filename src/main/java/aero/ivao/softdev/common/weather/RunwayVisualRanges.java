/*
 * Keeps runway visual ranges in metres, keyed by runway number plus designator such as 24L, where
 * a repeated runway replaces the earlier entry.
 */
package aero.ivao.softdev.common.weather;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Represents the meteorological visibility ranges per runway.
 */
@NotThreadSafe
public class RunwayVisualRanges {

    private final Map<String, Integer> visibilityByRunway = new HashMap<>();
    
    void putVisibility(String runway, int visibility) {
        visibilityByRunway.put(runway, visibility);
    }
}
