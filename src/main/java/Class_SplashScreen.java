import javax.microedition.lcdui.Image;

public class Class_SplashScreen extends Class_Screen
{
    private static Image logoImage;
    private static String message;
    private int boxWidth, boxHeight, boxX, boxY;
    private int slideY;
    private String shownText = "";
    private int charIndex = 0;
    private long lastCharTime = 0;
    public static long finishedTime = 0;
    
    static {
		Static.regClass(58);
		cinitclone();
	}

    public static void cinitclone(){
    	logoImage = Class_Stage.loadImage("/logo.png");
    	message = null;
    	finishedTime = 0;
    }
    
	public void enter()
	{
		Class_World.viewHeight = Class_Stage.screenHeight;
		if (Class_Stage.backgroundType == 2) Class_Stage.setBackground(0);
		else Class_Stage.setBackground(Class_Options.backgroundId);
		super.enter();
		if (Class_World.selected != null) Class_World.selected = null;
		Class_Options.backgroundId = (byte) (System.currentTimeMillis() % 9);
		if (Class_Options.backgroundId == 5 || Class_Options.backgroundId == 6) Class_Options.backgroundId = 4;
		Class_World.setReady(true);
		Class_World.scrollX = 100;
		// Khởi tạo khung thoại
		boxWidth = 120;
		boxHeight = 38;
		boxX = Class_Stage.screenWidth / 2 - boxWidth / 2;
		boxY = Class_Stage.screenHeight / 2 - boxHeight / 2 + 22;
		slideY = 0;
		if (message == null)
			message = "Tuan Le";
	}

	public void paint(Class_Painter g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Class_Stage.screenWidth, Class_Stage.screenHeight);
		Class_Stage.paintBackground(g);
		if (logoImage != null) {
			g.drawImage(logoImage, Class_Stage.centerX, slideY, 3);
		}
		Class_PaintHelper.drawPanel(boxX, boxY, boxWidth, boxHeight, g);
		Class_Typeface.normal.drawString(g, shownText, Class_Stage.centerX, boxY + 12, 2);
		// Các phím tắt
		if (Class_Stage.activeDialog == null) {
			Class_PaintHelper.drawItemSlots(g, softKeyLeft, fireKey, softKeyRight);
		}
		super.paint(g);
	}

    public void tick()
    {
		if (charIndex < message.length()) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastCharTime >= 100) { // 100 ms/chữ
				shownText += message.charAt(charIndex);
				charIndex++;
				lastCharTime = currentTime;
			}
		}
		slideY += 2;
		if (slideY >= boxY - 60) {
			slideY = boxY - 60;
			if (finishedTime == 0) {
				finishedTime = System.currentTimeMillis();
			}
		}
		if (finishedTime > 0 && System.currentTimeMillis() - finishedTime > 10000) {
			finishedTime = 0;
			Class_Stage.activeDialog = null;
		}
		Class_World.scrollX++;
		if (Class_World.scrollX > Class_Stage.screenWidth * 3 + 100) {
			Class_World.scrollX = 100;
		}
		super.tick();
    }
    
	public static void clears() {
		logoImage = null;
		message = null;
		finishedTime = 0;
	}

}
