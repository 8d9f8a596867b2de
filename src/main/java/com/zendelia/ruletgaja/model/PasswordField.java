package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Text field of the login form; the password field switches on its password mode.
 */
public class PasswordField extends TextField {

    public PasswordField(String text, TextFieldStyle style) {
        super(text, style);
    }
}
