package game;

public final class AutoWaitPk extends AutoTask {
	private long lastWarnTime; // Cooldown cho tin nhắn
	
	public final void initAutoPk() {
		super.reset();
		// Any unset value (-1) resets all three to the default spot.
		if(AutoController.waitMapId == -1 || AutoController.waitX == -1 || AutoController.waitY == -1) {
			AutoController.waitMapId = 70;
			AutoController.waitX = 1500;
			AutoController.waitY = 528;
		}
		
		mapId= AutoController.waitMapId;
		zoneId = AutoController.waitZoneId;
		region = TileMap.regionOf(AutoController.waitMapId);
	}
	
	protected final void tickAutoPk() {
		if(isBlocked()) {
			setBlocked(true);
			AutoTask.delay((long) (1500));
		} else if(mapId != TileMap.currentMapId || zoneId != TileMap.currentZoneId) {
			goTo(mapId, zoneId, destX, destY);
		} else {
			// Đã đến vị trí cho phép
			if(GameChar.getPlayer().x != AutoController.waitX || GameChar.getPlayer().y != AutoController.waitY) {
				if(AutoController.waitX != -1 && AutoController.waitY != -1) {
					GameChar.moveTo(AutoController.waitX, AutoController.waitY);
				} else {
					AutoController.waitX = GameChar.getPlayer().x;
					AutoController.waitY = GameChar.getPlayer().y;
				}
				
				AutoTask.delay((long) (500));
			} else {
				// Đã ở tại vị trí
				AutoController.holdPosition();
				
				// Sends the chat at most once every 30000 ms; lastWarnTime starts at 0, so the
				// first one goes out at once.
				if(System.currentTimeMillis() - lastWarnTime >= 30000) {
					AutoController.service.chat("chao a. e dung day tu chieu");
					lastWarnTime = System.currentTimeMillis();
				}
			}
		}
	}
	
	public final String toString() {
		return "Auto đứng chờ pk";
	}
}
