/*
 * Parks the character on a wait tile. prepare falls back to a default map and tile when any wait
 * setting is -1. update then respawns when blocked, travels to the map and zone, and walks onto
 * the tile, where it holds position and chats at most every 30 seconds.
 */
package game;

public final class AutoWaitPk extends AutoTask {
	/**
	 * Starts at 0, so the first chat goes out as soon as the tile is reached.
	 */
	private long lastWarnTime; // Cooldown cho tin nhắn
	
	public final void prepare() {
		super.reset();
		if(Settings.waitMapId == -1 || Settings.waitX == -1 || Settings.waitY == -1) {
			Settings.waitMapId = 70;
			Settings.waitX = 1500;
			Settings.waitY = 528;
		}
		
		mapId= Settings.waitMapId;
		zoneId = Settings.waitZoneId;
		mapName = TileMap.getMapName(Settings.waitMapId);
	}
	
	protected final void update() {
		if(isBlocked()) {
			respawn(true);
			AutoTask.delay(1500L);
		} else if(mapId != TileMap.mapId || zoneId != TileMap.zoneId) {
			travelTo(mapId, zoneId, destX, destY);
		} else {
			// Đã đến vị trí cho phép
			if(Actor.getInstance().posX != Settings.waitX || Actor.getInstance().posY != Settings.waitY) {
				if(Settings.waitX != -1 && Settings.waitY != -1) {
					Actor.walkToTile(Settings.waitX, Settings.waitY);
				} else {
					// Reached only if a coordinate was set back to -1 after prepare; the current
					// spot then becomes the wait tile.
					Settings.waitX = Actor.getInstance().posX;
					Settings.waitY = Actor.getInstance().posY;
				}
				
				AutoTask.delay(500L);
			} else {
				// Đã ở tại vị trí
				Settings.holdPosition();
				
				if(System.currentTimeMillis() - lastWarnTime >= 30000) {
					Service.getInstance().chat("chao a. e dung day tu chieu");
					lastWarnTime = System.currentTimeMillis();
				}
			}
		}
	}
	
	public final String toString() {
		return "Auto đứng chờ pk";
	}
}
