/*
 * Builds a drop-down panel of six localized text buttons laid over a stretched background image
 * near the top-right of the screen. Each button has its own click listener. The listener plays the
 * click sound and reports a "menu_item_click" event with an item tag through the game object. It
 * then shows one window taken from the RouletteScreen and hides others. The four legal buttons
 * share a single legal-info window and switch its content with a LegalWindow value before showing
 * it. The windows are fetched through the screen's getters at click time, not cached here.
 */
package com.zendelia.ruletgaja.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.view.RouletteScreen;

public class MenuDropDown extends RouletteGroup {

	private final Image background;
	private TextButton support;
	private TextButton about;
	private TextButton terms;
	private TextButton privacy;
	private TextButton returns;
	private TextButton logout;
	private final RouletteScreen rouletteScreen;
	private RuletGajaMain game;
	
	public MenuDropDown(RouletteScreen rouletteScreen, RuletGajaMain game){
		this.setWidth(SMALL_FIELD_XY_DIMENSION*3.0f);
		this.setHeight(SMALL_FIELD_XY_DIMENSION*4.5f);
		// The panel is 3 by 4.5 small-field units. Setting y to screen height minus 5 units puts
		// its top edge half a unit below the screen top. That is the strip OpenMenu occupies
		// between x = 12 and 14 units, so the panel (x 11 to 14) hangs just under that button.
		this.setPosition(SMALL_FIELD_XY_DIMENSION*11.0f, Gdx.graphics.getHeight()-SMALL_FIELD_XY_DIMENSION*5.0f);
		this.rouletteScreen = rouletteScreen;
		this.setName("MENU_DD");
		this.game = game;
		
		// One style object is shared by all six buttons, so changing its font or colour here
		// changes every item. The colour channels are given as 0–255 values divided by 255 because
		// Color takes floats from 0 to 1.
		TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = Asset.getFont();
		textButtonStyle.fontColor = new Color(243f / 255.0f, 205.0f / 255.0f,
				108.0f / 255.0f, 1.0f);
		
		// Stretched to the group's full size so it fills the panel whatever the texture's own
		// size.
		background = new Image(Asset.getTextureByName("polje"));
		background.setPosition(0,0);
		background.setWidth(this.getWidth());
		background.setHeight(this.getHeight());
		
		// Buttons are stacked top to bottom at 0.90, 0.76, 0.56, 0.40, 0.23 and 0.05 of the panel
		// height. With a height of 4.5 units, support sits at 4.05 units and logout at 0.225
		// units.
		support = new TextButton(MultilanguageSupport.getInstance ().getValue ("support.menu"), textButtonStyle);
		support.setPosition(0, this.getHeight()*0.90f);
		support.setWidth(this.getWidth());
		support.addListener(new SupportButtonClickListener());
		
		about = new TextButton(MultilanguageSupport.getInstance ().getValue ("legal.about"), textButtonStyle);
		about.setPosition(0, this.getHeight()*0.76f);
		about.setWidth(this.getWidth());
		about.addListener(new AboutUsButtonClickListener());
		
		terms = new TextButton(MultilanguageSupport.getInstance ().getValue ("legal.terms"), textButtonStyle);
		terms.setPosition(0, this.getHeight()*0.56f);
		terms.setWidth(this.getWidth());
		terms.addListener(new TermsButtonClickListener());
		// Fixing the label cell to the panel width and turning on wrap makes a long translated
		// label break onto more lines instead of widening past the panel.
		terms.getLabelCell().width(this.getWidth());
		terms.getLabel().setWrap(true);
		
		privacy = new TextButton(MultilanguageSupport.getInstance ().getValue ("legal.privacy"), textButtonStyle);
		privacy.setPosition(0, this.getHeight()*0.40f);
		privacy.setWidth(this.getWidth());
		privacy.addListener(new PrivacyButtonClickListener());
		
		returns = new TextButton(MultilanguageSupport.getInstance ().getValue ("legal.returns"), textButtonStyle);
		returns.setPosition(0, this.getHeight()*0.23f);
		returns.setWidth(this.getWidth());
		returns.addListener(new ReturnsButtonClickListener());
		returns.getLabelCell().width(this.getWidth());
		returns.getLabel().setWrap(true);
		
		logout = new TextButton(MultilanguageSupport.getInstance ().getValue ("logout"), textButtonStyle);
		logout.setPosition(0, this.getHeight()*0.05f);
		logout.setWidth(this.getWidth());
		logout.addListener(new LogoutButtonClickListener());
		
		// The background is added first so it is drawn beneath every button. Button add order
		// doesn't affect layout because all positions are absolute.
		this.addActor(background);
		this.addActor(support);
		this.addActor(about);
		this.addActor(logout);
		this.addActor(terms);
		this.addActor(privacy);
		this.addActor(returns);
	}

	/**
	 * Delegates unchanged to the inherited hit test.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	
	
	/**
	 * The action runs in clicked, so a press that is dragged off the item and released does
	 * nothing.
	 */
	private class SupportButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "support");
			
			// toFront moves the window to the end of its parent's children, so it draws above
			// sibling actors and receives touches first.
			rouletteScreen.getGajaRouletteCustomerSupportWindow().setVisible(true);
			rouletteScreen.getGajaRouletteCustomerSupportWindow().toFront();
			
			// The popup is hidden only if it is showing, while the logout window is hidden
			// unconditionally. The legal-info window is left as it is by this item.
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
		}
	}
	
	private class AboutUsButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "about_us");
			
			// The content is chosen before the window is made visible. The four legal listeners
			// differ only in this LegalWindow value and in their event tag.
			rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.ABOUT);
			rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
			rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();
			
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
		}
	}
	
	private class TermsButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "terms_and_conditions");
			
			rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.TERMS);
			rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
			rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();
			
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
		}
	}
	
	private class PrivacyButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "privacy");
			
			rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.PRIVACY);
			rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
			rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();
			
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
		}
	}
	
	private class ReturnsButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "returns");
			
			rouletteScreen.getGajaRouletteLegalInfoWindow().setLegalWindow(LegalWindow.RETURNS);
			rouletteScreen.getGajaRouletteLegalInfoWindow().setVisible(true);
			rouletteScreen.getGajaRouletteLegalInfoWindow().toFront();
			
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(false);
		}
	}
	
	private class LogoutButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendMenuEvent("menu_item_click", "logout");
			
			rouletteScreen.getGajaRouletteLogoutWindow().setVisible(true);
			rouletteScreen.getGajaRouletteLogoutWindow().toFront();
			
			if (rouletteScreen.getPopupWindow().isVisible()) {
				rouletteScreen.getPopupWindow().setVisible(false);
			}
			// Unlike the other items, this one closes the payments window along with the popup,
			// because the logout window is the one being shown.
			rouletteScreen.getGajaRoulettePaymentsWindow().setVisible(false);
		}
	}
	
}
