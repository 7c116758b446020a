/*
 * Static helpers: a shared Random, length-prefixed byte reading, string replace, split and number
 * formatting, duration text, and calls that send an SMS or open a URL. The static initializer runs
 * cinitclone to create the Random, and clears sets it to null, so randomInt and randomOffset fail
 * after clears until cinitclone runs again.
 */
import java.io.DataInputStream;
import java.util.Random;
import b.Message;
import game.*;
import game.SmsSender;

public final class Class_Utils {
	private static Random random;

	static {
		Static.regClass(56);
		cinitclone();
	}

	public static void cinitclone(){
		random = new Random();
	}

	public static int randomInt(int n)
	{
		return random.nextInt(n);
	}

	public static int randomOffset()
	{
		// Returns -7 to 6 inclusive, since randomInt(14) gives 0 to 13.
		return -7 + randomInt(14);
	}

	public static byte[] readPrefixedBytes(Message msg)
	{
		try
		{
			// A four-byte int length is read first, then exactly that many bytes; any exception,
			// including a negative length or a stream that ends early, gives null instead.
			byte bytes[] = new byte[msg.getInput().readInt()];
			msg.getInput().readFully(bytes);
			return bytes;
		}
		catch (Exception exception)
		{
			return null;
		}
	}

	public static byte[] readPrefixedBlock(Message msg)
	{
		try
		{
			byte bytes[] = new byte[msg.getInput().readInt()];
			msg.getInput().readFully(bytes);
			return bytes;
		}
		catch (Exception exception)
		{
			return null;
		}
	}

	public static byte[] readPrefixedBytes(DataInputStream dis)
	{
		try
		{
			byte bytes[] = new byte[dis.readInt()];
			dis.readFully(bytes);
			return bytes;
		}
		catch (Exception exception)
		{
			return null;
		}
	}

	public static String replaceAll(String text, String target, String replacement)
	{
		String s = text;
		StringBuffer buffer = new StringBuffer();
		int i;
		// Occurrences are replaced left to right without overlap: replaceAll("aaa", "aa", "b")
		// gives "ba".
		while ((i = s.indexOf(target)) != -1)
		{
			buffer.append(s.substring(0, i) + replacement);
			s = s.substring(i + target.length());
		}
		buffer.append(s);
		return buffer.toString();
	}

	public static String formatThousands(String s)
	{
		String result = "";
		String sign = "";
		// Empty input returns an empty string; a leading minus is removed here and added back at
		// the end.
		if (s.equals("")) return result;
		if (s.charAt(0) == '-'){
			sign = "-";
			s = s.substring(1);
		}
		for(int i = s.length()-1; i >= 0; i--){
			// A dot goes after the digit at every third position from the right: "-1234567"
			// becomes "-1.234.567".
			if((s.length()-1-i) % 3 == 0 && (s.length()-1-i) > 0)
				result = s.charAt(i) + "." + result;
			else
				result = s.charAt(i) + result;
		}
		return sign + result;
	}
	
	public static void sendSms(String content, short port){
		SmsSender.sendSms(content, "sms://"+port, new Button("", MainCanvas.getInstance(), 88827, null), new Button("", MainCanvas.getInstance(), 88828, null));
	}

	public static void openUrl(String content) {
		try {
			GameMidlet.instance.platformRequest(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The midlet is told to exit every time, whether the platform request succeeded or
			// threw.
			GameMidlet.instance.notifyDestroyed();
		}
	}
	
	public static String formatDuration(int time) {
		int h = 0;
		int m = 0;
		int s = 0;
		s = time;
		// Seconds cascade into minutes, hours and days: 90061 gives "1d1h", 3725 gives "1h2'", and
		// 65 gives "01:05".
		if (s >= 60) {m = s / 60; s = s % 60;}
		if (m >= 60) {h = m / 60; m = m % 60;}
		int d = 0;
		if(h>=24){d = h / 24; h = h % 24;}
		String t = "";
		if(d > 0){
			t += d;
			t += "d";
			t += h + "h";
		}
		else if(h > 0){
			t += h;
			t += "h";
			t += m + "'";
		} else {
			t += m > 9 ? ""+m : "0"+m;
			t += ":";
			t += s > 9 ? ""+s : "0"+s;
		}
		return t;
	}
	
	public static String[] splitString(String content, String split){
		SyncVector v = new SyncVector();
		int l = 0;
		// Empty pieces are kept and the remainder is always added, so "a,,b" split on "," gives
		// three strings, and text without the separator gives one.
		while((l = content.indexOf(split)) >= 0){
			v.addElement(content.substring(0, l));
			content = content.substring(l+split.length());
		}
		v.addElement(content);
		String[] s = new String[v.size()];
		if(v.size() > 0){
			for(int i=0;i<v.size();i++){
				s[i] = (String)v.elementAt(i);
			}
		}
		return s;
	}

	public static void clears() {
		random = null;
	}
}
