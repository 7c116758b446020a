/*
 * Models a map NPC whose looks and label come from a shared definition table, picked by index at
 * construction. update runs each call; while no effect animation is set, it tries to pick one from
 * the player's questsDone, element, quest progress and the screen's target NPC type, then hands on
 * to Actor.update. paint draws either one fixed image for three kinds, or three layered sprite
 * parts placed by per-pose offsets and mirrored by facing, followed by the running effect, the
 * name and a marker when the player's monster is this NPC. initDefaults clears effects so the next
 * update picks them again, and clears drops the definition table.
 */
import b.ScaledGraphics;
import game.*;
import game.PartSet;

public final class Npc extends Actor {
  /**
   * Shared by all NPCs and indexed by the constructor's num; after clears sets it to null,
   * constructing an NPC throws NullPointerException until the table is filled again.
   */
  public static NpcInfo defs[];
  /**
   * paint draws nothing of its own while this is null.
   */
  public NpcInfo def;

  static { Static.regClass(20); cinitclone(); }

  /**
   * style is stored in state, and paint skips an NPC whose state is 15; num must be a valid index
   * into defs.
   */
  public Npc(int style, int posX, int posY, int num)
  {
    this.posX = posX;
    this.posY = posY;
    state = style;

    def = defs[num];
  }

  // Clears the running effect of every NPC on the map.
  public static void initDefaults()
  {
    for(int i = 0; i < GameScreen.npcs.size(); i++) {
      // The cast throws ClassCastException if npcs holds anything but Npc; poseIndex -1 also stops
      // paint from drawing a stale frame.
      Actor e = (Npc)GameScreen.npcs.elementAt(i);
      e.currentFrame = null;
      e.poseIndex = -1;
    }
  }

  public final void update()
  {
    // If no branch below matches, currentFrame stays null and the choice is tried again on the
    // next call.
    if(currentFrame == null)
    {
      // Indexed by the player's element id: ids 1 and 2 give kind 9, 3 and 4 give 10, 5 and 6 give
      // 11. Row 0 is empty, which is why the condition below tests element.id > 0 before reading
      // [0]. Example: element id 3 matches an NPC with typeId 10.
      byte kinds[][] = new byte[][] { new byte[0], new byte[] {9}, new byte[] {9}, new byte[] {10}, new byte[] {10}, new byte[] {11}, new byte[] {11} };

      byte targetType = -1;

      // While questsDone is 9 or 10, a matching animation takes precedence over the selection.
      // With a quest, an effect is set only at its last step.
      if(Actor.getInstance().questsDone >= 9 && Actor.getInstance().questsDone <= 10 && Actor.getInstance().element.id > 0 && kinds[Actor.getInstance().element.id][0] == def.typeId)
      {
        if(Actor.getInstance().quest != null) {
          if(Actor.getInstance().quest != null && Actor.getInstance().quest.index + 1 == Actor.getInstance().quest.steps.length) {
            // Last step means index + 1 equals steps.length, e.g. index 3 of 4 steps gives 3 + 1 =
            // 4, so animation 62 is chosen.
            currentFrame = GameScreen.animations[62];
            poseIndex = 0;
          }
        }
        else
        {
          currentFrame = GameScreen.animations[57];
          poseIndex = 0;
        }
      }
      else {
        // The target type is refreshed only on this path, so the value is current before it is
        // compared with def.typeId.
        GameScreen.refresh();
        targetType = GameScreen.getTargetNpcType();
        if(Actor.getInstance().quest == null && targetType == def.typeId)
        {
          currentFrame = GameScreen.animations[57];
          poseIndex = 0;
        }
        else if(Actor.getInstance().quest != null && targetType == def.typeId) {
          if(Actor.getInstance().quest.index + 1 == Actor.getInstance().quest.steps.length)
          {
            currentFrame = GameScreen.animations[62];
          }
          else {
            currentFrame = GameScreen.animations[57];
          }
          poseIndex = 0;
        }

      }

    }

    // Runs on every call, whether or not an effect was chosen.
    super.update();
  }

  public final void paint(ScaledGraphics g)
  {
    if(isInSpawnArea() && state != 15)
    {
      // Any non-zero teamIndex leaves all drawing to Actor, so no name or effect is drawn here.
      if(teamIndex != 0)
      {
        super.paint(g);
        return;
      }

      if(def != null) {
        // Kinds 13, 31 and 27 are drawn as a single image.
        if(def.typeId == 13)
        {
          // The marker image sits at height + 1 above posY.
          if(Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
            Images.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          Images.draw(g, 1060, posX, posY, 0, 33);
          // The current zone id is drawn above the image, raised by the header font height plus 12
          // px.
          GameFont.highlight.drawString(g, String.valueOf(TileMap.zoneId), posX, posY - 10 - 2 - GameFont.headerFont.getHeight(), 2);
          return;
        }

        if(def.typeId == 31)
        {
          if(Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
            Images.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          Images.draw(g, 1291, posX, posY, 0, 33);
          return;
        }


        if(def.typeId == 27)
        {
          if(Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
            Images.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          Images.draw(g, 1224, posX, posY, 0, 33);
          return;
        }

        // partOffsets[pose][k] holds {part index, x offset, y offset} for layer k, and the parts
        // are drawn in the order part1, part2, part3.
        PartSet fa = Resources.spriteSets[def.part1Index];
        PartSet fc = Resources.spriteSets[def.part2Index];
        PartSet fb = Resources.spriteSets[def.part3Index];

        // Facing 1 adds the x offsets; any other facing subtracts them and passes mirroring flags.
        // Example: posX 100, pose offset 5, part offsetX 3 gives 108 for facing 1 and 92
        // otherwise.
        if(facing == 1) {
          Images.draw(g, fa.parts[partOffsets[pose][0][0]].imageId, posX + partOffsets[pose][0][1] + fa.parts[partOffsets[pose][0][0]].offsetX, posY - partOffsets[pose][0][2] + fa.parts[partOffsets[pose][0][0]].offsetY, 0, 0);
          Images.draw(g, fc.parts[partOffsets[pose][1][0]].imageId, posX + partOffsets[pose][1][1] + fc.parts[partOffsets[pose][1][0]].offsetX, posY - partOffsets[pose][1][2] + fc.parts[partOffsets[pose][1][0]].offsetY, 0, 0);
          Images.draw(g, fb.parts[partOffsets[pose][2][0]].imageId, posX + partOffsets[pose][2][1] + fb.parts[partOffsets[pose][2][0]].offsetX, posY - partOffsets[pose][2][2] + fb.parts[partOffsets[pose][2][0]].offsetY, 0, 0);
        }
        else {
          Images.draw(g, fa.parts[partOffsets[pose][0][0]].imageId, posX - partOffsets[pose][0][1] - fa.parts[partOffsets[pose][0][0]].offsetX, posY - partOffsets[pose][0][2] + fa.parts[partOffsets[pose][0][0]].offsetY, 2, 24);
          Images.draw(g, fc.parts[partOffsets[pose][1][0]].imageId, posX - partOffsets[pose][1][1] - fc.parts[partOffsets[pose][1][0]].offsetX, posY - partOffsets[pose][1][2] + fc.parts[partOffsets[pose][1][0]].offsetY, 2, 24);
          Images.draw(g, fb.parts[partOffsets[pose][2][0]].imageId, posX - partOffsets[pose][2][1] - fb.parts[partOffsets[pose][2][0]].offsetX, posY - partOffsets[pose][2][2] + fb.parts[partOffsets[pose][2][0]].offsetY, 2, 24);
        }

        // The frame index advances only on even ticks, so each frame shows for about two ticks and
        // wraps back to 0 after the last one.
        if(poseIndex >= 0 && currentFrame != null && teamIndex == 0) {
          Images.draw(g, currentFrame.frames[poseIndex].imageId, posX + currentFrame.frames[poseIndex].dx, posY + currentFrame.frames[poseIndex].dy, 0, 3);
          if(MainCanvas.tick % 2 == 0)
            if(++poseIndex >= currentFrame.frames.length) poseIndex = 0;
        }

        // When selected, the name is raised 4 px more to leave room for the marker drawn at height
        // + 2.
        if(Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
          GameFont.borderFont.drawString(g, def.label, posX, posY - height - GameFont.headerFont.getHeight() - 7, 2, GameFont.nameColor);
          Images.draw(g, 988, posX, posY - height - 2, 0, 33);
        }
        else
        {
          GameFont.borderFont.drawString(g, def.label, posX, posY - height - 3 - GameFont.headerFont.getHeight(), 2, GameFont.nameColor);
        }
      }
    }
  }

  /**
   * Called from the static initializer and sets nothing.
   */
  public static void cinitclone() {}

  public static void clears() {
    defs = null;
  }
}
