/*
 * Lists three voice activation modes, one of them push-to-talk.
 */
package aero.ivao.softdev.ivl.enums;

public enum VoiceActivationMode
{
    PUSH_TO_TALK,
    RAW_AMPLITUTDE,
    SIGNAL_TO_NOISE_RATIO
}
