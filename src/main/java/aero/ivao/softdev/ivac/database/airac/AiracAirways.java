/*
 * Maps the airways table: each row links an airway name to a named point with its latitude,
 * longitude and an integer seq value. Separate indexes on awy and point serve lookups by either
 * column, and both string columns are required and capped at seven characters.
 */
package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table( name = "airways", 
        indexes = { 
            @Index(name = "idx_airways_awy", columnList = "awy"), 
            @Index(name = "idx_airways_point", columnList = "point") 
            } )
public class AiracAirways {
    
    // No generated-value strategy is declared, so callers must assign the id through setId before
    // a row is persisted.
    @Id    
    @Column(name="id")
    private int id_;
    
    @Column(name="awy", length=7, nullable = false)
    private String awy_;
    
    @Column(name="seq")
    private int seq_;
    
    @Column(name="point", length=7, nullable = false)
    private String point_;
    
    @Column(name="lat")
    private double lat_;
    
    @Column(name="lon")
    private double lon_;

    public final int getId() { return id_; }
    public final void setId(int id) { id_ = id; }

    public final String getAwy() { return awy_; }
    public final int getSeq() { return seq_; }
    public final String getPoint() { return point_; }
    public final double getLat() { return lat_; }
    public final double getLon() { return lon_; }
    
    public final void setAwy(String awy) { awy_ = awy; }
    public final void setSeq(int seq) { seq_ = seq; }
    public final void setPoint(String point) { point_ = point; }
    public final void setLat(double lat) { lat_ = lat; }
    public final void setLon(double lon) { lon_ = lon; }
}
