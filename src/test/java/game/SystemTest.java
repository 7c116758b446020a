/*
 * Drives the client's system menu and settings against the in-process server, and checks the text
 * helpers of Utils. Menu actions go through chooseFromMenu, which finds the action's index in
 * GameScreen.menuItems, opens the menu with -6, steps down with -2 and presses fire. enterDelay
 * builds on it for action 93. Saved values are checked by reading the "V6Setting" record back as
 * the next start would. The link test swaps the emulator's platform for a recording proxy and puts
 * the real one back in finally.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;

import lib.SmsConnection;

/**
 * The system commands and settings: the next-map delay, the language, a server message with a
 * link, an SMS request and the number and time formats.
 */
public class SystemTest {

	@BeforeClass
	public static void start() throws Exception {
		Client.start();
	}

	/** The text saved under key in the preferences record, as the next start reads it. */
	private static String saved(String key) throws Exception {
		// The record holds a count, then that many key and value UTF pairs. A later pair with the
		// same key wins, and a missing key gives null.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(Rms.loadData("V6Setting")));
		String value = null;
		for (int count = in.readInt(); count > 0; --count) {
			String k = in.readUTF();
			String v = in.readUTF();
			if (k.equals(key)) {
				value = v;
			}
		}
		return value;
	}

	/** The text the message box shows, its wrapped lines joined again. */
	private static String shownText() throws Exception {
		// lines is private, so it is read by reflection. Each wrapped line is trimmed and rejoined
		// with single spaces so it can be compared with the unwrapped text.
		java.lang.reflect.Field field = MessageDialog.class.getDeclaredField("lines");
		field.setAccessible(true);
		StringBuilder text = new StringBuilder();
		for (String line : (String[]) field.get(MainCanvas.messageDialog)) {
			text.append(text.length() > 0 ? " " : "").append(line.trim());
		}
		return text.toString();
	}

	/** From the game's menu (left soft key), the entry of the given action, chosen and fired. */
	private static void chooseFromMenu(int actionId) throws Exception {
		SyncVector items = GameScreen.menuItems();
		int index = 0;
		// The index is found before the menu opens; an action that is not listed runs past the end
		// of the list and throws.
		while (((Button) items.elementAt(index)).actionId != actionId) {
			++index;
		}
		Client.press(-6);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == GameScreen.menu;
			}
		}, 5000L));
		for (int i = 0; i < index; ++i) {
			Client.press(-2);
		}
		Client.press(-5);
	}

	/** Opens the delay field from the menu, empties it, types the text and confirms with fire. */
	private static void enterDelay(String text) throws Exception {
		chooseFromMenu(93);
		assertSame(MainCanvas.inputDialog, MainCanvas.currentDialog);
		// Key 8 is pressed once for each character already in the field, emptying it before
		// typing.
		for (int i = MainCanvas.inputDialog.input.getText().length(); i > 0; --i) {
			Client.press(8);
		}
		Client.type(text);
		Client.press(-5);
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				// The dialog closing shows that the input was taken.
				return MainCanvas.currentDialog == null;
			}
		}, 5000L));
	}

	@Test
	public void nextMapDelayIsShownSetAndSaved() throws Exception {
		Client.enterGame("delayer", "Delayer");
		long before = Settings.nextMapDelay;
		try {
			chooseFromMenu(93);
			// The field opens holding the current delay.
			assertEquals(String.valueOf(before), MainCanvas.inputDialog.input.getText());
			MainCanvas.closeDialog();
			enterDelay("2000");
			assertEquals(2000L, Settings.nextMapDelay);
			assertEquals("2000", saved("nmSleep"));
			// a map move of the auto tasks waits that long
			long started = System.currentTimeMillis();
			// leaveMap blocks for the delay, so the elapsed time must reach 2000 ms.
			AutoTask.leaveMap();
			assertTrue(System.currentTimeMillis() - started >= 2000L);
		} finally {
			// Both the static value and the saved one are restored, so later tests get the old
			// delay.
			Settings.nextMapDelay = before;
			Settings.put("nmSleep", String.valueOf(before));
		}
	}

	@Test
	public void nextMapDelayKeepsTheOldValueForNoNumberOrZero() throws Exception {
		Client.enterGame("delaykeeper", "Keeperdelay");
		long before = Settings.nextMapDelay;
		// the field takes digits only, so "abc" leaves it empty
		enterDelay("abc");
		// Neither an empty field nor 0 changes the delay or its saved value.
		assertEquals(before, Settings.nextMapDelay);
		enterDelay("0");
		assertEquals(before, Settings.nextMapDelay);
		assertEquals(String.valueOf(before), saved("nmSleep"));
	}

	@Test
	public void languageIsChosenOnTheLoginScreenAndResetToTheFirst() throws Exception {
		Client.toLogin();
		Client.press(-4);
		// -4 on the login screen switches to language index 1, whose login text is "Login". It is
		// saved at once as "1", and a StartScreen becomes current.
		assertEquals(1, Texts.languageIndex);
		assertEquals("Login", Texts.login);
		assertEquals("1", saved("indLanguage"));
		assertTrue(MainCanvas.currentScreen instanceof StartScreen);
		assertEquals("Login", MainCanvas.mainMenu.leftCommand.text);
		// back to index 0 through the reset command 101
		Client.press(-3);
		assertEquals(0, Texts.languageIndex);
		assertEquals("Đăng nhập", Texts.login);
		assertEquals("0", saved("indLanguage"));
		// After the reset the main menu is current again, with its left key relabelled in the
		// first language.
		assertSame(MainCanvas.mainMenu, MainCanvas.currentScreen);
		assertEquals("Đăng nhập", MainCanvas.mainMenu.leftCommand.text);
	}

	@Test
	public void linkFromTheServerClosesTheSessionOpensTheLinkAndExits() throws Exception {
		Client.enterGame("linker", "Linker");
		// the platform: records the link it is handed (and whether the session was still open) and
		// the exit, and keeps the emulator running; the ended MIDlet's context is put back after
		final MicroEmulator platform = MIDletBridge.getMicroEmulator();
		final MIDletContext context = MIDletBridge.getMIDletContext(GameMidlet.instance);
		final List<String> calls = new ArrayList<String>();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(), new Class[] { MicroEmulator.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("platformRequest")) {
					// The prefix records whether the session was still connected when the link was
					// opened; the test expects plain "open", so the session closes first.
					calls.add((MainCanvas.session.connected ? "connected, open " : "open ") + args[0]);
					return Boolean.FALSE;
				} else if (method.getName().equals("notifyDestroyed")) {
					calls.add("exit");
					return null;
				} else if (method.getName().equals("destroyMIDletContext")) {
					return null;
				}
				// Every other call goes on to the real emulator.
				return method.invoke(platform, args);
			}
		}));
		try {
			new server.SystemRules(Client.server).sendLink("Bản mới", "http://localhost/game.jad");
			assertTrue(Client.waitUntil(new Client.Condition() {
				public boolean holds() {
					// The link's box is recognised by its right command with action id 100; fire
					// then ends the MIDlet.
					return MainCanvas.currentDialog == MainCanvas.messageDialog && MainCanvas.messageDialog.rightCommand != null && MainCanvas.messageDialog.rightCommand.actionId == 100;
				}
			}, 5000L));
			Client.press(-5);
			assertTrue(Client.waitUntil(new Client.Condition() {
				public boolean holds() {
					return calls.contains("exit") && MIDletBridge.getMIDletContext(GameMidlet.instance) == null;
				}
			}, 5000L));
			assertEquals("open http://localhost/game.jad", calls.get(0));
			// Exactly two calls are recorded: opening the link, then exit.
			assertEquals(2, calls.size());
			assertNull(MainCanvas.currentDialog);
		} finally {
			MIDletBridge.setMicroEmulator(platform);
			MIDletBridge.registerMIDletContext(context);
		}
	}

	@Test
	public void smsRequestIsUnpaidAndTheFailureShows() throws Exception {
		Client.login("smser");
		// An account with no character stops at character creation, where the SMS request is
		// received.
		Client.waitFor(CreateCharScreen.class);
		// With paid false the stub's send throws, so nothing is added to sent and the failure text
		// is shown.
		SmsConnection.paid = false;
		int sent = SmsConnection.sent.size();
		new server.SystemRules(Client.server).requestSms(8785, "NAP delayer");
		assertTrue(Client.waitUntil(new Client.Condition() {
			public boolean holds() {
				return MainCanvas.currentDialog == MainCanvas.messageDialog && MainCanvas.messageDialog.rightCommand != null;
			}
		}, 5000L));
		assertEquals(sent, SmsConnection.sent.size());
		assertEquals(Texts.smsFailed, shownText());
		// Firing the right command closes the box.
		MainCanvas.messageDialog.rightCommand.fire();
		assertNull(MainCanvas.currentDialog);
	}

	@Test
	public void thousandsKeepTheSignAndNoLeadingDot() {
		// Dots go every three digits from the right, after any minus sign. Three digits or fewer
		// get none, and an empty string stays empty.
		assertEquals("1.234.567", Utils.formatThousands("1234567"));
		assertEquals("-1.000", Utils.formatThousands("-1000"));
		assertEquals("100", Utils.formatThousands("100"));
		assertEquals("100.000", Utils.formatThousands("100000"));
		assertEquals("", Utils.formatThousands(""));
	}

	@Test
	public void durationsChangeUnitAtEachBoundary() {
		// Under an hour the format is mm:ss. From 3600 it is hours and minutes, as 1h0', and from
		// 86400 days and hours. For example, 90061 = 86400 + 3600 + 61 gives 1d1h, and the
		// leftover minute and second are dropped.
		assertEquals("00:59", Utils.formatDuration(59));
		assertEquals("01:00", Utils.formatDuration(60));
		assertEquals("59:59", Utils.formatDuration(3599));
		assertEquals("1h0'", Utils.formatDuration(3600));
		assertEquals("23h59'", Utils.formatDuration(86399));
		assertEquals("1d0h", Utils.formatDuration(86400));
		assertEquals("1d1h", Utils.formatDuration(90061));
	}

	@Test
	public void splitKeepsEmptyPiecesAndReplaceAllEveryOccurrence() {
		// A trailing separator still yields an empty last piece, and a separator of several
		// characters is matched whole. replaceAll also handles a longer replacement, turning "aa"
		// into "xyxy".
		assertArrayEquals(new String[] { "a", "", "b", "" }, Utils.split("a,,b,", ","));
		assertArrayEquals(new String[] { "abc" }, Utils.split("abc", ","));
		assertArrayEquals(new String[] { "a", "b" }, Utils.split("a::b", "::"));
		assertEquals("a+b+c", Utils.replaceAll("a-b-c", "-", "+"));
		assertEquals("xyxy", Utils.replaceAll("aa", "a", "xy"));
		assertEquals("abc", Utils.replaceAll("abc", "-", "+"));
	}
}
