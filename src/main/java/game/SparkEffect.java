package game;

import b.ScaledGraphics;

public final class SparkEffect extends Effect {
	private int x, y;
	private int originX, originY;
    private int phase;
    private int life;
    private int mode;
    private Actor target;
    private int[] waveX, waveY;
    private int[] waveDir;

    public SparkEffect(int fromX, int fromY, Actor target) {
        this.x = fromX;
        this.y = fromY;
        this.originX = fromX;
        this.originY = fromY - (Utils.nextInt(40) + 20);
        this.phase = 1;
        this.mode = 1;
        this.target = target;
    }

    public SparkEffect(int centerX, int centerY) {
		this.phase = 1;
        this.mode = 2;
        this.originX = centerX;
        this.originY = centerY;
        this.waveX = new int[5];
        this.waveY = new int[5];
        this.waveDir = new int[5];
        this.life = 300;
        for (int i = 0; i < waveX.length; i++) {
            waveX[i] = MathUtil.randomRange(centerX - 20, centerX + 20);
            waveY[i] = centerY - 10;
            waveDir[i] = i % 2 == 0 ? 1 : -1;
        }
    }

    public final void update() {
        if (mode == 1) {
            if (target == null) {
                activeEffects.removeElement(this);
                return;
            }
            if (phase == 1) {
                // rise first, then home in on the target
                if (y > originY) {
                    y -= 2;
                    x += 1 - MainCanvas.tick % 3;
                } else {
                    phase = 2;
                }
                life = 100;
            } else {
                life--;
                if (MathUtil.abs(target.posX - x) < 50 && MathUtil.abs(target.posY - y) < 50) {
                    x += (target.posX - x) / 4;
                    y += (target.posY - y) / 4;
                } else {
                    x += (target.posX - x) / 10;
                    y += (target.posY - y) / 10;
                }
                if (life < 0) {
                    x = target.posX;
                    y = target.posY - target.height / 2;
                    if (life < -5) {
                        activeEffects.removeElement(this);
                        return;
                    }
                } else if (MathUtil.abs(target.posX - x) < 10 && MathUtil.abs(target.posY - y) < 10) {
                    activeEffects.removeElement(this);
                }
            }
        } else if (mode == 2) {
            for (int i = 0; i < waveX.length; i++) {
                waveY[i] -= MainCanvas.tick % 5;
                if (waveDir[i] == -1) {
                    waveX[i]--;
                } else {
                    waveX[i]++;
                }
                if (waveX[i] <= originX - 20 || waveX[i] >= originX + 20) {
                    waveDir[i] = -waveDir[i];
                }
                if (waveY[i] < 0) {
                    activeEffects.removeElement(this);
                }
            }
        }
    }

    public final void render(ScaledGraphics graphics) {
        if (mode == 1) {
            if (MainCanvas.tick % 5 > 2) {
                Images.draw(graphics, 1433, x, y, 0, 3);
            } else {
                Images.draw(graphics, 1434, x, y, 0, 3);
            }
        } else {
            for (int i = 0; i < waveX.length; i++) {
                if (MainCanvas.tick % 5 > 2) {
                    Images.draw(graphics, 1433, waveX[i], waveY[i], 0, 3);
                } else {
                    Images.draw(graphics, 1434, waveX[i], waveY[i], 0, 3);
                }
            }
        }
    }
}
