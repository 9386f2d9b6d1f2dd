/*
 * Describes an audio device by name and whether it handles input, output or both.
 */
package aero.ivao.softdev.ivl.devices;

public interface AudioDevice {

    String getDeviceName();

    boolean isInputDevice();

    boolean isOutputDevice();
}
