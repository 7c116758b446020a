package game;

import b.ScaledGraphics;
import b.Screen;
import b.Static;

/**
 * The login screen: the user name and password fields, up and down move the focus, the left soft
 * key logs in and the right one quits. The user name starts as the last account that logged in.
 */
public final class StartScreen extends Screen implements ActionHandler {

	public static final int LOGIN = 2000;
	public static final int EXIT = 2001;
	public static final int BACK = 2002;
	static StartScreen instance;
	public static String username;
	public static String password;
	InputField userField;
	InputField passwordField;

	public static StartScreen getInstance() {
		if (instance == null) {
			instance = new StartScreen();
		}
		return instance;
	}

	private StartScreen() {
		int width = MainCanvas.screenWidth - 60 < 160 ? MainCanvas.screenWidth - 60 : 160;
		this.userField = new InputField();
		this.passwordField = new InputField();
		this.userField.title = Texts.userName;
		this.passwordField.title = Texts.password;
		this.passwordField.setMode(2);
		this.userField.x = this.passwordField.x = MainCanvas.centerX - width / 2;
		this.userField.width = this.passwordField.width = width;
		this.userField.height = this.passwordField.height = Screen.rowHeight + 2;
		this.userField.y = MainCanvas.centerY - this.userField.height - 12;
		this.passwordField.y = MainCanvas.centerY + 14;
		this.userField.focused = true;
		this.leftCommand = new Button(Texts.login, this, LOGIN, null);
		this.centerCommand = this.userField.command;
		this.rightCommand = new Button(Texts.exit, this, EXIT, null);
	}

	public final void show() {
		super.show();
		if (username != null) {
			this.userField.setText(username);
		} else if (AccountStore.accounts.size() > 0) {
			this.userField.setText((String) AccountStore.accounts.lastElement());
		}
	}

	public final void onAction(int actionId, Object data) {
		if (actionId == LOGIN) {
			username = this.userField.getText().trim();
			password = this.passwordField.getText();
			SplashScreen splash = new SplashScreen();
			splash.leftCommand = new Button(Texts.back, this, BACK, null);
			splash.show();
			MainCanvas.showWaitMessage(Texts.waitMessage);
			Service.getInstance().login(username, password, "1.4.8");
		} else if (actionId == EXIT) {
			GameMidlet.instance.notifyDestroyed();
		} else if (actionId == BACK) {
			Session.getInstance().close();
			show();
		}
	}

	/**
	 * The up and down arrows move the focus; the digit keys 2 and 8 type into the field.
	 */
	public final void onEvent(int keyCode) {
		if (keyCode == -1 || keyCode == -2) {
			this.userField.focused = !this.userField.focused;
			this.passwordField.focused = !this.userField.focused;
			this.centerCommand = focusedField().command;
		} else if (keyCode == -3 || keyCode == -4) {
			// Left and right choose the language: index 1 is stored here, index 0 is the reset
			// command 101. Both load the texts and show this screen again.
			if (Texts.languageIndex == 0) {
				Texts.languageIndex = 1;
				Settings.put("indLanguage", 1);
				Texts.load();
				MainCanvas.reload();
				MainCanvas.mainMenu.show();
			} else {
				AppCommands.getInstance().onAction(101, null);
			}
		} else {
			focusedField().keyPressed(keyCode);
		}
	}

	public final void handleInput() {
		if (MainCanvas.pointerReleased) {
			if (MainCanvas.isPointerIn(this.userField.x, this.userField.y, this.userField.width, this.userField.height)) {
				this.userField.focused = true;
				this.passwordField.focused = false;
			} else if (MainCanvas.isPointerIn(this.passwordField.x, this.passwordField.y, this.passwordField.width, this.passwordField.height)) {
				this.userField.focused = false;
				this.passwordField.focused = true;
			}
			this.centerCommand = focusedField().command;
		}
		super.handleInput();
	}

	InputField focusedField() {
		return this.userField.focused ? this.userField : this.passwordField;
	}

	public final void tick() {
		focusedField().update();
	}

	public final void paint(ScaledGraphics g) {
		MainCanvas.paintBackground(g);
		Ui.drawPanel(this.userField.x - 10, this.userField.y - GameFont.defaultFont.getHeight() - 10, this.userField.width + 20, this.passwordField.y + this.passwordField.height - this.userField.y + GameFont.defaultFont.getHeight() + 20, g);
		GameFont.defaultFont.drawString(g, this.userField.title, this.userField.x, this.userField.y - GameFont.defaultFont.getHeight() - 2, 0);
		this.userField.paint(g);
		GameFont.defaultFont.drawString(g, this.passwordField.title, this.passwordField.x, this.passwordField.y - GameFont.defaultFont.getHeight() - 2, 0);
		this.passwordField.paint(g);
		GameFont.defaultFont.drawString(g, Texts.language, MainCanvas.centerX, this.passwordField.y + this.passwordField.height + 14, 2);
		super.paint(g);
	}

	static {
		Static.regClass(31);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
		username = null;
		password = null;
	}
}
