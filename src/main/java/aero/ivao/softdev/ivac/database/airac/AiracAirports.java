package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One airport of the AIRAC data, keyed by ICAO code; the position is in decimal degrees.
 */
@Entity
@Table( name = "airports" )
public class AiracAirports {
    /**
     * The mapping sits on the fields, so JPA fills them directly; there are no setters.
     */
    @Id
    @Column(name="icao", length=4, nullable = false)
    private String icao;

    @Column(name="name", length=50, nullable = true)
    private String name;

    @Column(name="lat")
    private double lat;

    @Column(name="lon")
    private double lon;

    public final String getIcao() { return icao; }
    public final String getName() { return name; }
    public final double getLat() { return lat; }
    public final double getLon() { return lon; }
}
