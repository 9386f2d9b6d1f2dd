/*
 * Treats each network notice as METAR text. The first space-separated token is the station id and
 * the second is the timestamp, or "" when absent. The full text goes to MetarDataService and is
 * saved in the OPS database under the station id.
 */
package metar;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Metar;

import app.network.AbstractListener;

import com.google.common.base.Splitter;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetarSubscriber extends AbstractListener {
    private final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public final void onNetworkNotice(String data) {
        log.debug("METAR> " + data);
        processMetar(data);
    }

    private void processMetar(String data) {
        Iterable<String> parts = Splitter.on(' ').split(data);
        Iterator<String> iterator = parts.iterator();
        if (iterator.hasNext()) {
            String id = iterator.next();
            String timestamp = iterator.hasNext() ? iterator.next() : "";
            // The full line, including id and timestamp, is passed on as the report text.
            MetarDataService.getInstance().updateMetar(id, timestamp, data);
            storeMetar(id, timestamp, data);
        }
    }

    private void storeMetar(String id, String timestamp, String metar) {
        // Looks up by station id; an existing record is overwritten in place rather than a second
        // one being added.
        Metar dbMetar = Db.OPS.get(Metar.class, id);
        if (dbMetar == null) {
            dbMetar = new Metar(id, timestamp, metar);
            Db.OPS.saveOrUpdate(dbMetar);
        } else {
            dbMetar.setTimestamp(timestamp);
            dbMetar.setMetar(metar);
            Db.OPS.saveOrUpdate(dbMetar);
        }
    }
}
