/*
 * Holds one shared roulette table state: credit, stake, gain, chip totals keyed by field index,
 * and round data from server messages. A round runs handleBetOn (saves and clears bets, loads
 * limits and credit, enters PLACE_BET), then handleGiveBet (BETS_CLOSED, possibly the camera
 * view), then handlePlayerWin (RESULTS, winning number and fields). Placement methods move value
 * from credit to stake within each field's group min and max, found through indexGroup.
 * initRoulette and loadIndexGroupMap must therefore run before bets arrive. getField maps a tap
 * inside a field to one of nine sub-zones.
 */
package com.zendelia.ruletgaja.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.json.BetOn;
import com.zendelia.ruletgaja.json.GroupLimit;
import com.zendelia.ruletgaja.json.PlayerWin;
import com.zendelia.ruletgaja.json.WinStructure;
import com.zendelia.ruletgaja.model.FieldHitZone;
import com.zendelia.ruletgaja.model.Phase;
import com.zendelia.ruletgaja.model.RouletteChipMode;
import com.zendelia.ruletgaja.model.RouletteField;
import com.zendelia.ruletgaja.model.StarField;
import com.zendelia.ruletgaja.util.FileUtil;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.RouletteScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RouletteController {
	private static RouletteController INSTANCE = null;

	public static RouletteController getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RouletteController();
		}
		return INSTANCE;
	}

	/**
	 * Spin id from the latest BetOn or PlayerWin; getsID turns null into an empty string.
	 */
	private String sID;

	private final String TAG = "RouletteController";

	private RuletGajaMain game;
	/**
	 * One fourteenth of the longer screen side; half and quarter split a field square into the
	 * nine zones below.
	 */
	private float fieldSize;
	private float half;
	private float quarter;
	/**
	 * Zones in field-local coordinates: rows l, m, u start at y 0, quarter and quarter+half,
	 * columns 1 to 3 at the same x offsets. With fieldSize 80, quarter is 20 and half 40, so l2
	 * spans x 20..60, y 0..20.
	 */
	private Rectangle l1;
	private Rectangle l2;
	private Rectangle l3;
	private Rectangle m1;
	private Rectangle m2;
	private Rectangle m3;
	private Rectangle u1;
	private Rectangle u2;
	private Rectangle u3;

	/**
	 * Chip value added per tap; it is -1 in REMOVE_CHIP mode, while previousChipMultiplier keeps
	 * the value to restore.
	 */
	private int chipMultiplier;
	private int previousChipMultiplier;
	/**
	 * Field index to total chips; previousFieldChipCounts keeps the last non-empty round's bets
	 * for the recycle button.
	 */
	private Map<Integer, Integer> fieldChipCounts;
	private Map<Integer, Integer> previousFieldChipCounts;
	/**
	 * Placement, removal, recycle and doubling move equal amounts between credit and stake;
	 * handleBetOn replaces credit with the server value and zeroes stake.
	 */
	private int credit;
	private int stake;
	private int gain;

	private LinkedList<Integer> lastTenNumbers;
	/**
	 * Field index to limit group id; null until loadIndexGroupMap runs, and both limit lookups
	 * need it.
	 */
	private Map<Integer, Integer> indexGroup;

	private Integer currentNumber;
	private List<Integer> winFields;
	/**
	 * volatile so a phase written on one thread is seen by reads on other threads.
	 */
	private volatile Phase currentPhase;
	private RouletteChipMode rouletteChipMode;
	private Integer betDuration;
	private String serverTimestamp;
	private List<GroupLimit> groupLimits;

	private boolean updateChipValuesOnUI;
	private boolean betClosedSoundPlayed;

	private boolean forcedCamView;

	/**
	 * Millisecond time of the last BetOn; 0 means no bet timer is running.
	 */
	private long betTimeStarted;

	private RouletteController() {
		fieldSize = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getHeight() / 14f : Gdx.graphics
				.getWidth() / 14f;
		half = fieldSize / 2f;
		quarter = fieldSize / 4f;
		l1 = new Rectangle(0, 0, quarter, quarter);
		l2 = new Rectangle(quarter, 0, half, quarter);
		l3 = new Rectangle(quarter + half, 0, quarter, quarter);
		m1 = new Rectangle(0, quarter, quarter, half);
		m2 = new Rectangle(quarter, quarter, half, half);
		m3 = new Rectangle(quarter + half, quarter, quarter, half);
		u1 = new Rectangle(0, quarter + half, quarter, quarter);
		u2 = new Rectangle(quarter, quarter + half, half, quarter);
		u3 = new Rectangle(quarter + half, quarter + half, quarter, quarter);

		chipMultiplier = 1;
		previousChipMultiplier = 1;
		// Sorted by field index, so recycle replays fields in ascending index order.
		this.fieldChipCounts = Collections.synchronizedSortedMap(new TreeMap<Integer, Integer>());
		this.previousFieldChipCounts = Collections.synchronizedSortedMap(new TreeMap<Integer, Integer>());

		credit = 0;
		stake = 0;
		gain = 0;

		lastTenNumbers = new LinkedList<Integer>();
		currentNumber = null;

		winFields = new ArrayList<Integer>();

		currentPhase = Phase.NEXT_SPIN;
		rouletteChipMode = RouletteChipMode.PLACE_CHIP;
		betDuration = 22;

		groupLimits = new ArrayList<GroupLimit>();
	}

	/**
	 * Tests the click position, taken relative to the field, against the lower, middle and upper
	 * zones in that order. A zone only counts if its row has enough hit zones; otherwise the next
	 * zone is tried, ending at the default zone. Rectangle.contains includes edges, so a point on
	 * a shared edge goes to the earlier zone. With fieldSize 80, a tap at (10,30) lands in m1 and
	 * returns the first middle hit zone.
	 */
	public FieldHitZone getField(RouletteField rouletteField) {
		if (l1.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getLowerFieldHitZones().size() > 0)
			return rouletteField.getLowerFieldHitZones().get(0);
		if (l2.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getLowerFieldHitZones().size() > 1)
			return rouletteField.getLowerFieldHitZones().get(1);
		if (l3.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getLowerFieldHitZones().size() > 2)
			return rouletteField.getLowerFieldHitZones().get(2);
		if (m1.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getMiddleFieldHitZones().size() > 0)
			return rouletteField.getMiddleFieldHitZones().get(0);
		if (m2.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getMiddleFieldHitZones().size() > 1)
			return rouletteField.getMiddleFieldHitZones().get(1);
		if (m3.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getMiddleFieldHitZones().size() > 2)
			return rouletteField.getMiddleFieldHitZones().get(2);
		if (u1.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getUpperFieldHitZones().size() > 0)
			return rouletteField.getUpperFieldHitZones().get(0);
		if (u2.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getUpperFieldHitZones().size() > 1)
			return rouletteField.getUpperFieldHitZones().get(1);
		if (u3.contains(rouletteField.getClickedPosition().x, rouletteField.getClickedPosition().y)
				&& rouletteField.getUpperFieldHitZones().size() > 2)
			return rouletteField.getUpperFieldHitZones().get(2);

		return rouletteField.getDefaultFieldHitZone();
	}

	public Integer getChipMultiplier() {
		return chipMultiplier;
	}

	/**
	 * Picking a chip always leaves remove mode.
	 */
	public void setChipMultiplier(int chipValue) {
		rouletteChipMode = RouletteChipMode.PLACE_CHIP;
		this.chipMultiplier = chipValue;
	}

	/**
	 * The first chip on an empty field is chipMultiplier times the group minimum; later taps add
	 * chipMultiplier while the group maximum allows. With multiplier 5, min 2 and credit 100, the
	 * empty field gets 10 and credit drops to 90; the next tap makes it 15 if max is at least 15.
	 * The result is true whenever the zone is non-null and credit covers one positive multiplier,
	 * even if nothing was placed.
	 */
	public boolean increaseFieldChipCount(FieldHitZone fieldHitZone) {
		boolean result = false;

		if (fieldHitZone != null) {
			int min = getMinLimit(fieldHitZone.getId());
			if (credit >= chipMultiplier && chipMultiplier > 0) {
				// The outer check covers a single multiplier only, so the scaled first bet is
				// checked against credit again here.
				if (getFieldChipCounts().get(fieldHitZone.getId()) == null && credit >= chipMultiplier * min) {
					getFieldChipCounts().put(fieldHitZone.getId(), chipMultiplier * min);
					credit -= chipMultiplier * min;
					this.stake += chipMultiplier * min;
				} else if (getFieldChipCounts().get(fieldHitZone.getId()) != null) {
					Integer tmp = getFieldChipCounts().get(fieldHitZone.getId());
					tmp = (tmp == null ? 0 : tmp);
					tmp += chipMultiplier;
					if (getMaxLimit(fieldHitZone.getId()) >= tmp) {
						getFieldChipCounts().put(fieldHitZone.getId(), tmp);
						credit -= chipMultiplier;
						this.stake += chipMultiplier;
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes the whole stack on the field and refunds all of it to credit, not one chip.
	 */
	public void decreaseFieldChipCount(FieldHitZone fieldHitZone) {
		Integer tmp = getFieldChipCounts().get(fieldHitZone.getId());
		if (tmp != null) {
			credit += tmp;
			this.stake -= tmp;
			getFieldChipCounts().remove(fieldHitZone.getId());
		}
	}

	/**
	 * Returns 0 for a null zone or id, a field without chips, or any exception during lookup.
	 */
	public Integer getChipCountForField(FieldHitZone fieldHitZone) {
		Integer result = 0;
		try {
			if (fieldHitZone == null || getFieldChipCounts() == null || fieldHitZone.getId() == null) {
				result = 0;
			} else if (getFieldChipCounts().get(fieldHitZone.getId()) != null) {
				result = getFieldChipCounts().get(fieldHitZone.getId());
			} else {
				result = 0;
			}
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	private boolean hasChipsOnTable() {
		return getFieldChipCounts().size() > 0;
	}

	/**
	 * On an empty table, replays the previous round's bets. When a stored amount exceeds the
	 * remaining credit, that field gets all remaining credit and replay stops. With previous
	 * {3:50, 17:40} and credit 70, field 3 gets 50, field 17 gets 20, and credit ends at 0. With
	 * chips already on the table, it doubles them instead.
	 */
	public void handleRecycleClick() {
		if (!hasChipsOnTable()) {
			for (Map.Entry<Integer, Integer> entry : this.previousFieldChipCounts.entrySet()) {
				if (credit < entry.getValue()) {
					getFieldChipCounts().put(entry.getKey(), credit);
					stake += credit;
					credit = 0;
					break;
				}
				getFieldChipCounts().put(entry.getKey(), entry.getValue());
				credit -= entry.getValue();
				stake += entry.getValue();
			}
			setUpdateChipValuesOnUI(true);
		} else {
			doubleAllBets();
		}
	}

	/**
	 * Each field is capped at its group maximum; a field of 40 with maximum 60 grows by 20, not
	 * 40, and a field already at or above its maximum stays as it is.
	 */
	private void doubleAllBets() {
		Integer fullBet = 0;
		// Only existing keys are overwritten inside this loop; adding a new key while iterating
		// the TreeMap would break the iteration.
		for (Map.Entry<Integer, Integer> entry : getFieldChipCounts().entrySet()) {
			int limit = getMaxLimit(entry.getKey());
			if (entry.getValue() != null) {
				// When credit equals the stack, the partial branch below adds all credit, which
				// gives the same doubled result if the limit allows.
				if (credit > entry.getValue()) {
					// there's enough credit to double the entire bet
					if (limit >= entry.getValue() * 2) {
						credit -= entry.getValue();
						stake += entry.getValue();
						getFieldChipCounts().put(entry.getKey(), entry.getValue() * 2);
					} else if (limit > entry.getValue()) {
						int increase = limit - entry.getValue();
						credit -= increase;
						stake += increase;
						getFieldChipCounts().put(entry.getKey(), entry.getValue() + increase);
					}
				} else {
					// double part of the bet that is possible
					if (limit >= entry.getValue() + credit) {
						// Raises the field only if all remaining credit fits under the limit. With
						// a stack of 50, credit 20 and limit 60, the total of 70 exceeds 60 and
						// the field stays at 50.
						fullBet = entry.getValue() + credit;

						getFieldChipCounts().put(entry.getKey(), fullBet);
						stake += credit;
						credit = 0;
					}

				}
			}
		}
	}

	/**
	 * The first press enters remove mode; the second refunds the whole stake, clears every field
	 * and restores the saved multiplier.
	 */
	public void handleXClick() {
		if (rouletteChipMode == RouletteChipMode.REMOVE_CHIP) {
			credit += stake;
			this.stake = 0;
			this.fieldChipCounts.clear();
			setUpdateChipValuesOnUI(true);
			setChipMultiplier(previousChipMultiplier);
			rouletteChipMode = RouletteChipMode.PLACE_CHIP;
		} else {
			rouletteChipMode = RouletteChipMode.REMOVE_CHIP;
			previousChipMultiplier = chipMultiplier;
			// Placement methods require chipMultiplier > 0, so no chips can be added while in
			// remove mode.
			chipMultiplier = -1;
		}
	}

	public Integer getCurrentNumber() {
		return currentNumber;
	}

	public Phase getCurrentPhase() {
		return currentPhase;
	}

	public boolean isUpdateChipValuesOnUI() {
		return updateChipValuesOnUI;
	}

	public void setUpdateChipValuesOnUI(boolean updateChipValuesOnUI) {
		this.updateChipValuesOnUI = updateChipValuesOnUI;
	}

	/**
	 * Applies the increaseFieldChipCount rules to each index of the star field. Indexes met after
	 * credit falls below the multiplier are skipped, but the loop keeps going.
	 */
	public void setChipsOnStarFields(StarField starField) {
		for (Integer index : starField.getFields()) {
			if (this.credit >= this.chipMultiplier && this.chipMultiplier > 0) {
				if (getFieldChipCounts().get(index) == null) {
					int min = getMinLimit(index);
					if (this.credit >= this.chipMultiplier * min) {
						getFieldChipCounts().put(index, this.chipMultiplier * min);
						this.credit -= this.chipMultiplier * min;
						this.stake += this.chipMultiplier * min;
					}
				} else {
					Integer tmp = getFieldChipCounts().get(index);
					tmp += this.chipMultiplier;
					if (getMaxLimit(index) >= tmp) {
						getFieldChipCounts().put(index, tmp);
						this.credit -= this.chipMultiplier;
						this.stake += this.chipMultiplier;
					}
				}
			}
		}
		setUpdateChipValuesOnUI(true);
	}

	public void handleBetOn(BetOn betOn) {
		// Saves only a non-empty table, so a round without bets keeps the older set for recycle;
		// the copy must happen before the clear below.
		if (!getFieldChipCounts().isEmpty()) {
			this.previousFieldChipCounts.clear();
			this.previousFieldChipCounts.putAll(getFieldChipCounts());
		}
		getFieldChipCounts().clear();
		currentNumber = null;
		this.stake = 0;
		this.gain = 0;
		this.sID = betOn.getIdspin();
		groupLimits.clear();
		groupLimits.addAll(betOn.getConstraints().getGroupLimits());
		serverTimestamp = betOn.getTimestamp();
		currentPhase = Phase.PLACE_BET;
		lastTenNumbers.clear();
		winFields.clear();
		lastTenNumbers.addAll(betOn.getLastNumbers());
		// Credit comes from the server, not from the local credit plus stake.
		this.credit = betOn.getCredit();
		betDuration = betOn.getBetDuration();
		betTimeStarted = System.currentTimeMillis();

		if (RouletteScreen.visible || game.isPlayerVisible()) {
			Asset.playSound("PlaceBets");
		}

		// A new round leaves remove mode and restores the chip value.
		if (rouletteChipMode.equals(RouletteChipMode.REMOVE_CHIP)) {
			rouletteChipMode = RouletteChipMode.PLACE_CHIP;
			this.chipMultiplier = previousChipMultiplier;
		}

		Gdx.app.log(TAG, "BetOn Phase set: " + currentPhase);
	}

	/**
	 * Sets RESULTS, stops the bet timer and records the winning number, spin id and total win.
	 * Winning places are appended to winFields, which only handleBetOn clears, so two wins without
	 * a BetOn between them accumulate places. Credit is not changed here.
	 */
	public void handlePlayerWin(PlayerWin playerWin) {
		Gdx.app.log(TAG, "Show results.");
		forcedCamView = false;
		currentPhase = Phase.RESULTS;
		clearBetTimer();
		currentNumber = playerWin.getWinNumber();

		sID = playerWin.getIdspin();

		if (playerWin.getWinStructure() != null) {
			for (WinStructure ws : playerWin.getWinStructure()) {
				winFields.add(ws.getPlace());
			}
		}
		this.gain = playerWin.getTotalWin();
		if (game.isPlayerVisible() || RouletteScreen.visible) {
			Asset.playNumberSound(currentNumber);
		}
	}

	public void loadIndexGroupMap() {
		indexGroup = FileUtil.getIndexGroupMap();
	}

	/**
	 * Returns the max of the first GroupLimit whose id matches the field's group. A field with no
	 * group or no matching limit yields 1000 in TEST and otherwise 0, and 0 stops any further
	 * chips on that field.
	 */
	private int getMaxLimit(int index) {
		Integer group = indexGroup.get(index);
		if (group != null) {
			for (GroupLimit gl : groupLimits) {
				if (gl.getId() == group.intValue()) {
					return gl.getMax();
				}
			}
		}
		return (RuletGajaMain.TEST ? 1000 : 0);
	}

	/**
	 * Same lookup for the minimum. The fallback is 5 in TEST, otherwise 0, in which case a first
	 * tap stores 0 for the field and takes no credit.
	 */
	public int getMinLimit(int index) {
		Integer group = indexGroup.get(index);
		if (group != null) {
			for (GroupLimit gl : groupLimits) {
				if (gl.getId() == group.intValue()) {
					return gl.getMin();
				}
			}
		}
		return (RuletGajaMain.TEST ? 5 : 0);
	}

	/**
	 * The camera view starts only when the preference allows it, Wi-Fi is connected, realAppExit
	 * is set, the view was not forced and the app is not paused. A forced view plays the
	 * no-more-bets sound if the screen or player is visible. Without the camera, the sound plays
	 * only on a visible, unpaused roulette screen.
	 */
	public void handleGiveBet() {
		currentPhase = Phase.BETS_CLOSED;

		game.sendBasicEvent("place_bet");
		betClosedSoundPlayed = false;
		if (PreferencesUtil.startCamera() && game.isWiFiConnected()) {

			if (RuletGajaMain.realAppExit && !forcedCamView && !RuletGajaMain.appPaused) {
				Gdx.app.log("RuletGaja", "Starting cam view...");
				game.startCameraView();
			} else if (forcedCamView && (RouletteScreen.visible || game.isPlayerVisible())) {
				Asset.playSound("NoMoreBets");
			}
		} else if (RouletteScreen.visible && !RuletGajaMain.appPaused) {
			Asset.playSound("NoMoreBets");
		}
	}

	/**
	 * Marks the view as forced so that handleGiveBet plays a sound instead of starting the camera
	 * again. When the camera can't start and the fallback is requested, it switches to a landscape
	 * RouletteScreen.
	 */
	public void handleGoToCamera(boolean fallbackOnRouletteScreen) {

		Gdx.app.log("RuletGaja", "Start cam view: " + PreferencesUtil.startCamera());

		forcedCamView = true;

		if (PreferencesUtil.startCamera() && game.isWiFiConnected()) {
			Gdx.app.log("RuletGaja", "Starting cam view...");
			// Cleared first so the sound checks that read RouletteScreen.visible treat the
			// roulette screen as hidden.
			RouletteScreen.visible = false;
			game.startCameraView();
		} else if (fallbackOnRouletteScreen) {
			game.setLandscapeRequestedOrientation();
			game.setScreen(new RouletteScreen(game));
		}
	}

	public Integer getBetDuration() {
		return betDuration;
	}

	/**
	 * Returns the live map, so changes by callers change the table state.
	 */
	public Map<Integer, Integer> getFieldChipCounts() {
		return fieldChipCounts;
	}

	public LinkedList<Integer> getLastTenNumbers() {
		return lastTenNumbers;
	}

	public int getCredit() {
		return credit;
	}

	public int getStake() {
		return stake;
	}

	public int getGain() {
		return gain;
	}

	public RouletteChipMode getRouletteChipMode() {
		return rouletteChipMode;
	}

	public void setStake(int stake) {
		this.stake = stake;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	/**
	 * Must run before any round handler, since they call game. It resets money, bets, saved bets,
	 * history and the timer, but leaves group limits, chip mode and winFields as they are.
	 */
	public void initRoulette(RuletGajaMain game) {
		this.game = game;

		credit = 0;
		stake = 0;
		gain = 0;
		chipMultiplier = 1;
		this.fieldChipCounts.clear();
		this.previousFieldChipCounts.clear();
		this.lastTenNumbers.clear();
		clearBetTimer();
		this.currentPhase = Phase.NEXT_SPIN;
	}

	/**
	 * Puts the table straight into betting with a fixed large credit and 12 at the front of the
	 * history, without any server message.
	 */
	public void initRouletteForTest(RuletGajaMain game) {
		this.game = game;

		credit = 500000;
		stake = 1;
		chipMultiplier = 1;
		gain = 0;
		this.fieldChipCounts.clear();
		this.currentPhase = Phase.PLACE_BET;
		this.lastTenNumbers.add(0, 12);
		updateChipValuesOnUI = true;

		game.setLandscapeRequestedOrientation();
	}

	public boolean isForcedCamView() {
		return forcedCamView;
	}

	public void setForcedCamView(boolean forcedCamView) {
		this.forcedCamView = forcedCamView;
	}

	public List<Integer> getWinFields() {
		return winFields;
	}

	public float getFieldSize() {
		return fieldSize;
	}

	/**
	 * Repeats the constructor's sizing; call it after a screen size change so getField uses
	 * current dimensions.
	 */
	public void recalcFieldSize() {
		fieldSize = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getHeight() / 14f : Gdx.graphics
				.getWidth() / 14f;
		half = fieldSize / 2f;
		quarter = fieldSize / 4f;
		l1 = new Rectangle(0, 0, quarter, quarter);
		l2 = new Rectangle(quarter, 0, half, quarter);
		l3 = new Rectangle(quarter + half, 0, quarter, quarter);
		m1 = new Rectangle(0, quarter, quarter, half);
		m2 = new Rectangle(quarter, quarter, half, half);
		m3 = new Rectangle(quarter + half, quarter, quarter, half);
		u1 = new Rectangle(0, quarter + half, quarter, quarter);
		u2 = new Rectangle(quarter, quarter + half, half, quarter);
		u3 = new Rectangle(quarter + half, quarter + half, quarter, quarter);
		Gdx.app.log(TAG, "Field size: " + fieldSize);
	}

	/**
	 * Whole seconds since the last BetOn, truncated, so 22500 ms gives 22. It gives 0 when the
	 * timer is cleared or the difference is not positive.
	 */
	public long getBetTimeElapsed() {
		long value = System.currentTimeMillis() - betTimeStarted;
		return (betTimeStarted != 0 && value > 0 ? value / 1000 : 0);
	}

	public void clearBetTimer() {
		betTimeStarted = 0;
	}

	public RuletGajaMain getGame() {
		return game;
	}

	public boolean isBetClosedSoundPlayed() {
		return betClosedSoundPlayed;
	}

	public void setBetClosedSoundPlayed(boolean betClosedSoundPlayed) {
		this.betClosedSoundPlayed = betClosedSoundPlayed;
	}

	/**
	 * @return the sID
	 */
	public String getsID() {
		return (sID != null ? sID : "");
	}

	/**
	 * @return the serverTimestamp
	 */
	public String getServerTimestamp() {
		return serverTimestamp;
	}

	/**
	 * @param serverTimestamp
	 *            the serverTimestamp to set
	 */
	public void setServerTimestamp(String serverTimestamp) {
		this.serverTimestamp = serverTimestamp;
	}
}
