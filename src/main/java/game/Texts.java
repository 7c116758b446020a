package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The game's texts in the chosen language, read from /lang/<languageIndex>.txt: one
 * "key=text" a line; a list is written "a|b|c", a table "a|b;c|d".
 */
public final class Texts {

	public static int languageIndex;
	public static String defaultMessage;
	public static String closeLabel;
	public static String waitMessage;
	public static String login;
	public static String exit;
	public static String userName;
	public static String password;
	public static String delete;
	public static String smsSent;
	public static String smsFailed;
	public static String revive;
	public static String targetTooFar;
	public static String enemyOfPrefix;
	public static String enemyOfSuffix;
	public static String autoOn;
	public static String autoOff;
	public static String msgReceived;
	public static String msgChanged;
	public static String msgInto;
	public static String select;
	public static String back;
	public static String cancel;
	public static String create;
	public static String namePrompt;
	public static String chat;
	public static String menu;
	public static String nextMapDelay;
	public static String send;
	public static String act;
	public static String nextTarget;
	public static String skill;
	public static String bag;
	public static String box;
	public static String worn;
	public static String zone;
	public static String party;
	public static String trade;
	public static String use;
	public static String equip;
	public static String toBox;
	public static String offer;
	public static String lock;
	public static String accept;
	public static String sort;
	public static String tradeInvite;
	public static String tradeDone;
	public static String language;
	public static String openLink;
	public static String autoList;
	public static String autoOptions;
	public static String autoReconnect;
	public static String arenaSettings;
	public static String optionOn;
	public static String optionOff;
	public static String[] autoOptionNames;
	public static String[] charInfoLabels;
	public static String[] classNames;
	public static String[] createMenuItems;
	public static String[][] styleNames;
	public static String[] commandNames;
	public static String[] commandPrompts;

	public static void load() {
		Hashtable texts = read("/lang/" + languageIndex + ".txt");
		defaultMessage = (String) texts.get("defaultMessage");
		closeLabel = (String) texts.get("closeLabel");
		waitMessage = (String) texts.get("waitMessage");
		login = (String) texts.get("login");
		exit = (String) texts.get("exit");
		userName = (String) texts.get("userName");
		password = (String) texts.get("password");
		delete = (String) texts.get("delete");
		smsSent = (String) texts.get("smsSent");
		smsFailed = (String) texts.get("smsFailed");
		revive = (String) texts.get("revive");
		targetTooFar = (String) texts.get("targetTooFar");
		enemyOfPrefix = (String) texts.get("enemyOfPrefix");
		enemyOfSuffix = (String) texts.get("enemyOfSuffix");
		autoOn = (String) texts.get("autoOn");
		autoOff = (String) texts.get("autoOff");
		msgReceived = (String) texts.get("msgReceived");
		msgChanged = (String) texts.get("msgChanged");
		msgInto = (String) texts.get("msgInto");
		select = (String) texts.get("select");
		back = (String) texts.get("back");
		cancel = (String) texts.get("cancel");
		create = (String) texts.get("create");
		namePrompt = (String) texts.get("namePrompt");
		chat = (String) texts.get("chat");
		menu = (String) texts.get("menu");
		nextMapDelay = (String) texts.get("nextMapDelay");
		send = (String) texts.get("send");
		act = (String) texts.get("act");
		nextTarget = (String) texts.get("nextTarget");
		skill = (String) texts.get("skill");
		bag = (String) texts.get("bag");
		box = (String) texts.get("box");
		worn = (String) texts.get("worn");
		zone = (String) texts.get("zone");
		party = (String) texts.get("party");
		trade = (String) texts.get("trade");
		use = (String) texts.get("use");
		equip = (String) texts.get("equip");
		toBox = (String) texts.get("toBox");
		offer = (String) texts.get("offer");
		lock = (String) texts.get("lock");
		accept = (String) texts.get("accept");
		sort = (String) texts.get("sort");
		tradeInvite = (String) texts.get("tradeInvite");
		tradeDone = (String) texts.get("tradeDone");
		language = (String) texts.get("language");
		openLink = (String) texts.get("openLink");
		autoList = (String) texts.get("autoList");
		autoOptions = (String) texts.get("autoOptions");
		autoReconnect = (String) texts.get("autoReconnect");
		arenaSettings = (String) texts.get("arenaSettings");
		optionOn = (String) texts.get("optionOn");
		optionOff = (String) texts.get("optionOff");
		autoOptionNames = Utils.split((String) texts.get("autoOptionNames"), "|");
		charInfoLabels = Utils.split((String) texts.get("charInfoLabels"), "|");
		classNames = Utils.split((String) texts.get("classNames"), "|");
		createMenuItems = Utils.split((String) texts.get("createMenuItems"), "|");
		commandNames = Utils.split((String) texts.get("commandNames"), "|");
		commandPrompts = Utils.split((String) texts.get("commandPrompts"), "|");
		String[] styles = Utils.split((String) texts.get("styleNames"), ";");
		styleNames = new String[styles.length][];
		for (int i = 0; i < styles.length; ++i) {
			styleNames[i] = Utils.split(styles[i], "|");
		}
	}

	private static Hashtable read(String path) {
		Hashtable texts = new Hashtable();
		try {
			InputStream in = Texts.class.getResourceAsStream(path);
			byte[] buffer = new byte[4096];
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			String all = new String(data.toByteArray(), "UTF-8");
			for (int start = 0; start < all.length();) {
				int end = all.indexOf('\n', start);
				if (end < 0) {
					end = all.length();
				}
				String line = all.substring(start, end).trim();
				int eq = line.indexOf('=');
				if (eq > 0) {
					texts.put(line.substring(0, eq), line.substring(eq + 1));
				}
				start = end + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return texts;
	}
}
