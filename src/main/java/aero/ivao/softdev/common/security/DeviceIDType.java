/*
 * Selects the recipe that DeviceId.create uses; only TYPE_1 is defined.
 */
package aero.ivao.softdev.common.security;

public enum DeviceIDType {
    TYPE_1
}
