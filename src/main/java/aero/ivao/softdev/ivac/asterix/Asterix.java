package aero.ivao.softdev.ivac.asterix;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton that offers Eurocontrol Asterix service
 * Singleton we use an Enum
 */
public enum Asterix {

    INSTANCE;

    /**
     * This stays null until start() is called, so stop() does nothing if the service never
     * started.
     */
    private AsterixService thread_;

    Asterix() {
        // Create a null reference so we can compare
        thread_ = null;
    }


    public void start() {
        Logger logger = LoggerFactory.getLogger(this.getClass());
        logger.info("Eurocontrol Asterix protocol service starting ...");

        // Calling start() again replaces the reference without stopping the previous service.
        thread_ = new AsterixService();
        thread_.start();
    }

    public void stop() {
        if (thread_ != null) thread_.stop();
    }

}
