/*
 * Scrollable list for choosing a controller as a track's next sector. A background loop rebuilds
 * the shown names every second from a static entry list shared by all pickers. The selection is
 * bound to the dialog's value property, and typing letters or digits jumps to a matching entry.
 * Enter, a double click or the dialog's EXECUTE button call commit. commit maps the chosen name
 * back to a callsign, stores it on the track, sends it over the network and closes the popup.
 */
package app.next;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.input.ScrollEvent;

import org.slf4j.LoggerFactory;

import app.network.NetworkClient;
import app.evvolia.AtcEntry;
import app.evvolia.EvvoLiaModel;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

public class NextPicker extends JalroViaListView<String> {

  private StringProperty selectedProperty;
  private Track track;
  /**
   * Loaded from the model only by the first picker created; every later picker reuses the same
   * list.
   */
  private static ObservableList<AtcEntry> evvoLia;
  /**
   * Type-ahead prefix made from key presses; within one picker only Backspace shortens it.
   */
  private String typed = "";

  public NextPicker(JalroVia parent, Track track, StringProperty selectedProperty) {
    super(parent);

    this.track = track;
    this.selectedProperty = selectedProperty;

    setMaxHeight(200);
    setMaxWidth(125);

    if (evvoLia == null) {
      evvoLia = EvvoLiaModel.getInstance().getEntries();
    }

    startRefresh();

    setCellFactory((t) -> new NextListCell());

    // Scroll events are consumed on the list, so they do not bubble up to parent nodes.
    setOnScroll(ScrollEvent::consume);

    // The property follows the list selection, so commit reads whatever row is selected when it
    // runs.
    selectedProperty.bind(getSelectionModel().selectedItemProperty());
    getSelectionModel().select(String.valueOf(track.getNext()));
    if (track.getNext() == null || track.getNext().isEmpty()) {
      getSelectionModel().select(track.getNext());
      scrollTo(track.getNext());
    }

    setOnMouseClicked(e -> {
      if (e.getClickCount() == 2) {
        commit();
      }
    });

    setOnKeyPressed((k) -> {
      switch (k.getCode()) {
        case ENTER:
          commit();
          break;
        case ESCAPE:
          popup.getSddPane().closePopup();
          break;
        case DIGIT0:
        case DIGIT1:
        case DIGIT2:
        case DIGIT3:
        case DIGIT4:
        case DIGIT5:
        case DIGIT6:
        case DIGIT7:
        case DIGIT8:
        case DIGIT9:
        case NUMPAD0:
        case NUMPAD1:
        case NUMPAD2:
        case NUMPAD3:
        case NUMPAD4:
        case NUMPAD5:
        case NUMPAD6:
        case NUMPAD7:
        case NUMPAD8:
        case NUMPAD9:
        case A:
        case B:
        case C:
        case D:
        case E:
        case F:
        case G:
        case H:
        case I:
        case J:
        case K:
        case L:
        case M:
        case N:
        case O:
        case P:
        case Q:
        case R:
        case S:
        case T:
        case U:
        case V:
        case W:
        case X:
        case Y:
        case Z:
        case UNDERSCORE:
          // Type-ahead: jump to the first entry starting with the typed text
          typed += k.getText();
          selectMatching();
          break;
        case BACK_SPACE:
          // Backspace on an empty prefix does nothing. Otherwise it drops the last character and
          // searches again, e.g. "ABC" becomes "AB".
          if (!typed.isEmpty()) {
            typed = typed.substring(0, typed.length() - 1);
            selectMatching();
          }
          break;
      }
    });
  }

  // Reloads the list of controllers once per second until interrupted
  private void startRefresh() {
    // Each picker starts its own thread, and only an interrupt ends the loop: it is interrupted
    // when the picker leaves its scene, as its popup closes.
    Thread refresh = new Thread(() -> {
      boolean run = true;

      while (run) {
        // setItems has to run on the FX thread, so the rebuild is posted there. Each item is the
        // entry's long sector name, or getSi when the long name is empty.
        Platform.runLater(() ->
                setItems(evvoLia.stream()
                        .map((e) -> e.getSiLong().isEmpty() ? e.getSi() : e.getSiLong())
                        .collect(Collectors.toCollection(FXCollections::observableArrayList)))
        );

        try {
          TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException ex) {
          // An interrupt during the sleep is the loop's only exit; it logs a warning and clears
          // run.
          LoggerFactory.getLogger(this.getClass()).warn("Unable to update Next picker");
          run = false;
        }
      }
    });
    sceneProperty().addListener((o, old, scene) -> {
      if (scene == null) refresh.interrupt();
    });
    refresh.start();
  }

  /**
   * Selects and scrolls to the first item that starts with the prefix, comparing case-sensitively.
   * For example, prefix "AB" picks "ABX" when it comes before "ABY". If nothing matches, the
   * current selection stays.
   */
  private void selectMatching() {
    for (String s : getItems()) {
      if (s.startsWith(typed)) {
        getSelectionModel().select(s);
        scrollTo(s);
        break;
      }
    }
  }

  /**
   * Does nothing for a controller who is not active, and also leaves the popup open when nothing
   * is selected.
   */
  void commit() {
    if (!Configuration.isActiveController()) {
      return;
    }

    String next = selectedProperty.get();

    if (next != null && next.length() > 0) {
      // The chosen text is compared, ignoring case, with the callsign, then the long sector name,
      // then the short sector name. The first hit's callsign is used; with no hit, the raw text is
      // used as it is.
      Optional<AtcEntry> nextAtc = evvoLia.stream()
              .filter(atc -> atc.getCallsign().equalsIgnoreCase(next)).findFirst();

      if (!nextAtc.isPresent()) {
        nextAtc = evvoLia.stream().filter(atc -> atc.getSiLong().equalsIgnoreCase(next)).findFirst();
      }

      if (!nextAtc.isPresent()) {
        nextAtc = evvoLia.stream().filter(atc -> atc.getSiShort().equalsIgnoreCase(next)).findFirst();
      }

      // The same resolved value goes to the track and to the NEXT network property, so the two
      // agree.
      track.setNext(nextAtc.isPresent() ? nextAtc.get().getCallsign() : next);
      NetworkClient.getInstance()
              .sendClientProperty(ClientPropertyType.NEXT, track.getTrackId(),
                      nextAtc.isPresent() ? nextAtc.get().getCallsign() : next);
      popup.getSddPane().closePopup();
    }
  }

}
