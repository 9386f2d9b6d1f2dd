/*
 * Callbacks through which network events reach the application. NetworkClient.addListener wraps
 * each implementation in a MessageDispatcher, and onMessage passes every incoming message, echoed
 * outgoing text and local notice to every registered dispatcher.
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
 * Registration is ignored when Configuration.IVAO_ENABLED is false, so an implementation then
 * receives no callbacks.
 */
public interface NetworkListener {
    void onClientData(String text, ConnectionMarker marker, String data, String text1);
    void onUnitRemoved(String text);
    void onSquawkChanged(String text, int squawk);
    void onFlightPlanChanged(String text, String proptype, String data);
    void onPilotDisconnected(String text);
    void onControllerDisconnected(String text);
    void onWeatherReceived(ClientMessage msg);
    void onStationUpdate(TransponderMessage msg);
    void onFlightPlanReceived(FlightPlanMessage msg);
    void onInformationReceived(InformationType informationType, String callsign, String text);
    void onClientPropertyReceived(ClientPropertiesMessage msg);
    void onTextReceived(TextMessage msg);
    void onTransferReceived(TransferMessage msg);
    void onNetworkNotice(String notice);
}
