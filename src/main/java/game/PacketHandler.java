package game;

import java.io.DataInputStream;

import b.Message;

/**
 * Handles the packets of the game server: messages, the account's characters and what the
 * server tells of the own character and the map.
 */
public final class PacketHandler implements MessageHandler {

	public static final byte SERVER_MESSAGE = 60;
	public static final byte CHARACTER_LIST = 61;
	private static PacketHandler instance;
	private static final Object arrived = new Object();

	public static PacketHandler getInstance() {
		if (instance == null) {
			instance = new PacketHandler();
		}
		return instance;
	}

	/**
	 * Waits up to three seconds for the server's next packet.
	 */
	public static void waitForData() {
		synchronized (arrived) {
			try {
				arrived.wait(3000L);
			} catch (InterruptedException e) {
			}
		}
	}

	public final void handle(Message message) {
		try {
			DataInputStream in = message.getInput();
			switch (message.type) {
			case SERVER_MESSAGE:
				MainCanvas.messageDialog.setMessage(in.readUTF(), null, AppCommands.createItem(Texts.closeLabel, 999), null);
				MainCanvas.currentDialog = MainCanvas.messageDialog;
				break;
			case CHARACTER_LIST:
				readCharacters(in);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (arrived) {
			arrived.notifyAll();
		}
	}

	/**
	 * Fills the selection screen's slots and shows it; the account name is kept for the next
	 * start.
	 */
	private void readCharacters(DataInputStream in) throws Exception {
		SelectCharScreen screen = SelectCharScreen.getInstance();
		int count = in.readByte();
		screen.names = new String[3];
		screen.levels = new int[3];
		screen.descriptions = new String[3];
		screen.bodyIds = new int[3];
		screen.hairIds = new int[3];
		screen.faceIds = new int[3];
		screen.backIds = new int[3];
		screen.classTypes = new byte[3];
		for (int i = 0; i < count; ++i) {
			screen.names[i] = in.readUTF();
			screen.levels[i] = in.readShort();
			screen.descriptions[i] = in.readUTF();
			screen.bodyIds[i] = in.readShort();
			screen.hairIds[i] = in.readShort();
			screen.faceIds[i] = in.readShort();
			screen.backIds[i] = in.readShort();
			screen.classTypes[i] = in.readByte();
		}
		AccountStore.addAccount(StartScreen.username);
		MainCanvas.closeDialog();
		screen.show();
	}
}
