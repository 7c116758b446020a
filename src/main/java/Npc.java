public final class Npc extends Actor {
  public static NpcDef defs[];
  public NpcDef def;

  static { Static.regClass(20); cinitclone(); }

  /**
   * Needs defs loaded first, since num indexes defs directly. style becomes mode, and mode 15
   * keeps the NPC from being drawn in render.
   */
  public Npc(int style, int posX, int posY, int num)
  {
    this.posX = posX;
    this.posY = posY;
    mode = style;

    def = defs[num];
  }

  // Clears the running effect of every NPC on the map.
  public static void initDefaults()
  {
    for(int i = 0; i < GameScreen.npcs.size(); i++) {
      // Every entry in GameScreen.npcs must be an Npc, or this cast throws ClassCastException.
      Actor e = (Npc)GameScreen.npcs.elementAt(i);
      e.mpEffect = null;
      e.mpEffectFrame = -1;
    }
  }

  /**
   * A new effect is chosen only while none is set, so an effect stays until initDefaults clears
   * it. The actor update always runs afterwards.
   */
  public final void updateFrame()
  {
    if(mpEffect == null)
    {
      // Row i gives the kind matched by player animation index i: 1 and 2 match 9, 3 and 4 match
      // 10, 5 and 6 match 11. Index 0 is excluded by the check below, and an index above 6 would
      // throw.
      byte p[][] = new byte[][] { new byte[0], new byte[] {9}, new byte[] {9}, new byte[] {10}, new byte[] {10}, new byte[] {11}, new byte[] {11} };

      byte item = -1;

      // While hitCooldown is 9 or 10, a matching animation takes precedence over the selection.
      // With a view, an effect is set only at its last step.
      if(getPlayer().hitCooldown >= 9 && getPlayer().hitCooldown <= 10 && getPlayer().animation.index > 0 && p[getPlayer().animation.index][0] == def.kind)
      {
        if(getPlayer().view != null) {
          if(getPlayer().view != null && getPlayer().view.index + 1 == getPlayer().view.steps.length) {
            mpEffect = GameScreen.effects[62];
            mpEffectFrame = 0;
          }
        }
        else
        {
          mpEffect = GameScreen.effects[57];
          mpEffectFrame = 0;
        }
      }
      else {
        // The selection is refreshed before its kind is read, so the comparison uses the current
        // choice.
        GameScreen.updateSelection();
        item = GameScreen.getSelectedKind();
        if(getPlayer().view == null && item == def.kind)
        {
          mpEffect = GameScreen.effects[57];
          mpEffectFrame = 0;
        }
        else if(getPlayer().view != null && item == def.kind) {
          if(getPlayer().view.index + 1 == getPlayer().view.steps.length)
          {
            mpEffect = GameScreen.effects[62];
          }
          else {
            mpEffect = GameScreen.effects[57];
          }
          mpEffectFrame = 0;
        }

      }

    }

    super.updateFrame();
  }

  public final void render(GameGraphics g)
  {
    if(isOnScreen() && mode != 15)
    {
      // Any non-zero combatStyle leaves all drawing to Actor, so no name or effect is drawn here.
      if(combatStyle != 0)
      {
        super.render(g);
        return;
      }

      if(def != null) {
        // Kinds 13, 31 and 27 are drawn as a single image.
        if(def.kind == 13)
        {
          if(getPlayer().npcTarget != null && getPlayer().npcTarget.equals(this)) {
            ImageStore.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          ImageStore.draw(g, 1060, posX, posY, 0, 33);
          // The counter sits above the image, 12 px plus one small-font height over posY.
          GameFont.numberFont.drawString(g, String.valueOf(GameStats.count), posX, posY - 10 - 2 - GameFont.smallFont.getHeight(), 2);
          return;
        }

        if(def.kind == 31)
        {
          if(getPlayer().npcTarget != null && getPlayer().npcTarget.equals(this)) {
            ImageStore.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          ImageStore.draw(g, 1291, posX, posY, 0, 33);
          return;
        }


        if(def.kind == 27)
        {
          if(getPlayer().npcTarget != null && getPlayer().npcTarget.equals(this)) {
            ImageStore.draw(g, 988, posX, posY - height - 1, 0, 33);
          }
          
          ImageStore.draw(g, 1224, posX, posY, 0, 33);
          return;
        }

        // Parts are drawn in order A, C, B, so B lands on top.
        PartSet fa = GameScreen.partSets[def.partIndexA];
        PartSet fc = GameScreen.partSets[def.partIndexC];
        PartSet fb = GameScreen.partSets[def.partIndexB];

        // Each frameOffsets row is {part index, dx, dy}. dy is subtracted, so a positive value
        // lifts the part. Other directions also subtract dx and pass 2, 24 in place of 0, 0.
        if(direction == 1) {
          ImageStore.draw(g, fa.parts[frameOffsets[animPose][0][0]].imageId, posX + frameOffsets[animPose][0][1] + fa.parts[frameOffsets[animPose][0][0]].offsetX, posY - frameOffsets[animPose][0][2] + fa.parts[frameOffsets[animPose][0][0]].offsetY, 0, 0);
          ImageStore.draw(g, fc.parts[frameOffsets[animPose][1][0]].imageId, posX + frameOffsets[animPose][1][1] + fc.parts[frameOffsets[animPose][1][0]].offsetX, posY - frameOffsets[animPose][1][2] + fc.parts[frameOffsets[animPose][1][0]].offsetY, 0, 0);
          ImageStore.draw(g, fb.parts[frameOffsets[animPose][2][0]].imageId, posX + frameOffsets[animPose][2][1] + fb.parts[frameOffsets[animPose][2][0]].offsetX, posY - frameOffsets[animPose][2][2] + fb.parts[frameOffsets[animPose][2][0]].offsetY, 0, 0);
        }
        else {
          ImageStore.draw(g, fa.parts[frameOffsets[animPose][0][0]].imageId, posX - frameOffsets[animPose][0][1] - fa.parts[frameOffsets[animPose][0][0]].offsetX, posY - frameOffsets[animPose][0][2] + fa.parts[frameOffsets[animPose][0][0]].offsetY, 2, 24);
          ImageStore.draw(g, fc.parts[frameOffsets[animPose][1][0]].imageId, posX - frameOffsets[animPose][1][1] - fc.parts[frameOffsets[animPose][1][0]].offsetX, posY - frameOffsets[animPose][1][2] + fc.parts[frameOffsets[animPose][1][0]].offsetY, 2, 24);
          ImageStore.draw(g, fb.parts[frameOffsets[animPose][2][0]].imageId, posX - frameOffsets[animPose][2][1] - fb.parts[frameOffsets[animPose][2][0]].offsetX, posY - frameOffsets[animPose][2][2] + fb.parts[frameOffsets[animPose][2][0]].offsetY, 2, 24);
        }

        if(mpEffectFrame >= 0 && mpEffect != null && combatStyle == 0) {
          ImageStore.draw(g, mpEffect.frames[mpEffectFrame].imageId, posX + mpEffect.frames[mpEffectFrame].dx, posY + mpEffect.frames[mpEffectFrame].dy, 0, 3);
          // The frame advances on even ticks only and wraps to 0, so a 4-frame effect repeats
          // every 8 ticks.
          if(GameCanvas.tick % 2 == 0)
            if(++mpEffectFrame >= mpEffect.frames.length) mpEffectFrame = 0;
        }

        // A targeted NPC's name rises 4 px higher to make room for marker 988.
        if(getPlayer().npcTarget != null && getPlayer().npcTarget.equals(this)) {
          GameFont.nameFont.drawOutlined(g, def.name, posX, posY - height - GameFont.smallFont.getHeight() - 7, 2, GameFont.outlineColor);
          ImageStore.draw(g, 988, posX, posY - height - 2, 0, 33);
        }
        else
        {
          GameFont.nameFont.drawOutlined(g, def.name, posX, posY - height - 3 - GameFont.smallFont.getHeight(), 2, GameFont.outlineColor);
        }
      }
    }
  }

  public static void cinitclone() {}

  public static void clears() {
    defs = null;
  }
}
