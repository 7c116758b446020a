package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import b.Message;

/**
 * The connection to the game server: packets of a type byte, an int length and the payload. A
 * thread reads them and hands each to the handler. A lost connection starts a ReconnectTask when
 * autoReconnect is on.
 */
public final class Session implements Runnable {

	private static Session instance;
	public static String host = Config.host;
	public static int port = Config.port;
	public static String server = host + ":" + port;
	public static boolean autoReconnect;
	public MessageHandler handler;
	private SocketConnection connection;
	private DataInputStream input;
	private DataOutputStream output;
	boolean connected;
	private boolean closing;

	public static Session getInstance() {
		if (instance == null) {
			instance = new Session();
			instance.handler = PacketHandler.getInstance();
		}
		return instance;
	}

	public final synchronized void connect(String host, int port) {
		if (this.connected) {
			return;
		}
		try {
			this.connection = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			this.input = this.connection.openDataInputStream();
			this.output = this.connection.openDataOutputStream();
			this.connected = true;
			this.closing = false;
			new Thread(this).start();
		} catch (Exception e) {
			System.out.println("Connect to " + host + ":" + port + " failed: " + e);
		}
	}

	public final synchronized void sendMessage(Message message) {
		if (!this.connected) {
			connect(host, port);
		}
		try {
			byte[] data = message.getBytes();
			this.output.writeByte(message.type);
			this.output.writeInt(data.length);
			this.output.write(data);
			this.output.flush();
		} catch (Exception e) {
			lost();
		}
	}

	public final void run() {
		DataInputStream in = this.input;
		try {
			while (this.connected) {
				byte type = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				Message message = new Message(type, data);
				try {
					this.handler.handle(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				message.close();
			}
		} catch (Exception e) {
			if (in == this.input) {
				lost();
			}
		}
	}

	private void lost() {
		boolean wasOpen = this.connected && !this.closing;
		close();
		if (wasOpen && autoReconnect) {
			new Thread(new ReconnectTask(this)).start();
		}
	}

	public final synchronized void close() {
		this.closing = true;
		this.connected = false;
		try {
			if (this.connection != null) {
				this.connection.close();
			}
		} catch (Exception e) {
		}
		this.connection = null;
	}

	/**
	 * Tells the server the account leaves and closes the connection; no reconnect follows.
	 */
	public final void logout() {
		if (this.connected) {
			Service.getInstance().logout();
		}
		close();
	}

	public static void pause(long millis) throws InterruptedException {
		Thread.sleep(millis);
	}
}
