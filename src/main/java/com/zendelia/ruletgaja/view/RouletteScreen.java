/*
 * Runs the main roulette table screen on libGDX. resize builds a fresh Stage holding the board
 * fields, chip multipliers, info fields and popup windows, and render acts on it and draws it each
 * frame. During PLACE_BET, render turns touches into chip count changes on the RouletteController
 * singleton, which holds the shared phase, chip counts, multiplier and winning fields. It also
 * rebuilds Chip and history actors when the controller asks for it, makes winning fields blink in
 * RESULTS and clears them when betting reopens. It leaves for GameConfigScreen after a long
 * WebSocket outage.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.Background;
import com.zendelia.ruletgaja.model.CameraButton;
import com.zendelia.ruletgaja.model.Chip;
import com.zendelia.ruletgaja.model.ChipMultiplier;
import com.zendelia.ruletgaja.model.CoinUIElement;
import com.zendelia.ruletgaja.model.CreditField;
import com.zendelia.ruletgaja.model.CustomBackground;
import com.zendelia.ruletgaja.model.DoubleSpecialField;
import com.zendelia.ruletgaja.model.DownloadUIElement;
import com.zendelia.ruletgaja.model.FieldHitZone;
import com.zendelia.ruletgaja.model.GSerie;
import com.zendelia.ruletgaja.model.GainField;
import com.zendelia.ruletgaja.model.GoToCamera;
import com.zendelia.ruletgaja.model.HistoryNumberField;
import com.zendelia.ruletgaja.model.InfoLabelNew;
import com.zendelia.ruletgaja.model.KSerie;
import com.zendelia.ruletgaja.model.MenuDropDown;
import com.zendelia.ruletgaja.model.NumberField;
import com.zendelia.ruletgaja.model.OpenMenu;
import com.zendelia.ruletgaja.model.Orphanelle;
import com.zendelia.ruletgaja.model.Phase;
import com.zendelia.ruletgaja.model.PlayerType;
import com.zendelia.ruletgaja.model.QuadSpecialField;
import com.zendelia.ruletgaja.model.RecycleButton;
import com.zendelia.ruletgaja.model.RouletteChipMode;
import com.zendelia.ruletgaja.model.RouletteField;
import com.zendelia.ruletgaja.model.RouletteProgressBar;
import com.zendelia.ruletgaja.model.SmallSpecialField;
import com.zendelia.ruletgaja.model.SoundButton;
import com.zendelia.ruletgaja.model.StakeField;
import com.zendelia.ruletgaja.model.StarField;
import com.zendelia.ruletgaja.model.SystemTime;
import com.zendelia.ruletgaja.model.TwoToOne;
import com.zendelia.ruletgaja.model.VisitSiteUIElement;
import com.zendelia.ruletgaja.model.XButton;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteAndroidDownloadWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteCustomerSupportWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteLeaveRouletteWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteLegalInfoWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteLogoutWindow;
import com.zendelia.ruletgaja.model.popup.GajaRoulettePaymentsWindow;
import com.zendelia.ruletgaja.model.popup.GajaRoulettePopupWindow2;
import com.zendelia.ruletgaja.model.popup.GajaRouletteSeriesWindow;
import com.zendelia.ruletgaja.model.popup.GajaRouletteSettingsWindow;
import com.zendelia.ruletgaja.util.FileUtil;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouletteScreen implements Screen {

	private final String TAG = "RuletGaja";
	/**
	 * Set true in show, resize and resume, and false in pause and hide; public and static, so it
	 * is read without a screen reference.
	 */
	public static boolean visible = false;

	private Viewport viewport;
	private Stage stage;
	private Camera cam;

	private final RuletGajaMain game;

	private GajaRoulettePopupWindow2 popupWindow;
	private GajaRouletteLogoutWindow gajaRouletteLogoutWindow;
	private GajaRoulettePaymentsWindow gajaRoulettePaymentsWindow;
	private GajaRouletteLegalInfoWindow gajaRouletteLegalInfoWindow;
	private GajaRouletteCustomerSupportWindow gajaRouletteCustomerSupportWindow;
	private GajaRouletteSettingsWindow gajaRouletteSettingsWindow;
	private GajaRouletteAndroidDownloadWindow gajaRouletteAndroidDownloadWindow;
	private GajaRouletteLeaveRouletteWindow gajaRouletteLeaveRouletteWindow;
	private GajaRouletteSeriesWindow gajaRouletteSeriesWindow;

	//menu
	private MenuDropDown menuDropDown;

	/**
	 * Hit zone under the finger at touch-down or at the last zone change while dragging. The drag
	 * branch acts only when the zone differs from this one, so holding still on a field does not
	 * add chips every frame.
	 */
	private FieldHitZone previousFieldHitZone;
	/**
	 * Cleared on every RESULTS frame and set once the PLACE_BET cleanup has run, so that cleanup
	 * happens once each time betting reopens. It starts false, so it also runs on the first
	 * PLACE_BET frame.
	 */
	private boolean nextSpinHandled;

	/**
	 * Clamped frame time added up since this screen was created and never reset; the back and
	 * escape keys are ignored until it passes MENU_CLICK_DELAY.
	 */
	private float delay;
	/**
	 * True from the first frame of a press until the release is seen, which separates the
	 * touch-down branch from the drag branch in render.
	 */
	private boolean touchProcessing = false;
	/**
	 * Seconds since the last chip change during a drag; it gates the coin sound so a fast sweep
	 * does not stack sounds.
	 */
	private float touchDownTimer;
	public static final float MENU_CLICK_DELAY = 0.35f;

	/**
	 * Seconds the WebSocket has been disconnected without a break; reset to zero on any connected
	 * frame.
	 */
	private float wscConnectionTimeout;
	private final float WSC_CONN_THRESHOLD = 5f;

	/**
	 * Only stores the game; the stage and all actors are built in resize, so render does nothing
	 * before the first resize.
	 */
	public RouletteScreen(RuletGajaMain game) {
		this.game = game;
	}

	@Override
	public void show() {
		Gdx.app.log(TAG, "show");
		visible = true;
		game.setLandscapeRequestedOrientation();
	}

	@Override
	public void render(float delta) {
		// clamp the frame time so long frames don't jump the timers
		delta = Math.min(0.06f, delta);
		// Adds the clamped delta, so one long frame adds at most 0.06 s to the back key guard.
		delay += delta;

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// stage stays null until resize has run at least once.
		if (stage != null) {
			stage.act(delta);
			stage.getViewport().apply();
			stage.draw();

			// Receives every frame's delta, so any ping interval is timed inside the controller.
			WebSocketController.getInstance().pingServer(delta);
			// Once the phase is anything but NEXT_SPIN, both windows are detached from the stage,
			// not just hidden. They come back only when resize builds new ones.
			if (!RouletteController.getInstance().getCurrentPhase().equals(Phase.NEXT_SPIN) && popupWindow != null) {
				popupWindow.remove();
				gajaRouletteAndroidDownloadWindow.remove();
			}
			
			// Board touches count only in PLACE_BET and only while the dropdown menu is hidden;
			// otherwise the else branch just watches for the release.
			if (Gdx.input.isTouched() && RouletteController.getInstance().getCurrentPhase().equals(Phase.PLACE_BET) && !menuDropDown.isVisible()) {

				// First frame of a press: act once on whatever lies under the finger.
				if (!touchProcessing) {
					touchDownTimer = 0f;
					touchProcessing = true;
					// Converts window pixels, with y down, into stage coordinates before hit
					// testing.
					Vector2 coords = stage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
					// Passing true limits the hit to touchable actors, and the topmost one wins.
					Actor actor = stage.hit(coords.x, coords.y, true);

					if (actor != null && actor instanceof RouletteField) {

						FieldHitZone hitZone = RouletteController.getInstance().getField((RouletteField) actor);
						previousFieldHitZone = hitZone;

						// A zone with a real id takes a chip; a null zone or id 0 falls through to
						// the button checks below.
						if (hitZone != null && hitZone.getId() != 0) {

							// Every mode except PLACE_CHIP removes chips.
							if (!RouletteController.getInstance().getRouletteChipMode().equals(RouletteChipMode.PLACE_CHIP)) {

								// The count is lowered first. Only the first Chip actor named
								// CHIP_<id> is removed, and the coin sound plays only if one
								// exists.
								RouletteController.getInstance().decreaseFieldChipCount(hitZone);

								Actor rm =  null;
								for (Actor a : stage.getActors()) {
									if (a instanceof Chip && a.getName().equalsIgnoreCase("CHIP_" + hitZone.getId())) {
										Asset.playCoinSound();
										rm = a;
										break;
									}
								}

								if (rm != null) {
									rm.remove();
								}

							} else {

								Asset.playCoinSound();

								// A Chip actor is created only when the count equals multiplier ×
								// minimum limit and the field has none yet. With multiplier 2 and
								// limit 1, the actor appears at count 2, and later increases reuse it.
								if (RouletteController.getInstance().increaseFieldChipCount(hitZone)) {

									if (RouletteController.getInstance().getChipCountForField(hitZone) == RouletteController.getInstance().getChipMultiplier() *
											RouletteController.getInstance().getMinLimit(hitZone.getId()) && stage.getRoot().findActor("CHIP_" + hitZone.getId()) == null) {
										stage.addActor(new Chip(hitZone.getId(), actor.getX(), actor.getY(), hitZone, (RouletteField) actor));
									}
								}
							}
						} else {
							// Buttons are matched by actor name and the others by type, using
							// separate ifs, so an actor matching several checks fires each of
							// them.
							if (actor.getName().equalsIgnoreCase(XButton.NAME)) {
								Asset.playCoinSound();
								RouletteController.getInstance().handleXClick();
							} else if (actor.getName().equalsIgnoreCase(RecycleButton.NAME)) {
								((RecycleButton) actor).setIsHit(true);
								Asset.playCoinSound();
								RouletteController.getInstance().handleRecycleClick();
							}

							if (actor instanceof ChipMultiplier) {
								Asset.playCoinSound();
								// The multiplier actors built in resize carry 1, 2, 5 or 10.
								RouletteController.getInstance().setChipMultiplier(((ChipMultiplier) actor).getMultiplier());
							}

							// Star fields take chips only in place mode; a tap in remove mode does
							// nothing.
							if (actor instanceof StarField && RouletteController.getInstance().getRouletteChipMode().equals(RouletteChipMode.PLACE_CHIP)) {
								Asset.playCoinSound();
								RouletteController.getInstance().setChipsOnStarFields(((StarField) actor));
							}
						}
					}
				} else {

					// Held press: treat finger movement as a drag across fields.
					touchDownTimer += delta;

					Vector2 coords = stage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
					Actor actor = stage.hit(coords.x, coords.y, true);

					if (actor != null && actor instanceof RouletteField) {

						FieldHitZone hitZone = RouletteController.getInstance().getField((RouletteField) actor);

						// Acts only when the finger enters a different zone from the last one. If
						// previousFieldHitZone is null, the drag does nothing.
						if (previousFieldHitZone != null && !previousFieldHitZone.equals(hitZone)) {
							previousFieldHitZone = hitZone;
							if (hitZone != null && hitZone.getId() != 0) {

								if (!RouletteController.getInstance().getRouletteChipMode().equals(RouletteChipMode.PLACE_CHIP)) {

									RouletteController.getInstance().decreaseFieldChipCount(hitZone);

									Actor rm =  null;
									for (Actor a : stage.getActors()) {
										if (a instanceof Chip && a.getName().equalsIgnoreCase("CHIP_" + hitZone.getId())) {
											// The sound plays only when more than 0.05 s has
											// passed since the last chip change. The timer resets
											// only when a chip actor was found.
											if (touchDownTimer > 0.05f) {
												Asset.playCoinSound();
											}
											touchDownTimer = 0f;
											rm = a;
											break;
										}
									}

									if (rm != null) {
										rm.remove();
									}

								} else {

									// While dragging, a chip goes only on fields with no count
									// entry yet. Sweeping over field 12 that already holds 2
									// leaves it at 2, while an empty field 13 gets its first chip.
									if (RouletteController.getInstance().getFieldChipCounts().get(hitZone.getId()) == null &&
											RouletteController.getInstance().increaseFieldChipCount(hitZone)) {
										if (touchDownTimer > 0.05f) {
											Asset.playCoinSound();
										}
										touchDownTimer = 0f;
										if (RouletteController.getInstance().getChipCountForField(hitZone) == RouletteController.getInstance().getChipMultiplier() *
												RouletteController.getInstance().getMinLimit(hitZone.getId()) && stage.getRoot().findActor("CHIP_" + hitZone.getId()) == null) {
											stage.addActor(new Chip(hitZone.getId(), actor.getX(), actor.getY(), hitZone, (RouletteField) actor));
										}
									}
								}
							}
						}
					}
				}
			} else {

				// Release: the next press starts again in the touch-down branch.
				if (!Gdx.input.isTouched() && touchProcessing) {
					touchProcessing = false;
				}
			}

			// The controller raises this flag, and resize also raises it, so a newly built stage
			// gets its chips and history back.
			if (RouletteController.getInstance().isUpdateChipValuesOnUI()) {

				Set<Integer> indexes = RouletteController.getInstance().getFieldChipCounts().keySet();
				Gdx.app.log(TAG, "Updating chip values: " + indexes);

				// Actors are collected first and removed afterwards, because removing them inside
				// the loop would change the array being walked.
				List<Actor> remove = new ArrayList<Actor>();
				for (Actor a : stage.getActors()) {
					if (a instanceof Chip) {
						remove.add(a);
					}
					if (a instanceof HistoryNumberField) {
						remove.add(a);
					}
				}

				for (Actor a : remove) {
					a.remove();
				}

				// counter gives each history entry its position, 0 for the first number returned.
				int counter = 0;
				for (Integer id : RouletteController.getInstance().getLastTenNumbers()) {
					stage.addActor(new HistoryNumberField(id, counter));
					counter++;
				}

				// For each id that has a count, the first board actor of the four searched types
				// with a matching zone gets one Chip. The break keeps it to one chip per id;
				// SmallSpecialField actors are not searched.
				for (Integer index : indexes) {

					for (Actor a : stage.getActors()) {

						if (a instanceof NumberField) {

							FieldHitZone fhz = ((NumberField) a).hasZoneWithIndexNumber(index);
							if (fhz != null) {
								stage.addActor(new Chip(fhz.getId(), a.getX(), a.getY(), fhz, (RouletteField) a));
								break;
							}

						} else if (a instanceof TwoToOne) {

							FieldHitZone fhz = ((TwoToOne) a).hasZoneWithIndexNumber(index);
							if (fhz != null) {
								stage.addActor(new Chip(fhz.getId(), a.getX(), a.getY(), fhz, (RouletteField) a));
								break;
							}
						} else if (a instanceof QuadSpecialField) {

							FieldHitZone fhz = ((QuadSpecialField) a).hasZoneWithIndexNumber(index);
							if (fhz != null) {
								stage.addActor(new Chip(fhz.getId(), a.getX(), a.getY(), fhz, (RouletteField) a));
								break;
							}

						} else if (a instanceof DoubleSpecialField) {

							FieldHitZone fhz = ((DoubleSpecialField) a).hasZoneWithIndexNumber(index);
							if (fhz != null) {
								stage.addActor(new Chip(fhz.getId(), a.getX(), a.getY(), fhz, (RouletteField) a));
								break;
							}
						}
					}
				}
				
				// Cleared only after the rebuild, so the work runs once per request.
				RouletteController.getInstance().setUpdateChipValuesOnUI(false);
			}

			// Runs on every RESULTS frame while a current number is set.
			if (RouletteController.getInstance().getCurrentNumber() != null && RouletteController.getInstance().getCurrentPhase().equals(Phase.RESULTS)) {

				List<Integer> resultFields = new ArrayList<Integer>();

				// The loop breaks after starting one blink, so at most one field starts blinking
				// per frame. Fields already blinking are skipped, so over later frames every
				// matching field gets its turn.
				for (Actor rouletteField : stage.getActors()) {
	
					if (rouletteField instanceof NumberField) {
	
						if (((NumberField) rouletteField).getId() ==  RouletteController.getInstance().getCurrentNumber() && !((NumberField) rouletteField).isBlinking()) {
							((NumberField) rouletteField).setBlinking(true);
							// These ids mark which chips belong to the field that just started
							// blinking.
							resultFields.addAll(((NumberField) rouletteField).getAllIndexFields());
							break;
						}
					} else if (rouletteField instanceof TwoToOne) {
	
						if (RouletteController.getInstance().getWinFields().contains(((TwoToOne) rouletteField).getId()) && !((TwoToOne) rouletteField).isBlinking()) {
							((TwoToOne) rouletteField).setBlinking(true);
							resultFields.addAll(((TwoToOne) rouletteField).getAllIndexFields());
							break;
						}
					} else if (rouletteField instanceof DoubleSpecialField) {
	
						if (RouletteController.getInstance().getWinFields().contains(((DoubleSpecialField) rouletteField).getId()) && !((DoubleSpecialField) rouletteField).isBlinking()) {
							((DoubleSpecialField) rouletteField).setBlinking(true);
							resultFields.addAll(((DoubleSpecialField) rouletteField).getAllIndexFields());
							break;
						}
					} else if (rouletteField instanceof QuadSpecialField) {
	
						if (RouletteController.getInstance().getWinFields().contains(((QuadSpecialField) rouletteField).getId()) && !((QuadSpecialField) rouletteField).isBlinking()) {
							((QuadSpecialField) rouletteField).setBlinking(true);
							resultFields.addAll(((QuadSpecialField) rouletteField).getAllIndexFields());
							break;
						}
					}
				}
	
				// Only chips on this frame's field start blinking here; chips of other winning
				// fields start in the frames when their field does.
				for (Actor chip : stage.getActors()) {
	
					if (chip instanceof Chip) {
	
						if (!((Chip) chip).isBlinking() && resultFields.contains(((Chip) chip).getId())) {
							((Chip) chip).setBlinking(true);
						}
					}
				}
				
				// Arms the one-time PLACE_BET cleanup below.
				nextSpinHandled = false;
			}

			if (RouletteController.getInstance().getCurrentPhase().equals(Phase.PLACE_BET) && !nextSpinHandled) {

				// Stops every blink and drops all chips and history entries, then rebuilds the
				// history from the controller's last numbers.
				List<Actor> remove = new ArrayList<Actor>();
				for (Actor a : stage.getActors()) {

					if (a instanceof NumberField) {

						if (((NumberField) a).isBlinking()) {
							((NumberField) a).setBlinking(false);
						}
					}

					if (a instanceof TwoToOne) {

						if (((TwoToOne) a).isBlinking()) {
							((TwoToOne) a).setBlinking(false);
						}
					}

					if (a instanceof DoubleSpecialField) {

						if (((DoubleSpecialField) a).isBlinking()) {
							((DoubleSpecialField) a).setBlinking(false);
						}
					}

					if (a instanceof QuadSpecialField) {

						if (((QuadSpecialField) a).isBlinking()) {
							((QuadSpecialField) a).setBlinking(false);
						}
					}

					if (a instanceof Chip) {
						remove.add(a);
					}

					if (a instanceof HistoryNumberField) {
						remove.add(a);
					}
				}

				for (Actor a : remove) {
					a.remove();
				}

				int counter = 0;
				for (Integer id : RouletteController.getInstance().getLastTenNumbers()) {
					stage.addActor(new HistoryNumberField(id, counter));
					counter++;
				}

				nextSpinHandled = true;
			}

			// The keys are polled each frame, so while one is held the leave window is shown and
			// brought to front again every frame.
			if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
				gajaRouletteLeaveRouletteWindow.setVisible(true);
				gajaRouletteLeaveRouletteWindow.toFront();
			}

			// TEST skips the check. Five seconds of unbroken disconnection sends the player to the
			// config screen with a connection error.
			if (!RuletGajaMain.TEST && !WebSocketController.getInstance().isConnected()) {
				wscConnectionTimeout += delta;

				if (wscConnectionTimeout > WSC_CONN_THRESHOLD) {
					game.setScreen(new GameConfigScreen(game, GajaLimitPopupWindow.GajaLimitPopupType.ERR_CONN));
				}
			} else {
				wscConnectionTimeout = 0f;
			}
		}
	}

	/**
	 * Side of one board field in pixels. The board is 14 fields wide and 8 tall, so width/14 is
	 * used unless 8 of those would not fit the height; then height/8 is used. At 1920×1080,
	 * 137.1×8 = 1097 ≥ 1080, so 135 is used. At 1280×800, 91.4×8 = 731 < 800, so 91.4 is kept.
	 * Equality also falls back to height/8.
	 */
	private float calcFieldDimension() {

		float retVal = Gdx.graphics.getWidth()/14f;
		if (!(retVal*8f < Gdx.graphics.getHeight())) {
			retVal = Gdx.graphics.getHeight()/8f;
		}

		return retVal;
	}

	@Override
	public void resize(int width, int height) {

		// Each resize builds a whole new camera, viewport and stage; nothing from the previous
		// stage is reused.
		RouletteController.getInstance().recalcFieldSize();
		game.initMediaPlayer();

		cam = new OrthographicCamera(width, height);
		// The world is exactly 14 fields wide and the window height tall; FitViewport scales it to
		// fit and letterboxes the rest.
		viewport = new FitViewport(calcFieldDimension() * 14f, height, cam);
		stage = new Stage(viewport);

		stage.addActor(new Background(1, 0f, 2f, 14, 3));
		stage.addActor(new Background(2, 1f, 0f, 13, 2));
		stage.addActor(new CustomBackground(3));

		// Keeps the Android back key from closing the app, so render can use it to open the leave
		// window.
		Gdx.input.setCatchBackKey(true);

		// Each row maps to a list of entries. A numeric entry becomes a NumberField, "2TO1"
		// becomes a TwoToOne, and anything else becomes a SmallSpecialField with id -1. A failing
		// parseInt chooses between the last two.
		Map<Integer, List<String>> rouletteTable = FileUtil.loadTableNumberFields();
		List<NumberField> fields = new ArrayList<NumberField>();
		for (Integer row : rouletteTable.keySet()) {

			int counter = 0;
			for (String number : rouletteTable.get(row)) {

				try {

					int num = Integer.parseInt(number);
					NumberField nf = new NumberField(num, row, counter);
					fields.add(nf);
					stage.addActor(nf);
				} catch (Exception e) {

					if (number.equalsIgnoreCase("2TO1")) {
						stage.addActor(new TwoToOne(row, counter));
					} else {
						stage.addActor(new SmallSpecialField(number, row, counter, -1));
					}
				} finally {
					// In finally, so the column counter advances for every entry, numeric or not.
					counter++;
				}
			}
		}

		// Fixed outside-bet fields with ids 149 to 157, given as row and column positions on the
		// board.
		stage.addActor(new QuadSpecialField("1st", 1, 1, 149));
		stage.addActor(new QuadSpecialField("2nd", 1, 5, 150));
		stage.addActor(new QuadSpecialField("3rd", 1, 9, 151));

		stage.addActor(new DoubleSpecialField("LOW", 0, 1, 152));
		stage.addActor(new DoubleSpecialField("ODD", 0, 3, 153));
		stage.addActor(new DoubleSpecialField("ROMB_R", 0, 5, 154));
		stage.addActor(new DoubleSpecialField("ROMB_BW", 0, 7, 155));
		stage.addActor(new DoubleSpecialField("EVEN", 0, 9, 156));
		stage.addActor(new DoubleSpecialField("HIGH", 0, 11, 157));

		stage.addActor(new XButton());
		stage.addActor(new RecycleButton());

		// Four multiplier choices with values 1, 2, 5 and 10.
		stage.addActor(new ChipMultiplier("zeton1", 5, 0, 1));
		stage.addActor(new ChipMultiplier("zeton2", 5, 1, 2));
		stage.addActor(new ChipMultiplier("zeton5", 6, 0, 5));
		stage.addActor(new ChipMultiplier("zeton10", 6, 1, 10));

		CoinUIElement dollar = new CoinUIElement("ZVEZDA4", 6, 12);
		dollar.addListener(new DollarButtonClickListener());

		// The listener is attached either way, but the button is added to the stage only when LITE
		// is false.
		if (!RuletGajaMain.LITE) {
			stage.addActor(dollar);
		}

		stage.addActor(new Orphanelle("ZVEZDA3", 6, 13));

		stage.addActor(new KSerie("ZVEZDA1", 5, 12));
		stage.addActor(new GSerie("ZVEZDA2", 5, 13));

		stage.addActor(new CreditField("kredit", 5, 2));
		stage.addActor(new StakeField("ulog", 5, 5));
		stage.addActor(new GainField("dobitak", 5, 8));

		stage.addActor(new RouletteProgressBar());

		CameraButton cb = new CameraButton();
		// The camera button opens the settings window and the sound button toggles the series
		// window, through the listeners below.
		cb.addListener(new SettingsClickListener());

		SoundButton sb = new SoundButton();
		sb.addListener(new SeriesClickListener());

		stage.addActor(cb);
		stage.addActor(sb);

		// Every popup window is sized to the board width and window height, not to the full window
		// width.
		float fieldSize = calcFieldDimension();
		float boardWidth = fieldSize*14f;
		// The main popup is left visible, while the other windows start hidden until their
		// listeners show them.
		popupWindow = new GajaRoulettePopupWindow2(boardWidth, height, this, game);
		stage.addActor(popupWindow);

		gajaRouletteLogoutWindow = new GajaRouletteLogoutWindow(boardWidth, height, game);
		gajaRouletteLogoutWindow.setVisible(false);
		stage.addActor(gajaRouletteLogoutWindow);

		gajaRoulettePaymentsWindow = new GajaRoulettePaymentsWindow(boardWidth, height, game);
		gajaRoulettePaymentsWindow.setVisible(false);
		stage.addActor(gajaRoulettePaymentsWindow);

		gajaRouletteSettingsWindow = new GajaRouletteSettingsWindow(boardWidth, height, game);
		gajaRouletteSettingsWindow.setVisible(false);
		stage.addActor(gajaRouletteSettingsWindow);

		gajaRouletteLegalInfoWindow = new GajaRouletteLegalInfoWindow(boardWidth, height, game);
		gajaRouletteLegalInfoWindow.setVisible(false);
		stage.addActor(gajaRouletteLegalInfoWindow);

		gajaRouletteLeaveRouletteWindow = new GajaRouletteLeaveRouletteWindow(boardWidth, height, game);
		gajaRouletteLeaveRouletteWindow.setVisible(false);
		stage.addActor(gajaRouletteLeaveRouletteWindow);

		gajaRouletteAndroidDownloadWindow = new GajaRouletteAndroidDownloadWindow(boardWidth, height, game);
		gajaRouletteAndroidDownloadWindow.setVisible(false);
		stage.addActor(gajaRouletteAndroidDownloadWindow);

		gajaRouletteCustomerSupportWindow = new GajaRouletteCustomerSupportWindow(boardWidth, height, game);
		gajaRouletteCustomerSupportWindow.setVisible(false);
		stage.addActor(gajaRouletteCustomerSupportWindow);

		gajaRouletteSeriesWindow = new GajaRouletteSeriesWindow(boardWidth, height);
		gajaRouletteSeriesWindow.setVisible(false);
		stage.addActor(gajaRouletteSeriesWindow);
		
		GoToCamera gtc = new GoToCamera();
		gtc.addListener(new GoToCameraClickListener());
		stage.addActor(gtc);
		
		stage.addActor(new SystemTime());
		
		stage.addActor(new PlayerType(game));
		
		//menu
		OpenMenu openMenu = new OpenMenu();
		openMenu.addListener(new MenuButtonClickListener(openMenu));
		stage.addActor(openMenu);
		// While the dropdown is visible, render ignores board touches.
		menuDropDown = new MenuDropDown(this, game);
		menuDropDown.setVisible(false);
		stage.addActor(menuDropDown);
		
		stage.addActor(new InfoLabelNew());
		DownloadUIElement download = new DownloadUIElement();
		download.addListener(new DownloadButtonClickListener());
		
		VisitSiteUIElement visitSite = new VisitSiteUIElement();
		visitSite.addListener(new VisitSiteClickListener());

		// Only the NumberField actors were collected, so only they are passed on to be filled in.
		FileUtil.populateAllNumberFieldFields(fields);

		// The stage handles clicks for the listeners, while render polls touches on its own for
		// chip placement.
		Gdx.input.setInputProcessor(stage);

		Gdx.app.log(TAG, "resize");

		RouletteController.getInstance().setUpdateChipValuesOnUI(true);
		RouletteController.getInstance().setForcedCamView(false);
		visible = true;
		RuletGajaMain.realAppExit = true;
	}

	@Override
	public void pause() {
		Gdx.app.log(TAG, "RouletteScreen pause");

		// The stage is disposed here only on Android. The field keeps referring to it until resize
		// builds a new one.
		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			stage.dispose();
		}

		visible = false;
	}

	@Override
	public void resume() {
		RuletGajaMain.realAppExit = true;
		visible = true;
		game.unmutePlayer();
	}

	/**
	 * Stops the media player and frees the stage, which must not be drawn afterwards.
	 */
	@Override
	public void hide() {
		game.mutePlayer();
		game.stopMediaPlayer();
		stage.dispose();
		visible = false;
		Gdx.app.log(TAG, "RouletteScreen hide");
	}

	@Override
	public void dispose() {
		Gdx.app.log(TAG, "RouletteScreen dispose");
	}

	public GajaRouletteLogoutWindow getGajaRouletteLogoutWindow() {
		return gajaRouletteLogoutWindow;
	}
	
	public GajaRoulettePopupWindow2 getPopupWindow() {
		return popupWindow;
	}

	public GajaRoulettePaymentsWindow getGajaRoulettePaymentsWindow() {
		return gajaRoulettePaymentsWindow;
	}

	public GajaRouletteLegalInfoWindow getGajaRouletteLegalInfoWindow() {
		return gajaRouletteLegalInfoWindow;
	}

	public GajaRouletteCustomerSupportWindow getGajaRouletteCustomerSupportWindow() {
		return gajaRouletteCustomerSupportWindow;
	}

	public GajaRouletteAndroidDownloadWindow getGajaRouletteAndroidDownloadWindow() {
		return gajaRouletteAndroidDownloadWindow;
	}

	/**
	 * Hides and detaches the main popup if it is showing, then brings the download window to the
	 * front.
	 */
	public void showDownloadWindow() {
		if (popupWindow != null && popupWindow.isVisible()) {
			popupWindow.setVisible(false);
			popupWindow.remove();
		}

		gajaRouletteAndroidDownloadWindow.toFront();
		gajaRouletteAndroidDownloadWindow.setVisible(true);
	}

	/**
	 * Opens the payments window on top and hides the main popup, the logout window and the
	 * download window.
	 */
	private class DollarButtonClickListener extends ClickListener {

		public DollarButtonClickListener() {
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			getGajaRoulettePaymentsWindow().setVisible(true);
			getGajaRoulettePaymentsWindow().toFront();
			if (getPopupWindow().isVisible()) {
				getPopupWindow().setVisible(false);
			}
			getGajaRouletteLogoutWindow().setVisible(false);
			gajaRouletteAndroidDownloadWindow.setVisible(false);
		}
	}
	
	/**
	 * Toggles the series window and always hides the download window.
	 */
	private class SeriesClickListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			gajaRouletteSeriesWindow.toFront();
			gajaRouletteAndroidDownloadWindow.setVisible(false);
			gajaRouletteSeriesWindow.setVisible(!gajaRouletteSeriesWindow.isVisible());
		}
	}
	
	/**
	 * Toggles the settings window and always hides the download window.
	 */
	private class SettingsClickListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			gajaRouletteSettingsWindow.toFront();
			gajaRouletteAndroidDownloadWindow.setVisible(false);
			gajaRouletteSettingsWindow.setVisible(!gajaRouletteSettingsWindow.isVisible());
		}
	}
	
	private class GoToCameraClickListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			// Passes false to the controller's camera switch, while resize sets the forced camera
			// view to false.
			RouletteController.getInstance().handleGoToCamera(false);
		}
	}
	
	private class MenuButtonClickListener extends ClickListener {

		private final OpenMenu openMenu;

		private MenuButtonClickListener(OpenMenu openMenu) {
			this.openMenu = openMenu;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The button's clicked state and the dropdown's visibility are flipped together, so
			// they stay in step as long as nothing else changes either one.
			openMenu.setClicked(!openMenu.isClicked());
			Asset.playClickSound();
			menuDropDown.toFront();
			menuDropDown.setVisible(!menuDropDown.isVisible());
		}
	}
	
	private class DownloadButtonClickListener extends ClickListener {

		public DownloadButtonClickListener() {
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			game.sendBasicEvent("real_money_click_3");
			// Opens the download page: one address when the saved country is RS, ignoring case,
			// and another for everyone else. It then leaves for the config screen.
			if (PreferencesUtil.getCountry() != null && "RS".equalsIgnoreCase(PreferencesUtil.getCountry())) {
				Gdx.net.openURI("https://local-game-site.example/download");
			} else {
				Gdx.net.openURI("https://game-site.example/download");
			}
			game.setScreen(new GameConfigScreen(game));
		}
	}
	
	private class VisitSiteClickListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Asset.playClickSound();
			// Logs the event, opens the site and then leaves for the config screen.
			game.sendBasicEvent("visit_us_click");
			Gdx.net.openURI("https://game-site.example");
			game.setScreen(new GameConfigScreen(game));
		}
	}
}
