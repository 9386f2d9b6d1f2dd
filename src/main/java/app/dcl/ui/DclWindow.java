/*
 * Shows one DepartureClearance in a resizable window built from DclBindings and a DclPanel, and
 * pushes its values to the network. The actions that send or change data check
 * Configuration.isActiveController. requestVoice and clearSid close the window whether or not
 * anything was sent.
 */
package app.dcl.ui;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.dcl.DepartureClearance;
import aero.ivao.softdev.ivac.dcl.DepartureClearanceGenerator;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.ixleria.Ixleria;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import app.network.NetworkClient;
import app.ui.panels.DclPanel;

import javafx.scene.control.Alert;

public class DclWindow extends SddWindow {

    private DepartureClearance dcl;
    private DclBindings bindings;

    public DclWindow(DepartureClearance dcl) {
        super("DCL", "DCL - Datalink Clearance", 600, 500, "sdd-dcl-window");
        initWindow();
        this.dcl = dcl;

        // Runs after dcl is assigned, so load reads the clearance passed in. The panel is added
        // only after the bindings are filled.
        this.bindings = new DclBindings(this);
        this.bindings.load(dcl);
        addContent(new DclPanel(this.bindings));
        setResizable(true);
        sizeToScene();

        show();
    }

    private void initWindow() {
    }

    public DepartureClearance getController() {
        return dcl;
    }

    /**
     * Regenerates the clearance through the generator first, then reloads every control from it.
     */
    public void updateFields() {
        DepartureClearanceGenerator.INSTANCE.update(getController());
        bindings.load(getController());
    }

    /**
     * Regenerates only the clearance text and shows it in remarksField, leaving the other controls
     * untouched.
     */
    public void refresh() {
        DepartureClearanceGenerator.INSTANCE.setDclText(dcl);
        bindings.remarksField.setValue(dcl.getDclText());
    }

    public void sendDcl() {
        if (Configuration.isActiveController()) {
            // Only an active controller sends the text message. requestVoice then pushes
            // the assigned values and closes the window.
            NetworkClient.getInstance().sendTextMessage(dcl.getCallsign(), dcl.getDclText(), false);
            requestVoice();
        }
    }

    /**
     * Each value is first set on the local flight plan and then sent to the network as a client
     * property. If no flight plan exists for the callsign, an error dialog blocks until dismissed.
     */
    public void requestVoice() {
        if (Configuration.isActiveController()) {
            FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(dcl.getCallsign());
            if (fpl == null) {
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("DCL");
                alert.setContentText("DCL error: Flight Plan not found: " + dcl.getCallsign());
                alert.showAndWait();
            } else {
                fpl.departureRunway.setValue(dcl.getRunway());
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.DRWY, dcl.getCallsign(), dcl.getRunway());
                fpl.sid.setValue(dcl.getSid());
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.SID, dcl.getCallsign(), dcl.getSid());
                fpl.squawk.setValue(dcl.getSquawk());
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASSR, dcl.getCallsign(), dcl.getSquawk());
                // Zero-pads the level to three digits; for example, 50 becomes "050" both locally
                // and on the network.
                fpl.cfl.setValue(String.format("%03d", dcl.getCfl()));
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.CFL, dcl.getCallsign(), String.format("%03d", dcl.getCfl()));
                // NEXT is sent only when the next unit differs from this client's own position.
                if (!dcl.getNext().equals(NetworkClient.getInstance().getPosition()))
                    NetworkClient.getInstance().sendClientProperty(ClientPropertyType.NEXT, dcl.getCallsign(), dcl.getNext());
            }
        }
        // Runs on every path, including when the user is not an active controller.
        close();
    }

    /**
     * Sets the SID to empty text locally and on the network, then closes the window.
     */
    public void clearSid() {
        if (Configuration.isActiveController()) {
            FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(dcl.getCallsign());
            if (fpl == null) {
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("DCL");
                alert.setContentText("DCL error: Flight Plan not found: " + dcl.getCallsign());
                alert.showAndWait();
            } else {
                fpl.sid.setValue("");
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.SID, dcl.getCallsign(), "");
            }
        }
        close();
    }

    /**
     * Does nothing when no clearance is held.
     */
    public void reload() {
        if (dcl != null) {
            // Takes a code from Ixleria and selects the block that contains it.
            bindings.ssrField.setValue(Ixleria.INSTANCE.getAssr(dcl));
            bindings.ssrBlocksField.selectBlock(Ixleria.INSTANCE.ssrCodeBlocks.findBlock(bindings.ssrField.getText()));
        }
    }
}
