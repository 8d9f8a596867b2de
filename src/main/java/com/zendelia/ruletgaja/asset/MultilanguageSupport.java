/*
 * Keeps one lazily created holder of a libGDX I18NBundle read from the internal
 * i18n/LanguageBundle base path. The constructor loads English, each load method replaces the
 * bundle for its locale, and getValue reads keys from whichever bundle was loaded last.
 */
package com.zendelia.ruletgaja.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class MultilanguageSupport {

	public static final String EN_LANG = "EN";
	public static final String RS_LANG = "RS";

	public static final Locale RS = new Locale("rs");
	public static final Locale EN = new Locale("en");

	private static MultilanguageSupport INSTANCE;
	private I18NBundle myBundle;
	/**
	 * Resolved when the single instance is built, so Gdx.files must be ready before the first
	 * getInstance call.
	 */
	private FileHandle baseFileHandle = Gdx.files.internal("i18n/LanguageBundle");


	private MultilanguageSupport() {
		//set english language by default
		loadEnglishLanguage();
	}

	public static MultilanguageSupport getInstance() {
		if(INSTANCE == null){
			INSTANCE = new MultilanguageSupport();
		}
		return INSTANCE;
	}

	public void loadSerbianLanguage(){
		myBundle = I18NBundle.createBundle(baseFileHandle, RS);
	}

	public void loadEnglishLanguage(){
		myBundle = I18NBundle.createBundle(baseFileHandle, EN);
	}

	public String getValue(String key){
		return myBundle.get(key);
	}
}
