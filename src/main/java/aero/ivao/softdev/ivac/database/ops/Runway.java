package aero.ivao.softdev.ivac.database.ops;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A runway of an airport, found by the airport's ICAO code; it shows as its identifier.
 */
@Entity
@Table(name = "runway")
public class Runway {

    /**
     * The database generates this on insert; equals and hashCode ignore it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private int id;

    @Column(name = "icao", length = 4, nullable = false)
    private String icao;

    @Column(name = "identifier", length = 3, nullable = false)
    private String identifier;

    /**
     * No-argument constructor for JPA.
     */
    public Runway() {
    }

    public Runway(Airport airport, String identifier) {
        // A null airport leaves icao null.
        this.icao = airport == null ? null : airport.getIcao();
        this.identifier = identifier;
    }

    public String getIcao() {
        return icao;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Equal when airport and identifier match, so a runway built from stored names selects the
     * loaded one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Runway runway = (Runway) o;
        // e.g. new Runway(a, "25L") equals the stored 25L of the same airport, even before it has
        // an id.
        return Objects.equals(icao, runway.icao) && Objects.equals(identifier, runway.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(icao, identifier);
    }

    @Override
    public String toString() {
        return identifier;
    }
}
