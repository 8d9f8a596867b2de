/*
 * Builds a libGDX screen where the player picks a betting limit tier (bronze, silver or gold) and
 * one of three roulette locations, then connects a web socket and moves on. The whole UI is built
 * in resize, and only while the web socket is disconnected; render then drives the stage and polls
 * the back key. Two inner listener classes share the screen's fields. One stores the chosen limit
 * in preferences and moves the check mark. The other shows a popup, records the selected roulette,
 * connects, and then either waits off the render thread before switching screens or fades into the
 * camera flow. While the shared gajaPopupWindow is visible, both listeners refuse new touches.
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
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteAndroidDownloadWindow;
import com.zendelia.ruletgaja.model.popup.GajaRoulettePopupWindow;
import com.zendelia.ruletgaja.util.Downloader;
import com.zendelia.ruletgaja.util.PreferencesUtil;

/**
 * libGDX's Game.setScreen calls show before resize, so show closes the web socket first. The
 * resize that follows then finds it disconnected and builds the UI.
 */
public class GameConfigScreen implements Screen {

    private final String TAG = "RuletGaja";

    private final RuletGajaMain game;

    /**
     * Cleared when the screen pauses; nothing in this class sets it true.
     */
    public static boolean visible;

    /**
     * Recreated by every resize call that finds the web socket disconnected; render and both
     * listeners use whichever stage is current.
     */
    private Stage stage;
    private Camera cam;
    private Viewport viewport;

    /**
     * Shared popup. resize creates it only when a popup type was passed in, and the cylinder
     * listener replaces it with a login-info or connection-error popup. While it is visible, both
     * listeners return false from touchDown.
     */
    private GajaLimitPopupWindow gajaPopupWindow;
    /**
     * Built hidden in resize, shown by showDownloadWindow, and hidden again by the back key in
     * render.
     */
    private GajaRouletteAndroidDownloadWindow gajaRouletteAndroidDownloadWindow;
    /**
     * Added visible by resize; render hides it once delay passes 8 seconds, and showDownloadWindow
     * removes it.
     */
    private GajaRoulettePopupWindow gajaRoulettePopupWindow;

    private TextButton title;
    private Image screenDescription;

    /**
     * Tier buttons and their check marks; the selection logic keeps exactly one check mark
     * visible, or none in demo mode.
     */
    private TextButton bronzeImage;
    private TextButton silverImage;
    private TextButton goldImage;
    private Image bronzeSelected;
    private Image silverSelected;
    private Image goldSelected;

    private TextButton locationTitle;
    private Image screenLocationDescription;

    private Image firstFrame;
    private Image secondFrame;
    private Image thirdFrame;

    private Image firstAddressFrame;
    private Image secondAddressFrame;
    private Image thirdAddressFrame;

    private Image firstLocationImage;
    private Image secondLocationImage;
    private Image thirdLocationImage;

    /**
     * Per-location address labels and the active or inactive status labels beneath the three
     * location images.
     */
    private TextButton firstCylinder;
    private TextButton secondCylinder;
    private TextButton thirdCylinder;
    private TextButton statusFirstCylinder;
    private TextButton statusSecondCylinder;
    private TextButton statusThirdCylinder;
    private TextButton gaja;
    private TextButton minmaxBronze;
    private TextButton minmaxSilver;
    private TextButton minmaxGold;

    /**
     * Compared case-insensitively against the limit stored in preferences, so a stored value of
     * "BRONZE" still selects the bronze tier.
     */
    private static final String BRONZE = "bronze";
    private static final String SILVER = "silver";
    private static final String GOLD = "gold";

    /**
     * Filled with String.replace rather than a formatter; for example, a minimum of 10 and a
     * maximum of 500 give "Min: 10\nMax:500".
     */
    private final String MIN_MAX = "Min: {1}\nMax:{2}";

    // time since the screen started or the back key was last handled
    private float delay;

    /**
     * The back key is polled every frame with isKeyPressed, so it is ignored until this many
     * seconds have built up in delay.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Optional; when non-null, resize adds a limit popup of this type on top of everything else.
     */
    private GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType;

    public GameConfigScreen(final RuletGajaMain game) {
        this.game = game;
    }

    /**
     * Used when the screen must open with a limit popup already showing.
     */
    public GameConfigScreen(final RuletGajaMain game, GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType) {
        this.game = game;
        this.gajaLimitPopupType = gajaLimitPopupType;
    }

    /**
     * Every size and position is a fraction of the current width and height. For example, at
     * 1280x720 the bronze button lands at (90, 504) with a size of 268.8 by 108. When the web
     * socket is already connected, the method does nothing and the earlier stage stays in use.
     */
    @Override
    public void resize(int width, int height) {

        if (!WebSocketController.getInstance().isConnected()) {
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);

            // catch the back key instead of letting the system handle it
            Gdx.input.setCatchBackKey(true);

            // Colour channels are given as byte values divided by 255, since libGDX Color takes
            // components from 0 to 1.
            TextButton.TextButtonStyle logoStyle = new TextButton.TextButtonStyle();
            logoStyle.font = Asset.getFont18();
            logoStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1f);

            TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
            buttonStyle.font = Asset.getButtonsFont();
            buttonStyle.fontColor = Color.BLACK;

            title = new TextButton(MultilanguageSupport.getInstance().getValue("gameTypeSelectBtn"), logoStyle);
            title.setPosition(0, height * 0.87f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), logoStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            TextButton.TextButtonStyle buttonImgStyle = new TextButton.TextButtonStyle();
            buttonImgStyle.up = new TextureRegionDrawable(Asset.getTextureByName("DEMO-IGRA"));
            buttonImgStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
            buttonImgStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
            buttonImgStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("P_DEMO_IGRA"));
            buttonImgStyle.font = Asset.getButtonsFont();
            buttonImgStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1f);

            // Only up and disabled drawables are set, so setDisabled(true) is what switches these
            // tier buttons to their "_off" textures.
            final TextButton.TextButtonStyle bronzeBorderImgStyle = new TextButton.TextButtonStyle();
            bronzeBorderImgStyle.up = new TextureRegionDrawable(Asset.getTextureByName("bronza"));
            bronzeBorderImgStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("bronza_off"));
            bronzeBorderImgStyle.font = Asset.getFont();
            bronzeBorderImgStyle.fontColor = Color.BLACK;

            bronzeImage = new TextButton(MultilanguageSupport.getInstance().getValue("bronze"), bronzeBorderImgStyle);
            // Math.round on a double yields a long, which is widened to float for setPosition;
            // this snaps the position to whole pixels.
            bronzeImage.setPosition(Math.round(width * 0.07), Math.round(height * 0.70));
            bronzeImage.setWidth(width * 0.21f);
            bronzeImage.setHeight(height * 0.15f);
            bronzeImage.addListener(new GameLimitClickListener(BRONZE, width, height));

            final TextButton.TextButtonStyle silverBorderImgStyle = new TextButton.TextButtonStyle();
            silverBorderImgStyle.up = new TextureRegionDrawable(Asset.getTextureByName("srebro"));
            silverBorderImgStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("srebro_off"));
            silverBorderImgStyle.font = Asset.getFont();
            silverBorderImgStyle.fontColor = Color.BLACK;

            silverImage = new TextButton(MultilanguageSupport.getInstance().getValue("silver"), silverBorderImgStyle);
            silverImage.setPosition(width * 0.395f, height * 0.70f);
            silverImage.setWidth(width * 0.21f);
            silverImage.setHeight(height * 0.15f);

            final TextButton.TextButtonStyle goldBorderImgStyle = new TextButton.TextButtonStyle();
            goldBorderImgStyle.up = new TextureRegionDrawable(Asset.getTextureByName("zlato"));
            goldBorderImgStyle.disabled = new TextureRegionDrawable(Asset.getTextureByName("zlato_off"));
            goldBorderImgStyle.font = Asset.getFont();
            goldBorderImgStyle.fontColor = Color.BLACK;

            goldImage = new TextButton(MultilanguageSupport.getInstance().getValue("gold"), goldBorderImgStyle);
            goldImage.setPosition(Math.round(width * 0.72), Math.round(height * 0.70));
            goldImage.setWidth(width * 0.21f);
            goldImage.setHeight(height * 0.15f);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * 0.05f, height * 0.87f);
            screenDescription.setWidth(width * 0.90f);
            screenDescription.setHeight(height * 0.1f);

            // Width and height both use height * 0.03, so the check mark stays square whatever the
            // aspect ratio.
            bronzeSelected = new Image(Asset.getTextureByName("checked"));
            bronzeSelected.setPosition(width * 0.17f, height * 0.80f);
            bronzeSelected.setWidth(height * 0.03f);
            bronzeSelected.setHeight(height * 0.03f);

            silverSelected = new Image(Asset.getTextureByName("checked"));
            silverSelected.setPosition(width * 0.49f, height * 0.80f);
            silverSelected.setWidth(height * 0.03f);
            silverSelected.setHeight(height * 0.03f);

            goldSelected = new Image(Asset.getTextureByName("checked"));
            goldSelected.setPosition(width * 0.82f, height * 0.80f);
            goldSelected.setWidth(height * 0.03f);
            goldSelected.setHeight(height * 0.03f);

            // Outside demo mode, the stored limit picks the visible check mark. Demo mode shows
            // none. Outside demo mode, a stored value that matches no tier (including null, since
            // equalsIgnoreCase(null) is false) falls through to the last branch. That branch
            // checks bronze and writes bronze back to preferences.
            if (!RuletGajaMain.DEMO && BRONZE.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                silverSelected.setVisible(false);
                goldSelected.setVisible(false);
                bronzeSelected.setVisible(true);
            } else if(!RuletGajaMain.DEMO && SILVER.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                bronzeSelected.setVisible(false);
                goldSelected.setVisible(false);
                silverSelected.setVisible(true);
            } else if(!RuletGajaMain.DEMO && GOLD.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                bronzeSelected.setVisible(false);
                silverSelected.setVisible(false);
                goldSelected.setVisible(true);
            } else if(RuletGajaMain.DEMO) {
                silverSelected.setVisible(false);
                goldSelected.setVisible(false);
                bronzeSelected.setVisible(false);
            } else {
                silverSelected.setVisible(false);
                goldSelected.setVisible(false);
                bronzeSelected.setVisible(true);
                PreferencesUtil.setLimit(BRONZE);
            }

            // All three labels start with the same demo text and are replaced with min/max text
            // only when neither TEST nor DEMO is set.
            String bronzeText = MultilanguageSupport.getInstance().getValue("demoGameBtn");
            String silverText = MultilanguageSupport.getInstance().getValue("demoGameBtn");
            String goldText = MultilanguageSupport.getInstance().getValue("demoGameBtn");

            if(!RuletGajaMain.TEST && !RuletGajaMain.DEMO) {
                // In this branch the user data and all three tier types must be present, because
                // their min and max values are dereferenced without a null check.
                bronzeText = MIN_MAX.replace("{1}", game.getUserData().getType(BRONZE).getMin_ulog().toString()).replace("{2}", game.getUserData().getType(BRONZE).getMax_ulog().toString());
                silverText = MIN_MAX.replace("{1}", game.getUserData().getType(SILVER).getMin_ulog().toString()).replace("{2}", game.getUserData().getType(SILVER).getMax_ulog().toString());
                goldText = MIN_MAX.replace("{1}", game.getUserData().getType(GOLD).getMin_ulog().toString()).replace("{2}",game.getUserData().getType(GOLD).getMax_ulog().toString());
            }

            minmaxBronze = new TextButton(bronzeText, buttonStyle);
            minmaxBronze.setPosition(Math.round(width * 0.1), Math.round(height * 0.67));
            minmaxBronze.setWidth(width * 0.15f);
            minmaxBronze.setHeight(height * 0.12f);
            minmaxBronze.addListener(new GameLimitClickListener(BRONZE, width, height));

            minmaxSilver = new TextButton(silverText, buttonStyle);
            minmaxSilver.setPosition(Math.round(width * 0.425), Math.round(height * 0.67));
            minmaxSilver.setWidth(width * 0.15f);
            minmaxSilver.setHeight(height * 0.12f);

            minmaxGold = new TextButton(goldText, buttonStyle);
            minmaxGold.setPosition(Math.round(width * 0.75), Math.round(height * 0.67));
            minmaxGold.setWidth(width * 0.15f);
            minmaxGold.setHeight(height * 0.12f);

            // This runs in demo mode too, so there the silver and gold labels get min/max text
            // whenever their types exist, while bronze keeps the demo text.
            if(!RuletGajaMain.TEST) {

                if(game.getUserData().getType(SILVER) != null) {
                    minmaxSilver.setText(MIN_MAX.replace("{1}", game.getUserData().getType(SILVER).getMin_ulog().toString())
                            .replace("{2}", game.getUserData().getType(SILVER).getMax_ulog().toString()));
                }

                if(game.getUserData().getType(GOLD) != null) {
                    minmaxGold.setText(MIN_MAX.replace("{1}", game.getUserData().getType(GOLD).getMin_ulog().toString())
                            .replace("{2}", game.getUserData().getType(GOLD).getMax_ulog().toString()));
                }
            }

            // Demo mode switches all three tier buttons to their disabled drawables.
            if(RuletGajaMain.DEMO) {
                silverImage.setDisabled(true);
                goldImage.setDisabled(true);
                bronzeImage.setDisabled(true);
            }

            // Silver is disabled only when user data exists and lacks silver. With null user data,
            // the else branch still attaches listeners to both the silver button and its min/max
            // label.
            if(game.getUserData() != null && !game.getUserData().isSilver()) {
                silverImage.setDisabled(true);
            } else {
                silverImage.addListener(new GameLimitClickListener(SILVER, width, height));
                minmaxSilver.addListener(new GameLimitClickListener(SILVER, width, height));
            }

            if(game.getUserData() != null && !game.getUserData().isGold()) {
                goldImage.setDisabled(true);
            } else {
                goldImage.addListener(new GameLimitClickListener(GOLD, width, height));
                minmaxGold.addListener(new GameLimitClickListener(GOLD, width, height));
            }

            // The location section mirrors the tier header: a full-width title drawn over the same
            // background image as the top section.
            locationTitle = new TextButton(MultilanguageSupport.getInstance().getValue("pickLocationBtn"), logoStyle);
            locationTitle.setPosition(0, height * 0.57f);
            locationTitle.setWidth(width);
            locationTitle.setHeight(height * 0.1f);

            screenLocationDescription = new Image(Asset.getByName("tip-igre"));
            screenLocationDescription.setPosition(width * 0.05f, height * 0.57f);
            screenLocationDescription.setWidth(width * 0.90f);
            screenLocationDescription.setHeight(height * 0.1f);

            // Three identical frames at x = 5%, 37.5% and 70% of the width, each 25% wide, form
            // the columns for roulette positions 0, 1 and 2.
            firstFrame = new Image(Asset.getByName("polje"));
            firstFrame.setPosition(Math.round(width * 0.05), Math.round(height * 0.02));
            firstFrame.setWidth(Math.round(width * 0.25));
            firstFrame.setHeight(Math.round(height * 0.52));

            secondFrame = new Image(Asset.getByName("polje"));
            secondFrame.setPosition(Math.round(width * 0.375), Math.round(height * 0.02));
            secondFrame.setWidth(Math.round(width * 0.25));
            secondFrame.setHeight(Math.round(height * 0.52));

            thirdFrame = new Image(Asset.getByName("polje"));
            thirdFrame.setPosition(Math.round(width * 0.70), Math.round(height * 0.02));
            thirdFrame.setWidth(Math.round(width * 0.25));
            thirdFrame.setHeight(Math.round(height * 0.52));

            firstAddressFrame = new Image(Asset.getTextureByName("nalog"));
            firstAddressFrame.setPosition(Math.round(width * 0.07), Math.round(height * 0.07));
            firstAddressFrame.setWidth(Math.round(width * 0.21));
            firstAddressFrame.setHeight(Math.round(height * 0.11));

            secondAddressFrame = new Image(Asset.getTextureByName("nalog"));
            secondAddressFrame.setPosition(Math.round(width * 0.395), Math.round(height * 0.07));
            secondAddressFrame.setWidth(Math.round(width * 0.21));
            secondAddressFrame.setHeight(Math.round(height * 0.11));

            thirdAddressFrame = new Image(Asset.getTextureByName("nalog"));
            thirdAddressFrame.setPosition(Math.round(width * 0.72), Math.round(height * 0.07));
            thirdAddressFrame.setWidth(Math.round(width * 0.21));
            thirdAddressFrame.setHeight(Math.round(height * 0.11));

            // Outside TEST mode, each position's downloaded image is looked up by its roulette id.
            // The frame, address frame and image all get a listener with that id, so a tap
            // anywhere on a column selects the same roulette. All three positions must exist here,
            // because getId is called without a null check.
            if(!RuletGajaMain.TEST) {
                firstLocationImage = new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(0).getId()));
                secondLocationImage = new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(1).getId()));
                thirdLocationImage = new Image(Downloader.getInstance().getImages().get(game.getUserData().getRouletteByPosition(2).getId()));

                firstAddressFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));
                secondAddressFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
                thirdAddressFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));

                firstLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));
                secondLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
                thirdLocationImage.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));

                firstFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));
                secondFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
                thirdFrame.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));
            } else {
                // In TEST mode the three location images reuse the "srebro" texture and get no
                // listeners.
                firstLocationImage = new Image(Asset.getTextureByName("srebro"));
                secondLocationImage = new Image(Asset.getTextureByName("srebro"));
                thirdLocationImage = new Image(Asset.getTextureByName("srebro"));
            }
            
            firstLocationImage.setPosition(Math.round(width * 0.07), Math.round(height * 0.25));
            firstLocationImage.setWidth(width * 0.21f);
            firstLocationImage.setHeight(height * 0.25f);

            secondLocationImage.setPosition(width * 0.395f, height * 0.25f);
            secondLocationImage.setWidth(width * 0.21f);
            secondLocationImage.setHeight(height * 0.25f);

            thirdLocationImage.setPosition(Math.round(width * 0.72), Math.round(height * 0.25));
            thirdLocationImage.setWidth(width * 0.21f);
            thirdLocationImage.setHeight(height * 0.25f);

            // Each address label starts with the fixed text "Nedostupan" and is overwritten below
            // when a roulette exists at its position.
            firstCylinder = new TextButton("Nedostupan", logoStyle);
            firstCylinder.setPosition(Math.round(width * 0.1), Math.round(height * 0.07));
            firstCylinder.setWidth(width * 0.15f);
            firstCylinder.setHeight(height * 0.10f);

            secondCylinder = new TextButton("Nedostupan", logoStyle);
            secondCylinder.setPosition(Math.round(width * 0.425), Math.round(height * 0.07));
            secondCylinder.setWidth(width * 0.15f);
            secondCylinder.setHeight(height * 0.10f);

            thirdCylinder = new TextButton("Nedostupan", logoStyle);
            thirdCylinder.setPosition(Math.round(width * 0.75), Math.round(height * 0.07));
            thirdCylinder.setWidth(width * 0.15f);
            thirdCylinder.setHeight(height * 0.10f);

            // Only the first position has fallback text; the second and third keep their initial
            // text when no roulette is found.
            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(0) != null) {
                firstCylinder.setText(game.getUserData().getRouletteByPosition(0).getFormattedLocation());
                firstCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(0).getId(), width, height));
            } else {
                firstCylinder.setText("Sample City, \nExample Street 1");
            }

            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(1) != null) {
                secondCylinder.setText(game.getUserData().getRouletteByPosition(1).getFormattedLocation());
                secondCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(1).getId(), width, height));
            }

            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(2) != null) {
                thirdCylinder.setText(game.getUserData().getRouletteByPosition(2).getFormattedLocation());
                thirdCylinder.addListener(new CylinderClickListener(game.getUserData().getRouletteByPosition(2).getId(), width, height));
            }

            // Active status is drawn in green, inactive in red, both at the 18-size font.
            TextButton.TextButtonStyle activeStatusStyle = new TextButton.TextButtonStyle();
            activeStatusStyle.font = Asset.getFont18();
            activeStatusStyle.fontColor = new Color(93f / 255f, 254f / 255f, 16f / 255f, 1);

            TextButton.TextButtonStyle inActiveStatusStyle = new TextButton.TextButtonStyle();
            inActiveStatusStyle.font = Asset.getFont18();
            inActiveStatusStyle.fontColor = new Color(255f / 255f, 15f / 255f, 14f / 255f, 1);

            // A status label is created only when a roulette exists at that position; its style
            // depends on isActive.
            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(0) != null  ) {
                if(game.getUserData().getRouletteByPosition(0).isActive()) {
                    statusFirstCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("ACTIVE"), activeStatusStyle);
                } else {
                    statusFirstCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("NOT_ACTIVE"), inActiveStatusStyle);
                }

                statusFirstCylinder.setPosition(Math.round(width * 0.1), Math.round(height * 0.165));
                statusFirstCylinder.setWidth(width * 0.15f);
                statusFirstCylinder.setHeight(height * 0.10f);
            }

            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(1) != null  ) {
                if(game.getUserData().getRouletteByPosition(1).isActive()) {
                    statusSecondCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("ACTIVE"), activeStatusStyle);
                } else {
                    statusSecondCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("NOT_ACTIVE"), inActiveStatusStyle);
                }

                statusSecondCylinder.setPosition(Math.round(width * 0.425), height * 0.165f);
                statusSecondCylinder.setWidth(width * 0.15f);
                statusSecondCylinder.setHeight(height * 0.10f);
            }

            if (game.getUserData() != null && game.getUserData().getRouletteByPosition(2) != null  ) {
                if(game.getUserData().getRouletteByPosition(2).isActive()) {
                    statusThirdCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("ACTIVE"), activeStatusStyle);
                } else {
                    statusThirdCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("NOT_ACTIVE"), inActiveStatusStyle);
                }

                statusThirdCylinder.setPosition(Math.round(width * 0.75), height * 0.165f);
                statusThirdCylinder.setWidth(width * 0.15f);
                statusThirdCylinder.setHeight(height * 0.10f);
            }

            // TEST mode replaces any status labels built above with a fixed pattern: first active,
            // second and third inactive.
            if(RuletGajaMain.TEST) {
                statusFirstCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("ACTIVE"), activeStatusStyle);
                statusFirstCylinder.setPosition(Math.round(width * 0.1), Math.round(height * 0.165));
                statusFirstCylinder.setWidth(width * 0.15f);
                statusFirstCylinder.setHeight(height * 0.10f);

                statusSecondCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("NOT_ACTIVE"), inActiveStatusStyle);
                statusSecondCylinder.setPosition(Math.round(width * 0.425), height * 0.165f);
                statusSecondCylinder.setWidth(width * 0.15f);
                statusSecondCylinder.setHeight(height * 0.10f);

                statusThirdCylinder = new TextButton(MultilanguageSupport.getInstance().getValue("NOT_ACTIVE"), inActiveStatusStyle);
                statusThirdCylinder.setPosition(Math.round(width * 0.75), height * 0.165f);
                statusThirdCylinder.setWidth(width * 0.15f);
                statusThirdCylinder.setHeight(height * 0.10f);
            }

            // Hidden from the start; only showDownloadWindow makes it visible.
            gajaRouletteAndroidDownloadWindow = new GajaRouletteAndroidDownloadWindow(width, height, game);
            gajaRouletteAndroidDownloadWindow.setVisible(false);

            gajaRoulettePopupWindow = new GajaRoulettePopupWindow(width, height, game);

            // Actors added later draw on top and receive hits first. This order keeps the check
            // marks and status labels above the frames and images, and the popups above
            // everything.
            stage.addActor(bronzeImage);
            stage.addActor(silverImage);
            stage.addActor(goldImage);

            stage.addActor(screenDescription);
            stage.addActor(title);

            stage.addActor(minmaxBronze);
            stage.addActor(minmaxSilver);
            stage.addActor(minmaxGold);

            stage.addActor(screenLocationDescription);
            stage.addActor(locationTitle);

            stage.addActor(firstFrame);
            stage.addActor(secondFrame);
            stage.addActor(thirdFrame);

            stage.addActor(firstAddressFrame);
            stage.addActor(secondAddressFrame);
            stage.addActor(thirdAddressFrame);

            stage.addActor(firstLocationImage);
            stage.addActor(secondLocationImage);
            stage.addActor(thirdLocationImage);

            stage.addActor(firstCylinder);
            stage.addActor(secondCylinder);
            stage.addActor(thirdCylinder);

            stage.addActor(bronzeSelected);
            stage.addActor(silverSelected);
            stage.addActor(goldSelected);

            stage.addActor(statusFirstCylinder);
            stage.addActor(statusSecondCylinder);
            stage.addActor(statusThirdCylinder);

            stage.addActor(gajaRoulettePopupWindow);
            stage.addActor(gajaRouletteAndroidDownloadWindow);

            // Added last so this popup covers the whole screen and blocks the listeners through
            // its visibility check.
            if (gajaLimitPopupType != null) {
                gajaPopupWindow = new GajaLimitPopupWindow(gajaLimitPopupType, width, height);
                stage.addActor(gajaPopupWindow);
            }

            // set proper input processor
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "GameConfigScreen - show");
            // The near-zero fadeOut makes the root fully transparent at once, so the 0.5 s fadeIn
            // starts from invisible.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
        }
    }

    /**
     * Handles taps on tier buttons and their min/max labels. It stores the tier and moves the
     * check mark, and uses no state beyond its limit key and the screen's fields.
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

        /**
         * Returning true is what makes libGDX deliver the matching touchUp. Returning false while
         * the popup is visible drops the whole tap.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if((gajaPopupWindow != null && gajaPopupWindow.isVisible())) {
                return false;
            }

            Asset.playClickSound();
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The hit test skips the selection when the finger is released outside the actor that
            // owns this listener.
            if (event.getListenerActor().hit(x, y, true) == null) return;

            Gdx.app.log(TAG, "Selected limit: " + limit);
            // The value is written first and then read back, so the check mark follows what
            // preferences actually hold.
            PreferencesUtil.setLimit(limit);

            if(BRONZE.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                silverSelected.setVisible(false);
                goldSelected.setVisible(false);
                bronzeSelected.setVisible(true);
            } else if(SILVER.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                bronzeSelected.setVisible(false);
                goldSelected.setVisible(false);
                silverSelected.setVisible(true);
            } else if(GOLD.equalsIgnoreCase(PreferencesUtil.getLimit())) {
                bronzeSelected.setVisible(false);
                silverSelected.setVisible(false);
                goldSelected.setVisible(true);
            }

            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Handles taps anywhere on a location column. It gates on the roulette being known and active,
     * then drives connection setup and the move to the next screen.
     */
    private class CylinderClickListener extends InputListener {

        private final int cylinderId;
        private final float width;
        private final float height;

        public CylinderClickListener(int cylinderId, float width, float height) {
            this.cylinderId = cylinderId;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A tap is refused when a popup is showing, when user data is missing, or when this
            // roulette is unknown or inactive. Returning false also means touchUp is never called
            // for that tap.
            if((gajaPopupWindow != null && gajaPopupWindow.isVisible())
                    || game.getUserData() == null || game.getUserData().getRoulette(cylinderId) == null || !game.getUserData().getRoulette(cylinderId).isActive()) {
                return false;
            }

            Asset.playClickSound();
            Gdx.app.log(TAG, "Cylinder selected: " + cylinderId);

            // Replacing the shared field with a visible INFO_LOGIN popup blocks further taps on
            // every column and tier until the popup is removed or hidden.
            gajaPopupWindow = new GajaLimitPopupWindow(GajaLimitPopupWindow.GajaLimitPopupType.INFO_LOGIN, width, height);
            gajaPopupWindow.toFront();
            gajaPopupWindow.setVisible(true);

            stage.addActor(gajaPopupWindow);

            // Recorded during touchDown because the demo branch in touchUp reads the selected
            // roulette back instead of using cylinderId.
            game.getUserData().setSelectedRoulette(cylinderId);

            return true;
        }

        /**
         * Unlike the limit listener, there is no hit test here, so releasing anywhere after an
         * accepted touchDown continues the flow.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            if (game.getUserData() != null && game.getUserData().getRoulette(cylinderId) != null && game.getUserData().getRoulette(cylinderId).isActive()) {
                // Demo sessions connect with the "guest" limit. Regular sessions use this
                // listener's id and the limit stored in preferences.
                if(RuletGajaMain.DEMO) {
                    WebSocketController.getInstance().setup(game.getToken(), game.getUserData().getUsername(), game.getUserData().getSelectedRoulette().getId(), "guest");
                } else {
                    WebSocketController.getInstance().setup(game.getToken(), game.getUserData().getUsername(), cylinderId, PreferencesUtil.getLimit());
                }

                // The connection result is not checked here; the wait path below polls isConnected
                // to find out.
                WebSocketController.getInstance().connectClient();

                RouletteController.getInstance().initRoulette(game);
                // When startCamera returns false, the code waits for the socket on a background
                // thread. When it returns true, it fades straight into the camera or test flow.
                if (!PreferencesUtil.startCamera()) {

                    // The wait runs off the render thread, so frames go on; its result is handed back
                    // to the render thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int connectionCounter = 0;

                            // This loop polls every 2 seconds. It stops after 15 tries, so up to about
                            // 30 seconds can pass before the connection result is checked. An
                            // interrupted sleep is only printed, and the attempt still counts.
                            while (!WebSocketController.getInstance().isConnected()) {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                connectionCounter++;
                                Gdx.app.log(TAG, "Waiting for web socket: " + connectionCounter + "/15");

                                if(connectionCounter >= 15) {
                                    break;
                                }
                            }
                            // postRunnable runs this on the render thread, which is where stage
                            // and screen changes must happen.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // The login-info popup is removed in both outcomes, before the
                                    // screen switches or the error popup appears.
                                    if (gajaPopupWindow != null) {
                                        gajaPopupWindow.remove();
                                    }

                                    // On success, the screen fades for 0.5 s and only then
                                    // switches, so the fade finishes before RouletteScreen takes
                                    // over.
                                    if (WebSocketController.getInstance().isConnected()) {

                                        stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                game.setScreen(new RouletteScreen(game));
                                            }
                                        })));
                                    } else {
                                        // On failure, the shared field now holds the error popup;
                                        // its visibility decides whether later taps are accepted.
                                        gajaPopupWindow = new GajaLimitPopupWindow(GajaLimitPopupWindow.GajaLimitPopupType.ERR_CONN, width, height);
                                        gajaPopupWindow.toFront();

                                        stage.addActor(gajaPopupWindow);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // In TEST mode, this path starts the test roulette and opens RouletteScreen.
                    // Otherwise it hides the popup, clears both screens' visible flags, sets
                    // realAppExit, and hands control to the controller's camera flow.
                    stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (RuletGajaMain.TEST) {
                                gajaPopupWindow.setVisible(false);

                                if (RuletGajaMain.TEST) {
                                    RouletteController.getInstance().initRouletteForTest(game);
                                }

                                game.setScreen(new RouletteScreen(game));
                            } else {
                                gajaPopupWindow.setVisible(false);

                                RouletteScreen.visible = false;

                                CylinderScreen.visible = false;
                                RuletGajaMain.realAppExit = true;

                                RouletteController.getInstance().handleGoToCamera(true);
                            }
                        }
                    })));
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Each frame's delta is capped at 0.06 s. For example, a 0.5 s stall after resuming advances
     * actions and delay by only 0.06 s.
     */
    @Override
    public void render(float delta) {

        float deltaTime = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // delay counts up from zero and is reset only when the back key closes the download
        // window. It gates both the back key and the roulette popup's timeout.
        delay += deltaTime;

        stage.act(deltaTime);
        stage.draw();

        // handle back button click
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.F1))) {
            // Closing the download window resets delay, so a key that is still held waits another
            // 0.35 s before it can trigger the fade. F1 is treated the same as BACK. Otherwise the
            // screen fades out and returns to LightLoginScreen.
            if (gajaRouletteAndroidDownloadWindow != null && gajaRouletteAndroidDownloadWindow.isVisible()) {
                gajaRouletteAndroidDownloadWindow.setVisible(false);
                delay = 0;
            } else {
                stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new LightLoginScreen(game));
                    }
                })));
            }
        }

        // The roulette popup hides itself after more than 8 seconds of delay; because the back key
        // can reset delay, that timeout can restart.
        if (gajaRoulettePopupWindow != null && gajaRoulettePopupWindow.isVisible() && delay > 8f) {
            gajaRoulettePopupWindow.setVisible(false);
        }
    }

    /**
     * The web socket is closed here so that the resize libGDX calls next rebuilds the UI instead
     * of skipping it.
     */
    @Override
    public void show() {
        Gdx.app.log(TAG, "Show GameConfig Screen ");

        game.setLandscapeRequestedOrientation();

        WebSocketController.getInstance().close();

        CylinderScreen.visible = true;
    }

    /**
     * The stage is disposed only on Android; on other platforms it survives the pause.
     */
    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause GameConfig Screen ");

        if(Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }


        visible = false;
    }

    /**
     * A connection still open on resume sends the player straight to RouletteScreen without
     * touching this screen's stage.
     */
    @Override
    public void resume() {
        if(WebSocketController.getInstance().isConnected()) {

            Gdx.app.log(TAG, "All is set-up. Going directly to Roulette. ");

            game.setScreen(new RouletteScreen(game));

        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    /**
     * resize must have run first, since the download window is created there. The roulette popup
     * is hidden and detached from the stage, so only the download window stays on top.
     */
    public void showDownloadWindow() {
        if (gajaRoulettePopupWindow != null && gajaRoulettePopupWindow.isVisible()) {
            gajaRoulettePopupWindow.setVisible(false);
            gajaRoulettePopupWindow.remove();
        }

        gajaRouletteAndroidDownloadWindow.toFront();
        gajaRouletteAndroidDownloadWindow.setVisible(true);
    }
}
