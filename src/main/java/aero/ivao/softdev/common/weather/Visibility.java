package aero.ivao.softdev.common.weather;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Represents an airfield visibility as recorded in a METAR/SPECI report.
 */
@NotThreadSafe
public class Visibility {
    /**
     * MIN_VALUE means nothing has been set yet; setDirectionVisibility uses this to decide whether
     * to fill the prevailing value.
     */
    private int visibility = Integer.MIN_VALUE;
    private final Map<Direction, Integer> visibilityByDirection = new EnumMap<>(Direction.class);
    
    Visibility() {
    }
    
    /**
     * Setting prevailing visibility overwrites every direction, including any direction values set
     * earlier.
     */
    final void setVisibility(int visibility) {
        this.visibility = visibility;
        
        this.visibilityByDirection.put(Direction.N, visibility);
        this.visibilityByDirection.put(Direction.NE, visibility);
        this.visibilityByDirection.put(Direction.E, visibility);
        this.visibilityByDirection.put(Direction.SE, visibility);
        this.visibilityByDirection.put(Direction.S, visibility);
        this.visibilityByDirection.put(Direction.SW, visibility);
        this.visibilityByDirection.put(Direction.W, visibility);
        this.visibilityByDirection.put(Direction.NW, visibility);
    }
    
    void setDirectionVisibility(Direction direction, int visibility) {
        visibilityByDirection.put(direction, visibility);
        
        // The first directional value becomes the prevailing visibility only when no prevailing
        // value exists yet.
        if (this.visibility == Integer.MIN_VALUE) {
            this.visibility = visibility;
        }
    }
    
    /**
     * Gets the prevailing visibility.
     * @return visibility in meters or -1 if missing
     */
    public int getVisibility() {
        return visibility;
    }
    
    /**
     * Gets whether the recording contains a visibility attribute.
     * @return whether visibility data has been found
     */
    public boolean hasVisibility() {
        return visibility != Integer.MIN_VALUE && visibility != -1;
    }
}
