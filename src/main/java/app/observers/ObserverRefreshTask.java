/*
 * Refresh thread for ObserverListModel, passing the model and the Configuration.UI_OBSLIST_REFRESH
 * setting to ModelRefreshThread.
 */
package app.observers;

import aero.ivao.softdev.ivac.configuration.Configuration;

import app.model2.ModelRefreshThread;

public class ObserverRefreshTask extends ModelRefreshThread {

    public ObserverRefreshTask(ObserverListModel model) {
        super(model, Configuration.UI_OBSLIST_REFRESH);
    }

}
