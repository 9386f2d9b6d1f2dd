/*
 * ListView of FIRs backed by its own observable list. reload refills that list with every FIR from
 * Fir.getFirs, and filter2 refills it with only the FIRs that match a search text. The constructor
 * fills the list, preselects and loads the FIR whose ICAO code equals the configured one, and from
 * then on loads any FIR that is double-clicked.
 */
package launcher.widgets;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.ui.launcher.FirListCell;
import aero.ivao.softdev.ivac.ui.launcher.LauncherWindow;

import java.util.Optional;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;

public class FirListView extends ListView<Fir> {

    public ObservableList<Fir> firs = FXCollections.observableArrayList();

    public FirListView(LauncherWindow launcher) {
        getStyleClass().add("fir-list");
        setCellFactory(list -> new FirListCell());

        reload();

        // Find last used FIR
        Optional<Fir> lastUsedFir = firs.stream().filter(fir -> fir.getIcao().equalsIgnoreCase(Configuration.FIR)).findFirst();
        if (lastUsedFir.isPresent()) {
            getSelectionModel().select(lastUsedFir.get());
            scrollTo(lastUsedFir.get());

            launcher.loadFir(lastUsedFir.get());
        }

        setOnMouseClicked(event -> {
            final Fir fir = getSelectionModel().getSelectedItem();
            if (event.getClickCount() == 2 && fir != null) {
                launcher.loadFir(fir);
            }
        });

        setItems(firs);

    }


    public void reload() {
        firs.clear();
        // Clearing first makes the list mirror the map's current values, in the map's iteration
        // order.
        Fir.getFirs().values().forEach(firs::add);
    }

    /**
     * Each call rebuilds the list from the full FIR map rather than narrowing the current items,
     * so a shorter filter brings back entries that a longer one removed.
     */
    public void filter2(String filter) {
        firs.clear();
        firs.addAll(
                Fir.getFirs().values().stream()
                        .filter(fir -> matches(fir, filter))
                        .collect(Collectors.toList())
        );
    }


    private boolean matches(Fir fir, String filter) {
        // Case-insensitive substring test on ICAO code, name or country; for example, the filter
        // "ger" matches a FIR whose country is "Germany".
        return fir.getIcao().toLowerCase().contains(filter.toLowerCase()) ||
                fir.getName().toLowerCase().contains(filter.toLowerCase()) ||
                fir.getCountry().toLowerCase().contains(filter.toLowerCase());
    }

}
