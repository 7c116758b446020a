package game;

/**
 * Fields are public and read directly by other classes; the static pick flags, modes and engaged
 * state are shared by every Actor.
 */
public class Actor extends Entity {
	public Actor parent;
	public Actor partner;
	public boolean grounded;
	public boolean dead;
	public boolean flipped;
	private int delay = 0;
	public Stats stats;
	public long expireTime;
	public long spawnTime;
	public int posX = 24;
	public int posY = 24;
	public int facing;
	public int state = 5;
	public int level2 = 1;
	public int teamId;
	public int health;
	public int maxHitpoints;
	public int energy;
	public int energy2;
	public int ammo;
	public int airTicks;
	public long lastTick;
	public int attackTicks;
	public int faceDirection;
	public int frame2;
	public int animFrame;
	public int walkFrame;
	public Element element;
	public byte team;
	public GroundItem nearestPickup;
	public Monster nearestMonster;
	public Actor focus;
	public Bonus nearestBonus;
	public boolean dead2;
	/**
	 * Bonus filters: when all six are false any bonus qualifies; otherwise only the kinds whose
	 * flag is set are matched.
	 */
	public static boolean pickType19;
	public static boolean pickType16Or17;
	public static boolean pickType26;
	public static boolean pickMaterials;
	public static boolean pickEquipment;
	public static boolean pickOther;
	public static boolean controlMode;
	public static int mode;
	public static int subMode;
	private static Actor localChar;
	public static boolean engaged;
	public short pendingX;
	public short pendingY;

	/**
	 * Looks for the nearest pickup, monster, character and bonus around the
	 * local character and selects the closest one.
	 */
	private void chooseTarget() {
		// A dead focus is dropped before anything else, so the checks below never keep a dead
		// target.
		if (focus != null && focus.dead) {
			focus = null;
		}
		// While engaged, a focus in state 15 or flagged dead2 is also dropped.
		if (engaged && focus != null && (focus.state == 15 || focus.dead2)) {
			focus = null;
		}
		// Runs only on odd frames, and only when the current focus cannot be attacked.
		if (Screen.frameCount % 2 != 0 && !canAttack(focus)) {
			int pY = 0;
			// For element ids 0, 1, 3 and 5, outside autoMode 1, the pickup box reaches 40 extra
			// pixels upward.
			if (element.id == 0 || element.id == 1 || element.id == 3 || element.id == 5) {
				if (World.autoMode != 1) {
					pY = 40;
				} else {
					pY = 0;
				}
			}
			// bestDist[0: nearestPickup, 1: nearestMonster, 2: focus, 3: nearestBonus]
			int[] bestDist = { -1, -1, -1, -1 };
			int lo = World.cameraX - 10;
			// The view box is the camera rectangle plus a 10 px margin left and right.
			int hi = World.cameraX + Screen.width + 10;
			int lo1 = World.cameraY;
			// The HUD strip is taken off the bottom, with 10 px added back; e.g. cameraY 100,
			// height 320, hudHeight 40 gives hi1 = 390.
			int hi1 = World.cameraY + Screen.height - World.hudHeight + 10;
			// While engaged, if any current target is still inside the view box, every target is
			// kept and the search is skipped. Otherwise engaged is cleared and a fresh search
			// follows.
			if (engaged) {
				if (nearestPickup != null && nearestPickup.state != 1 && nearestPickup.state != 8
						&& nearestPickup.state != 0 && lo <= nearestPickup.x && nearestPickup.x <= hi
						&& lo1 <= nearestPickup.y && nearestPickup.y <= hi1
						|| nearestMonster != null && lo <= nearestMonster.x && nearestMonster.x <= hi
								&& lo1 <= nearestMonster.y && nearestMonster.y <= hi1
						|| focus != null && lo <= focus.posX && focus.posX <= hi && lo1 <= focus.posY
								&& focus.posY <= hi1
						|| nearestBonus != null && lo <= nearestBonus.x && nearestBonus.x <= hi
								&& lo1 <= nearestBonus.y && nearestBonus.y <= hi1) {
					return;
				}
				engaged = false;
			}
			if (nearestBonus == null) {
				for (int k = 0; k < World.bonuses.size(); k++) {
					Bonus bonus = (Bonus) World.bonuses.elementAt(k);
					int dx = Math.abs(getInstance().posX - bonus.x);
					int dy = Math.abs(getInstance().posY - bonus.y);
					// Chebyshev distance, the larger of the two axis gaps; dx 30 and dy 12 give
					// 30.
					int count = dx > dy ? dx : dy;
					// Without a current bonus, candidates must lie within 48 px on both axes of
					// getInstance(), not within the whole view.
					if (dx <= 48 && dy <= 48 && (nearestBonus == null || count < bestDist[3])) {
						// In an area attack with autoMode not 0, only type 19 bonuses are taken
						// and the pick flags are ignored.
						if (World.autoMode != 0 && World.isAreaAttack()) {
							if (bonus.kind.type == 19) {
								if (World.restricted) {
									nearestBonus = null;
								} else {
									nearestBonus = bonus;
								}
								bestDist[3] = count;
							}
						} else if (!pickType19 && !pickType16Or17 && !pickType26 && !pickMaterials
								&& !pickEquipment && !pickOther) {
							if (World.restricted) {
								nearestBonus = null;
							} else {
								nearestBonus = bonus;
							}
							bestDist[3] = count;
						} else if (pickType19 && bonus.kind.type == 19
								|| pickType16Or17 && (bonus.kind.type == 16 || bonus.kind.type == 17)
								|| pickType26 && bonus.kind.type == 26 || pickMaterials && bonus.kind.isMaterial()
								|| pickEquipment && bonus.kind.isEquipment()) {
							if (World.restricted) {
								nearestBonus = null;
							} else {
								nearestBonus = bonus;
							}
							bestDist[3] = count;
						}
					}
				}
			} else {
				// A current bonus still in view is kept. Its index goes to clearTargets and the
				// rest of the search is skipped.
				if (lo <= nearestBonus.x && nearestBonus.x <= hi && lo1 <= nearestBonus.y
						&& nearestBonus.y <= hi1) {
					clearTargets(3);
					return;
				}
				nearestBonus = null;
				for (int k = 0; k < World.bonuses.size(); k++) {
					Bonus bonus = (Bonus) World.bonuses.elementAt(k);
					int dx = Math.abs(getInstance().posX - bonus.x);
					int dy = Math.abs(getInstance().posY - bonus.y);
					int count = dx > dy ? dx : dy;
					// The rescan for a replacement bonus accepts anything inside the view box,
					// which is wider than the 48 px used above.
					if (lo <= bonus.x && bonus.x <= hi && lo1 <= bonus.y && bonus.y <= hi1
							&& (nearestBonus == null || count < bestDist[3])) {
						World.getInstance();
						if (World.autoMode != 0) {
							World.getInstance();
							if (World.isAreaAttack()) {
								if (bonus.kind.type == 19) {
									if (World.restricted) {
										nearestBonus = null;
									} else {
										nearestBonus = bonus;
									}
									bestDist[3] = count;
								}
								continue;
							}
						}
						if (!pickType19 && !pickType16Or17 && !pickType26 && !pickMaterials
								&& !pickEquipment && !pickOther) {
							if (World.restricted) {
								nearestBonus = null;
							} else {
								nearestBonus = bonus;
							}
							bestDist[3] = count;
						} else if (pickType19 && bonus.kind.type == 19
								|| pickType16Or17 && (bonus.kind.type == 16 || bonus.kind.type == 17)
								|| pickType26 && bonus.kind.type == 26 || pickMaterials && bonus.kind.isMaterial()
								|| pickEquipment && bonus.kind.isEquipment()) {
							if (World.restricted) {
								nearestBonus = null;
							} else {
								nearestBonus = bonus;
							}
							bestDist[3] = count;
						}
					}
				}
			}
			int q;
			// Maps of type 3 and map 111 use the geometry in the else branch, which has no 10 px
			// side margin on pickups and a different actor rule.
			if (MapInfo.mapType != 3 && MapInfo.mapId != 111) {
				int pickLeft = getInstance().posX - getInstance().getHalfWidth() - 10;
				int pickRight = getInstance().posX + getInstance().getHalfWidth() + 10;
				int pickTop = getInstance().posY - getInstance().getHalfHeight() - pY;
				int pickBottom = getInstance().posY + getInstance().getHalfHeight();
				// The pickup box never extends more than 30 px below the actor, however tall it
				// is.
				if (pickBottom > getInstance().posY + 30) {
					pickBottom = getInstance().posY + 30;
				}
				if (nearestPickup == null) {
					for (int k = 0; k < World.items.size(); k++) {
						GroundItem item = (GroundItem) World.items.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int count = dx > dy ? dx : dy;
						// Team 4 skips items 97, 98 and 167, and team 5 skips 96, 99 and 166. Item
						// 202, items in state 0 or 1 and, when restricted, items with ownerType 3
						// are never picked.
						if ((item.itemId != 97 || getInstance().team != 4) && (item.itemId != 96 || getInstance().team != 5)
								&& (item.itemId != 98 || getInstance().team != 4)
								&& (item.itemId != 167 || getInstance().team != 4)
								&& (item.itemId != 99 || getInstance().team != 5)
								&& (item.itemId != 166 || getInstance().team != 5)
								&& (item.itemId != 202 || item.state != 8 || item.isOwned())
								&& (!World.restricted || item.ownerType != 3) && item.itemId != 202
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (nearestPickup == null || count < bestDist[0])) {
							nearestPickup = item;
							bestDist[0] = count;
						}
					}
				} else {
					// A current pickup that is still inside the box and not in state 0 or 1 is
					// kept, ending the search.
					if (nearestPickup.state != 1 && nearestPickup.state != 0 && pickLeft <= nearestPickup.x
							&& nearestPickup.x <= pickRight && pickTop <= nearestPickup.y
							&& nearestPickup.y <= pickBottom) {
						clearTargets(0);
						return;
					}
					nearestPickup = null;
					for (int k = 0; k < World.items.size(); k++) {
						GroundItem item = (GroundItem) World.items.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int count = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().team != 4) && (item.itemId != 96 || getInstance().team != 5)
								&& (item.itemId != 98 || getInstance().team != 4)
								&& (item.itemId != 167 || getInstance().team != 4)
								&& (item.itemId != 99 || getInstance().team != 5)
								&& (item.itemId != 166 || getInstance().team != 5)
								&& (item.itemId != 202 || item.state != 8 || item.isOwned())
								&& (!World.restricted || item.ownerType != 3) && item.itemId != 202
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (nearestPickup == null || count < bestDist[0])) {
							nearestPickup = item;
							bestDist[0] = count;
						}
					}
				}
				// Monster box: 80 px each side horizontally, 30 px vertically, from getInstance().
				int mobLeft = getInstance().posX - 80;
				int mobRight = getInstance().posX + 80;
				int mobTop = getInstance().posY - 30;
				int mobBottom = getInstance().posY + 30;
				// A current type 13 monster is tested against the narrower 20 by 10 box, the same
				// box the loop gives type 13 monsters.
				if (nearestMonster != null && nearestMonster.template.type == 13) {
					mobLeft = getInstance().posX - 20;
					mobRight = getInstance().posX + 20;
					mobTop = getInstance().posY - 10;
					mobBottom = getInstance().posY + 10;
				}
				if (nearestMonster == null) {
					for (int k = 0; k < World.monsters.size(); k++) {
						Monster monster = (Monster) World.monsters.elementAt(k);
						// On maps of type 1 no monster is ever selected in this branch.
						if (monster.state != 15 && MapInfo.mapType != 1) {
							int dx = Math.abs(getInstance().posX - monster.x);
							int dy = Math.abs(getInstance().posY - monster.y);
							int count = dx > dy ? dx : dy;
							mobLeft = getInstance().posX - 80;
							mobRight = getInstance().posX + 80;
							mobTop = getInstance().posY - 30;
							mobBottom = getInstance().posY + 30;
							if (monster.template.type == 13) {
								mobLeft = getInstance().posX - 20;
								mobRight = getInstance().posX + 20;
								mobTop = getInstance().posY - 10;
								mobBottom = getInstance().posY + 10;
							}
							if (mobLeft <= monster.x && monster.x <= mobRight && mobTop <= monster.y
									&& monster.y <= mobBottom && (nearestMonster == null || count < bestDist[1])) {
								// Restricted autoMode 1 stops at the first monster in range
								// without selecting it, so nearestMonster stays null and
								// bestDist[1] stays -1.
								if (World.restricted && World.autoMode == 1) {
									break;
								}
								nearestMonster = monster;
								bestDist[1] = count;
							}
						}
					}
				} else {
					if (mobLeft <= nearestMonster.x && nearestMonster.x <= mobRight && mobTop <= nearestMonster.y
							&& nearestMonster.y <= mobBottom) {
						clearTargets(1);
						return;
					}
					releaseNpc();
					for (int k = 0; k < World.monsters.size(); k++) {
						Monster monster = (Monster) World.monsters.elementAt(k);
						if (monster.state != 15 && MapInfo.mapType != 1) {
							int dx = Math.abs(getInstance().posX - monster.x);
							int dy = Math.abs(getInstance().posY - monster.y);
							int count = dx > dy ? dx : dy;
							mobLeft = getInstance().posX - 80;
							mobRight = getInstance().posX + 80;
							mobTop = getInstance().posY - 30;
							mobBottom = getInstance().posY + 30;
							if (monster.template.type == 13) {
								mobLeft = getInstance().posX - 20;
								mobRight = getInstance().posX + 20;
								mobTop = getInstance().posY - 10;
								mobBottom = getInstance().posY + 10;
							}
							if (mobLeft <= monster.x && monster.x <= mobRight && mobTop <= monster.y
									&& monster.y <= mobBottom && (nearestMonster == null || count < bestDist[1])) {
								if (World.restricted && World.autoMode == 1) {
									break;
								}
								nearestMonster = monster;
								bestDist[1] = count;
							}
						}
					}
				}
				// The actor search reuses the mob bounds as the monster step left them. That can
				// be the narrower type 13 box.
				if (focus == null) {
					for (int k = 0; k < World.actors.size(); k++) {
						Actor other = (Actor) World.actors.elementAt(k);
						// This actor's own pendingX and pendingY must both be 0, or no actor is
						// found at all.
						if (!other.dead && other.state != 15 && !other.dead2 && other.teamId < -1 && pendingX == 0
								&& pendingY == 0 && other.state != 14 && other.state != 5) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int count = dx > dy ? dx : dy;
							if (mobLeft <= other.posX && other.posX <= mobRight && mobTop <= other.posY
									&& other.posY <= mobBottom && (focus == null || count < bestDist[2])) {
								focus = other;
								bestDist[2] = count;
							}
						}
					}
				} else {
					// A current focus is kept only while inside the box and not in state 15 or
					// dead2.
					if (mobLeft <= focus.posX && focus.posX <= mobRight && mobTop <= focus.posY
							&& focus.posY <= mobBottom && focus.state != 15 && !focus.dead2) {
						clearTargets(2);
						return;
					}
					focus = null;
					for (int k = 0; k < World.actors.size(); k++) {
						Actor other = (Actor) World.actors.elementAt(k);
						if (!other.dead && other.state != 15 && !other.dead2 && other.teamId < 0 && pendingX == 0
								&& pendingY == 0 && other.state != 14 && other.state != 5) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int count = dx > dy ? dx : dy;
							if (mobLeft <= other.posX && other.posX <= mobRight && mobTop <= other.posY
									&& other.posY <= mobBottom && (focus == null || count < bestDist[2])) {
								focus = other;
								bestDist[2] = count;
							}
						}
					}
				}
				// The smallest non-negative entry wins, and ties go to the lower index; e.g. {-1,
				// 30, 12, -1} gives q = 2.
				q = -1;
				for (int k = 0; k < bestDist.length; k++) {
					if (q == -1) {
						if (bestDist[k] != -1) {
							q = k;
						}
					} else if (bestDist[k] < bestDist[q] && bestDist[k] != -1) {
						q = k;
					}
				}
				// Restricted autoMode 1 starts the world once, only if it has not started yet.
				if (World.restricted && World.autoMode == 1 && !World.getInstance().started) {
					World.start();
				}
			} else {
				// Unlike the other branch, the pickup box has no 10 px side margin, and items 202
				// and ownerType 3 are not excluded.
				int pickLeft = getInstance().posX - getInstance().getHalfWidth();
				int pickRight = getInstance().posX + getInstance().getHalfWidth();
				int pickTop = getInstance().posY - getInstance().getHalfHeight() - pY;
				int pickBottom = getInstance().posY + getInstance().getHalfHeight();
				if (pickBottom > getInstance().posY + 30) {
					pickBottom = getInstance().posY + 30;
				}
				if (nearestPickup == null) {
					for (int k = 0; k < World.items.size(); k++) {
						GroundItem item = (GroundItem) World.items.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int count = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().team != 4) && (item.itemId != 96 || getInstance().team != 5)
								&& (item.itemId != 98 || getInstance().team != 4)
								&& (item.itemId != 167 || getInstance().team != 4)
								&& (item.itemId != 99 || getInstance().team != 5)
								&& (item.itemId != 166 || getInstance().team != 5)
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (nearestPickup == null || count < bestDist[0])) {
							nearestPickup = item;
							bestDist[0] = count;
						}
					}
				} else {
					if (nearestPickup.state != 1 && nearestPickup.state != 0 && pickLeft <= nearestPickup.x
							&& nearestPickup.x <= pickRight && pickTop <= nearestPickup.y
							&& nearestPickup.y <= pickBottom) {
						clearTargets(0);
						return;
					}
					nearestPickup = null;
					for (int k = 0; k < World.items.size(); k++) {
						GroundItem item = (GroundItem) World.items.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int count = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().team != 4) && (item.itemId != 96 || getInstance().team != 5)
								&& (item.itemId != 98 || getInstance().team != 4)
								&& (item.itemId != 167 || getInstance().team != 4)
								&& (item.itemId != 99 || getInstance().team != 5)
								&& (item.itemId != 166 || getInstance().team != 5)
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (nearestPickup == null || count < bestDist[0])) {
							nearestPickup = item;
							bestDist[0] = count;
						}
					}
				}
				int mobLeft = getInstance().posX - 80;
				int mobRight = getInstance().posX + 80;
				int mobTop = getInstance().posY - 30;
				int mobBottom = getInstance().posY + 30;
				if (nearestMonster != null && nearestMonster.template.type == 13) {
					mobLeft = getInstance().posX - 20;
					mobRight = getInstance().posX + 20;
					mobTop = getInstance().posY - 10;
					mobBottom = getInstance().posY + 10;
				}
				if (nearestMonster == null) {
					for (int k = 0; k < World.monsters.size(); k++) {
						Monster monster = (Monster) World.monsters.elementAt(k);
						if (monster.state != 15) {
							int dx = Math.abs(getInstance().posX - monster.x);
							int dy = Math.abs(getInstance().posY - monster.y);
							int count = dx > dy ? dx : dy;
							int boxLeft = getInstance().posX - 80;
							int boxRight = getInstance().posX + 80;
							int boxTop = getInstance().posY - 30;
							int boxBottom = getInstance().posY + 30;
							if (monster.template.type == 13) {
								boxLeft = getInstance().posX - 20;
								boxRight = getInstance().posX + 20;
								boxTop = getInstance().posY - 10;
								boxBottom = getInstance().posY + 10;
							}
							if (boxLeft <= monster.x && monster.x <= boxRight && boxTop <= monster.y
									&& monster.y <= boxBottom && (nearestMonster == null || count < bestDist[1])) {
								if (World.restricted && World.autoMode == 1) {
									break;
								}
								nearestMonster = monster;
								bestDist[1] = count;
							}
						}
					}
				} else {
					if (mobLeft <= nearestMonster.x && nearestMonster.x <= mobRight && mobTop <= nearestMonster.y
							&& nearestMonster.y <= mobBottom) {
						clearTargets(1);
						return;
					}
					releaseNpc();
					for (int k = 0; k < World.monsters.size(); k++) {
						Monster monster = (Monster) World.monsters.elementAt(k);
						if (monster.state != 15) {
							int dx = Math.abs(getInstance().posX - monster.x);
							int dy = Math.abs(getInstance().posY - monster.y);
							int count = dx > dy ? dx : dy;
							int boxLeft = getInstance().posX - 80;
							int boxRight = getInstance().posX + 80;
							int boxTop = getInstance().posY - 30;
							int boxBottom = getInstance().posY + 30;
							if (monster.template.type == 13) {
								boxLeft = getInstance().posX - 20;
								boxRight = getInstance().posX + 20;
								boxTop = getInstance().posY - 10;
								boxBottom = getInstance().posY + 10;
							}
							if (boxLeft <= monster.x && monster.x <= boxRight && boxTop <= monster.y
									&& monster.y <= boxBottom && (nearestMonster == null || count < bestDist[1])) {
								if (World.restricted && World.autoMode == 1) {
									break;
								}
								nearestMonster = monster;
								bestDist[1] = count;
							}
						}
					}
				}
				// Actors here use a fixed 40 by 30 box, independent of the monster bounds.
				int charLeft = getInstance().posX - 40;
				int charRight = getInstance().posX + 40;
				int charTop = getInstance().posY - 30;
				int charBottom = getInstance().posY + 30;
				if (focus == null) {
					for (int k = 0; k < World.actors.size(); k++) {
						Actor other = (Actor) World.actors.elementAt(k);
						// Off map 111, only actors on another team qualify. On map 111 the team
						// rule depends on whether the local character's element id is 6.
						if (!other.dead && (MapInfo.mapId != 111
								? other.state != 15 && !other.dead2 && other.team != localChar.team && pendingX == 0
										&& pendingY == 0 && other.state != 14 && other.state != 5
								: other.state != 15 && !other.dead2 && pendingX == 0 && pendingY == 0
										&& (localChar.element.id == 6
												? localChar.team == other.team ? other.state == 14 && other.state == 5
														: other.state != 14 && other.state != 5
												: localChar.team != other.team && other.state != 14
														&& other.state != 5))) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int count = dx > dy ? dx : dy;
							if (charLeft <= other.posX && other.posX <= charRight && charTop <= other.posY
									&& other.posY <= charBottom && (focus == null || count < bestDist[2])) {
								focus = other;
								bestDist[2] = count;
							}
						}
					}
				} else {
					// A current focus in state 14 or 5 is also given up here, which the other
					// branch does not check.
					if (charLeft <= focus.posX && focus.posX <= charRight && charTop <= focus.posY
							&& focus.posY <= charBottom && focus.state != 15 && !focus.dead2 && focus.state != 14
							&& focus.state != 5) {
						clearTargets(2);
						return;
					}
					focus = null;
					for (int k = 0; k < World.actors.size(); k++) {
						Actor other = (Actor) World.actors.elementAt(k);
						if (!other.dead && (MapInfo.mapId != 111
								? other.state != 15 && !other.dead2 && other.team != localChar.team && pendingX == 0
										&& pendingY == 0 && other.state != 14 && other.state != 5
								: other.state != 15 && !other.dead2 && pendingX == 0 && pendingY == 0
										&& (localChar.element.id == 6
												? localChar.team == other.team ? other.state == 14 && other.state == 5
														: other.state != 14 && other.state != 5
												: localChar.team != other.team && other.state != 14
														&& other.state != 5))) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int count = dx > dy ? dx : dy;
							if (charLeft <= other.posX && other.posX <= charRight && charTop <= other.posY
									&& other.posY <= charBottom && (focus == null || count < bestDist[2])) {
								focus = other;
								bestDist[2] = count;
							}
						}
					}
				}
				q = -1;
				for (int k = 0; k < bestDist.length; k++) {
					if (q == -1) {
						if (bestDist[k] != -1) {
							q = k;
						}
					} else if (bestDist[k] < bestDist[q] && bestDist[k] != -1) {
						q = k;
					}
				}
			}
			// q is -1 when no category found anything, and that value is passed on as is.
			clearTargets(q);
		}
	}
}
