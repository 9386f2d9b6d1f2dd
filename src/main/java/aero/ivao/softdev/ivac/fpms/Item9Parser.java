package aero.ivao.softdev.ivac.fpms;

/**
 * Splits the aircraft text of a received flight plan, "[N/]TYPE/WTC-EQUIP/SUR" such as
 * "1/B738/M-SDE2E3FGHIRWY/LB1", into its parts. Missing parts are empty. Each suffix is its
 * group without the leading letter, e.g. "B1" for the surveillance "LB1".
 */
public class Item9Parser {

    private String numberOfAircraft = "";
    private String aircraftType = "";
    private String wakeTurbulenceCategory = "";
    private String equipment = "";
    private String surveillance = "";

    public Item9Parser(String item9) {
        // Only the first dash splits, so the equipment part may contain further dashes.
        String[] groups = item9.trim().toUpperCase().split("-", 2);
        String[] aircraft = groups[0].split("/");
        int i = 0;
        // A number is taken when there are more than two parts or the first part is all digits:
        // "2/F18/M" and "1/B738" give 2 and 1, while "B738/M" gives none.
        if (aircraft.length > 2 || aircraft[0].matches("[0-9]+")) numberOfAircraft = aircraft[i++];
        if (i < aircraft.length) aircraftType = aircraft[i++];
        if (i < aircraft.length) wakeTurbulenceCategory = aircraft[i];
        if (groups.length > 1) {
            String[] equip = groups[1].split("/", 2);
            equipment = equip[0];
            if (equip.length > 1) surveillance = equip[1];
        }
    }

    public String getNumberOfAircraft() {
        return numberOfAircraft;
    }

    public String getAircraftType() {
        return aircraftType;
    }

    public String getWakeTurbulenceCategory() {
        return wakeTurbulenceCategory;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getSurveillance() {
        return surveillance;
    }

    public String getEquipmentSuffix() {
        // e.g. "SDE2" gives "DE2".
        return equipment.isEmpty() ? "" : equipment.substring(1);
    }

    public String getSurveillanceSuffix() {
        return surveillance.isEmpty() ? "" : surveillance.substring(1);
    }
}
