/*
 * Static cache of the game's textures, sprites, sounds and fonts, shared by every screen. Textures
 * and sprites load on their first lookup by name and then stay in their maps; a sprite wraps the
 * cached region of the same name, so both use one Texture. init must run before any font getter or
 * getChipFont, because it sets the scale those fonts use. loadSounds fills the sound map, and
 * playSound does nothing for a name that is not loaded yet. clear disposes the textures and sounds
 * and empties all three maps, so later lookups load them again.
 */
package com.zendelia.ruletgaja.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Art, fonts and sounds of the game. Each picture is images/NAME.png, loaded on its first use;
 * each sound is sounds/NAME.wav, loaded by loadSounds.
 */
public class Asset {

    /**
     * Effect sounds by name; loadSounds also loads one sound for each roulette number, named by
     * its digits.
     */
    private static final String[] SOUNDS = {"PlaceBets", "NoMoreBets", "click", "coin"};

    /**
     * Keyed by the bare name, without folder or extension; the same key finds the sprite in
     * sprites.
     */
    private static final Map<String, TextureRegion> textures = new HashMap<String, TextureRegion>();
    private static final Map<String, Sprite> sprites = new HashMap<String, Sprite>();
    private static final Map<String, Sound> sounds = new HashMap<String, Sound>();

    private static BitmapFont font;
    private static BitmapFont font18;
    private static BitmapFont buttonsFont;
    private static BitmapFont chipFont;
    private static BitmapFont rouletteLabelsFont;
    /**
     * Screen factor set by init and multiplied into every font scale; getChipFont uses it again on
     * each call.
     */
    private static float scale;

    /**
     * Fonts are libGDX's own, scaled to the longer screen side (1 at 800 px).
     */
    public static void init() {
        // Example: a 1920x1080 screen gives 1920 / 800 = 2.4, so font, at size 1.5, is drawn at
        // scale 3.6.
        scale = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 800f;
        font = newFont(1.5f);
        font18 = newFont(1.2f);
        buttonsFont = newFont(1.5f);
        chipFont = newFont(1f);
        rouletteLabelsFont = newFont(1f);
    }

    private static BitmapFont newFont(float size) {
        BitmapFont f = new BitmapFont();
        f.getData().setScale(scale * size);
        return f;
    }

    public static void clear() {
        // Each region holds its own Texture, made in getTextureByName, so each texture is disposed
        // once here; sprites use these same textures, so they are only dropped from their map
        // below.
        for (TextureRegion region : textures.values()) {
            region.getTexture().dispose();
        }
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        textures.clear();
        sprites.clear();
        sounds.clear();
    }

    public static void loadSounds() {
        for (String name : SOUNDS) {
            loadSound(name);
        }
        // Inclusive bound: 37 number sounds with keys "0" to "36", the keys playNumberSound looks
        // up.
        for (int i = 0; i <= 36; i++) {
            loadSound(String.valueOf(i));
        }
    }

    private static void loadSound(String name) {
        // A name already present is skipped, so calling loadSounds again creates no second Sound
        // until clear.
        if (!sounds.containsKey(name)) {
            sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav")));
        }
    }

    public static TextureRegion getTextureByName(String name) {
        TextureRegion region = textures.get(name);
        // The first lookup of a name reads images/NAME.png; later lookups return the same region
        // object.
        if (region == null) {
            region = new TextureRegion(new Texture(Gdx.files.internal("images/" + name + ".png")));
            textures.put(name, region);
        }
        return region;
    }

    public static Sprite getByName(String name) {
        Sprite sprite = sprites.get(name);
        // The sprite is cached apart from the region, so position or scale set on it stays for
        // every caller that asks for that name.
        if (sprite == null) {
            sprite = new Sprite(getTextureByName(name));
            sprites.put(name, sprite);
        }
        return sprite;
    }

    public static Sprite getNumber(int number) {
        // Example: 17 looks up the sprite 17, from images/17.png; getPassiveNumber(17) looks up
        // P_17.
        return getByName(String.valueOf(number));
    }

    public static Sprite getPassiveNumber(int number) {
        return getByName("P_" + number);
    }

    public static BitmapFont getFont() {
        return font;
    }

    public static BitmapFont getFont18() {
        return font18;
    }

    public static BitmapFont getButtonsFont() {
        return buttonsFont;
    }

    public static BitmapFont getRouletteLabelsFont() {
        return rouletteLabelsFont;
    }

    /**
     * Amounts of three digits or more are written smaller, so they still fit on the chip.
     */
    public static BitmapFont getChipFont(int amount) {
        // The one shared font is rescaled on each call, so the caller should draw right after
        // asking. With scale 2, the amount 99 is drawn at 2 and 100 at 1.4.
        chipFont.getData().setScale(scale * (amount < 100 ? 1f : 0.7f));
        return chipFont;
    }

    /**
     * Plays a loaded sound when sound is on; a sound not loaded yet is skipped.
     */
    public static void playSound(String name) {
        Sound sound = sounds.get(name);
        // The preference is read on every call, so turning sound off takes effect at once.
        if (sound != null && PreferencesUtil.getSound()) {
            sound.play();
        }
    }

    public static void playNumberSound(int number) {
        playSound(String.valueOf(number));
    }

    public static void playClickSound() {
        playSound("click");
        vibrate();
    }

    public static void playCoinSound() {
        playSound("coin");
        vibrate();
    }

    /**
     * Vibrates for 30 ms when the vibrate preference is on; the click and coin helpers call it
     * even when sound is off.
     */
    private static void vibrate() {
        if (PreferencesUtil.getVibrate()) {
            Gdx.input.vibrate(30);
        }
    }
}
