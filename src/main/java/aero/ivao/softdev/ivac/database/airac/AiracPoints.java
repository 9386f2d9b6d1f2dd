/*
 * Maps the points table, where each row holds a point name, a required type code, coordinates and
 * optional name, frequency and fir values. The only index is on point, so lookups by that column
 * take the indexed path, and several rows may share a point name because nothing marks the column
 * unique.
 */
package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

@Entity
@Table( name = "points", indexes = @Index(name = "idx_points_point", columnList = "point") )
public class AiracPoints {
    /**
     * Assigned by the caller, as no generated-value strategy is declared.
     */
    @Id    
    @Column(name="id")
    private int id_;
    
    @Column(name="point", length=7, nullable = false)
    private String point_;
    
    @Column(name="type", length=5, nullable = false)
    private String type_;
    
    @Column(name="lat")
    private double lat_;
    
    @Column(name="lon")
    private double lon_;
    
    @Column(name="name", length=50, nullable = true)
    private String name_;
    
    /**
     * The frequency is kept as text of at most seven characters, not as a number.
     */
    @Column(name="freq", length=7, nullable = true)
    private String freq_;
    
    @Column(name="fir", length=4, nullable = true)
    private String fir_;
    
    public final int getId() { return id_; }
    public final void setId(int id) { id_ = id; }
    
    public final String getPoint() { return point_; }    
    public final String getType() { return type_; }
    public final double getLat() { return lat_; }
    public final double getLon() { return lon_; }
    public final String getName() { return name_; }
    public final String getFreq() { return freq_; }
    public final String getFir() { return fir_; }

    public final void setPoint(String point) { point_ = point; }    
    public final void setType(String type) { type_ = type; }
    public final void setLat(double lat) { lat_ = lat; }
    final void setLon(double lon) { lon_ = lon; }
    public final void setName(String name) { name_ = name; }
    public final void setFreq(String freq) { freq_ = freq; }
    public final void setFir(String fir) { fir_ = fir; }

}
