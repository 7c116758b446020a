package game;

import b.Static;

public final class MapMarker {
	public int id, x, y;
	public int frame;
	public byte state;
	public static Actor target;

	/**
	 * In view within the camera rectangle or up to 30 px below it; the static target, shared by
	 * all markers, in state 8 hides every one.
	 */
	public boolean isInsideView() {
		if (x < GameScreen.cameraX) {
			return false;
		}
		if (x > GameScreen.cameraX + GameScreen.viewWidth) {
			return false;
		}
		if (y < GameScreen.cameraY) {
			return false;
		}
		if (y > GameScreen.cameraY + GameScreen.viewHeight + 30) {
			return false;
		}
		if (target != null && target.state == 8) {
			return false;
		}
		return true;
	}
	
	public MapMarker(int x, int y) {
		frame = 0;
        state = 0;
        this.x = x;
        this.y = y;
	}
	
	
    public static void cinitclone() {

    }

    public static void clears() {
        target = null;
    }

    static {
        Static.regClass(8);
        cinitclone();
    }

}
