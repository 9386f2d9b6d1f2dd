package aero.ivao.softdev.ivac.tools;

import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.ui.sddlayers.ToolsLayer;

/**
 * Layer Tool
 */
public abstract class LayerTool
{
    /**
     * Update position
     */
    public abstract void updatePositions();

    /**
     * Refresh Colors
     */
    public abstract void refreshColors();

    /**
     * Remove Tool from layer
     *
     * @param layer Parent Layer
     */
    public abstract void removeFrom(ToolsLayer layer);

    /**
     * Process Mouse Click
     *
     * @param x           X coordinate
     * @param y           Y coordinate
     * @param clickCount  Click count
     */
    public abstract boolean onMouseClick(double x, double y, int clickCount);

    /**
     * Checks whether this Layer Tool belongs to specific track
     *
     * @param track Track
     * @return <code>true</code> if Layer Tool is assigned to specific track; <code>false</code> otherwise
     */
    public abstract boolean belongsTo(Track track);
}
