import game.*;

public final class ZoneScanner implements Runnable {

	ZoneScanner() {
	}

	// Hops through zones 15..29 next to NPC 13 and stops as soon as a live target shows up
	@Override
	public final void run() {
		Actor mc;
		Service orderHandle;
		int i;
		Monster npc;
		int j;
		int distX;
		int distY;
		for (i = 15; i < 30; i++) {
			if (TileMap.zoneId != i && (mc = GameScreen.findNpc(13)) != null) {
				distX = Math.abs(mc.posX - Actor.getInstance().posX);
				distY = Math.abs(mc.posY - Actor.getInstance().posY);
				// Walks over only when NPC 13 is more than 22 units away on either axis; the zone
				// change is requested either way.
				if ((distX > 22) || (distY > 22)) {
					Actor.walkToTile(mc.posX, mc.posY);
				}
				orderHandle = Service.getInstance();
				orderHandle.requestChangeZone(i, -1);
				TileMap.reload();
				try {
					Thread.sleep(100l);
				} catch (InterruptedException ie) {
				}
			}
			// Also runs for the current zone, which is never re-entered; the first living boss
			// with a nonzero state ends the whole scan.
			for (j = 0; j < GameScreen.mobs.size(); j++) {
				npc = (Monster) GameScreen.mobs.elementAt(j);
				if (npc.isBoss && (npc.hp > 0) && npc.state != 0) {
					return;
				}
			}
		}
	}
}
