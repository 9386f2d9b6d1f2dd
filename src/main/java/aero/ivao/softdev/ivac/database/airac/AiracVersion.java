package aero.ivao.softdev.ivac.database.airac;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The AIRAC version table, keyed by the airac string itself, so each value can appear only once.
 */
@Entity
@Table( name = "version" )
public class AiracVersion {
    @Id
    @Column(name = "airac", length = 10, nullable = false)
    private String airac_;
    
    @Column(name = "datum", length = 10, nullable = false)
    private String datum_;
    
    /**
     * All three columns are non-nullable, so datum and rmk must be set before saving.
     */
    @Column(name = "rmk", length = 100, nullable = false)
    private String rmk_;

    /**
     * @return the airac_
     */
    public String getAirac() {
        return airac_;
    }

    /**
     * @param airac the airac to set
     */
    public void setAirac(String airac) {
        airac_ = airac;
    }

    /**
     * @return the datum_
     */
    public String getDatum() {
        return datum_;
    }

    /**
     * @param datum the datum to set
     */
    public void setDatum(String datum) {
        datum_ = datum;
    }

    /**
     * @return the rmk
     */
    public String getRmk() {
        return rmk_;
    }

    /**
     * @param rmk the rmk to set
     */
    public void setRmk_(String rmk) {
        rmk_ = rmk;
    }
}
