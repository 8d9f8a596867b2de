/*
 * Builds a header group pinned to the top edge of the screen. It holds a background image
 * stretched over the whole group, a title label naming the player's limit, and a label with the
 * selected roulette's location. Both labels share one gold-colored style. In TEST mode the title
 * is always the bronze text and the location a fixed placeholder, and no preference or user data
 * is read.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.util.PreferencesUtil;

/**
 * Header actor showing the player's limit type and the roulette location.
 */

public class PlayerType extends RouletteGroup {

    private final Image background;
    private final Label title;
    private final Label location;

    public PlayerType(RuletGajaMain game) {
        super();
        // Size and place are in table-field units. On a 1400x800 screen the field is 100, so the
        // group is 230 by 60 at x 220 and y 740, with its top touching the screen's top edge.
        setWidth(SMALL_FIELD_XY_DIMENSION * 2.3f);
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.6f);
        setPosition(SMALL_FIELD_XY_DIMENSION * 2.2f, Gdx.graphics.getHeight() - getHeight());

        // background
        background = new Image(Asset.getTextureByName("location"));
        background.setPosition(0, 0);
        // The background is stretched to the group's own width and height, so those must already
        // be set above.
        background.setWidth(getWidth());
        background.setHeight(getHeight());
        // title
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Asset.getRouletteLabelsFont();
        style.fontColor = new Color( 0.9529412f, 0.8039216f, 0.42352942f, 1f);

        if (RuletGajaMain.TEST) {
            title = new Label(MultilanguageSupport.getInstance().getValue("bronze"), style);
            title.setPosition(getWidth() * 0.05f, getHeight() * 0.3f);
        } else {
            // The stored limit is matched case-insensitively against three values, and each maps
            // to its localized text. Any other value shows the literal DEMO.
            if (PreferencesUtil.getLimit().equalsIgnoreCase("gold")) {
                title = new Label(MultilanguageSupport.getInstance().getValue("gold"), style);
            } else if (PreferencesUtil.getLimit().equalsIgnoreCase("silver")) {
                title = new Label(MultilanguageSupport.getInstance().getValue("silver"), style);
            } else if (PreferencesUtil.getLimit().equalsIgnoreCase("bronze")) {
                title = new Label(MultilanguageSupport.getInstance().getValue("bronze"), style);
            } else {
                title = new Label("DEMO", style);
            }
            title.setPosition(getWidth() * 0.05f, getHeight() * 0.3f);
        }

        // location
        if (RuletGajaMain.TEST) {
            location = new Label("Example Street 1,\n Sample City", style);
            location.setPosition(getWidth() * 0.5f, getHeight() * 0.12f);
        } else {
            // Location falls back to the placeholder when the user data or its selected roulette
            // is null.
            if (game.getUserData() != null && game.getUserData().getSelectedRoulette() != null) {
                location = new Label(game.getUserData().getSelectedRoulette().getFormattedLocation(), style);
                location.setPosition (getWidth() * 0.5f, getHeight() * 0.12f);
            } else {
                location = new Label("Example Street 1,\n Sample City", style);
                location.setPosition (getWidth() * 0.5f, getHeight() * 0.12f);
            }
        }

        // Children are drawn in the order they are added, so the background goes first to stay
        // behind both labels.
        addActor(background);
        addActor(title);
        addActor(location);

    }
}
