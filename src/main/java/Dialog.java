public abstract class Dialog {
	public Command leftCommand, rightCommand, centerCommand;
	
	public void paint(GraphicsContext g) {
		g.translate(-g.getOffsetX(), -g.getOffsetY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		Painter.drawHeader(g);
		Painter.drawItemSlots(g, leftCommand, rightCommand, centerCommand);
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
				GameCanvas.keysHeld[5] = true;
				GameCanvas.keysPressed[5] = true;
			}
			if (keyCode == -22 || keyCode == -7) {
				GameCanvas.keysHeld[13] = true;
				GameCanvas.keysPressed[13] = true;
			}
			if (keyCode == -21 || keyCode == -6) {
				GameCanvas.keysHeld[12] = true;
				GameCanvas.keysPressed[12] = true;
			}
			if (keyCode == -39 || keyCode == -2) {
				GameCanvas.keysHeld[8] = true;
				GameCanvas.keysPressed[8] = true;
			}
			if (keyCode == -38 || keyCode == -1) {
				GameCanvas.keysHeld[2] = true;
				GameCanvas.keysPressed[2] = true;
			}
			return;
		}
	}
	
	public void update() {
		if (rightCommand != null && (GameCanvas.keysPressed[5] || GameUi.isPressed(rightCommand))) {
			GameCanvas.keysPressed[5] = false;
			GameCanvas.pointerReleased = false;
			GameUi.activeButton = -1;
			GameCanvas.pointerDown = false;
			if (rightCommand != null) {
				rightCommand.perform();
			}
			GameUi.activeButton = -1;
		}
		if (leftCommand != null && (GameCanvas.keysPressed[12] || GameUi.isPressed(leftCommand))) {
			GameCanvas.keysPressed[12] = false;
			GameCanvas.pointerReleased = false;
			GameUi.activeButton = -1;
			GameCanvas.pointerDown = false;
			if (leftCommand != null) {
				leftCommand.perform();
			}
			GameUi.activeButton = -1;
		}
		if (centerCommand != null && (GameCanvas.keysPressed[13] || GameUi.isPressed(centerCommand))) {
			GameCanvas.keysPressed[13] = false;
			GameCanvas.pointerReleased = false;
			GameCanvas.pointerDown = false;
			GameUi.activeButton = -1;
			if (centerCommand != null) {
				centerCommand.perform();
			}
			GameUi.activeButton = -1;
		}
		GameCanvas.clearKeys();
		GameCanvas.clearPointer();
	}
}
