/*
 * Non-player actor whose look comes from a shared NpcInfo entry chosen at construction. update
 * picks an effect animation (57 or 62) from the player's quest progress and then runs Actor's
 * update. paint draws only while the NPC is in its spawn area and its state is not 15: NPCs with a
 * nonzero teamIndex go through Actor.paint, and the rest are built from three sprite parts plus
 * the effect and a name label. clearEffects resets the effect on every NPC so update picks it
 * again, and clears drops the info table.
 */
package game;

import b.ScaledGraphics;
import b.Static;

public final class Npc extends Actor {
   public NpcInfo info;
   /**
    * Must be non-null and long enough for every infoIndex before any Npc is constructed; clears
    * sets it back to null.
    */
   public static NpcInfo[] infos;

   /**
    * info is a shared reference into infos, so any NPCs built with the same index see the same
    * label, type and parts.
    */
   public Npc(int state, int x, int y, int infoIndex) {
      this.posX = x;
      this.posY = y;
      this.state = state;
      this.info = infos[infoIndex];
   }

   /**
    * GameScreen.npcs must hold only Npc instances or the cast throws. Frame -1 keeps paint from drawing
    * any effect.
    */
   public static void clearEffects() {
      for (int i = 0; i < GameScreen.npcs.size(); ++i) {
         Actor actor = (Npc) GameScreen.npcs.elementAt(i);
         actor.currentFrame = null;
         actor.poseIndex = -1;
      }
   }

   /**
    * A drop effect is chosen only when none is set. Effect 62 is used when the player's quest is on
    * its last step, otherwise 57. super.update() always runs afterwards.
    */
   public final void update() {
      if (this.currentFrame == null) {
         // NPC type expected for each element kind of the player
         byte[] typeByKind = new byte[]{-1, 9, 9, 10, 10, 11, 11};
         // kind 0 is excluded before indexing, so the -1 entry never matches. A kind above 6 would
         // index past the table. questsDone must be 9 or 10 for this branch.
         if (Actor.getInstance().questsDone >= 9 && Actor.getInstance().questsDone <= 10 && Actor.getInstance().element.id > 0 && typeByKind[Actor.getInstance().element.id] == this.info.typeId) {
            // With an active quest, only its last step sets effect 62; earlier steps leave the
            // frame null, so this check runs again on the next update.
            if (Actor.getInstance().quest != null) {
               if (Actor.getInstance().quest != null && Actor.getInstance().quest.index + 1 == Actor.getInstance().quest.steps.length) {
                  this.currentFrame = GameScreen.animations[62];
                  this.poseIndex = 0;
               }
            } else if (Actor.getInstance().quest == null) {
               this.currentFrame = GameScreen.animations[57];
               this.poseIndex = 0;
            }
         } else {
            // GameScreen.refresh is called before the target type is read, and a typeId that does
            // not match leaves the effect unset.
            GameScreen.refresh();
            byte targetType = GameScreen.getTargetNpcType();
            if (Actor.getInstance().quest == null && targetType == this.info.typeId) {
               this.currentFrame = GameScreen.animations[57];
               this.poseIndex = 0;
            } else if (Actor.getInstance().quest != null && targetType == this.info.typeId) {
               // Example: index 2 of 3 steps gives 2 + 1 == 3 and picks 62; index 1 picks 57.
               if (Actor.getInstance().quest.index + 1 == Actor.getInstance().quest.steps.length) {
                  this.currentFrame = GameScreen.animations[62];
               } else {
                  this.currentFrame = GameScreen.animations[57];
               }

               // poseIndex 0 starts the effect at its first frame; paint moves it forward from
               // there.
               this.poseIndex = 0;
            }
         }
      }

      super.update();
   }

   public final void paint(ScaledGraphics g) {
      // NPCs in state 15 or outside the spawn area draw nothing at all, not even a label.
      if (this.isInSpawnArea() && this.state != 15) {
         if (this.teamIndex != 0) {
            super.paint(g);
         } else {
            if (this.info != null) {
               // Types 13, 31 and 27 draw one fixed image and return early, so they show no effect
               // animation and no name label. Each still draws image 988 above itself when it is
               // the player's current monster.
               if (this.info.typeId == 13) {
                  if (Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
                     Images.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Images.draw(g, 1060, this.posX, this.posY, 0, 33);
                  // Type 13 also prints TileMap.zoneId above its image.
                  GameFont.highlight.drawString(g, String.valueOf(TileMap.zoneId), this.posX, this.posY - 10 - 2 - GameFont.headerFont.getHeight(), 2);
                  return;
               }

               if (this.info.typeId == 31) {
                  if (Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
                     Images.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Images.draw(g, 1291, this.posX, this.posY, 0, 33);
                  return;
               }

               if (this.info.typeId == 27) {
                  if (Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
                     Images.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Images.draw(g, 1224, this.posX, this.posY, 0, 33);
                  return;
               }

               // Actor.partOffsets[pose][k] gives, for part k, the index into that part set, an x
               // offset and a y offset that is subtracted from posY.
               PartSet firstPart = Resources.spriteSets[this.info.part1Index];
               PartSet secondPart = Resources.spriteSets[this.info.part2Index];
               PartSet thirdPart = Resources.spriteSets[this.info.part3Index];
               // Facing 1 adds the x offsets; any other facing subtracts them and passes 2 and 24
               // to Images.draw instead of 0 and 0. Example: posX 100, pose offset 5 and part
               // offsetX 3 give x 108 for facing 1 and 92 otherwise.
               if (this.facing == 1) {
                  Images.draw(g, firstPart.parts[Actor.partOffsets[this.pose][0][0]].imageId, this.posX + Actor.partOffsets[this.pose][0][1] + firstPart.parts[Actor.partOffsets[this.pose][0][0]].offsetX, this.posY - Actor.partOffsets[this.pose][0][2] + firstPart.parts[Actor.partOffsets[this.pose][0][0]].offsetY, 0, 0);
                  Images.draw(g, secondPart.parts[Actor.partOffsets[this.pose][1][0]].imageId, this.posX + Actor.partOffsets[this.pose][1][1] + secondPart.parts[Actor.partOffsets[this.pose][1][0]].offsetX, this.posY - Actor.partOffsets[this.pose][1][2] + secondPart.parts[Actor.partOffsets[this.pose][1][0]].offsetY, 0, 0);
                  Images.draw(g, thirdPart.parts[Actor.partOffsets[this.pose][2][0]].imageId, this.posX + Actor.partOffsets[this.pose][2][1] + thirdPart.parts[Actor.partOffsets[this.pose][2][0]].offsetX, this.posY - Actor.partOffsets[this.pose][2][2] + thirdPart.parts[Actor.partOffsets[this.pose][2][0]].offsetY, 0, 0);
               } else {
                  Images.draw(g, firstPart.parts[Actor.partOffsets[this.pose][0][0]].imageId, this.posX - Actor.partOffsets[this.pose][0][1] - firstPart.parts[Actor.partOffsets[this.pose][0][0]].offsetX, this.posY - Actor.partOffsets[this.pose][0][2] + firstPart.parts[Actor.partOffsets[this.pose][0][0]].offsetY, 2, 24);
                  Images.draw(g, secondPart.parts[Actor.partOffsets[this.pose][1][0]].imageId, this.posX - Actor.partOffsets[this.pose][1][1] - secondPart.parts[Actor.partOffsets[this.pose][1][0]].offsetX, this.posY - Actor.partOffsets[this.pose][1][2] + secondPart.parts[Actor.partOffsets[this.pose][1][0]].offsetY, 2, 24);
                  Images.draw(g, thirdPart.parts[Actor.partOffsets[this.pose][2][0]].imageId, this.posX - Actor.partOffsets[this.pose][2][1] - thirdPart.parts[Actor.partOffsets[this.pose][2][0]].offsetX, this.posY - Actor.partOffsets[this.pose][2][2] + thirdPart.parts[Actor.partOffsets[this.pose][2][0]].offsetY, 2, 24);
               }

               if (this.poseIndex >= 0 && this.currentFrame != null && this.teamIndex == 0) {
                  Images.draw(g, this.currentFrame.frames[this.poseIndex].imageId, this.posX + this.currentFrame.frames[this.poseIndex].dx, this.posY + this.currentFrame.frames[this.poseIndex].dy, 0, 3);
                  // The effect moves one frame on even ticks and wraps to 0 after the last, so
                  // with one paint per tick a 4-frame effect loops every 8 ticks.
                  if (MainCanvas.tick % 2 == 0) {
                     ++this.poseIndex;
                     if (this.poseIndex >= this.currentFrame.frames.length) {
                        this.poseIndex = 0;
                     }
                  }
               }

               // The current monster's label is drawn 4 px higher than the normal label, leaving
               // room for image 988 just above its head.
               if (Actor.getInstance().monster != null && Actor.getInstance().monster.equals(this)) {
                  GameFont.borderFont.drawString(g, this.info.label, this.posX, this.posY - this.height - GameFont.headerFont.getHeight() - 7, 2, GameFont.nameColor);
                  Images.draw(g, 988, this.posX, this.posY - this.height - 2, 0, 33);
               } else {
                  GameFont.borderFont.drawString(g, this.info.label, this.posX, this.posY - this.height - 3 - GameFont.headerFont.getHeight(), 2, GameFont.nameColor);
               }
            }

         }
      }
   }

   /**
    * After this, constructing an Npc fails until infos is set again.
    */
   public static void clears() {
      infos = null;
   }

   static {
      // Static.regClass(20) runs first, then cinitclone, which sets nothing here.
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
   }
}
