/*
 * Applies a cleared level to a track and, when asked, sends a matching ZALLARIX line on frequency.
 * applyCflCommand is the only entry point: it stores and broadcasts the CFL, then either builds a
 * climb, descend or maintain text or sends a special code to one clearance helper. Each helper
 * checks the controller, arrival and flight plan state again before sending. The landing and
 * touch-and-go helpers run on their own thread so they can wait for a METAR from the shared
 * MetarDataService map without blocking the caller.
 */
package zallarix.panel;

import aero.ivao.softdev.common.weather.MetarReport;
import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import metar.MetarDataService;
import app.network.NetworkClient;

import org.slf4j.LoggerFactory;

/**
 * Turns a CFL entry from the SDD pane into a track update, a network CFL message and, if enabled,
 * a ZALLARIX text. Values of zero or below are special command codes, not levels.
 */
class CflCommands {

    /**
     * Does nothing unless this client is the active controller. A blank cfl is still stored and
     * sent, which clears the CFL, but no ZALLARIX text follows. A non-numeric cfl makes
     * Integer.valueOf throw after the CFL has been sent.
     */
    public static void applyCflCommand(Track track, String cfl, boolean zallarix) {
        if (!Configuration.isActiveController()) {
            return;
        }
        // Uppercasing comes before storing and sending, so the track and the network get the same
        // text; digits are unchanged, so the later parse is not affected.
        cfl = cfl.toUpperCase();
        track.setCflText(cfl);

        NetworkClient.getInstance().sendCfl(track.getTrackId(), cfl);
        if (cfl.trim().isEmpty()) {
            return;
        }

        // ZALLARIX message if enabled
        final int cflInt = Integer.valueOf(cfl);
        // Level texts are addressed by track id, while the clearance helpers below address by
        // callsign.
        final String callsign = track.getTrackId();
        if (zallarix && !isSpecialCode(cflInt)) {
            // With no ATIS the transition altitude is 0, so every positive level is then given as
            // a flight level.
            int transitionAltitude = ATISManager.INSTANCE.getAtis() == null ? 0 : ATISManager.INSTANCE.getAtis().getTransitionAltitude();
            String altitude = "";
            // The entry is read in hundreds of feet: with "050" and a transition altitude of 6000,
            // 5000 is not above it and gives "5000 FEET", while "080" gives 8000 and "FL080",
            // reusing the typed text.
            if (cflInt * 100 > transitionAltitude) {
                altitude += "FL" + cfl;
            } else {
                altitude += (cflInt * 100) + " FEET";
            }
            // The wording depends on the current plot altitude: at 4000 feet, "050" gives CLIMB
            // TO, "030" gives DESCEND TO and "040" gives MAINTAIN.
            if (cflInt * 100 > track.getCurrentPlot().altitude)
                NetworkClient.getInstance().sendFrequencyText(callsign, climbText(altitude));
            else if (cflInt * 100 < track.getCurrentPlot().altitude)
                NetworkClient.getInstance().sendFrequencyText(callsign, descendText(altitude));
            else
                NetworkClient.getInstance().sendFrequencyText(callsign, maintainText(altitude));
        } else if (zallarix && isSpecialCode(cflInt)) {
            // Codes -9, -8, -4, -2 and -1 map to the pane buttons. Code 0 and any other value at
            // or below zero send no ZALLARIX text.
            switch (cflInt) {
                case -9:
                    //goaround
                    goAround(track);
                    break;
                case -8:
                    //touch and go
                    clearTouchAndGo(track);
                    break;
                case -4:
                    //visual apch
                    clearVisualApproach(track);
                    break;
                case -2:
                    // wx, rwy & clr to land
                    clearToLand(track);
                    break;
                case -1:
                    //clear apch
                    clearApproach(track);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends nothing unless this client controls, the track counts as a nearer arrival and it has a
     * flight plan; the same three checks open every clearance helper.
     */
    private static void clearApproach(Track track) {
        if (!Configuration.isActiveController()) {
            return;
        }
        if (!track.isNearerArrival()) {
            return;
        }
        if (!track.hasFlightPlan()) {
            return;
        }
        String output = "ZALLARIX> CLEARED APPROACH";
        // The runway is added only when the flight plan has an arrival runway set, so the text can
        // be just "CLEARED APPROACH".
        if (!track.flightPlan.arrivalRunway.getValue().isEmpty()) {
            output += " RWY " + track.flightPlan.arrivalRunway.getValue() + " ";
        }
        NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
    }

    private static void clearVisualApproach(Track track) {
        if (!Configuration.isActiveController()) {
            return;
        }
        if (!track.isNearerArrival()) {
            return;
        }
        if (!track.hasFlightPlan()) {
            return;
        }
        String output = "ZALLARIX> CLEARED VISUAL APPROACH";
        if (!track.flightPlan.arrivalRunway.getValue().isEmpty()) {
            output += " RWY " + track.flightPlan.arrivalRunway.getValue() + " ";
        }
        NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
    }

    private static void clearToLand(Track track) {
        if (!Configuration.isActiveController()) {
            return;
        }
        if (!track.isNearerArrival()) {
            return;
        }
        if (!track.hasFlightPlan()) {
            return;
        }
        // Runs off the calling thread because the METAR wait below can last about ten seconds.
        new Thread(() -> {
            String airport = track.flightPlan.destination.getValue();
            MetarReport metar = MetarDataService.getInstance().metars.get(airport);
            // On a cache miss a METAR is requested once, then the map is polled once a second for
            // up to ten tries; a late METAR leaves the text without wind.
            if (metar == null) {
                MetarDataService.getInstance().requestMetar(airport);
                for (int i = 0; i < 10; i++) { // max 10 sec
                    if (metar == null) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged, and polling goes on with the
                            // next try.
                            LoggerFactory.getLogger(CflCommands.class).error(e.getMessage());
                        }
                        metar = MetarDataService.getInstance().metars.get(airport);
                    }
                }
            }
            String output = "ZALLARIX> ";
            // Direction and speed of -1 mean no usable wind, so the wind group is left out; with a
            // direction of 240, speed 12 and runway 27 the text is "ZALLARIX> WIND 240/12 RWY 27
            // CLEARED TO LAND".
            if (metar != null && metar.getWind().getDirection() != -1 && metar.getWind().getSpeed() != -1.0) {
                output += "WIND " + windDirection(metar) + "/" + (int) metar.getWind().getSpeed() + " ";
            }
            if (!track.flightPlan.arrivalRunway.getValue().isEmpty()) {
                output += "RWY " + track.flightPlan.arrivalRunway.getValue() + " ";
            }
            output += "CLEARED TO LAND";
            NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
        }).start();
    }

    private static void clearTouchAndGo(Track track) {
        if (!Configuration.isActiveController()) {
            return;
        }
        if (!track.isNearerArrival()) {
            return;
        }
        if (!track.hasFlightPlan()) {
            return;
        }
        new Thread(() -> {
            String airport = track.flightPlan.destination.getValue();
            MetarReport metar = MetarDataService.getInstance().metars.get(airport);
            if (metar == null) {
                MetarDataService.getInstance().requestMetar(airport);
                for (int i = 0; i < 10; i++) { // max 10 sec
                    if (metar == null) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            LoggerFactory.getLogger(CflCommands.class).error(e.getMessage());
                        }
                        metar = MetarDataService.getInstance().metars.get(airport);
                    }
                }
            }

            String output = "ZALLARIX> ";
            // Unlike the landing text, this uses windText, so the direction is shown as received,
            // with no rounding and no VRB.
            output += windText(metar);
            if (!track.flightPlan.arrivalRunway.getValue().isEmpty()) {
                output += "RWY " + track.flightPlan.arrivalRunway.getValue() + " ";
            }

            output += "CLEARED TOUCH AND GO";
            NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
        }).start();

    }

    /**
     * Sends no runway or wind and does not wait, so it goes out at once.
     */
    private static void goAround(Track track) {
        if (!Configuration.isActiveController()) {
            return;
        }
        if (!track.isNearerArrival()) {
            return;
        }
        if (!track.hasFlightPlan()) {
            return;
        }
        String output = "ZALLARIX> GO AROUND";
        NetworkClient.getInstance().sendFrequencyText(track.getCallsign(), output);
    }

    /**
     * Returns an empty string when there is no METAR or either wind value is -1, otherwise a wind
     * group with a trailing space and the speed cut to a whole number.
     */
    private static String windText(MetarReport metar) {
        String output = "";
        if (metar != null && metar.getWind().getDirection() != -1 && metar.getWind().getSpeed() != -1.0) {
            output += "WIND " + metar.getWind().getDirection() + "/" + (int) metar.getWind().getSpeed() + " ";
        }
        return output;
    }

    /**
     * A direction of -999 is shown as VRB; any other value is scaled to a multiple of ten.
     */
    private static String windDirection(MetarReport metar) {
        if (metar.getWind().getDirection() == -999) {
            return "VRB";
        }
        return String.valueOf(10 * Math.round(metar.getWind().getDirection() / 10));
    }

    /**
     * Zero and every negative value count as command codes rather than levels.
     */
    private static boolean isSpecialCode(int cfl) {
        return cfl <= 0;
    }

    /**
     * Takes an already formatted altitude, such as "FL080" or "5000 FEET", not the raw CFL.
     */
    private static String climbText(String cfl) {
        return "ZALLARIX> CLIMB TO " + cfl;
    }

    private static String descendText(String cfl) {
        return "ZALLARIX> DESCEND TO " + cfl;
    }

    private static String maintainText(String cfl) {
        return "ZALLARIX> MAINTAIN " + cfl;
    }
}
