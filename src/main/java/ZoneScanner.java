import game.*;

public final class ZoneScanner implements Runnable {

	ZoneScanner() {
	}

	// Hops through zones 15..29 next to NPC 13 and stops as soon as a live target shows up
	@Override
	public final void run() {
		Actor npc;
		int i;
		Monster mob;
		int j;
		int distX;
		int distY;
		for (i = 15; i < 30; i++) {
			if (TileMap.zoneId != i && (npc = GameScreen.findNpc(13)) != null) {
				distX = Math.abs(npc.posX - Actor.getInstance().posX);
				distY = Math.abs(npc.posY - Actor.getInstance().posY);
				// Walks over only when NPC 13 is more than 22 units away on either axis; the zone
				// change is requested either way.
				if ((distX > 22) || (distY > 22)) {
					Actor.walkToTile(npc.posX, npc.posY);
				}
				Service.getInstance().requestChangeZone(i, -1);
				TileMap.reload();
				try {
					Thread.sleep(100l);
				} catch (InterruptedException ie) {
				}
			}
			// Also runs for the current zone, which is never re-entered; the first living boss
			// with a nonzero state ends the whole scan.
			for (j = 0; j < GameScreen.mobs.size(); j++) {
				mob = (Monster) GameScreen.mobs.elementAt(j);
				if (mob.isBoss && (mob.hp > 0) && mob.state != 0) {
					return;
				}
			}
		}
	}
}
