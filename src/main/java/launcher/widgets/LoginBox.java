/*
 * Login row with name, VID and password fields, prefilled from Configuration. The stored password
 * is decoded with PasswordHexCodec for display, and getPasswordHash encodes the field's text again
 * with the same codec. When the VID field loses focus and holds fewer than six characters, it gets
 * the "error" style class. The getters return the current text of each field.
 */
package launcher.widgets;

import aero.ivao.softdev.common.security.PasswordHexCodec;
import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginBox extends HBox {

    private static final Logger log = LoggerFactory.getLogger(LoginBox.class);

    public TextField vidField;

    public TextField realNameField;

    public PasswordField passwordField;

    public LoginBox() {
        this.vidField = new TextField(Configuration.USER_VID);
        this.realNameField = new TextField(Configuration.USER_REALNAME);
        this.passwordField = new PasswordField();

        initStyle();
        setHgrow(realNameField, Priority.ALWAYS);

        vidField.setMaxWidth(70);
        // Decoded once, at construction; later edits in the field are only picked up through
        // getPasswordHash.
        passwordField.setText(PasswordHexCodec.decode(Configuration.USER_PASSWORD));
        passwordField.setMaxWidth(80);

        addVidValidation();

        getChildren().addAll(
                new Label("Name"), realNameField,
                new Label("VID"), vidField,
                new Label("Password"), passwordField
        );
    }


    private void initStyle() {
        getStyleClass().add("login-container");
        setAlignment(Pos.CENTER_LEFT);
        setPrefWidth(2000);
        setMaxWidth(2000);

    }

    private void addVidValidation() {
        vidField.focusedProperty().addListener(new ChangeListener<Boolean>() {
            // Runs on every focus change, but only the change to unfocused (newFocus false) is
            // handled.
            public void onFocusChanged(ObservableValue<? extends Boolean> focus, Boolean currentFocus, Boolean newFocus) {

                // lost focus
                if (!newFocus) {
                    log.debug("Lost focus");

                    // For example, a five-character VID gets the "error" class and returns before
                    // the numeric check.
                    if (vidField.lengthProperty().lessThan(6).get()) {
                        vidField.getStyleClass().add("error");
                        return;
                    }

                    try {
                        Integer.parseUnsignedInt(vidField.textProperty().get());
                    } catch (NumberFormatException e) {
                        log.debug("INVALID VID NOT A NUMBER");
                    }

                    vidField.getStyleClass().remove("error");
                }
            }

            // JavaFX calls changed, and the anonymous listener passes it straight on to
            // onFocusChanged.
            @Override
            public void changed(ObservableValue<? extends Boolean> value, Boolean o, Boolean o1) {
                onFocusChanged(value, o, o1);
            }
        });

    }

    /**
     * Encodes whatever the field holds now, not the value that was loaded from Configuration.
     */
    public String getPasswordHash() {
        return PasswordHexCodec.encode(passwordField.textProperty().get());
    }

    public String getRealName() {
        return realNameField.textProperty().get();
    }

    public String getVid() {
        return vidField.textProperty().get();
    }

}
