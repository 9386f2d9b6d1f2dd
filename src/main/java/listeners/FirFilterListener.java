/*
 * Text-change listener that passes each new search string to FirListView.filter2, which rebuilds
 * the list from all FIRs.
 */
package listeners;

import launcher.widgets.FirListView;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class FirFilterListener implements ChangeListener<String> {

    private FirListView firList;

    public FirFilterListener(FirListView firList) {

        this.firList = firList;
    }

    public void onFilterChanged(ObservableValue<? extends String> observable, String oldValue, String newValue) {

        firList.filter2(newValue);

    }

    /**
     * Only the new value reaches the list; the old value is ignored.
     */
    @Override
    public void changed(ObservableValue<? extends String> value, String o, String o1) {
        onFilterChanged(value, (String)o, (String)o1);
    }

}
