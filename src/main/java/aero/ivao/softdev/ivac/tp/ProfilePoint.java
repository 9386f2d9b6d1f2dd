/*
 * Holds one point of a trajectory profile in three coordinate forms. TPManager fills the
 * geographic latitude and longitude from the server, project converts them to the FIR's cartesian
 * x/y, and ExtrapolationTool derives the screen position and attaches the marker and label nodes.
 */
package aero.ivao.softdev.ivac.tp;

import aero.ivao.softdev.ivac.configuration.FirConfiguration;

import geometry.Vector3;

import javafx.scene.control.Label;
import javafx.scene.shape.Circle;

/**
 * Profile Point
 */
public class ProfilePoint {

    public double latitude;
    public double longitude;

    public String pointName = "";
    public String name = "";
    public String airway = "";
    public String eto = "";
    public double distance = 0.0;
    public boolean overflown = false;

    public double x;
    public double y;

    public double screenX;
    public double screenY;

    public Circle marker;
    public Label label;

    /**
     * Projects at altitude zero, so only the horizontal position is kept; it must run after
     * latitude and longitude are set.
     */
    public void project() {
        Vector3 coord = FirConfiguration.projection.toCartesian(latitude, longitude, 0);

        this.x = coord.getX();
        this.y = coord.getY();
    }
}
