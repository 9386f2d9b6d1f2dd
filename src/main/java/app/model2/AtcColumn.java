/*
 * Describes columns of a Hibernate query. Each column builds a select clause of the form "field AS
 * alias" and carries its Hibernate string type and a visibility flag. The static fields predefine
 * six ATC columns.
 */
package app.model2;

import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;

public class AtcColumn {

    public static AtcColumn longName = new AtcColumn("atc.long", "SI", StandardBasicTypes.STRING, true);
    public static AtcColumn freq = new AtcColumn("evvolia.freq", "Freq", StandardBasicTypes.STRING, true);
    public static AtcColumn login = new AtcColumn("evvolia.id", "Login", StandardBasicTypes.STRING, true);
    public static AtcColumn callsign = new AtcColumn("atc.callsign", "Callsign", StandardBasicTypes.STRING, true);
    public static AtcColumn rating = new AtcColumn("evvolia.rating", "Rating", StandardBasicTypes.STRING, true);
    public static AtcColumn name = new AtcColumn("evvolia.username", "Name", StandardBasicTypes.STRING, true);

    protected String alias;
    protected String selectClause;
    protected StringType type;

    protected AtcColumn(String field, String alias, StringType type, boolean visible) {
        this.alias = alias;
        this.type = type;
        this.visible = visible;
        // Example: callsign yields "atc.callsign AS Callsign".
        this.selectClause = field + " AS " + alias;
    }

    public final String getSelectClause() {
        return this.selectClause;
    }

    public final String getAlias() {
        return alias;
    }

    public final StringType getType() {
        return type;
    }

    /**
     * Returns the same alias as getAlias.
     */
    public final String getAliasName() {
        return alias;
    }

    /**
     * Declared last, but its initializer runs before the constructor body, so the constructor's
     * value wins.
     */
    protected boolean visible = true;
}
