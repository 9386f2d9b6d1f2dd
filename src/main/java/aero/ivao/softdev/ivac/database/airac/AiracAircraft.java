package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * Maps one row of the AIRAC "aircraft" table; the index on icao serves lookups by type designator.
 */
@Entity
@Table(name = "aircraft", indexes = @Index(name = "idx_aircraft_icao", columnList = "icao") )
public class AiracAircraft {
    /**
     * The id is not generated, so every row must be given an id before it is persisted.
     */
    @Id
    private int id;
    
    /**
     * The type designator is required and at most 4 characters; it is the column the lookup query
     * matches on.
     */
    @Column(name="icao", length=4, nullable=false)
    private String icao;
    
    @Column(name="manuf", length=50, nullable=true)
    private String manuf;
    
    @Column(name="model", length=50, nullable=true)
    private String model;
    
    @Column(name="wtc", length=1, nullable=true)
    private String wtc;
    
    @Column(name="actype", length=3, nullable=true)
    private String actype;
    
    @Column(name="planetype", length=3, nullable=true)
    private String planetype;
    
    @Column(name="engtype", length=3, nullable=true)
    private String engtype;
    
    /**
     * A primitive int, so a NULL engine count in the table cannot be held here and the field
     * defaults to 0 on a new object.
     */
    @Column(name="engcount")
    private int engcount;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the icao
     */
    public String getIcao() {
        return icao;
    }

    /**
     * @param icao the icao to set
     */
    public void setIcao(String icao) {
        this.icao = icao;
    }

    /**
     * @return the manuf
     */
    public String getManuf() {
        return manuf;
    }

    /**
     * @param manuf the manuf to set
     */
    public void setManuf(String manuf) {
        this.manuf = manuf;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the wtc
     */
    public String getWtc() {
        return wtc;
    }

    /**
     * @param wtc the wtc to set
     */
    public void setWtc(String wtc) {
        this.wtc = wtc;
    }

    /**
     * @return the actype
     */
    public String getActype() {
        return actype;
    }

    /**
     * @param actype the actype to set
     */
    public void setActype(String actype) {
        this.actype = actype;
    }

    /**
     * @return the planetype
     */
    public String getPlanetype() {
        return planetype;
    }

    /**
     * @param planetype the planetype to set
     */
    public void setPlanetype(String planetype) {
        this.planetype = planetype;
    }

    /**
     * @return the engtype
     */
    public String getEngtype() {
        return engtype;
    }

    /**
     * @param engtype the engtype to set
     */
    public void setEngtype(String engtype) {
        this.engtype = engtype;
    }

    /**
     * @return the engcount
     */
    public int getEngcount() {
        return engcount;
    }

    /**
     * @param engcount the engcount to set
     */
    public void setEngcount(int engcount) {
        this.engcount = engcount;
    }
}
