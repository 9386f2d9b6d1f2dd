/*
 * Maps the adlist table, which stores only a four-character code as its key. The second
 * constructor builds an entry from that code.
 */
package aero.ivao.softdev.ivac.database.ops;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "adlist")
public class AdList {
    
    @Id
    @Column(name = "id", length = 4, nullable = false)
    private String id_;
    
    public AdList() {}
    
    public AdList(String id) {
        setId(id);
    }

    public final String getId() {
        return id_;
    }

    public final void setId(String id) {
        this.id_ = id;
    }
}
