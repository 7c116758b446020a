public class Class_AutoReceive extends Class_AutoTask {

	Class_AutoReceive() {
		super.init();
		autoItemTemplateId = Class_Options.autoItemTemplateId;
		veryGoodItemIndex = Class_Options.veryGoodItemIndex;
	}

	protected void update() {
		if(isAutoUseEnabled()){
			if(Class_Character.isEating) {
				setAutoUseEnabled(true);
				return;
			}
		} else {
			if(autoItemTemplateId != Class_Options.autoItemTemplateId || veryGoodItemIndex != Class_Options.veryGoodItemIndex){
				autoUse(autoItemTemplateId, veryGoodItemIndex, -1, -1);
			} else if(Class_World.isTrading){
				Class_World.getPlayer().offerAmount = 0;
				Class_World.tradeItems = new Class_Item[12];
				Class_Service.getInstance().sendTradeOffer(0, Class_World.tradeItems);
				Class_World.getPlayer().tradeState = 1;
				do {
					// once the other side is ready, wait 5 seconds and then confirm
					if (Class_World.getPlayer().partnerState == 1) {
						long start = System.currentTimeMillis();
						while (System.currentTimeMillis() - start < 5000) {
							Class_ThreadUtil.sleep(100);
							if(!Class_World.isTrading)
								return;
						}
						Class_Service.getInstance().acceptTrade();
						Class_World.getPlayer().tradeState = 2;
						while(Class_World.isTrading)
							Class_ThreadUtil.sleep(100);
						return;
					}
					Class_ThreadUtil.sleep(100);
				} while (Class_World.isTrading);
			}
		}
	}

	public String toString() {
		return "Auto Nhận Đồ";
	}
}
