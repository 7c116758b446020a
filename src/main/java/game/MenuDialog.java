package game;

import b.ScaledGraphics;
import b.Screen;

/**
 * A list of commands over the screen: up and down choose one, fire runs it, the right soft key
 * closes the list. A tap runs the command tapped. A list longer than the screen scrolls.
 */
public final class MenuDialog extends Dialog implements ActionHandler {

	private SyncVector items;
	private int selected;
	private int x;
	private int y;
	private int width;
	private int rows;
	private int first;

	/**
	 * Shows the items, each a Button, as the current dialog.
	 */
	public final void show(SyncVector items) {
		// items must not be empty: the key handling takes the index modulo its size.
		this.items = items;
		this.selected = 0;
		this.width = MainCanvas.screenWidth - 40;
		this.x = 20;
		// Rows are capped to what fits above the soft keys with 30 px to spare; longer lists
		// scroll.
		this.rows = Math.min(items.size(), (MainCanvas.screenHeight - Screen.softKeyHeight - 30) / Screen.rowHeight);
		this.first = 0;
		// Bottom-aligned, 10 px above the soft keys.
		this.y = MainCanvas.screenHeight - Screen.softKeyHeight - 10 - this.rows * Screen.rowHeight;
		this.leftCommand = null;
		// A dialog shows its right command in the middle, under the fire key; on a touch screen
		// each command is a button at the place of its label.
		this.rightCommand = new Button(Texts.select, this, 1, MainCanvas.screenWidth / 2 - 35, MainCanvas.screenHeight - 26);
		this.centerCommand = new Button(Texts.closeLabel, this, 2, MainCanvas.screenWidth - 71, MainCanvas.screenHeight - 26);
		MainCanvas.currentDialog = this;
	}

	public final void onAction(int actionId, Object data) {
		if (actionId == 1) {
			// Closes first, so a command that opens a new dialog is not closed by it.
			MainCanvas.closeDialog();
			((Button) this.items.elementAt(this.selected)).fire();
		} else {
			MainCanvas.closeDialog();
		}
	}

	public final void onKeyPressed(int keyCode) {
		if (keyCode == -1) {
			// Adding size-1 wraps up from the first item to the last.
			this.selected = (this.selected + this.items.size() - 1) % this.items.size();
		} else if (keyCode == -2) {
			this.selected = (this.selected + 1) % this.items.size();
		} else if (keyCode == -5 || keyCode == 10) {
			onAction(1, null);
		} else if (keyCode == -7 || keyCode == -22) {
			onAction(2, null);
		}
		// Scrolls the window of rows so the selection stays visible.
		if (this.selected < this.first) {
			this.first = this.selected;
		} else if (this.selected >= this.first + this.rows) {
			this.first = this.selected - this.rows + 1;
		}
	}

	public final void update() {
		// One less in height, since isPointerIn includes the bottom edge, which would give row
		// index rows.
		if (MainCanvas.pointerReleased && MainCanvas.isPointerIn(this.x, this.y, this.width, this.rows * Screen.rowHeight - 1)) {
			this.selected = this.first + (MainCanvas.pointerY - this.y) / Screen.rowHeight;
			// Cleared so nothing later in this frame acts on the same tap.
			MainCanvas.clearPointer();
			onAction(1, null);
			return;
		}
		super.update();
	}

	public final void paint(ScaledGraphics g) {
		Ui.drawPanel(this.x, this.y, this.width, this.rows * Screen.rowHeight, g);
		for (int i = 0; i < this.rows; ++i) {
			if (this.first + i == this.selected) {
				Ui.fillHighlight(this.x, this.y + i * Screen.rowHeight, this.width, Screen.rowHeight, g);
			}
			Button item = (Button) this.items.elementAt(this.first + i);
			int textX = this.x + 6;
			if (item.data instanceof IconEntry) {
				// a party row: its member's class icon beside the name
				Images.draw(g, ((IconEntry) item.data).iconId, textX, this.y + i * Screen.rowHeight + Screen.rowHeight / 2, 0, 6);
				// The text moves one row height right, past the icon.
				textX += Screen.rowHeight;
			}
			GameFont.defaultFont.drawString(g, item.text, textX, this.y + i * Screen.rowHeight + 4, 0);
		}
		super.paint(g);
	}
}
