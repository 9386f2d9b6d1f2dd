package atfms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ATFMS data service that the launcher starts with the network services. Nothing in the
 * program names a source of ATFMS data or reads any (CTOTs arrive with the flight plans from the
 * network, see FpmsFsdListener), so start has no work to run.
 */
public class AtfmsDataService {
    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Only writes a log line. It starts nothing and reads no data.
     */
    public void start() {
        log.info("ATFMS data service start");
    }
}
