package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The saved preferences (key and text pairs in the record "V6Setting") and the mod's settings
 * read from them.
 */
public final class Settings {

	private static Hashtable values = new Hashtable();
	public static long nextMapDelay;
	public static short[] autoItemIds = emptyIds(10);
	public static short[] autoDeleteIds = emptyIds(10);
	public static SyncVector autoKeyIds = new SyncVector();
	public static SyncVector autoKeyValues = new SyncVector();
	public static int autoSetting;
	public static boolean isCrazy;
	public static int crazyRange;
	/** After a map or zone change the game screen reloads its images. */
	public static boolean autoReload;
	/** The spot of "Auto đánh pk" and of "Auto đứng chờ pk"; -1 until set. */
	public static int pkMapId = -1;
	public static int pkZoneId;
	public static int pkX = -1;
	public static int pkY = -1;
	public static int waitMapId = -1;
	public static int waitZoneId;
	public static int waitX = -1;
	public static int waitY = -1;
	/** The arena settings of ArenaSettingsForm, saved in "V6danhvong". */
	public static String arenaOpponent = "";
	public static int arenaMap;
	public static int arenaZone;
	public static int reputationMap;
	public static int reputationZone;

	static {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(Rms.loadData("V6Setting")));
			for (int count = in.readInt(); count > 0; --count) {
				values.put(in.readUTF(), in.readUTF());
			}
		} catch (Exception e) {
		}
		nextMapDelay = getInt("nmSleep");
		Session.autoReconnect = getInt("autoReconnect") != 0;
		if (nextMapDelay <= 0L) {
			nextMapDelay = 1000L;
		}
	}

	/**
	 * Keeps the own character on the spot it stands on: no walk goal is left to follow.
	 */
	public static void holdPosition() {
		Actor.getInstance().goal = null;
	}

	/**
	 * Empty slots of an id list; a negative id marks a slot as empty.
	 */
	static short[] emptyIds(int count) {
		short[] ids = new short[count];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = -1;
		}
		return ids;
	}

	public static void put(String key, String value) {
		values.put(key, value);
		save();
	}

	public static void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	/**
	 * The number saved under key; 0 when none is.
	 */
	public static int getInt(String key) {
		try {
			return Integer.parseInt((String) values.get(key));
		} catch (Exception e) {
			return 0;
		}
	}

	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.size());
			for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) values.get(key));
			}
			Rms.saveData("V6Setting", bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
