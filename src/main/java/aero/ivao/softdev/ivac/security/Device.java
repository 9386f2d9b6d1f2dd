/*
 * Holds one device identifier for the process, created once when the enum is first used. If
 * DeviceId creation throws any of the four listed exceptions, the fixed text
 * "device-not-identified" is used instead. toString returns this identifier, so there is always a
 * non-null value to send.
 */
package aero.ivao.softdev.ivac.security;

import aero.ivao.softdev.common.security.DeviceIDType;
import aero.ivao.softdev.common.security.DeviceId;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device security
 *
 */
public enum Device {
	INSTANCE;

	private final Logger logger = LoggerFactory.getLogger( Device.class );

	/**
	 * Represents the APP Data Id
	 */
	private String id;

	Device() {
		try {
			id = DeviceId.create(DeviceIDType.TYPE_1).toString();

			logger.info("APP token: {}", id);
		} catch ( NoSuchAlgorithmException | SocketException | UnknownHostException | UnsupportedEncodingException e ) {
			logger.error( "Device ID not generated" );
			id = "device-not-identified";
		}
	}

	@Override
	public String toString() {
		return id;
	}
}
