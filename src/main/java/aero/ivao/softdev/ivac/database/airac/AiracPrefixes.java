/*
 * Maps the prefixes table, with one row per icao code entry carrying optional callsign, company
 * and country text and a va flag. The icao column is indexed and required, while the three text
 * columns may be null.
 */
package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table( name = "prefixes", indexes = @Index(name = "idx_prefixes_icao", columnList = "icao") )
public class AiracPrefixes {

    /**
     * Unlike the other mapped tables here, the persistence provider generates this id on insert,
     * so setId is not needed for new rows.
     */
    @Id @GeneratedValue
    @Column(name="id")
    private int id_;
    
    @Column(name="icao", length=4, nullable = false)
    private String icao_;
    
    @Column(name="callsign", length=30, nullable = true)
    private String callsign_;

    @Column(name="company", length=100, nullable = true)
    private String company_;
    
    @Column(name="country", length=50, nullable = true)
    private String country_;
    
    /**
     * Stored as a primitive boolean, so a newly constructed object starts with the flag false.
     */
    @Column(name="va")
    private boolean va_; 
    
    public final int getId() { return id_; }
    public final void setId(int id) { id_ = id; }
    
    public final String getIcao() { return icao_; }
    public final String getCallsign() { return callsign_; }
    public final String getCompany() { return company_; }
    public final String getCountry() { return country_; }
    public final boolean getVa() { return va_; }    

    public void setIcao(String icao) { icao_ = icao; }
    public void setCallsign(String callsign) { callsign_ = callsign; }
    public void setCompany(String company) { company_ = company; }   
    public void setCountry(String country) { country_ = country; }   
    public void setVa(boolean va) { va_ = va; }

 
}
