package game;

import b.Static;

public final class ArenaWinTask extends AutoTask {
   private long lastMoveMillis;
   private long lastSendMillis;
   private long phaseStartMillis;
   private long lastWaitMillis = 0L;
   // State flags of the arena routine
   private static boolean engaged;
   private static boolean timing;

   static {
      Static.regClass(14);
      cinitclone();
   }

   public static void cinitclone() {
      engaged = false;
      timing = false;
   }

   public final void prepare() {
      super.reset();
      engaged = false;
      timing = false;
   }

   public final void update() {
      if (AutoTask.isBlocked()) {
         if (TileMap.mapId == 111) {
            AutoTask.delay(500L);
         } else {
            AutoTask.respawn(true);
         }

      } else {
         Actor target;
         if (!engaged && !timing) {
            if (TileMap.mapId == 110) {
               engaged = true;
               timing = false;
               return;
            }

            if (TileMap.mapId == Settings.arenaMap && TileMap.zoneId == Settings.arenaZone) {
               target = GameScreen.findNpc(0);
               if (Actor.getInstance().posX == target.posX && Actor.getInstance().posY == target.posY) {
                  for(int i = 0; i < GameScreen.actors.size(); ++i) {
                     Actor npc = (Actor)GameScreen.actors.elementAt(i);
                     if (Settings.arenaOpponent.equals(npc.name) && System.currentTimeMillis() - this.lastSendMillis >= 5000L) {
                        Service.getInstance().sendRequest((short)2, Settings.arenaOpponent);
                        MainCanvas.closeDialog();
                        this.lastSendMillis = System.currentTimeMillis();
                     }
                  }
               } else {
                  Actor.walkToTile(target.posX, target.posY);
                  AutoTask.delay(1000L);
               }
               return;
            } else {
               if (TileMap.mapId != Settings.arenaMap) {
                  if (TileMap.mapId != 111 && TileMap.mapId != 129 && TileMap.mapId != 149) {
                     travelTo(Settings.arenaMap, Settings.arenaZone, -1, -1);
                  } else {
                     AutoTask.delay(1000L);
                     AutoTask.leaveMap();
                  }
                  return;
               }

               AutoTask.changeZone(Settings.arenaZone);
               return;
            }
         }

         if (engaged && !timing) {
            if (TileMap.mapId == 111) {
               this.phaseStartMillis = System.currentTimeMillis();
               engaged = true;
               timing = true;
               return;
            }

            if (TileMap.mapId == 110) {
               target = GameScreen.findNpc(0);
               if (Actor.getInstance().posX != target.posX || Actor.getInstance().posY != target.posY) {
                  Actor.walkToTile(target.posX, target.posY);
                  AutoTask.delay(1000L);
                  this.lastWaitMillis = System.currentTimeMillis();
                  return;
               }

               if (System.currentTimeMillis() - this.lastWaitMillis >= 3000L) {
                  Service.getInstance().sendRequest((short)3, "1000");
                  MainCanvas.closeDialog();
                  AutoTask.delay(3000L);
                  this.lastWaitMillis = System.currentTimeMillis();
                  return;
               }
            }
         } else {
            if (engaged && timing) {
               if (TileMap.mapId == 111) {
                  if (System.currentTimeMillis() - this.phaseStartMillis >= 59000L) {
                     Actor npc = null;
                     for(int i = 0; i < GameScreen.actors.size(); ++i) {
                        Actor npc1 = (Actor)GameScreen.actors.elementAt(i);
                        if (npc1.name.equals(Settings.arenaOpponent)) {
                           npc = npc1;
                           break;
                        }
                     }

                     if (npc == null) {
                        engaged = false;
                        timing = false;
                        this.phaseStartMillis = System.currentTimeMillis();
                        return;
                     }

                     // The skill is used again only once its cooldown and 50 ms have passed.
                     if (AutoTask.currentSkill != null && npc.health > 0 && System.currentTimeMillis() - AutoTask.currentSkill.lastUsedMillis >= AutoTask.currentSkill.cooldownMillis + 50L) {
                        Skill b = AutoTask.currentSkill;
                        Actor me = Actor.getInstance();
                        if (b.template.type == 2) {
                           Service.getInstance().selectSkill(b.template.id);
                           Service.getInstance().useBuffSkill();
                        } else {
                           if ((b.template.type == 1 || b.template.type == 3) && (MathUtil.abs(me.posX - npc.posX) > b.reachX + 30 || MathUtil.abs(me.posY - npc.posY) > b.reachY + 30)) {
                              if (System.currentTimeMillis() - this.lastMoveMillis > 1500L) {
                                 AutoTask.approach(npc);
                                 this.lastMoveMillis = System.currentTimeMillis();
                              }
                           }

                           AutoTask.mobTargets.removeAllElements();
                           AutoTask.charTargets.removeAllElements();
                           AutoTask.charTargets.addElement(npc);
                           Service.getInstance().selectSkill(b.template.id);
                           Service.getInstance().sendAttack(AutoTask.mobTargets, AutoTask.charTargets, 2);
                        }

                        if (System.currentTimeMillis() - b.lastUsedMillis >= b.cooldownMillis + 50L) {
                           b.lastUsedMillis = System.currentTimeMillis();
                           b.charged = true;
                           if (Actor.showEffects) {
                              me.startAnimation(GameScreen.skillTemplates[b.template.id], 0);
                           }
                        }

                        lastActionMillis = System.currentTimeMillis();
                     }

                     return;
                  }
               } else {
                  engaged = false;
                  timing = false;
                  this.phaseStartMillis = System.currentTimeMillis();
               }
            }

         }
      }
   }

   public final String toString() {
      return "Lôi win";
   }

   public static void clears() {
      engaged = false;
      timing = false;
   }
}
