/*
 * Lets the user pick one of three betting limits, stored under the keys bronze, silver and gold
 * and shown as columns. Each column has a frame, a picture button, a min/max label and a select
 * button. resize builds everything, reading each limit's minimum and maximum stake from
 * game.getUserData(). Silver and gold get click listeners only when the user data allows them;
 * otherwise their select button is disabled. A click stores the limit key through PreferencesUtil
 * and fades into CylinderScreen, while Back or Escape fades to LoginScreen.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class GameLimitScreen implements Screen {
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;

    private Camera cam;
    private Stage stage;
    private Viewport viewport;

    private Image bronzeFrame;
    private Image silverFrame;
    private Image goldFrame;

    private Image screenDescription;

    private TextButton bronze;
    private TextButton silver;
    private TextButton gold;

    private TextButton bronzeImage;
    private TextButton silverImage;
    private TextButton goldImage;
    private TextButton minmaxBronze;
    private TextButton minmaxSilver;
    private TextButton minmaxGold;

    private TextButton title;
    private TextButton gaja;

    /**
     * Seconds since start or since the last back press; render polls keys every frame, so
     * resetting this keeps a held key from queuing a fade on each frame.
     */
    private float delay;
    public static final float MENU_CLICK_DELAY = 0.35f;


    /**
     * These keys are both stored as the chosen limit and used to look up each type's min and max
     * in the user data.
     */
    private static final String BRONZE = "bronze";
    private static final String SILVER = "silver";
    private static final String GOLD = "gold";
    /**
     * {1} and {2} are replaced with String.replace; a minimum of 10 and a maximum of 500 give
     * "Min: 10" and "Max:500" on two lines.
     */
    private final String MIN_MAX = "Min: {1}\nMax:{2}";

    public GameLimitScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        game.setLandscapeRequestedOrientation();

    }

    @Override
    public void render(float delta) {
        // Caps each step at 0.06 s so a long frame cannot skip the fade animations.
        delta = Math.min(.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;

        stage.act(delta);
        stage.draw();

        // back button
        if (delay > MENU_CLICK_DELAY) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
                // The switch to LoginScreen runs only after the 0.5 s fade-out has finished.
                stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new LoginScreen(game));
                    }
                })));
                delay = 0;
            }
        }
    }


    @Override
    public void resize(int width, int height) {
        // World size equals the window size in pixels, so all positions below are pixel offsets.
        cam = new OrthographicCamera(width, height);
        viewport = new FillViewport(width, height, cam);
        stage = new Stage(viewport);

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = Asset.getFont();
        style.fontColor = new Color(243f / 255, 205f / 255, 108f / 255, 1);

        title = new TextButton(MultilanguageSupport.getInstance().getValue("gameTypeSelectBtn"), style);
        title.setPosition(0, height * .75f);
        title.setWidth(width);
        title.setHeight(height * .1f);

        gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), style);
        gaja.setPosition(0, height * .85f);
        gaja.setWidth(width);
        gaja.setHeight(height * .1f);

        // The frames span 5–30%, 37.5–62.5% and 70–95% of the width, leaving equal gaps of 7.5%;
        // on a 1920-wide screen the first starts at Math.round(96.0) = 96.
        bronzeFrame = new Image(Asset.getByName("polje"));
        bronzeFrame.setPosition(Math.round(width * 0.05), Math.round(height * 0.05));
        bronzeFrame.setWidth(Math.round(width * .25));
        bronzeFrame.setHeight(Math.round(height * .65));

        silverFrame = new Image(Asset.getByName("polje"));
        silverFrame.setPosition(Math.round(width * .375), Math.round(height * 0.05));
        silverFrame.setWidth(Math.round(width * .25));
        silverFrame.setHeight(Math.round(height * .65));

        goldFrame = new Image(Asset.getByName("polje"));
        goldFrame.setPosition(Math.round(width * .7), Math.round(height * 0.05));
        goldFrame.setWidth(Math.round(width * .25));
        goldFrame.setHeight(Math.round(height * .65));

        // One style is shared by all three select buttons; its disabled drawable is the pressed
        // image, so a disabled silver or gold button looks held down.
        TextButton.TextButtonStyle imgStyle = new TextButton.TextButtonStyle();
        imgStyle.up = new TextureRegionDrawable(Asset.getTextureByName("DEMO-IGRA"));
        imgStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
        imgStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
        imgStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
        imgStyle.font = Asset.getButtonsFont();
        imgStyle.fontColor = new Color(243f / 255, 205f / 255, 108f / 255, 1);

        bronze = new TextButton(MultilanguageSupport.getInstance().getValue("select"), imgStyle);
        // Each select button starts 2 percentage points inside its frame and is 21% wide, leaving
        // about 2% on each side within the 25% frame.
        bronze.setPosition(Math.round(width * 0.07), Math.round(height * 0.1));
        bronze.setWidth(width * 0.21f);
        bronze.setHeight(height * 0.15f);

        silver = new TextButton(MultilanguageSupport.getInstance().getValue("select"), imgStyle);
        silver.setPosition(width * 0.395f, height * 0.1f);
        silver.setWidth(width * 0.21f);
        silver.setHeight(height * 0.15f);

        gold = new TextButton(MultilanguageSupport.getInstance().getValue("select"), imgStyle);
        gold.setPosition(Math.round(width * .72), Math.round(height * 0.1));
        gold.setWidth(width * 0.21f);
        gold.setHeight(height * 0.15f);

        // Bronze is always selectable: its select button, picture and min/max label each get their
        // own listener for the same key.
        bronze.addListener(new GameLimitClickListener(BRONZE, width, height));

        TextButton.TextButtonStyle imgStyleBronze = new TextButton.TextButtonStyle();
        imgStyleBronze.up = new TextureRegionDrawable(Asset.getTextureByName("bronzana"));
        imgStyleBronze.down = new TextureRegionDrawable(Asset.getTextureByName("bronzana"));
        imgStyleBronze.font = Asset.getFont();
        imgStyleBronze.fontColor = Color.BLACK;

        bronzeImage = new TextButton(MultilanguageSupport.getInstance().getValue("bronze"), imgStyleBronze);
        bronzeImage.setPosition(Math.round(width * 0.07), Math.round(height * 0.4));
        bronzeImage.setWidth(width * 0.21f);
        bronzeImage.setHeight(height * 0.25f);
        bronzeImage.addListener(new GameLimitClickListener(BRONZE, width, height));

        TextButton.TextButtonStyle imgStyleSilver = new TextButton.TextButtonStyle();
        imgStyleSilver.up = new TextureRegionDrawable(Asset.getTextureByName("srebrna"));
        imgStyleSilver.down = new TextureRegionDrawable(Asset.getTextureByName("srebrna"));
        imgStyleSilver.font = Asset.getFont();
        imgStyleSilver.fontColor = Color.BLACK;

        silverImage = new TextButton(MultilanguageSupport.getInstance().getValue("silver"), imgStyleSilver);
        silverImage.setPosition(width * 0.395f, height * 0.4f);
        silverImage.setWidth(width * 0.21f);
        silverImage.setHeight(height * 0.25f);

        TextButton.TextButtonStyle imgStyleGold = new TextButton.TextButtonStyle();
        imgStyleGold.up = new TextureRegionDrawable(Asset.getTextureByName("zlatna"));
        imgStyleGold.down = new TextureRegionDrawable(Asset.getTextureByName("zlatna"));
        imgStyleGold.font = Asset.getFont();
        imgStyleGold.fontColor = Color.BLACK;

        goldImage = new TextButton(MultilanguageSupport.getInstance().getValue("gold"), imgStyleGold);
        goldImage.setPosition(Math.round(width * .72), Math.round(height * 0.4));
        goldImage.setWidth(width * 0.21f);
        goldImage.setHeight(height * 0.25f);

        screenDescription = new Image(Asset.getByName("tip-igre"));
        screenDescription.setPosition(width * .05f, height * 0.75f);
        screenDescription.setWidth(width * .9f);
        screenDescription.setHeight(height * .1f);

        // The bronze entry is read without a null check, so the user data is expected to contain
        // one; silver and gold are checked below.
        String bronzeString = MIN_MAX.replace("{1}",  game.getUserData().getType(BRONZE).getMin_ulog().toString())
                .replace("{2}", game.getUserData().getType(BRONZE).getMax_ulog().toString());
        minmaxBronze = new TextButton(bronzeString, style);
        minmaxBronze.setPosition(Math.round(width*0.1), Math.round(height*.27));
        minmaxBronze.setWidth(width*.15f);
        minmaxBronze.setHeight(height*.1f);
        minmaxBronze.addListener(new GameLimitClickListener(BRONZE, width, height));

        // This text stays when the user data has no silver entry; otherwise the block below
        // replaces it with the min/max text.
        minmaxSilver = new TextButton("Nedostupan", style);
        minmaxSilver.setPosition(Math.round(width*0.425), Math.round(height*.27));
        minmaxSilver.setWidth(width*.15f);
        minmaxSilver.setHeight(height*.1f);

        minmaxGold = new TextButton("Nedostupan", style);
        minmaxGold.setPosition(Math.round(width*0.75), Math.round(height*.27));
        minmaxGold.setWidth(width*.15f);
        minmaxGold.setHeight(height*.1f);

        if (game.getUserData().getType(SILVER) != null) {
            minmaxSilver.setText(MIN_MAX.replace("{1}",  game.getUserData().getType(SILVER).getMin_ulog().toString())
                    .replace("{2}", game.getUserData().getType(SILVER).getMax_ulog().toString()));
        }

        if (game.getUserData().getType(GOLD) != null) {
            minmaxGold.setText(MIN_MAX.replace("{1}",  game.getUserData().getType(GOLD).getMin_ulog().toString())
                    .replace("{2}", game.getUserData().getType(GOLD).getMax_ulog().toString()));
        }

        // The select button is disabled only when user data exists and denies silver; in that case
        // no listeners are attached, so the picture and label also ignore clicks.
        if (game.getUserData() != null && !game.getUserData().isSilver()) {
            silver.setDisabled(true);
        } else {
            silver.addListener(new GameLimitClickListener(SILVER, width, height));
            silverImage.addListener(new GameLimitClickListener(SILVER, width, height));
            minmaxSilver.addListener(new GameLimitClickListener(SILVER, width, height));
        }

        // Gold follows the same rule as silver, using isGold.
        if (game.getUserData() != null && !game.getUserData().isGold()) {
            gold.setDisabled(true);
        } else {
            gold.addListener(new GameLimitClickListener(GOLD, width, height));
            minmaxGold.addListener(new GameLimitClickListener(GOLD, width, height));
            goldImage.addListener(new GameLimitClickListener(GOLD, width, height));
        }

        // Actors are drawn in the order added, so the frames go first and everything after them
        // draws on top.
        stage.addActor(bronzeFrame);
        stage.addActor(silverFrame);
        stage.addActor(goldFrame);

        stage.addActor(bronze);
        stage.addActor(silver);
        stage.addActor(gold);

        stage.addActor(bronzeImage);
        stage.addActor(silverImage);
        stage.addActor(goldImage);

        stage.addActor(screenDescription);

        stage.addActor(title);
        stage.addActor(gaja);

        stage.addActor(minmaxBronze);
        stage.addActor(minmaxSilver);
        stage.addActor(minmaxGold);

        Gdx.input.setInputProcessor(stage);
        Gdx.app.log(TAG, "GameLimitScreen - show");
        // Starts the root transparent and fades it in over 0.5 s.
        stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
    }

    @Override
    public void pause() {
        // Only on Android is the stage disposed; a later resize builds a new one before it is used
        // again.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android))
            stage.dispose();
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    /**
     * One instance per clickable actor; the limit it holds decides which key is stored when that
     * actor is tapped.
     */
    private class GameLimitClickListener extends InputListener {
        private final String limit;
        private final float width;
        private final float height;

        public GameLimitClickListener(String limit, float width, float height) {
            this.limit = limit;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            // Returning true is what lets touchUp run. libGDX calls InputListener.touchUp even if
            // the finger moved off the actor before release, so touchUp checks where it ended.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A release outside the actor's bounds cancels the selection.
            if (event.getListenerActor().hit(x, y, true) == null) return;
            Gdx.app.log(TAG, "Selected limit: " + limit);

            // The choice is stored before the fade starts, so it is saved even though the screen
            // changes only after the fade.
            PreferencesUtil.setLimit(limit);

            // The new CylinderScreen is created inside the run action, so it exists only once the
            // 0.5 s fade-out has ended.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new CylinderScreen(game));
                }
            })));
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
