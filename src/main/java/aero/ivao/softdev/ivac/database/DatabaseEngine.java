/*
 * Static entry points that open the AIRAC and OPS databases at startup and close them at shutdown.
 * The first use of Db builds both session factories during enum initialization. start only checks
 * whether each factory came out null and logs the configured path.
 */
package aero.ivao.softdev.ivac.database;

import aero.ivao.softdev.ivac.configuration.Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DatabaseEngine.java
 *
 * Handle Hibernate database engine
 */
public final class DatabaseEngine {

    private DatabaseEngine() { /* utility class, no instances */ }

    public static boolean start() {
        Logger log = LoggerFactory.getLogger(DatabaseEngine.class);

        // Both databases are checked even if the first fails, and the result is false if either
        // has no session factory.
        boolean result = true;

        log.info("Start Database Engine...");

        log.info("DB Engine: Open AIRAC database [{}]", Configuration.PATH_DATA_DB_AIRAC);
        if (Db.AIRAC.getSessionFactory() == null) {
            log.error("ERROR: opening {} database {}", Db.AIRAC.getName(), Configuration.PATH_DATA_DB_AIRAC);
            result = false;
        }

        log.info("DB Engine: Open OPS database [{}]", Configuration.PATH_DATA_DB_OPS);
        if (Db.OPS.getSessionFactory() == null) {
            log.error("ERROR: opening {} database {}", Db.OPS.getName(), Configuration.PATH_DATA_DB_OPS);
            result = false;
        }

        return result;
    }

    /**
     * Skips any database whose factory failed to build, so closeDatabase never sees a null
     * factory; returns true regardless, since close errors are only logged inside closeDatabase.
     */
    public static boolean closeAllDatabases() {
        if (Db.OPS.getSessionFactory() != null)
            Db.OPS.closeDatabase();

        if (Db.AIRAC.getSessionFactory() != null)
            Db.AIRAC.closeDatabase();

        return true;
    }
}
