package game;

public class Player extends Entity {
	public Player parent;
	public boolean flipped;
	public boolean dead;
	public boolean active;
	public long lastMoveTime;
	public Stats stats;
	public long expireTime;
	public long lastTick;
	public int posX = 24;
	public int posY = 24;
	public int velX;
	public int velY;
	public int airTicks;
	public int state = 5;
	public int teamId;
	public int energy2;
	public int maxEnergy;
	public int health;
	public int maxHitpoints;
	public int baseHitpoints;
	public int attackCooldown;
	public int energyRegen;
	public long spawnTime;
	public int faceDirection;
	public int attackTicks;
	public int dashTimer;
	public int[] skillLevels = new int[4];
	public static Scene sceneCache;
	public boolean isPlayer;
	public UsableItem currentItem;
	public Item[] inventory;
	public Item[] bank;
	public Item[] equipment;
	public byte team;
	public int filterTypeA = -9999;
	public int filterTypeB = -9999;
	public static boolean autoPotion;
	public static boolean autoHeal;
	public static boolean autoAttack;
	public static boolean autoSkill;
	public static boolean flagDg;
	public static boolean flagDh;
	public static boolean flagDi;
	public static boolean flagDj;
	public static boolean flagDk;
	public static boolean flagDl;
	public static boolean flagDm;
	public static boolean flagDn;
	public static boolean flagDoa;
	public static boolean flagDp;
	public static boolean flagDq;
	public static boolean flagDr;
	public static boolean flagDs;
	public static boolean flagDt;
	public static boolean flagDu;
	public static boolean flagDv;
	public static boolean flagDw;
	public static boolean flagDx;
	public static boolean flagDy;
	public static boolean flagDz;
	public static boolean flagEa;
	public static boolean flagEb;
	public static boolean flagEc;
	public static boolean flagEd;
	public static boolean flagEe;
	public static boolean flagEf;
	public static boolean flagEg;
	public static boolean flagEh;
	public static boolean flagEi;
	public static boolean flagEj;
	public static boolean flagEk;
	public static boolean flagEl;
	public static boolean autoPickup;
	public static boolean autoLoot;
	public static int healthThresholdPct;
	public static int actionMode;
	public static int actionSubMode;
	public static int controlMode;
	public static int level;
	public static int statEt;
	public static int statEu;
	public static int statEv;
	public static int statEx;
	public static int totalXp;
	public long lastRestTime;
	public static int[][][] collisionMap;
	private static Player localChar;
	public int lastClickX;
	public int lastClickY;
	public static boolean dead3;
	public static boolean flagFh;
	private long lastAlertTime;
	private static boolean alertPending;
	public static byte[] buffer;
	public static boolean engaged;
	public int height = 32;
	
	private int idleTicks = 0;
	private int bodyHeight = 16;
	private int fallTicks;
	private int slideTicks;
	private static short cacheKey;
	private byte animState;
	public short pendingX;
	public short pendingY;
	
	public final void updateEquipment() {
		int numR1 = 2;
		int numR2 = 2;
		int numA = 2;
		if (this.equipment[0] == null) {
			numR1--;
		}
		if (this.equipment[6] == null) {
			numR1--;
		}
		if (this.equipment[5] == null) {
			numR1--;
		}
		this.markUsableSkills(this.equipment[0], numR1);
		this.markUsableSkills(this.equipment[6], numR1);
		this.markUsableSkills(this.equipment[5], numR1);
		if (this.equipment[2] == null) {
			numR2--;
		}
		if (this.equipment[8] == null) {
			numR2--;
		}
		if (this.equipment[7] == null) {
			numR2--;
		}
		this.markUsableSkills(this.equipment[2], numR2);
		this.markUsableSkills(this.equipment[8], numR2);
		this.markUsableSkills(this.equipment[7], numR2);
		if (this.equipment[4] == null) {
			numA--;
		}
		if (this.equipment[3] == null) {
			numA--;
		}
		if (this.equipment[9] == null) {
			numA--;
		}

		if (this.equipment[1] != null) {
			int kind = this.getBrickKind();
			if (this.equipment[1].brickKind == kind) {
				if (this.equipment[1].options != null) {
					for (int j = 0; j < this.equipment[1].options.size(); j++) {
						ItemOption s;
						if ((s = (ItemOption) this.equipment[1].options.elementAt(j)).option.category == 2) {
							s.state = 1;
						}
					}
				}
			} else if (this.equipment[1].options != null) {
				for (int j = 0; j < this.equipment[1].options.size(); j++) {
					ItemOption s;
					if ((s = (ItemOption) this.equipment[1].options.elementAt(j)).option.category == 2) {
						s.state = 0;
					}
				}
			}
		}
		this.markUsableSkills(this.equipment[4], numA);
		this.markUsableSkills(this.equipment[3], numA);
		this.markUsableSkills(this.equipment[9], numA);
	}
	
	public final void applyDamage(int hpLoss, int energyLoss, boolean aoe, int skillId) {
		this.health -= hpLoss;
		this.energy2 -= energyLoss;
		if (!this.isPlayer) {
			this.health = this.maxHitpoints;
		}
		if (this.health < 0) {
			this.health = 0;
		}
		if (this.energy2 < 0) {
			this.energy2 = 0;
		}
		
		if (this.health <= 0 && this.state != 14 && this.state != 5) {
			this.health = 1;
		}
		if (hpLoss <= 0) {
			if (this.isPlayer) {
				GameScreen.addPopup("", this.posX, this.posY - this.height, 7);
			} else {
				GameScreen.addPopup("", this.posX, this.posY - this.height, 4);
			}
		} else {
			GameScreen.addPopup(new StringBuffer("-").append(hpLoss).toString(), this.posX, this.posY - this.height, 0);
		}
		if (hpLoss > 0) {
			this.animState = 4;
		}
		if (aoe) {
			if (skillId == 114) {
				EffectLayer.add(32, this.posX, this.posY - this.bodyHeight, 1);
			} else if (skillId == 115) {
				EffectLayer.add(85, this.posX, this.posY, 1);
			} else if (skillId == 139) {
				GameScreen.hitEffect = 1;
				GameScreen.hitEffectFrame = 0;
				EffectLayer.addFollowing(91, this, 2);
			} else if (skillId == 144) {
				EffectLayer.addFollowing(91, this, 1);
			}
		} else {
			this.setTail(49);
		}
	}
	
	public final void setSize(short objX1, short objY1) {
		this.pendingX = objX1;
		this.pendingY = objY1;
	}
	
	private void resetState() {
		this.idleTicks = 0;
		this.state = 1;
		this.lastRestTime = System.currentTimeMillis();
	}
	
	public final void respawn() {
		this.health = this.baseHitpoints;
		this.energy2 = this.maxEnergy;
		this.resetState();
		this.slideTicks = 0;
		this.fallTicks = 0;
		this.airTicks = 0;
		EffectLayer.addFollowing(20, this, 2);
		GameScreen.getInstance().focusTarget = null;
	}
	
	public final boolean useItemById(int itemId) {
		if (this.inventory == null) {
			return false;
		}
		for (int i = 0; i < this.inventory.length; i++) {
			if (this.inventory[i] != null && this.inventory[i].template.type == itemId && this.inventory[i].template.level <= localChar.frame3) {
				Service.getInstance().useItem(i);
				return true;
			}
		}
		return false;
	}

	private static boolean isInRestrictedArea() {
		return TileMap.mapId == 1 || TileMap.mapId == 27 || TileMap.mapId == 72 || TileMap.mapId == 10 || TileMap.mapId == 17 || TileMap.mapId == 22 || TileMap.mapId == 32 || TileMap.mapId == 38 || TileMap.mapId == 43 || TileMap.mapId == 48;
	}

	public static boolean canAttack(Player target) {
		if (target != null && target.dead) {
			return false;
		}
		if (target != null && getInstance().currentItem != null && getInstance().currentItem.data.targetType != 2 && getInstance().currentItem.data.targetType != 3 && (getInstance().currentItem.data.targetType != 4 || target.state == 14 || target.state == 5)) {
			if ((getInstance().team == 4 && target.team == 5 || getInstance().team == 5 && target.team == 4) && !isFriend(target) && !isInRestrictedArea()
					|| target.team == 3 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().team == 3 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().team == 1 && target.team == 1 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().filterTypeA >= 0 && getInstance().filterTypeA == target.teamId
					|| getInstance().filterTypeB >= 0 && getInstance().filterTypeB == target.teamId && !isInRestrictedArea()
					|| target.filterTypeB >= 0 && target.filterTypeB == getInstance().teamId && !isInRestrictedArea()) {
				if (target.state != 14 && target.state != 5) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	private static boolean isFriend(Player target) {
		for (int j = 0; j < GameScreen.friends.size(); j++) {
			Friend user = (Friend) GameScreen.friends.elementAt(j);
			if (target.teamId == user.itemId) {
				return true;
			}
		}
		return false;
	}
	
	public static void removeTempItems() {
		getInstance().setImage(21);
		getInstance().tempItem = null;
		int i = 0;
		while (i < getInstance().inventory.length) {
			int k;
			if (getInstance().inventory[i] != null && ((k = getInstance().inventory[i].template.type) == 25 || k == 23 || k == 24)) {
				getInstance().inventory[i] = null;
			}
			i++;
		}
		GameMenu.initDefaults();
	}
	
	public static int getXpTier() {
		// 0
		// 1 = 200 XP
		// 2 = 600 XP
		// 3 = 1500 XP
		// 4 = 4000 XP
		return totalXp >= 4000 ? 4 : totalXp >= 1500 ? 3 : totalXp >= 600 ? 2 : totalXp >= 200 ? 1 : 0;
	}

	public final boolean isFlagged() {
		return this.flipped;
	}

	public final boolean isDead() {
		return this.dead;
	}

	public static int countCoins() {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.template.type == 26 && item.template.id <= 4) {
				count += GameScreen.coinValues[item.template.id];
			}
			i++;
		}
		return count;
	}

	public static Item findItemAt(int type, int itemId) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.template.id == type && item.quantity == itemId) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Item findItem(int id) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.template.id == id) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Item findAvailableItem(int id) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.template.id == id && !item.locked) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static ItemList findAllItems(int itemId) {
		Item[] items = getInstance().inventory;
		ItemList list = new ItemList();
		int i = 0;
		while (i < items.length) {
			Item cur;
			if ((cur = items[i]) != null && cur.template.id == itemId) {
				list.addElement(cur);
			}
			i++;
		}
		return list;
	}

	public static int indexOfItem(int itemId) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].template.id == itemId) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public static boolean hasItem(int itemType) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].template.id == itemType) {
				return true;
			}
			i++;
		}
		return false;
	}
	
	public static int countItem(int objType) {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].template.id == objType) {
				if (items[i].template.stackable) {
					count += items[i].quantity;
				} else {
					count++;
				}
			}
			i++;
		}
		return count;
	}
	
	public static int countEmptySlots() {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			if (items[i] == null) {
				count++;
			}
			i++;
		}
		return count;
	}

	public static int countEmptyBankSlots() {
		Item[] items = getInstance().bank;
		int count = 0;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) {
					count++;
				}
			}
		}
		return count;
	}

	public static Item findBankItem(int type) {
		if (getInstance().bank == null) {
			Service.getInstance().requestBox(4);
			Controller.waitForData();
			System.out.println(new StringBuffer("Get box ").append(getInstance().bank).toString());
		}
		Item[] items = getInstance().bank;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.template.id == type) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Effect findEffect(int objType) {
		int j = 0;
		while (j < getInstance().effects.size()) {
			Effect c;
			if ((c = (Effect) getInstance().effects.elementAt(j)) != null && c.effectId == objType) {
				return c;
			}
			j++;
		}
		return null;
	}

	/** Walks horizontally to the target in 50 pixel steps, following the ground. */
	public static boolean walkToTile(int startX, int startY) {
		Player char1 = getInstance();
		int count = 0, walkingY;
		if (startX == -1) {
			startX = char1.posX;
		}
		if (startY == -1) {
			startY = char1.posY;
		}
		if (startX == char1.posX && startY == char1.posY) {
			return false;
		}
		int startWalkingX = char1.posX;
		if (TileMap.isTileType(startX, startY - 12, 64)) {
			walkingY = TileMap.alignToTile(startY) - 24;
		} else {
			walkingY = startY;
		}
		if (startX > startWalkingX) {
			startWalkingX += 50;
			while (startWalkingX < startX) {
				int walkingX = TileMap.groundYAt(startWalkingX, walkingY);
				Service.getInstance().move(startWalkingX, walkingX);
				if (++count > 50) {
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				startWalkingX += 50;
			}
		} else {
			startWalkingX -= 50;
			while (startWalkingX > startX) {
				int walkingX = TileMap.groundYAt(startWalkingX, walkingY);
				Service.getInstance().move(startWalkingX, walkingX);
				if (++count > 50) {
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				startWalkingX -= 50;
			}
		}
		Service.getInstance().move(startX, startY);
		char1.lastAlertTime = System.currentTimeMillis();
		char1.lastClickX = startX;
		char1.posX = startX;
		char1.lastClickY = startY;
		char1.posY = startY;
		Service.getInstance().move(char1.posX, char1.posY);
		return true;
	}

	public static boolean walkToPosition(int startX, int startY) {
		if (startX == -1) {
			startX = localChar.posX;
		}
		if (startY == -1) {
			startY = localChar.posY;
		}
		int[] retPos = new int[2];
		if (!TileMap.findStandPoint(startX, startY, retPos)) {
			return false;
		}
		return walkToTile(retPos[0], retPos[1]);
	}
	
	/** Moves in 50 pixel steps horizontally, then in 10 pixel steps vertically. */
	public static void walkPath(int destX, int destY) {
		int smallMoves = MathUtil.abs(destX - localChar.posX) / 50;
		int bigMoves = MathUtil.abs(destY - localChar.posY) / 10;
		int curX = localChar.posX;
		int curY = localChar.posY;
		if (bigMoves < 3) {
			curY = destY - 60;
			Service.getInstance().move(curX, curY);
			bigMoves = 3;
		}
		for (int i = 0; i < smallMoves; i++) {
			if (destX > localChar.posX) {
				curX += 50;
			} else {
				curX -= 50;
			}
			Service.getInstance().move(curX, curY);
		}
		Service.getInstance().move(destX, curY);
		for (int i = 0; i < bigMoves; i++) {
			if (destY > localChar.posY) {
				curY += 10;
			} else {
				curY -= 10;
			}
			Service.getInstance().move(destX, curY);
		}
		Service.getInstance().move(destX, destY);
		localChar.lastAlertTime = System.currentTimeMillis();
		localChar.lastClickX = (localChar.posX = destX);
		localChar.lastClickY = (localChar.posY = destY);
	}
	
	public static void clears() {
		sceneCache = null;
		autoPotion = false;
		autoHeal = false;
		autoAttack = false;
		autoSkill = false;
		flagDg = false;
		flagDh = false;
		flagDi = false;
		flagDj = false;
		flagDk = false;
		flagDl = false;
		flagDm = false;
		flagDn = false;
		flagDoa = false;
		flagDp = false;
		flagDq = false;
		flagDr = false;
		flagDs = false;
		flagDt = false;
		flagDu = false;
		flagDv = false;
		flagDw = false;
		flagDx = false;
		flagDy = false;
		flagDz = false;
		flagEa = false;
		flagEb = false;
		flagEc = false;
		flagEd = false;
		flagEe = false;
		flagEf = false;
		flagEg = false;
		flagEh = false;
		flagEi = false;
		flagEj = false;
		flagEk = false;
		flagEl = false;
		autoPickup = false;
		autoLoot = false;
		healthThresholdPct = 0;
		actionMode = 0;
		actionSubMode = 0;
		controlMode = 0;
		level = 0;
		statEt = 0;
		statEu = 0;
		statEv = 0;
		statEx = 0;
		totalXp = 0;
		collisionMap = null;
		localChar = null;
		dead3 = false;
		flagFh = false;
		alertPending = false;
		buffer = null;
		cacheKey = 0;
		engaged = false;
	}
}
