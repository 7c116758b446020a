package game;

public class Actor extends Entity {
    public Actor linked;
    public boolean active;
    public boolean locked;
    public long startTime;
    public long updateTime;
    public int x = 24, y = 24, state = 5, facing = 1;
    public int id;
    public int counter;
    public boolean isMe;
    public Item[] equip;
    public MoveList moves = new MoveList();
    public short extraItemId = -1;
    private int tailFrame = -1;
    public int imageFrame = -1;
    private Animation tail;
    public Animation image;

    // Sprite ids for the item in equipment slot 13, or null when nothing is shown in the current state
    private int[] picSprites() {
        // The item is drawn only in states 6, 1, 2, 10 and 11; a null here makes all three draw
        // methods skip.
        if (state != 6 && state != 1 && state != 2 && state != 10 && state != 11) return null;

        int[] sprites = null;
        // The own actor reads equipment slot 13, so equip must be non-null then; other actors use
        // extraItemId.
        if (isMe) {
            if (equip[13] != null) {
                if (equip[13].template.id == 425) sprites = new int[]{1687, 1688, 1689, 1690, 1691};
                else if (equip[13].template.id == 426) sprites = new int[]{1682, 1683, 1684, 1685, 1686};
                else if (equip[13].template.id == 427) sprites = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        } else {
            if (extraItemId == -1) return null;
            if (extraItemId == 425) sprites = new int[]{1687, 1688, 1689, 1690, 1691};
            else if (extraItemId == 426) sprites = new int[]{1682, 1683, 1684, 1685, 1686};
            else if (extraItemId == 427) sprites = new int[]{1677, 1678, 1679, 1680, 1681};
        }
        return sprites;
    }

    public final void drawTop(GameGraphics g, int hx, int hy) {
        int[] sprites;
        if ((sprites = picSprites()) != null) {
            int phase;
            // tick % 13 runs 0..12: 10-12 show sprites[0], 7-9 sprites[1], 4-6 sprites[2], 0-3
            // sprites[3]; tick 27 gives 1, so sprites[3]. Index 4 is used only by drawShadow.
            if ((phase = GameLoop.tick % 13) > 9)
                SpriteDrawer.draw(g, sprites[0], hx, hy, 0, 33);
            else if (phase > 6)
                SpriteDrawer.draw(g, sprites[1], hx, hy + 2, 0, 33);
            else if (phase > 3)
                SpriteDrawer.draw(g, sprites[2], hx - 2, hy + 1, 0, 33);
            else
                SpriteDrawer.draw(g, sprites[3], hx - 2, hy, 0, 33);
        }
    }

    private void drawBody(GameGraphics g, int bx, int by) {
        int[] sprites;
        if ((sprites = picSprites()) != null) {
            int kx = facing == 1 ? 6 : 5;
            int ky = facing == -1 ? 40 : 36;
            int phase;
            if ((phase = GameLoop.tick % 13) > 9)
                SpriteDrawer.draw(g, sprites[0], bx, by, kx, ky);
            else if (phase > 6)
                SpriteDrawer.draw(g, sprites[1], bx, by, kx, ky);
            else if (phase > 3)
                SpriteDrawer.draw(g, sprites[2], bx, by, kx, ky);
            else
                SpriteDrawer.draw(g, sprites[3], bx, by, kx, ky);
        }
    }

    public final void drawShadow(GameGraphics g, int bx, int by) {
        int[] sprites;
        if ((sprites = picSprites()) != null)
            SpriteDrawer.draw(g, sprites[4], bx - 2, by, 0, 33);
    }

    private void setTail(int type) {
        this.tailFrame = 0;
        this.tail = GameData.animations[type];
    }

    public final void setImage(int type) {
        this.imageFrame = 0;
        this.image = GameData.animations[type];
    }

    public static int indexOfId(int id) {
        // A linear scan returns the first match, or -1 when no actor has the id.
        for (int i = 0; i < GameData.actors.size(); i++)
            if (((Actor) GameData.actors.elementAt(i)).id == id) return i;
        return -1;
    }

    public final void addMove(int xm, int ym) {
        int moveType = 0;
        // The delta is taken from the current x, y, not from the last queued step.
        int dx = xm - x, dy = ym - y;

        if (dx == 0 && dy == 0) moveType = 1;
        else if (dy == 0) {
            moveType = 2;
            if (moves.size() > 0) {
                MoveStep laster = null;
                // An exception leaves laster null, so the step stays type 2.
                try {
                    laster = (MoveStep) moves.lastElement();
                } catch (Exception e) {
                }
                // A horizontal step becomes type 10 when the previous queued step is on tile type
                // 64 and its y lies more than 8 into its tile.
                if (laster != null &&
                        TileMap.isTileType(laster.x, laster.y, 64) &&
                        (laster.y % TileMap.tileSize) > 8)
                    moveType = 10;
            }
        } else if (dy != 0) {
            if (dy < 0) moveType = 3;
            if (dy > 0) moveType = 4;
        }

        int targetX = x + dx, targetY = y + dy;
        this.moves.addElement(new MoveStep(targetX, targetY, moveType));
        // State 6 is one of the states in which the item is drawn.
        state = 6; // 移动状态
    }

}
