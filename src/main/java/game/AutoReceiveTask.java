package game;

public class AutoReceiveTask extends AutoTask {
	AutoReceiveTask() {
		super.init();
		this.targetMap = GameState.mapId;
		this.targetZone = GameState.zoneId;
	}

	/**
	 * Runs as a blocking loop, sleeping in 100 ms steps while a trade is open.
	 */
	protected void autoTick() {
		if (AutoTask.isBlocked()) {
			if (Options.stopWhenBlocked) {
				AutoTask.onBlocked(true);
			}
		} else if (this.targetMap == GameState.mapId && this.targetZone == GameState.zoneId) {
			if (World.tradeOpen) {
				// Offer nothing, lock, wait for the partner to lock, then accept after 5 s
				World.getPlayer().tradeMoney = 0;
				World.tradeItems = new Item[12];
				Service.getInstance().sendTradeItems(0, World.tradeItems);
				World.getPlayer().tradeState = 1;

				long startTime;
				do {
					if (World.getPlayer().partnerTradeState == 1) {
						startTime = System.currentTimeMillis();

						do {
							if (System.currentTimeMillis() - startTime >= 5000L) {
								Service.getInstance().acceptTrade();
								World.getPlayer().tradeState = 2;

								// Waits for the trade to close, so the next tick doesn't send a
								// second offer.
								while (World.tradeOpen) {
									Util.sleep(100L);
								}

								return;
							}

							Util.sleep(100L);
						} while (World.tradeOpen);

						// The partner closed the trade within 5 s, so nothing is accepted.
						return;
					}

					Util.sleep(100L);
				} while (World.tradeOpen);

			}
		} else {
			super.travelTo(this.targetMap, this.targetZone, -1, -1);
		}
	}

	public String toString() {
		return "Auto Nhận Đồ";
	}
}
