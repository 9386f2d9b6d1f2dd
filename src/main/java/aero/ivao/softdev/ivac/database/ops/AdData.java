/*
 * Holds per-airport ATIS values keyed by a four-character code and fills them from a raw METAR.
 * updateAtisInfo parses the report once through MetarReport and rewrites the qnh, altimeter, wind,
 * temp, clouds and vis text fields. Each field becomes null or a fixed placeholder when the report
 * lacks that item. The runway, approach-type and rvr fields change only through their setters. One
 * StringBuilder is reused for wind, temperature and clouds, so it is emptied after each item. All
 * values are stored as display-ready text rather than numbers.
 */
package aero.ivao.softdev.ivac.database.ops;

import aero.ivao.softdev.common.units.Distance;
import aero.ivao.softdev.common.units.Pressure;
import aero.ivao.softdev.common.units.UnitConverter;
import aero.ivao.softdev.common.weather.Clouds;
import aero.ivao.softdev.common.weather.CloudLayer;
import aero.ivao.softdev.common.weather.MetarParseException;
import aero.ivao.softdev.common.weather.MetarReport;
import aero.ivao.softdev.common.weather.Visibility;
import aero.ivao.softdev.common.weather.Wind;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "addata")
public class AdData {   
    
    /**
     * Shared by all instances and used only to report METAR parse failures.
     */
    private static final Logger logger_ = LoggerFactory.getLogger(AdData.class);
 
    @Id
    @Column(name = "id", length = 4, nullable = false)
    private String id_; //ICAO
    
    /**
     * Whole hectopascals as text, or null when the last parsed METAR had no pressure.
     */
    @Column(name = "qnh")
    private String qnh_;
    
    /**
     * Inches of mercury rounded to two decimals, derived from the same pressure as qnh_.
     */
    @Column(name = "altimeter")
    private String altimeter_;
    
    @Column(name = "wind")
    private String wind_; //Surface wind
    
    @Column(name = "arrrwy1", length=3)
    private String arrrwy1_; //Arrival runway 1

    @Column(name = "arrrwy2", length=3)
    private String arrrwy2_; //Arrival runway 2
    
    @Column(name = "arrtype1")
    private String arrtype1_;
    
    @Column(name = "arrtype2")
    private String arrtype2_;
    
    @Column(name = "arrrwy1sc")
    private String arrrwy1sc_;
    
    @Column(name = "arrrwy2sc")
    private String arrrwy2sc_;
    
    @Column(name = "arrrwy1rvr")
    private String arrrwy1rvr_;
    
    @Column(name = "arrrwy2rvr")
    private String arrrwy2rvr_;
    
    @Column(name = "deprwy1", length=3)
    private String deprwy1_;
    
    @Column(name = "deprwy2", length=3)
    private String deprwy2_;

    @Column(name = "temp")
    private String temp_;
    
    @Column(name = "clouds")
    private String clouds_;
    
    @Column(name = "vis")
    private String vis_;
    
    public final String getId() {
        return id_;
    }

    public final void setId(String id) {
        this.id_ = id;
    }

    public final String getQnh() {
        return qnh_;
    }

    public final void setQnh(String qnh) {
        this.qnh_ = qnh;
    }

    public final String getAltimeter() {
        return altimeter_;
    }

    public final void setAltimeter(String altimeter) {
        this.altimeter_ = altimeter;
    }

    public final String getWind() {
        return wind_;
    }

    public final void setWind(String wind) {
        this.wind_ = wind;
    }
    
    public final String getArrrwy1() {
        return arrrwy1_;
    }

    public final void setArrrwy1(String arrrwy1) {
        this.arrrwy1_ = arrrwy1;
    }

    public final String getArrrwy2() {
        return arrrwy2_;
    }

    public final void setArrrwy2(String arrrwy2) {
        this.arrrwy2_ = arrrwy2;
    }

    public final String getArrtype1() {
        return arrtype1_;
    }

    public final void setArrtype1(String arrtype1) {
        this.arrtype1_ = arrtype1;
    }

    public final String getArrtype2() {
        return arrtype2_;
    }

    public final void setArrtype2(String arrtype2) {
        this.arrtype2_ = arrtype2;
    }

    public final String getArrrwy1sc() {
        return arrrwy1sc_;
    }

    public final void setArrrwy1sc(String arrrwy1sc) {
        this.arrrwy1sc_ = arrrwy1sc;
    }

    public final String getArrrwy2sc() {
        return arrrwy2sc_;
    }

    public final void setArrrwy2sc(String arrrwy2sc) {
        this.arrrwy2sc_ = arrrwy2sc;
    }

    public final String getArrrwy1rvr() {
        return arrrwy1rvr_;
    }

    public final void setArrrwy1rvr(String arrrwy1rvr) {
        this.arrrwy1rvr_ = arrrwy1rvr;
    }

    public final String getArrrwy2rvr() {
        return arrrwy2rvr_;
    }

    public final void setArrrwy2rvr(String arrrwy2rvr) {
        this.arrrwy2rvr_ = arrrwy2rvr;
    }

    public final String getDeprwy1() {
        return deprwy1_;
    }

    public final void setDeprwy1(String deprwy1) {
        this.deprwy1_ = deprwy1;
    }

    public final String getDeprwy2() {
        return deprwy2_;
    }

    public final void setDeprwy2(String deprwy2) {
        this.deprwy2_ = deprwy2;
    }

    public final String getTemp() {
        return temp_;
    }

    public final void setTemp(String temp) {
        this.temp_ = temp;
    }

    public final String getClouds() {
        return clouds_;
    }

    public final void setClouds(String clouds) {
        this.clouds_ = clouds;
    }

    public final String getVis() {
        return vis_;
    }

    public final void setVis(String vis) {
        this.vis_ = vis;
    }

    /**
     * Package-private. On a parse exception, fields already rewritten keep their new values and
     * the others keep their old ones; the exception does not reach the caller.
     */
    final void updateAtisInfo(String metar) {
        // change METAR to text    
        try {           
            MetarReport parser = new MetarReport(metar);           
                        
            StringBuilder buffer = new StringBuilder();           
            
            //QNH                                       
            double qnhValue = parser.getAltimeter();
            // Both -1 and NaN mean no pressure was reported, so qnh_ and altimeter_ are cleared
            // together.
            if (qnhValue == -1 || Double.isNaN(qnhValue)) {
                qnh_ = null;
                altimeter_ = null;
            }
            else {
                // For example, 1013.25 hPa gives qnh_ "1013".
                qnh_ = Long.toString(Math.round(qnhValue));
                
                double altimeter = UnitConverter.convert(qnhValue, Pressure.HPA, Pressure.INHG);
                // Scaling by 100, rounding and dividing keeps two decimals: 1013.25 hPa converts
                // to about 29.921 inHg and is stored as "29.92".
                altimeter = Math.round(altimeter * 100.0) / 100.0;
                altimeter_ = Double.toString(altimeter);            
            }
                        
            //Wind
            Wind wind = parser.getWind();
            if (wind == null) {
                wind_ = null;            
            }
            else {                            
                // Variable wind is written as VRB and a variation as from and to directions joined
                // by a dash; otherwise the single direction is used. The slash and speed follow in
                // all three cases.
                if (wind.isVariable()) {
                    buffer.append("VRB");
                }
                else if (wind.hasVariation()) {
                    buffer.append(wind.getFromDirection()).append("-").append(wind.getToDirection());
                }
                else {
                    buffer.append(wind.getDirection());
                }            
                
                buffer.append("/");
                buffer.append(wind.getSpeed());
            
                // Gusts are rounded to a whole number, so a gust value of 24.6 appears as G25.
                if (wind.hasGusts()) {
                    buffer.append("G").append(Math.round(wind.getGusts()));
                }
                wind_ = buffer.toString();
                // Emptying the shared buffer here keeps the wind text out of the temperature
                // string built next.
                buffer.delete(0, buffer.length());
            }
            
            int temp = parser.getTemperature();
            int dewpoint = parser.getDewPoint();
                        
            // Integer.MIN_VALUE marks a missing value. Without a temperature, the dew point is not
            // shown either.
            if (temp == Integer.MIN_VALUE) {
                temp_ = null;               
            }
            else {
                buffer.append(temp);
                
                if (dewpoint != Integer.MIN_VALUE) {
                    // A temperature of 12 with a dew point of 8 becomes "12/8"; with no dew point
                    // it is just "12".
                    buffer.append("/").append(dewpoint);
                }

                temp_ = buffer.toString();
                buffer.delete(0, buffer.length());
            }
            
            Clouds clouds = parser.getClouds();
            // Clouds are cleared both when the parser gave none and when there are no layers.
            if ((clouds == null) || (clouds.getLayerCount() == 0)) {
                clouds_ = null;
            }
            else {
                for(CloudLayer cloudEntry : clouds.getCloudLayers()) {
                    String coverage = coverageToString(cloudEntry.getCoverage());
                    // Heights arrive in metres and are written in hundreds of feet by integer
                    // division: a layer at 900 m is about 2953 ft, so a broken layer there reads
                    // BKN29.
                    long height = Math.round(UnitConverter.convert(cloudEntry.getHeight(), Distance.M, Distance.FT));
                    buffer.append(coverage).append(height / 100l).append(' ');
                }
                // Drops the space left after the last layer.
                buffer.deleteCharAt(buffer.length() - 1);
                clouds_ = buffer.toString();
                buffer.delete(0, buffer.length());                
            }
            
            // CAVOK takes precedence, so the visibility value is not read in that case.
            if (parser.isCavok()) {
                vis_ = "CAVOK";
            }
            else {
                Visibility visibility = parser.getVisibility();
                if ( !(visibility == null) && visibility.hasVisibility() ) {
                    vis_ = Integer.toString(visibility.getVisibility());
                } else {
                    // Four slashes stand for a visibility that is absent or not reported.
                    vis_ = "////";
                }
            }
        } catch(MetarParseException e) {
           logger_.error("AdData DB metar parsing error {} - {}", id_, e);
        }
    }
    
    /**
     * Maps a coverage fraction to a cloud amount by upper bounds: up to 0.25 is FEW, 0.5 SCT, 0.8
     * BKN and 1.0 OVC, so 0.6 gives BKN. Values above 1.0 fail every test and get "///", as does
     * NaN because all its comparisons are false.
     */
    private String coverageToString(double coverage) {
        if (coverage <= 0.25) {
            return "FEW";
        }
        else if (coverage <= 0.5) {
            return "SCT";
        }
        else if (coverage <= 0.8) {
            return "BKN";
        }
        else if (coverage <= 1.0) {
            return "OVC";
        }

        return "///";
    }
}
