/*
 * Builds a second popup variant with the same frame, styles, logo and spinner as the first one,
 * plus an extra text row at the top. The two clickable rows do not open a URI themselves; they log
 * an event and ask the owning RouletteScreen to show its download window. The screen and game
 * references are kept in fields because the listeners use them only later, when a tap is released.
 * The caller must pass a usable screen, since every tap on a clickable row calls it.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.model.Spinner;
import com.zendelia.ruletgaja.view.RouletteScreen;

public class GajaRoulettePopupWindow2 extends Group {

    private final Image icon;
    private TextButton textButton;
    private TextButton spinButton;
    private TextButton linkButton;
    private final Image background;
    private Spinner spinner;
    private RouletteScreen rouletteScreen;
    private RuletGajaMain game;

    public GajaRoulettePopupWindow2(float screenWidth, float screenHeight, RouletteScreen screen, RuletGajaMain game) {
        super();

        setPosition(0.25f * screenWidth, 0.2f * screenHeight);
        setWidth(0.5f * screenWidth);
        setHeight(0.6f * screenHeight);

        // The listeners read this field at click time, so it must be assigned before any tap can
        // occur, which happens here in the constructor.
        this.rouletteScreen = screen;
        this.game = game;

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        TextButton.TextButtonStyle goldButtonStyle = new TextButton.TextButtonStyle();
        goldButtonStyle.font = Asset.getFont();
        goldButtonStyle.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1);

        icon = new Image(Asset.getTextureByName("LOGO"));
        icon.setPosition(getWidth()/2 - (getWidth() * 0.214f) / 2,  getHeight()*0.7f);
        icon.setWidth(getWidth() * 0.214f);
        icon.setHeight(getWidth() * 0.146f);

        textButton = new TextButton(MultilanguageSupport.getInstance().getValue("light.popup"), textButtonStyle);
        // This top row reuses the in-progress text key; it gets no listener here, so tapping it
        // does nothing beyond what TextButton does by default.
        spinButton = new TextButton(MultilanguageSupport.getInstance().getValue("gameInProgressPop"), textButtonStyle);
        // Vertical bands are fractions of the popup height, top to bottom: icon from 0.7,
        // spinButton 0.53–0.66, textButton 0.37–0.47, linkButton 0.24–0.34, spinner from 0.1.
        // Moving one means checking its neighbours for overlap.
        spinButton.setPosition(0, getHeight()*0.53f);
        spinButton.setWidth(getWidth());
        spinButton.setHeight(getHeight()*0.13f);

        linkButton = new TextButton(MultilanguageSupport.getInstance().getValue("light.popup.link"), goldButtonStyle);
        linkButton.setPosition(0, getHeight()*0.24f);
        linkButton.setWidth(getWidth());
        linkButton.setHeight(getHeight()*0.1f);


        textButton.setPosition(0, getHeight()*0.37f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.1f);

        background = new Image(Asset.getTextureByName("grey"));
        background.setPosition(0,0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // Same spinner geometry as the first popup: 70% wide, centred, 10% up from the bottom.
        spinner = new Spinner(getWidth()/2 - getWidth()*0.35f, getHeight() * 0.1f, getWidth()*0.7f);




        textButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch; without it, scene2d would never call touchUp on
                // this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This event name differs from the first popup's, so taps on this variant are
                // reported separately.
                game.sendBasicEvent("real_money_click_2");
                // Hands control to the screen and leaves this popup's visibility alone; any hiding
                // is up to the screen.
                rouletteScreen.showDownloadWindow();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        linkButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Behaves the same as the text row: same event and same delegation to the screen.
                game.sendBasicEvent("real_money_click_2");
                rouletteScreen.showDownloadWindow();
                super.touchUp(event, x, y, pointer, button);
            }
        });


        // Order sets drawing and hit priority: later actors are on top, so the icon and spinner
        // take touches before the rows beneath them.
        addActor(background);
        addActor(spinButton);
        addActor(textButton);
        addActor(linkButton);
        addActor(spinner);
        addActor(icon);

    }

    /**
     * Only delegates to Group.hit, which tests children from the last added to the first.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
}
