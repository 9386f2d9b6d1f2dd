/*
 * Maps an airport by its four-character icao key with an optional name, and loads its runways from
 * the OPS database on first request. The runway list is cached in a transient field, so it is
 * never persisted and is fetched at most once per object unless the fetch fails. Equality and
 * hashing use the icao alone.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.ivac.database.Db;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.LoggerFactory;

@Entity
@Table( name = "airport" )
public class Airport {
    @Id
    @Column(name= "icao", length= 4, nullable = false)
    private String icao;
    
    @Column(name="name", length= 30, nullable = true)
    private String name;
    
    @Transient
    private List<Runway> runways;
    
    public Airport() {
        
    }
    
    public Airport(String icao, String name) {
        this.icao = icao; this.name = name;
    }
    
    public String getIcao() { 
        return icao; 
    }
    public String getName() { 
        return name; 
    }
    
    public void setIcao(String icao) { this.icao = icao; }
    public void setName(String name) { this.name = name; }
    
    public List<Runway> getRunways() {
        // A failed load leaves runways null, so the next call queries again instead of caching the
        // failure. Runways come back sorted by identifier in descending order.
        if (runways == null) {
            try(Session session = Db.OPS.getSession()) {
                session.beginTransaction();                
                runways = session.createCriteria(Runway.class)
                        .add( Restrictions.eq("icao", getIcao()) )
                        .addOrder( Order.desc("identifier") )                                    
                        .list();   
                session.getTransaction().commit();
            } catch (HibernateException e) {
                // Only HibernateException is caught here; other runtime exceptions reach the
                // caller.
                LoggerFactory.getLogger(this.getClass()).error("Failed to fetch runways for " + getIcao());
            }
        }
        return runways;
    }
    public List<String> getRunwaysString() {
        List<String> rwyList = new ArrayList<>();
        // Stays empty when getRunways returned null after a failed load.
        List<Runway> rwys = getRunways();
        if (rwys == null) {
            return rwyList;
        }
        for (Runway rwy: rwys) {
            rwyList.add(rwy.getIdentifier());
        }
        return rwyList;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Airport airport = (Airport) o;
        // icao must be non-null before objects are compared or hashed, since both methods
        // dereference it. Two airports with the same code are equal regardless of their names or
        // loaded runways.
        return icao.equals(airport.icao);
    }

    @Override
    public int hashCode() {
        return icao.hashCode();
    }

}
