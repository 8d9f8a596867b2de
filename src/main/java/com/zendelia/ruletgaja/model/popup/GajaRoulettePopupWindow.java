/*
 * Builds a centred popup panel with a background, a logo, two text rows and a spinner, where
 * tapping either text row sends the same event through the game and opens an external download
 * page. The page is chosen from the stored country code. Layout is computed once in the
 * constructor from the popup's own size, so every child scales with the screen. Children are added
 * in a fixed order, which sets both drawing order and hit-test priority. Nothing is shared across
 * instances; only the passed-in game is used later, from inside the listeners.
 */
package com.zendelia.ruletgaja.model.popup;

import com.badlogic.gdx.Gdx;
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
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class GajaRoulettePopupWindow extends Group {

    private final Image icon;
    private TextButton textButton;
    private TextButton linkButton;
    private final Image background;
    private Spinner spinner;

    public GajaRoulettePopupWindow(float screenWidth, float screenHeight, RuletGajaMain game) {
        super();

        // Offsetting by a quarter of the width and a fifth of the height centres the half-width,
        // 60%-height box; for example, a 1000x800 screen gives position (250,160) and size
        // 500x480.
        setPosition(0.25f * screenWidth, 0.2f * screenHeight);
        setWidth(0.5f * screenWidth);
        setHeight(0.6f * screenHeight);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.font = Asset.getFont();
        textButtonStyle.fontColor = Color.WHITE;

        TextButton.TextButtonStyle goldButtonStyle = new TextButton.TextButtonStyle();
        goldButtonStyle.font = Asset.getFont();
        // A fixed RGBA colour sets the link row apart from the white text row; both styles share
        // one font.
        goldButtonStyle.fontColor = new Color(0.9529412f, 0.8039216f, 0.42352942f, 1);

        icon = new Image(Asset.getTextureByName("LOGO"));
        // The icon is centred by taking half its width (0.214 of the popup width) off the popup's
        // midpoint; both its sides derive from the popup width, so its aspect ratio is fixed; for
        // a 500-wide popup it is 107x73 at x=196.5.
        icon.setPosition(getWidth()/2 - (getWidth() * 0.214f) / 2,  getHeight()*0.7f);
        icon.setWidth(getWidth() * 0.214f);
        icon.setHeight(getWidth() * 0.146f);

        // The LITE flag changes only the text key shown; layout and click behaviour are the same
        // in both builds.
        if(RuletGajaMain.LITE) {
            textButton = new TextButton(MultilanguageSupport.getInstance().getValue("light.popup"), textButtonStyle);
        } else {
            textButton = new TextButton(MultilanguageSupport.getInstance().getValue("gameInProgressPop"), textButtonStyle);
        }

        linkButton = new TextButton(MultilanguageSupport.getInstance().getValue("light.popup.link"), goldButtonStyle);
        // The link row spans 0.31 to 0.41 of the height, just under the text row at 0.44 to 0.54,
        // so they do not overlap.
        linkButton.setPosition(0, getHeight()*0.31f);
        linkButton.setWidth(getWidth());
        linkButton.setHeight(getHeight()*0.1f);


        textButton.setPosition(0, getHeight()*0.44f);
        textButton.setWidth(getWidth());
        textButton.setHeight(getHeight()*0.1f);

        background = new Image(Asset.getTextureByName("grey"));
        background.setPosition(0,0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        // The spinner is 70% of the popup width, starts 15% in from the left, and sits at 10%
        // height.
        spinner = new Spinner(getWidth()/2 - getWidth()*0.35f, getHeight() * 0.1f, getWidth()*0.7f);




        textButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which scene2d requires before it delivers
                // touchUp to this listener; with false, the release would never arrive.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.sendBasicEvent("real_money_click_1");
                // Users in Serbia get a separate download page
                if(PreferencesUtil.getCountry() != null && "RS".equalsIgnoreCase(PreferencesUtil.getCountry())){
                    Gdx.net.openURI("https://app-rs.example/download");
                } else{
                    Gdx.net.openURI("https://app-intl.example/download");
                }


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
                // Sends the same event name and follows the same country rule as the text row, so
                // both rows act identically.
                game.sendBasicEvent("real_money_click_1");
                if(PreferencesUtil.getCountry() != null && "RS".equalsIgnoreCase(PreferencesUtil.getCountry())){
                    Gdx.net.openURI("https://app-rs.example/download");
                } else{
                    Gdx.net.openURI("https://app-intl.example/download");
                }
                super.touchUp(event, x, y, pointer, button);

            }
        });


        // Later children draw on top and are hit-tested first, so the icon covers the spinner,
        // which covers the buttons and background.
        addActor(background);
        addActor(textButton);
        addActor(linkButton);
        addActor(spinner);
        addActor(icon);
    }

    /**
     * Delegates unchanged to Group.hit, which checks children from the last added back to the
     * first.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }
}
