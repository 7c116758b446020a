package game;

import b.ScaledGraphics;
import b.Screen;

public abstract class Dialog {
	public Button leftCommand, rightCommand, centerCommand;
	
	public void paint(ScaledGraphics g) {
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		Ui.drawSoftKeyBar(g);
		Ui.drawSoftKeys(g, leftCommand, rightCommand, centerCommand);
	}
	
	public void onKeyPressed(int keyCode) {
		switch (keyCode) {
		case -5:
		case 10:
		case -22:
		case -7:
		case -39:
		case -2:
		case -21:
		case -6:
		case -38:
		case -1:
			if (keyCode == -5 || keyCode == 10) {
				MainCanvas.keysHeld[5] = true;
				MainCanvas.keysPressed[5] = true;
			}
			if (keyCode == -22 || keyCode == -7) {
				MainCanvas.keysHeld[13] = true;
				MainCanvas.keysPressed[13] = true;
			}
			if (keyCode == -21 || keyCode == -6) {
				MainCanvas.keysHeld[12] = true;
				MainCanvas.keysPressed[12] = true;
			}
			if (keyCode == -39 || keyCode == -2) {
				MainCanvas.keysHeld[8] = true;
				MainCanvas.keysPressed[8] = true;
			}
			if (keyCode == -38 || keyCode == -1) {
				MainCanvas.keysHeld[2] = true;
				MainCanvas.keysPressed[2] = true;
			}
			return;
		}
	}
	
	public void update() {
		if (rightCommand != null && (MainCanvas.keysPressed[5] || Screen.isPressed(rightCommand))) {
			MainCanvas.keysPressed[5] = false;
			MainCanvas.pointerReleased = false;
			Screen.hitZone = -1;
			MainCanvas.pointerDown = false;
			if (rightCommand != null) {
				rightCommand.fire();
			}
			Screen.hitZone = -1;
		}
		if (leftCommand != null && (MainCanvas.keysPressed[12] || Screen.isPressed(leftCommand))) {
			MainCanvas.keysPressed[12] = false;
			MainCanvas.pointerReleased = false;
			Screen.hitZone = -1;
			MainCanvas.pointerDown = false;
			if (leftCommand != null) {
				leftCommand.fire();
			}
			Screen.hitZone = -1;
		}
		if (centerCommand != null && (MainCanvas.keysPressed[13] || Screen.isPressed(centerCommand))) {
			MainCanvas.keysPressed[13] = false;
			MainCanvas.pointerReleased = false;
			MainCanvas.pointerDown = false;
			Screen.hitZone = -1;
			if (centerCommand != null) {
				centerCommand.fire();
			}
			Screen.hitZone = -1;
		}
		MainCanvas.clearKeys();
		MainCanvas.clearPointer();
	}
}
