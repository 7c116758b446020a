package game;

import b.Sleeper;
import b.Static;

/**
 * The base of the auto-play tasks. The chosen task runs on its own thread: prepare() once, then
 * update() over and over until it is stopped or isCompleted says it is done. Moves between maps
 * wait the next-map delay.
 */
public class AutoTask implements Runnable {

	/** The running task; null when auto is off. */
	public static AutoTask current;
	/** The own character's current skill, taken before each update. */
	public static Skill currentSkill;
	public static SyncVector mobTargets;
	public static SyncVector charTargets;
	public int mapId;
	public int zoneId;
	public String mapName;
	public int destX;
	public int destY;
	public long lastActionMillis;

	static {
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone() {
		mobTargets = new SyncVector();
		charTargets = new SyncVector();
	}

	public static void clears() {
		current = null;
		currentSkill = null;
		mobTargets = null;
		charTargets = null;
	}

	/**
	 * The auto list: each task by its label, made anew each time the list opens.
	 */
	public static SyncVector listItems() {
		AutoTask[] tasks = { new AutoPkTask(), new AutoWaitPk(), new ArenaWinTask(), new ReturnQuestTask(), new AutoReceiveTask() };
		SyncVector items = new SyncVector();
		for (int i = 0; i < tasks.length; ++i) {
			items.addElement(new Button(tasks[i].toString(), GameScreen.AUTO_TASK, tasks[i]));
		}
		return items;
	}

	/**
	 * Stops the running task when it is of the chosen kind; otherwise the chosen one replaces it.
	 */
	public static void toggle(AutoTask task) {
		boolean same = current != null && current.getClass() == task.getClass();
		stop();
		if (!same) {
			current = task;
			GameScreen.autoMode = 1;
			GameScreen.getInstance().autoActive = true;
			new Thread(task).start();
		}
	}

	public static void stop() {
		current = null;
		GameScreen.getInstance().autoActive = false;
	}

	public final void run() {
		Actor player = Actor.getInstance();
		try {
			prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (current == this) {
			try {
				if (isCompleted(player)) {
					stop();
					break;
				}
				currentSkill = player.currentSkill;
				update();
			} catch (Exception e) {
				e.printStackTrace();
			}
			delay(100L);
		}
	}

	/**
	 * No place to go yet.
	 */
	public void reset() {
		this.mapId = -1;
		this.zoneId = -1;
		this.mapName = null;
		this.destX = -1;
		this.destY = -1;
		this.lastActionMillis = 0L;
	}

	/**
	 * Runs once when the task starts.
	 */
	public void prepare() {
	}

	/**
	 * One step of the task. By default it hands the quest in at the NPC the quest names.
	 */
	protected void update() {
		Actor player = Actor.getInstance();
		GameScreen.refresh();
		Actor npc = GameScreen.findNpc(GameScreen.getTargetNpcType());
		if (npc == null) {
			delay(500L);
		} else if (player.posX != npc.posX || player.posY != npc.posY) {
			Actor.walkToTile(npc.posX, npc.posY);
			delay(500L);
		} else {
			Service.getInstance().sendRequest((short) 1, "");
			onUpdate(player, (byte) 0, (byte) 0);
			delay(1000L);
		}
	}

	/**
	 * Whether the task is done; it then stops.
	 */
	public boolean isCompleted(Actor player) {
		return false;
	}

	/**
	 * Called after the task acted on the character.
	 */
	public void onUpdate(Actor player, byte x, byte y) {
	}

	/**
	 * One move toward the map and zone, then the spot: a map move waits the next-map delay after
	 * it. A zone or coordinate of -1 is any.
	 */
	public final void travelTo(int map, int zone, int x, int y) {
		if (TileMap.mapId != map) {
			Service.getInstance().requestTravel(map);
			delay(Settings.nextMapDelay);
		} else if (zone != -1 && TileMap.zoneId != zone) {
			changeZone(zone);
		} else if (x != -1 && y != -1) {
			Actor.walkToTile(x, y);
			delay(500L);
		}
	}

	/**
	 * Whether the own character is dead.
	 */
	public static boolean isBlocked() {
		Actor player = Actor.getInstance();
		return player.health <= 0 || player.state == 14 || player.state == 5;
	}

	/**
	 * Brings the dead character back, when revive is set.
	 */
	public static void respawn(boolean revive) {
		if (revive && isBlocked()) {
			Service.getInstance().revive();
		}
	}

	public static void delay(long millis) {
		Sleeper.sleep(millis);
	}

	/**
	 * Leaves the map through its exit, as walking into it does.
	 */
	public static void leaveMap() {
		Service.getInstance().requestMapChange();
		delay(Settings.nextMapDelay);
	}

	public static void changeZone(int zone) {
		Service.getInstance().requestChangeZone(zone, -1);
		delay(Settings.nextMapDelay);
	}

	/**
	 * Walks up to the character.
	 */
	public static void approach(Actor target) {
		Actor.walkToTile(target.posX, target.posY);
	}
}
