/*
 * Gives every NetworkListener callback an empty body, so a subclass overrides only the events it
 * handles and inherits a no-op for the rest. MetarSubscriber is one such subclass: it overrides
 * onNetworkNotice and nothing else.
 */
package app.network;

import ivao.messages.common.ClientMessage;
import ivao.messages.common.TransponderMessage;
import ivao.messages.common.FlightPlanMessage;

import aero.ivao.softdev.inl.enums.ConnectionMarker;
import aero.ivao.softdev.inl.enums.InformationType;

import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.incoming.TextMessage;
import ivao.messages.outgoing.TransferMessage;

/**
 * Abstract although every method is implemented, so it cannot be instantiated directly and only
 * serves as a base for concrete listeners.
 */
public abstract class AbstractListener implements NetworkListener {

    @Override
    public void onClientData(String id, ConnectionMarker rating, String name, String vid) {
    }

    @Override
    public void onUnitRemoved(String id) {
    }

    @Override
    public void onSquawkChanged(String id, int freq) {
    }

    @Override
    public void onFlightPlanChanged(String id, String revision, String text) {
    }

    @Override
    public void onPilotDisconnected(String callsign) {
    }

    @Override
    public void onControllerDisconnected(String callsign) {
    }

    /**
     * Subclasses that override this receive the notice text unchanged; MetarSubscriber splits it
     * into station id and timestamp.
     */
    @Override
    public void onNetworkNotice(String metar) {
    }

    @Override
    public void onWeatherReceived(ClientMessage position) {
    }

    @Override
    public void onStationUpdate(TransponderMessage transponder) {
    }

    @Override
    public void onFlightPlanReceived(FlightPlanMessage flightplan) {
    }

    @Override
    public void onInformationReceived(InformationType type, String id, String data) {
    }

    @Override
    public void onClientPropertyReceived(ClientPropertiesMessage property) {
    }

    @Override
    public void onTextReceived(TextMessage message) {
    }

    @Override
    public void onTransferReceived(TransferMessage message) {
    }
}
