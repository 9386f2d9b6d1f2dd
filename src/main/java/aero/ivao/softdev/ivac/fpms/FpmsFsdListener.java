/*
 * Keeps the shared Fpms flight plan store up to date from network messages. A full flight plan
 * message overwrites most plan fields, client property messages update single fields, and
 * information messages fill in pilot details. Both the flight plan and client property handlers
 * create and register the plan the first time a callsign is seen, so either may arrive first; the
 * information handler only touches plans that already exist. Client properties carry two parallel
 * field sets, FPL and CPL, and the plan's cplReceived flag picks which set is applied, while
 * onFlightPlanReceived writes its fields without checking that flag.
 */
package aero.ivao.softdev.ivac.fpms;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.inl.enums.InformationType;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import ivao.messages.incoming.ClientPropertiesMessage;
import ivao.messages.common.FlightPlanMessage;
import app.network.AbstractListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no flight plan state itself; every update goes to plans held by Fpms.INSTANCE.
 */
public class FpmsFsdListener extends AbstractListener {

    private Logger log = LoggerFactory.getLogger(getClass());

    public FpmsFsdListener() {
        log.info("TRACKER: starting FSD listener ...");
    }

    /**
     * Stores the received flight plan in the matching FPMS flight plan, creating it if needed.
     *
     * @param message received flight plan
     */
    @Override
    public void onFlightPlanReceived(FlightPlanMessage message) {

        log.debug("FPMS: RX {}/{} {} {}", message.callsign, message.departure, message.destination, message.item9);

        // Any exception from parsing or assignment is only logged, so fields assigned before the
        // failing step keep their new values and the rest keep their old ones.
        try {

            FlightPlan flightPlan = Fpms.INSTANCE.getFlightPlan(message.callsign);


            // Registering the new plan right away lets later messages for the same callsign find
            // and update it.
            if (flightPlan == null) {
                flightPlan = new FlightPlan(message.callsign);
                Fpms.INSTANCE.addFlightPlan(flightPlan);
            }


            // The item9 text is parsed once here, and its getters feed the aircraft count, type,
            // wake category, equipment, surveillance and both suffixes below.
            Item9Parser item9 = new Item9Parser(message.item9);

            flightPlan.flightRules.set(message.flightRules);
            flightPlan.flightType = message.flightType;
            flightPlan.numberOfAircraft = item9.getNumberOfAircraft();
            flightPlan.aircraftType.set(item9.getAircraftType());
            flightPlan.wtc.set(item9.getWakeTurbulenceCategory());
            flightPlan.equipment = item9.getEquipment();
            flightPlan.surveillance.set(item9.getSurveillance());
            flightPlan.departure.set(message.departure);
            // %04d zero-pads to at least four digits: 930 becomes "0930" and 5 becomes "0005",
            // while a five-digit value is kept whole.
            flightPlan.departureTime.set(String.format("%04d", message.departureTime));
            flightPlan.speed.set(message.speed);
            flightPlan.requestedLevel.set(message.level);
            flightPlan.route.set(message.route);
            flightPlan.destination.set(message.destination);
            flightPlan.estimatedElapsedTime = String.format("%04d", message.estimatedElapsedTime);
            flightPlan.alternate = message.alternate;
            flightPlan.secondAlternate = message.secondAlternate;
            flightPlan.item18 = message.item18;
            flightPlan.actualTakeOffTime = String.format("%04d", message.actualTakeOffTime);
            flightPlan.equipmentSuffix = item9.getEquipmentSuffix();
            flightPlan.surveillanceSuffix = item9.getSurveillanceSuffix();

            // level such as F350: unit letter followed by the numeric value
            if (message.level.matches("(F|A|M|S)[0-9]*")) {

                // For "F350" the unit is "F", the value is "350" and requestedFlightLevel becomes
                // 350; "A045" gives 45. A bare "F" also matches, and parseInt("") then throws,
                // which lands in the catch below after the unit and value were already written.
                flightPlan.levelUnit = message.level.substring(0, 1);
                flightPlan.levelValue = message.level.substring(1);
                flightPlan.requestedFlightLevel = Integer.parseInt(flightPlan.levelValue);

            } else {

                // requestedFlightLevel is not assigned on this branch, so a level such as "VFR"
                // leaves it at whatever it held before.
                flightPlan.levelUnit = "";
                flightPlan.levelValue = "";
            }

        } catch (Exception e) {

            // The exception is not rethrown, so one bad message does not stop later messages from
            // being handled.
            log.error("FPMS Error: FPL {} -> {} -> {}", message.callsign, message, e.getMessage());

        }

    }

    /**
     * Applies the received client properties to the matching FPMS flight plan, creating it if needed.
     * FPL fields are only taken while no CPL was received, CPL fields only afterwards.
     *
     * @param properties received client properties
     */
    @Override
    public void onClientPropertyReceived(ClientPropertiesMessage properties) {

        // Unlike onFlightPlanReceived there is no try/catch here, so an exception from a setter
        // leaves this method and skips the remaining properties.
        FlightPlan flightPlan = Fpms.INSTANCE.getFlightPlan(properties.callsign);

        if (flightPlan == null) {
            flightPlan = new FlightPlan(properties.callsign);
            Fpms.INSTANCE.addFlightPlan(flightPlan);
        }

        Map<ClientPropertyType, String> props = properties.getProperties();
        // Entries are handled one by one in the map's iteration order. If another CPL field is
        // reached before CPL_TIMESTAMP in a message for a plan whose flag is still false, that
        // field is skipped.
        for (Map.Entry<ClientPropertyType, String> prop : props.entrySet()) {

            log.debug("FPMS OLDI: {}/{}={}", properties.callsign, prop.getKey(), prop.getValue());

            String value = prop.getValue();

            switch (prop.getKey()) {
                case CFL:
                    // CFL values pass through cflToText so the negative codes become words, while
                    // ordinary levels are stored as received.
                    flightPlan.cfl.set(cflToText(value));
                    break;
                case NEXT:
                    flightPlan.next.set(value);
                    break;
                case XFL:
                    flightPlan.xfl.set(value);
                    break;
                case ARWY:
                    flightPlan.arrivalRunway.set(value);
                    break;
                case DRWY:
                    flightPlan.departureRunway.set(value);
                    break;
                case ASTAND:
                    flightPlan.stand.set(value);
                    break;
                case DSTAND:
                    flightPlan.departureStand.set(value);
                    break;
                case SID:
                    flightPlan.sid.set(value);
                    break;
                case STAR:
                    flightPlan.star.set(value);
                    break;
                case ASEQ:
                    flightPlan.arrivalSequence = value;
                    break;
                case DSEQ:
                    flightPlan.departureSequence = value;
                    break;
                case CWP:
                    flightPlan.cwp.set(value);
                    break;
                case ASP:
                    flightPlan.asp.set(value);
                    break;
                case XCOP:
                    flightPlan.xcop.set(value);
                    break;
                case OWNER:
                    flightPlan.owner.set(value);
                    break;
                case PEL:
                    flightPlan.pel.set(value);
                    break;
                case COPN:
                    flightPlan.copn.set(value);
                    break;
                case ATOT:
                    // ATOT overwrites the zero-padded time stored by onFlightPlanReceived with the
                    // raw received text.
                    flightPlan.actualTakeOffTime = value;
                    break;
                case CTOT:
                    flightPlan.ctot.set(value);
                    break;
                case TEXT:
                    flightPlan.text.set(value);
                    break;
                case TEXT2:
                    flightPlan.text2.set(value);
                    break;
                case ASSR:
                    flightPlan.squawk.set(value);
                    break;
                case VOICE_STATUS:
                    flightPlan.voice.set(value);
                    break;
                case ZALLARIX:
                    flightPlan.zallarix.set(value);
                    break;
                // CFL2, ASP2, POINTOUT and HDG are accepted but ignored; listing them keeps them
                // out of the default warning.
                case CFL2:
                case ASP2:
                    break;
                case HOLD:
                    flightPlan.hold.set(value);
                    break;
                case RLS:
                    flightPlan.releaseStatus = value;
                    break;
                case POINTOUT:
                    break;
                case HDG:
                    break;
                case PHASE:
                    flightPlan.phase = value;
                    break;

                case FPL_TIMESTAMP:
                    // FPL fields apply only while no CPL_TIMESTAMP has yet been seen for this
                    // plan; after that they are dropped, so a CPL is never overwritten by FPL
                    // data.
                    if (!flightPlan.cplReceived) flightPlan.timestamp = value;
                    break;
                case FPL_UPDATEBY:
                    if (!flightPlan.cplReceived) flightPlan.updatedBy = value;
                    break;
                case FPL_FRULE:
                    if (!flightPlan.cplReceived) flightPlan.flightRules.set(value);
                    break;
                case FPL_FTYPE:
                    if (!flightPlan.cplReceived) flightPlan.flightType = value;
                    break;
                case FPL_NRAC:
                    if (!flightPlan.cplReceived) flightPlan.numberOfAircraft = value;
                    break;
                case FPL_ATYP:
                    if (!flightPlan.cplReceived) flightPlan.aircraftType.set(value);
                    break;
                case FPL_WTC:
                    if (!flightPlan.cplReceived) flightPlan.wtc.set(value);
                    break;
                case FPL_EQUIP:
                    if (!flightPlan.cplReceived) flightPlan.equipment = value;
                    break;
                case FPL_SUR:
                    if (!flightPlan.cplReceived) flightPlan.surveillance.set(value);
                    break;
                case FPL_ADEP:
                    if (!flightPlan.cplReceived) flightPlan.departure.set(value);
                    break;
                case FPL_ETOD:
                    if (!flightPlan.cplReceived) flightPlan.departureTime.set(value);
                    break;
                case FPL_SPD:
                    if (!flightPlan.cplReceived) flightPlan.speed.set(value);
                    break;
                case FPL_RFL:
                    if (!flightPlan.cplReceived) flightPlan.requestedLevel.set(value);
                    break;
                case FPL_ADES:
                    if (!flightPlan.cplReceived) flightPlan.destination.set(value);
                    break;
                case FPL_EET:
                    if (!flightPlan.cplReceived) flightPlan.estimatedElapsedTime = value;
                    break;
                case FPL_ALTN1:
                    if (!flightPlan.cplReceived) flightPlan.alternate = value;
                    break;
                case FPL_ALTN2:
                    if (!flightPlan.cplReceived) flightPlan.secondAlternate = value;
                    break;
                case FPL_POB:
                    if (!flightPlan.cplReceived) flightPlan.personsOnBoard = value;
                    break;
                case FPL_RTE_TIMESTAMP:
                    if (!flightPlan.cplReceived) flightPlan.routeTimestamp = value;
                    break;
                case FPL_RTE_UPDATEBY:
                    if (!flightPlan.cplReceived) flightPlan.routeUpdatedBy = value;
                    break;
                case FPL_RTE:
                    if (!flightPlan.cplReceived) flightPlan.route.set(value);
                    break;
                case FPL_ITEM18:
                    if (!flightPlan.cplReceived) flightPlan.item18 = value;
                    break;

                case CPL_TIMESTAMP:
                    // CPL_TIMESTAMP is the only key that sets the flag, and it does so
                    // unconditionally. It shares the timestamp field with FPL_TIMESTAMP.
                    flightPlan.cplReceived = true;
                    flightPlan.timestamp = value;
                    break;
                case CPL_UPDATEBY:
                    // Every other CPL field needs the flag to be already set, either by an earlier
                    // message or earlier in this one.
                    if (flightPlan.cplReceived) flightPlan.updatedBy = value;
                    break;
                case CPL_FRULE:
                    if (flightPlan.cplReceived) flightPlan.flightRules.set(value);
                    break;
                case CPL_FTYPE:
                    if (flightPlan.cplReceived) flightPlan.flightType = value;
                    break;
                case CPL_NRAC:
                    if (flightPlan.cplReceived) flightPlan.numberOfAircraft = value;
                    break;
                case CPL_ATYP:
                    if (flightPlan.cplReceived) flightPlan.aircraftType.set(value);
                    break;
                case CPL_WTC:
                    if (flightPlan.cplReceived) flightPlan.wtc.set(value);
                    break;
                case CPL_EQUIP:
                    if (flightPlan.cplReceived) flightPlan.equipment = value;
                    break;
                case CPL_SUR:
                    if (flightPlan.cplReceived) flightPlan.surveillance.set(value);
                    break;
                case CPL_ADEP:
                    if (flightPlan.cplReceived) flightPlan.departure.set(value);
                    break;
                case CPL_ETOD:
                    if (flightPlan.cplReceived) flightPlan.departureTime.set(value);
                    break;
                case CPL_SPD:
                    if (flightPlan.cplReceived) flightPlan.speed.set(value);
                    break;
                case CPL_RFL:
                    if (flightPlan.cplReceived) flightPlan.requestedLevel.set(value);
                    break;
                case CPL_ADES:
                    if (flightPlan.cplReceived) flightPlan.destination.set(value);
                    break;
                case CPL_EET:
                    if (flightPlan.cplReceived) flightPlan.estimatedElapsedTime = value;
                    break;
                case CPL_ALTN1:
                    if (flightPlan.cplReceived) flightPlan.alternate = value;
                    break;
                case CPL_ALTN2:
                    if (flightPlan.cplReceived) flightPlan.secondAlternate = value;
                    break;
                case CPL_POB:
                    if (flightPlan.cplReceived) flightPlan.personsOnBoard = value;
                    break;
                case CPL_RTE_TIMESTAMP:
                    if (flightPlan.cplReceived) flightPlan.routeTimestamp = value;
                    break;
                case CPL_RTE_UPDATEBY:
                    if (flightPlan.cplReceived) flightPlan.routeUpdatedBy = value;
                    break;
                case CPL_RTE:
                    if (flightPlan.cplReceived) flightPlan.route.set(value);
                    break;
                case CPL_ITEM18:
                    if (flightPlan.cplReceived) flightPlan.item18 = value;
                    break;
                default:
                    // Unknown keys are logged with the plan's callsign and their value is not
                    // stored anywhere.
                    log.warn("FPMS: unknown FPL field received: {} -> {} = {}", flightPlan.callsign, prop.getKey().toString(), value);
            }
        }

    }

    @Override
    public void onInformationReceived(InformationType type, String id, String data) {
        // Information for a callsign with no plan is dropped rather than creating one, so these
        // details stick only once a flight plan or client property message has arrived.
        FlightPlan flightPlan = Fpms.INSTANCE.getFlightPlan(id);
        if (flightPlan == null) return;

        log.debug("FPMS: {}/{}={}", id, type, data);

        // Information types other than FULLNAME, RATING and VID match no case and change nothing.
        switch (type) {
            case FULLNAME: flightPlan.fullName = data; break;
            case RATING: flightPlan.rating = data; break;
            case VID: flightPlan.vid = data; break;
        }
    }

    /**
     * Converts a CFL to text or returns the CFL. If CFL is VA, LND, GA, TGO, etc. these will be returned and not the
     * numeric value!
     *
     * @param cfl CFL value
     * @return CFL to text conversion
     */
    private String cflToText(String cfl) {

        // Worked cases: "-2" gives "LND", "0" gives "", "350" and "-3" come back unchanged, and so
        // does "0350", because the default returns the original text rather than the parsed
        // number. Text that is not a number, such as "LND" itself, also comes back as received.
        try {
            int fl;
            fl = Integer.parseInt(cfl);

            switch (fl) {
                case 0: return "";
                case -1: return "CA";
                case -2: return "LND";
                case -4: return "VA";
                case -8: return "TGO";
                case -9: return "GA";

                default: return cfl;
            }
        } catch (NumberFormatException e) {
            return cfl;
        }
    }

}
