/*
 * An automated task that keeps the player in the map and zone saved when it was built, and takes
 * items offered in any trade opened there. update is polled: when blocked it respawns only if
 * auto-revive is on, and when away it travels back. In an open trade it blocks, sleeping in 100 ms
 * steps, until the partner's state turns 1, then waits 5 seconds, accepts, and waits for the
 * window to close.
 */
import b.Sleeper;
import game.*;

public class Class_AutoReceive extends AutoTask {

	Class_AutoReceive() {
		super.reset();
		// The current location is snapshotted here, and update treats it as the home position from
		// then on.
		mapId = TileMap.mapId;
		zoneId = TileMap.zoneId;
	}

	protected void update() {
		// When blocked and auto-revive is off, this tick does nothing.
		if(isBlocked()){
			if(Actor.autoRevive) {
				respawn(true);
				return;
			}
		} else {
			if(mapId != TileMap.mapId || zoneId != TileMap.zoneId){
				travelTo(mapId, zoneId, -1, -1);
			} else if(GameScreen.tradeOpen){
				// Our side offers nothing: zero money and an empty 12-slot item array are sent,
				// then tradeState 1 marks our offer as set.
				Actor.getInstance().tradeMoney = 0;
				GameScreen.tradeItems = new Item[12];
				Service.getInstance().sendTradeItems(0, GameScreen.tradeItems);
				Actor.getInstance().tradeState = 1;
				do {
					// once the other side is ready, wait 5 seconds and then confirm
					if (Actor.getInstance().partnerTradeState == 1) {
						long start = System.currentTimeMillis();
						while (System.currentTimeMillis() - start < 5000) {
							Sleeper.sleep(100);
							// If the window closes during the 5 s wait, the method returns without
							// accepting.
							if(!GameScreen.tradeOpen)
								return;
						}
						Service.getInstance().acceptTrade();
						Actor.getInstance().tradeState = 2;
						// Block until the trade window closes before returning.
						while(GameScreen.tradeOpen)
							Sleeper.sleep(100);
						return;
					}
					Sleeper.sleep(100);
				} while (GameScreen.tradeOpen);
			}
		}
	}

	public String toString() {
		return "Auto Nhận Đồ";
	}
}
