/*
 * Enumerates channel property keys: info, description, frequency and four boundaries.
 */
package aero.ivao.softdev.ivl.enums;

public enum ChannelPropertyFields
{
    INFO,
    DESCRIPTION,
    FREQUENCY,
    NORTH_BOUNDARY,
    WEST_BOUNDARY,
    SOUTH_BOUNDARY,
    EAST_BOUNDARY
}
