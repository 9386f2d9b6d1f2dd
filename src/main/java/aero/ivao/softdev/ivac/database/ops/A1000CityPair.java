/*
 * Maps the a1000citypair table, where each row pairs a departure code and a destination code of up
 * to four characters. Each column has its own index, so queries by either end are indexed.
 */
package aero.ivao.softdev.ivac.database.ops;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table( name = "a1000citypair", 
        indexes = { 
            @Index(name = "idx_a1000citypair_adep", columnList = "adep"),
            @Index(name = "idx_a1000citypair_ades", columnList = "ades") } )
public class A1000CityPair {
    
    // No generated-value strategy is declared, so the caller supplies the id before persisting.
    @Id    
    @Column(name="id")    
    private int id;
       
    @Column(name = "adep", length=4, nullable = false)
    private String adep;
    
    @Column(name = "ades", length=4, nullable = false)
    private String ades;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getAdep() { return adep; }
    public void setAdep(String adep) { this.adep = adep; }
    
    public String getAdes() { return ades; }
    public void setAdes(String ades) { this.ades = ades; }

}
