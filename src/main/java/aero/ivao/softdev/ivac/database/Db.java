/*
 * Enum with one constant per database, each building its own Hibernate session factory from a
 * configuration resource when the enum is initialized. Only AIRAC is flagged as SQLite, so only
 * its connection URL is replaced with the configured file path or an in-memory database. OPS keeps
 * the URL from its resource and may open a Swing database console. Each call that reaches the
 * database opens its own session, runs one transaction and closes it.
 */
package aero.ivao.softdev.ivac.database;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hsqldb.util.DatabaseManagerSwing;
import org.slf4j.LoggerFactory;

public enum Db {  // OPS and AIRAC databases
    OPS("OPS", false , "db/database.ops.cfg.xml", Configuration.PATH_DATA_DB_OPS),
    AIRAC("AIRAC", true, "db/database.airac.cfg.xml", Configuration.PATH_DATA_DB_AIRAC);

    private boolean isSqlite_ = false;
    private String name_;
    private StandardServiceRegistry registry_;
    private SessionFactory sessionFactory_;
    private org.hibernate.cfg.Configuration configuration;


    /**
     * Runs during class initialization for each constant, OPS first; errors while building
     * metadata or the factory are caught, leaving sessionFactory_ null instead of failing class
     * loading.
     */
    Db(String name, boolean isSqlite, String hibernateConfigFile, Path dbPath) {
        isSqlite_ = isSqlite;
        name_ = name;
        disableHibernateLog4jLogging();
        createSessionFactory(hibernateConfigFile, dbPath);
        // Must follow createSessionFactory, since the console reads the URL from the configuration
        // built there.
        startDatabaseManager();
    }

    private void disableHibernateLog4jLogging() {
        Logger.getLogger("org.hibernate").setLevel(Level.ALL);
    }

    private synchronized void createSessionFactory(String configFile, Path dbpath) {
        configuration = new org.hibernate.cfg.Configuration();
        configuration = configuration.configure(configFile);  // Load Hibernate driver config.

        // Point the SQLite connection at the configured database file
        if (isSqlite_)
            configuration.setProperty("hibernate.connection.url", getConnectionURL(dbpath));

        // Create Hibernate Service Registry
        StandardServiceRegistryBuilder standardRegistryBuilder = new StandardServiceRegistryBuilder();

        // The resource settings are applied first and the Configuration's properties second, so
        // the SQLite URL set above takes precedence over the one in the file.
        standardRegistryBuilder.configure(configFile); // xml configuration
        standardRegistryBuilder.applySettings(configuration.getProperties()); // java settings

        registry_ = standardRegistryBuilder.build();

        try {
            MetadataSources metadataSources = new MetadataSources(registry_);
            Metadata metaData = metadataSources.buildMetadata();
            sessionFactory_ = metaData.buildSessionFactory();

        }catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("ERROR: unable to create {} database session.", getName());
            LoggerFactory.getLogger(getClass()).error(e.toString());
            e.printStackTrace();
        }
    }

    private String getConnectionURL(Path dbpath) {
        return getConnectionURL(dbpath.toString());
    }

    /**
     * A null or empty path, or the in-memory data flag, selects an in-memory SQLite database;
     * otherwise a path such as db/airac.db gives jdbc:sqlite:db/airac.db.
     */
    private String getConnectionURL(String dbpath) {
        if (dbpath == null || dbpath.isEmpty() || Configuration.DATA_INMEMORY)
            return"jdbc:sqlite::memory:";

        return "jdbc:sqlite:" + dbpath;
    }

    synchronized SessionFactory getSessionFactory() {
        return sessionFactory_;
    }

    public synchronized Session getSession() {
        return getSessionFactory().openSession();
    }

    public final String getName() {
        return name_;
    }

    /**
     * Expects a non-null factory, as DatabaseEngine checks before calling; a second call only logs
     * a warning, and the registry is destroyed only when the factory was still open.
     */
    synchronized void closeDatabase() {
        try {
            if (getSessionFactory().isClosed())
                LoggerFactory.getLogger(getClass()).warn("WARNING: database {} already closed!", getName());
            else {
                getSessionFactory().close();
                if (registry_ != null)
                    StandardServiceRegistryBuilder.destroy( registry_ );
            }

        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("ERROR: cannot close {} database.", getName());
        }
    }

    /**
     * Returns null for a null key, a key whose string form is empty, a failed lookup, or a missing
     * row, so callers cannot tell these cases apart.
     */
    public synchronized <T> T get(Class<T> cl, Serializable key) {
        if (key == null || key.toString().isEmpty()) {
            LoggerFactory.getLogger(getClass()).error("ERROR: {} database: no query key value given for {}", getName(), cl);
            return null;
        }
        Session session = getSession();
        T t = null;
        try {
            session.beginTransaction();

            t = session.get(cl, key);

            session.getTransaction().commit();

        } catch (Exception e) {
            session.getTransaction().rollback();
            LoggerFactory.getLogger(getClass()).error("ERROR: {} database: unable GET data from {} {}."
                                                    , getName()
                                                    , e.getMessage());
        } finally {
            session.close();
        }
        return t;
    }

    /**
     * save, saveOrUpdate and delete report failure as false instead of throwing, with the
     * transaction already rolled back by execute.
     */
    public boolean save(Object o) {
        return execute((Session session) -> session.save(o));
    }

    public boolean saveOrUpdate(Object o) {
        return execute((Session session) -> session.saveOrUpdate(o));
    }

    public boolean delete(Object o) {
        return execute((Session session) -> session.delete(o));
    }

    public boolean truncateTable(String tableName) {
        if (tableName == null || tableName.isEmpty())
            return false;

        // Table names cannot be bound as parameters, so only plain identifiers are accepted
        if (!tableName.matches("[A-Za-z0-9_.]+"))
            return false;

        String sql = String.format("DELETE FROM %s;", tableName);

        return execute((Session session) -> session.createSQLQuery(sql).executeUpdate());
    }

    /**
     * Returns true only when both the callback and the commit complete. Any exception rolls back,
     * is logged and yields false, and the session is closed in every case. Calls on the same
     * database run one at a time on the constant's monitor.
     */
    protected synchronized boolean execute(Execute execute) {
        Session session = getSession();
        try {
            session.beginTransaction();

            execute.execute(session);

            session.getTransaction().commit();

        } catch (Exception e) {
            session.getTransaction().rollback();
            LoggerFactory.getLogger(getClass()).error("ERROR: {} database: unable to execute query from name={} - msg={}."
                                                    , getName()
                                                    , e.getMessage());
            return false;
        } finally {
            session.close();
        }
        return true;
    }

    /**
     * Callback run inside execute's transaction with the open session; execute owns both the
     * session and the commit.
     */
    @FunctionalInterface
    public interface Execute {
        void execute(Session session);
    }

    /**
     * Runs only for a non-SQLite database with the OPS console option set, launching the HSQLDB
     * Swing manager on the Hibernate connection URL; --noexit keeps closing the window from ending
     * the process.
     */
    private final void startDatabaseManager() {
        if (isSqlite_ || !Configuration.DATA_OPS_CONSOLE || configuration == null)
            return;

        String url = configuration.getProperty("hibernate.connection.url");
        DatabaseManagerSwing.main (new String [] {
                "--url",    url,
                "--noexit"});
    }
}
