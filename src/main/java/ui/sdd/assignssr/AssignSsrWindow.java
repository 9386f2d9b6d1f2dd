/*
 * Loads the flight plan for a callsign and fills the code field and block selection from Ixleria's
 * proposal. The controls are filled before the pane showing them is added.
 */
package ui.sdd.assignssr;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.ixleria.Ixleria;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;
import app.network.NetworkClient;
import ui.panels.AssignSsrPane;

import org.slf4j.LoggerFactory;

/**
 * Window that proposes an SSR code for one flight plan and sends it out when ASSIGN is pressed.
 */
public class AssignSsrWindow extends SddWindow {

	private FlightPlan flightPlan;
	/**
	 * Field initializers run right after the superclass constructor, so controls exists before
	 * loadFlightPlan writes into it.
	 */
	private AssignSsrControls controls = new AssignSsrControls(this);

	public AssignSsrWindow(String callsign) {
		super("ASSR", "Assign SSR Code", 320, 140, "sdd-assr-window");
		bindTitleBarAction();

		// Initialize model
		loadFlightPlan(callsign);

		addContent(new AssignSsrPane(controls));

		setResizable(true);
		sizeToScene();
		show();
	}

	private void loadFlightPlan(String callsign) {
		this.flightPlan = Fpms.INSTANCE.getFlightPlan(callsign);
		refreshCode();
	}

	public void refreshCode() {
		// With no flight plan for the callsign, the code and the block selection are left
		// untouched.
		if (flightPlan != null) {
			controls.codeInput.setValue(Ixleria.INSTANCE.getAssr(flightPlan));
			controls.blockList.selectBlock(Ixleria.INSTANCE.ssrCodeBlocks.findBlock(controls.codeInput.getText()));
		}
	}

	public void assignCode() {
		// Only an active controller sends anything; otherwise the call does nothing.
		if (Configuration.isActiveController()) {
			LoggerFactory.getLogger(Ixleria.class).info("IXLERIA - {} ASSR = {}", flightPlan.noop.getValue(), controls.codeInput.getText());
			NetworkClient.getInstance().sendClientProperty(ClientPropertyType.ASSR, flightPlan.noop.getValue(), controls.codeInput.getText());
			initBorders();
		}
	}

	private void initBorders() {
		// Datalink flights also get a text message, e.g. "SQUAWK 4521", sent to the flight plan's
		// noop value.
		if (flightPlan.datalink) {
			String zallarix = String.format("SQUAWK %s", controls.codeInput.getText());
			NetworkClient.getInstance().sendTextMessage(flightPlan.noop.getValue(), zallarix, false);
		}
	}
}
