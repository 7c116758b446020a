package game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The game's texts in the chosen language, read from /lang/<languageIndex>.txt: one
 * "key=text" a line.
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
	public static String emptyLogin;
	public static String delete;

	public static void load() {
		Hashtable texts = read("/lang/" + languageIndex + ".txt");
		defaultMessage = (String) texts.get("defaultMessage");
		closeLabel = (String) texts.get("closeLabel");
		waitMessage = (String) texts.get("waitMessage");
		login = (String) texts.get("login");
		exit = (String) texts.get("exit");
		userName = (String) texts.get("userName");
		password = (String) texts.get("password");
		emptyLogin = (String) texts.get("emptyLogin");
		delete = (String) texts.get("delete");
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
