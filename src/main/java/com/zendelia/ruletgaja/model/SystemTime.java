/*
 * Shows a clock and the session id on a small panel pinned to the top of the screen. Each act
 * checks the controller for a server timestamp string, parses it into setDate and clears it in the
 * controller, so each string is consumed once. Every frame then advances setDate by the wall-clock
 * milliseconds elapsed since the previous frame and redraws it as HH:mm:ss. now, previous and
 * setDate are static, so every instance shares one clock and advancing it twice in a frame is
 * avoided only by having a single instance act.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemTime  extends RouletteGroup {

    private final Label label;
    private final Image background;
    private Label time;
    private static long now;
    /**
     * Zero means no frame has been timed yet.
     */
    private static long previous = 0;

    /**
     * Parses a local date-time with a literal T separator and no zone or fractional seconds.
     */
    private static final SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    private static Date setDate = null;

    public SystemTime() {
        setWidth(SMALL_FIELD_XY_DIMENSION * 2f);
        setHeight(SMALL_FIELD_XY_DIMENSION * 0.5f);
        // The y value equals screen height minus own height, so the panel's top edge touches the
        // top of the screen.
        setPosition((SMALL_FIELD_XY_DIMENSION * 9.8f), Gdx.graphics.getHeight() - getHeight());

        Label.LabelStyle textFieldStyle = new Label.LabelStyle();
        textFieldStyle.font = Asset.getButtonsFont();
        textFieldStyle.fontColor = new Color(243 / 255f, 205 / 255f, 108 / 255f, 1);

        if(RuletGajaMain.TEST){
            label = new Label("SID: 468797", textFieldStyle);
        }else{
            label = new Label("SID: " + RouletteController.getInstance().getsID(), textFieldStyle);
        }


        label.setPosition(0, 0);
        label.setWidth(getWidth());
        label.setAlignment(Align.center);


        background = new Image(Asset.getTextureByName("systemTime"));
        background.setPosition(0, 0);
        background.setWidth(getWidth());
        background.setHeight(getHeight());

        time = new Label("-", textFieldStyle);
        time.setPosition(0, getHeight()*0.44f);
        time.setWidth(getWidth());
        time.setAlignment(Align.center);

        addActor(background);
        addActor(label);
        addActor(time);

    }

    @Override
    public void act(float delta) {

        if(RouletteController.getInstance().getServerTimestamp()!=null){
            try {
                // The timestamp is cleared only after a successful parse, so a string that fails
                // to parse stays in the controller and is tried again on every frame.
                setDate = sdfInput.parse(RouletteController.getInstance().getServerTimestamp());
                time.setText(sdf.format(setDate));
                RouletteController.getInstance().setServerTimestamp(null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        now = (new Date()).getTime();

        // On the first frame previous is set to now, so the elapsed time is zero instead of all
        // the milliseconds since the epoch.
        if(previous==0){
            previous = now;
        }

        // advance the server time by the real time elapsed since the last frame
        if(setDate !=null){
            // If previous was 1000 ms and now is 1016 ms, the clock moves forward 16 ms.
            setDate.setTime(setDate.getTime()+ (now - previous));
            time.setText(sdf.format(setDate));
            previous = now;
        }else{
            // previous keeps following now even without a date, so the first advance after a date
            // arrives covers one frame rather than the whole wait.
            previous = now;
        }

        if(RuletGajaMain.TEST){
            label.setText("SID: " + "4687977");
        }else{
            // Rebuilt every frame so that a session id set after construction is still shown.
            label.setText("SID: " + RouletteController.getInstance().getsID());
        }

        super.act(delta);
    }

}
