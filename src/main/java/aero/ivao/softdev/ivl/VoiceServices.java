/*
 * Static factory that returns a fresh instance on each call, either the radio implementation or
 * the echo implementation.
 */
package aero.ivao.softdev.ivl;

import aero.ivao.softdev.ivl.internal.generic.EchoVoiceService;
import aero.ivao.softdev.ivl.internal.teamspeak.TeamspeakVoiceService;

public final class VoiceServices {

    private VoiceServices() {
    }

    public static VoiceService getRadioService() {
        return new TeamspeakVoiceService();
    }

    public static VoiceService getEchoVoiceService() {
        return new EchoVoiceService();
    }
}
