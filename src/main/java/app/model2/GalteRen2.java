/*
 * Plain bean holding frequency, callsign, rating and real name as strings. Each starts empty, so a
 * getter returns null only if its setter was given null.
 */
package app.model2;

public class GalteRen2 {

    private String freq = "";
    private String callsign = "";
    private String rating = "";
    private String realName = "";

    public GalteRen2() {

    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
