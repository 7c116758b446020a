/*
 * Task that, while the player is blocked, respawns only if auto revive is on; otherwise it travels
 * back to the map and zone captured at construction. Once there, it answers an open trade by
 * offering no money or items, locking, waiting for the partner to lock, then accepting after five
 * seconds.
 */
package game;

import b.Sleeper;

public class AutoReceiveTask extends AutoTask {
	/**
	 * Captures the current map and zone as the place this task keeps returning to.
	 */
	AutoReceiveTask() {
		super.reset();
		this.mapId = TileMap.mapId;
		this.zoneId = TileMap.zoneId;
	}

	protected void update() {
		if (AutoTask.isBlocked()) {
			if (Actor.autoRevive) {
				AutoTask.respawn(true);
			}
		} else if (this.mapId == TileMap.mapId && this.zoneId == TileMap.zoneId) {
			if (GameScreen.tradeOpen) {
				// Offer nothing, lock, wait for the partner to lock, then accept after 5 s
				Actor.getInstance().tradeMoney = 0;
				GameScreen.tradeItems = new Item[12];
				Service.getInstance().sendTradeItems(0, GameScreen.tradeItems);
				Actor.getInstance().tradeState = 1;

				long startTime;
				do {
					if (Actor.getInstance().partnerTradeState == 1) {
						startTime = System.currentTimeMillis();

						do {
							if (System.currentTimeMillis() - startTime >= 5000L) {
								Service.getInstance().acceptTrade();
								Actor.getInstance().tradeState = 2;

								// Holds update here until the window closes, so the next call
								// cannot start a fresh offer on the same trade.
								while (GameScreen.tradeOpen) {
									Sleeper.sleep(100L);
								}

								return;
							}

							Sleeper.sleep(100L);
						} while (GameScreen.tradeOpen);

						return;
					}

					Sleeper.sleep(100L);
				} while (GameScreen.tradeOpen);

			}
		} else {
			super.travelTo(this.mapId, this.zoneId, -1, -1);
		}
	}

	public String toString() {
		return "Auto Nhận Đồ";
	}
}
