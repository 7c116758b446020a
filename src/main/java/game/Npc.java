package game;

public final class Npc extends Actor {
   public NpcInfo info;
   public static NpcInfo[] infos;

   /**
    * infos must be loaded before any Npc is built; infoIndex selects its entry.
    */
   public Npc(int state, int x, int y, int infoIndex) {
      this.posX = x;
      this.posY = y;
      this.state = state;
      this.info = infos[infoIndex];
   }

   /**
    * World.npcs must hold only Npc instances or the cast throws. Frame -1 keeps paint from drawing
    * any effect.
    */
   public static void clearEffects() {
      for (int i = 0; i < World.npcs.size(); ++i) {
         Actor actor = (Npc) World.npcs.elementAt(i);
         actor.dropEffect = null;
         actor.dropEffectFrame = -1;
      }
   }

   /**
    * A drop effect is chosen only when none is set. Effect 62 is used when the player's view is on
    * its last frame, otherwise 57. super.update() always runs afterwards.
    */
   public final void update() {
      if (this.dropEffect == null) {
         // NPC type expected for each element kind of the player
         byte[] typeByKind = new byte[]{-1, 9, 9, 10, 10, 11, 11};
         // kind 0 is excluded before indexing, so the -1 entry never matches. A kind above 6 would
         // index past the table. cooldown3 must be 9 or 10 for this branch.
         if (Actor.getInstance().cooldown3 >= 9 && Actor.getInstance().cooldown3 <= 10 && Actor.getInstance().element.kind > 0 && typeByKind[Actor.getInstance().element.kind] == this.info.typeId) {
            if (Actor.getInstance().view != null) {
               if (Actor.getInstance().view != null && Actor.getInstance().view.index + 1 == Actor.getInstance().view.frames.length) {
                  this.dropEffect = World.effects[62];
                  this.dropEffectFrame = 0;
               }
            } else if (Actor.getInstance().view == null) {
               this.dropEffect = World.effects[57];
               this.dropEffectFrame = 0;
            }
         } else {
            // refresh runs before getTargetNpcType so the target type is current.
            World.refresh();
            byte targetType = World.getTargetNpcType();
            if (Actor.getInstance().view == null && targetType == this.info.typeId) {
               this.dropEffect = World.effects[57];
               this.dropEffectFrame = 0;
            } else if (Actor.getInstance().view != null && targetType == this.info.typeId) {
               if (Actor.getInstance().view.index + 1 == Actor.getInstance().view.frames.length) {
                  this.dropEffect = World.effects[62];
               } else {
                  this.dropEffect = World.effects[57];
               }

               this.dropEffectFrame = 0;
            }
         }
      }

      super.update();
   }

   public final void paint(GraphicsContext g) {
      // Nothing is drawn outside the spawn area or in state 15. Non-zero teams use the Actor
      // drawing.
      if (this.isInSpawnArea() && this.state != 15) {
         if (this.team != 0) {
            super.paint(g);
         } else {
            if (this.info != null) {
               // Types 13, 31 and 27 draw one fixed sprite and return early, so they get no label
               // and no drop effect.
               if (this.info.typeId == 13) {
                  if (Actor.getInstance().nearestMonster != null && Actor.getInstance().nearestMonster.equals(this)) {
                     Sprites.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Sprites.draw(g, 1060, this.posX, this.posY, 0, 33);
                  GameFont.counterFont.drawString(g, String.valueOf(Counters.value), this.posX, this.posY - 10 - 2 - GameFont.baseFont.getHeight(), 2);
                  return;
               }

               if (this.info.typeId == 31) {
                  if (Actor.getInstance().nearestMonster != null && Actor.getInstance().nearestMonster.equals(this)) {
                     Sprites.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Sprites.draw(g, 1291, this.posX, this.posY, 0, 33);
                  return;
               }

               if (this.info.typeId == 27) {
                  if (Actor.getInstance().nearestMonster != null && Actor.getInstance().nearestMonster.equals(this)) {
                     Sprites.draw(g, 988, this.posX, this.posY - this.height - 1, 0, 33);
                  }

                  Sprites.draw(g, 1224, this.posX, this.posY, 0, 33);
                  return;
               }

               PartSet firstPart = World.partSets[this.info.part1Index];
               PartSet secondPart = World.partSets[this.info.part2Index];
               PartSet thirdPart = World.partSets[this.info.part3Index];
               // The three parts are drawn in order, so later parts cover earlier ones. When
               // facing is not 1, x offsets are subtracted to lay the body out the other way.
               if (this.facing == 1) {
                  Sprites.draw(g, firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].imageId, this.posX + Actor.collisionMap[this.animFrame2][0][1] + firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][0][2] + firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].offsetY, 0, 0);
                  Sprites.draw(g, secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].imageId, this.posX + Actor.collisionMap[this.animFrame2][1][1] + secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][1][2] + secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].offsetY, 0, 0);
                  Sprites.draw(g, thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].imageId, this.posX + Actor.collisionMap[this.animFrame2][2][1] + thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][2][2] + thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].offsetY, 0, 0);
               } else {
                  Sprites.draw(g, firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].imageId, this.posX - Actor.collisionMap[this.animFrame2][0][1] - firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][0][2] + firstPart.parts[Actor.collisionMap[this.animFrame2][0][0]].offsetY, 2, 24);
                  Sprites.draw(g, secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].imageId, this.posX - Actor.collisionMap[this.animFrame2][1][1] - secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][1][2] + secondPart.parts[Actor.collisionMap[this.animFrame2][1][0]].offsetY, 2, 24);
                  Sprites.draw(g, thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].imageId, this.posX - Actor.collisionMap[this.animFrame2][2][1] - thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].offsetX, this.posY - Actor.collisionMap[this.animFrame2][2][2] + thirdPart.parts[Actor.collisionMap[this.animFrame2][2][0]].offsetY, 2, 24);
               }

               if (this.dropEffectFrame >= 0 && this.dropEffect != null && this.team == 0) {
                  Sprites.draw(g, this.dropEffect.frames[this.dropEffectFrame].imageId, this.posX + this.dropEffect.frames[this.dropEffectFrame].offsetX, this.posY + this.dropEffect.frames[this.dropEffectFrame].offsetY, 0, 3);
                  // The effect advances every second tick and loops back to frame 0.
                  if (Screen.tick % 2 == 0) {
                     ++this.dropEffectFrame;
                     if (this.dropEffectFrame >= this.dropEffect.frames.length) {
                        this.dropEffectFrame = 0;
                     }
                  }
               }

               // For the nearest monster the label sits 4 px higher to leave room for the marker
               // drawn just above the body.
               if (Actor.getInstance().nearestMonster != null && Actor.getInstance().nearestMonster.equals(this)) {
                  GameFont.labelFont.drawStringColored(g, this.info.label, this.posX, this.posY - this.height - GameFont.baseFont.getHeight() - 7, 2, GameFont.labelColor);
                  Sprites.draw(g, 988, this.posX, this.posY - this.height - 2, 0, 33);
               } else {
                  GameFont.labelFont.drawStringColored(g, this.info.label, this.posX, this.posY - this.height - 3 - GameFont.baseFont.getHeight(), 2, GameFont.labelColor);
               }
            }

         }
      }
   }

   public static void clears() {
      infos = null;
   }

   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
   }
}
