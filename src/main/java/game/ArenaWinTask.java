package game;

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

   public final void reset() {
      super.clearState();
      engaged = false;
      timing = false;
   }

   public final void update() {
      if (AutoTask.isDead()) {
         if (GameMap.mapId == 111) {
            AutoTask.delay(500L);
         } else {
            AutoTask.respawn(true);
         }

      } else {
         GameChar target;
         if (!engaged && !timing) {
            if (GameMap.mapId == 110) {
               engaged = true;
               timing = false;
               return;
            }

            if (GameMap.mapId == Settings.arenaMap && GameMap.zoneId == Settings.arenaZone) {
               target = World.getNpc(0);
               if (GameChar.myChar().posX == target.posX && GameChar.myChar().posY == target.posY) {
                  for(int i = 0; i < World.chars.size(); ++i) {
                     GameChar npc = (GameChar)World.chars.elementAt(i);
                     if (Settings.arenaOpponent.equals(npc.name) && System.currentTimeMillis() - this.lastSendMillis >= 5000L) {
                        Service.getInstance().sendRequest((short)2, Settings.arenaOpponent);
                        Menus.closeAll();
                        this.lastSendMillis = System.currentTimeMillis();
                     }
                  }
               } else {
                  GameChar.moveTo(target.posX, target.posY);
                  AutoTask.delay(1000L);
               }
               return;
            } else {
               if (GameMap.mapId != Settings.arenaMap) {
                  if (GameMap.mapId != 111 && GameMap.mapId != 129 && GameMap.mapId != 149) {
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
            if (GameMap.mapId == 111) {
               this.phaseStartMillis = System.currentTimeMillis();
               engaged = true;
               timing = true;
               return;
            }

            if (GameMap.mapId == 110) {
               target = World.getNpc(0);
               if (GameChar.myChar().posX != target.posX || GameChar.myChar().posY != target.posY) {
                  GameChar.moveTo(target.posX, target.posY);
                  AutoTask.delay(1000L);
                  this.lastWaitMillis = System.currentTimeMillis();
                  return;
               }

               if (System.currentTimeMillis() - this.lastWaitMillis >= 3000L) {
                  Service.getInstance().sendRequest((short)3, "1000");
                  Menus.closeAll();
                  AutoTask.delay(3000L);
                  this.lastWaitMillis = System.currentTimeMillis();
                  return;
               }
            }
         } else {
            if (engaged && timing) {
               if (GameMap.mapId == 111) {
                  if (System.currentTimeMillis() - this.phaseStartMillis >= 59000L) {
                     GameChar npc = null;
                     for(int i = 0; i < World.chars.size(); ++i) {
                        GameChar npc1 = (GameChar)World.chars.elementAt(i);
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

                     if (AutoTask.currentSkill != null && npc.health > 0) {
                        Skill b = AutoTask.currentSkill;
                        GameChar me = GameChar.myChar();
                        if (b.template.type == 2) {
                           Service.getInstance().selectSkill(b.template.skillId);
                           Service.getInstance().useSelfSkill();
                        } else {
                           if ((b.template.type == 1 || b.template.type == 3) && (MathUtil.abs(me.posX - npc.posX) > b.rangeX + 30 || MathUtil.abs(me.posY - npc.posY) > b.rangeY + 30)) {
                              if (System.currentTimeMillis() - this.lastMoveMillis > 1500L) {
                                 AutoTask.approach(npc);
                                 this.lastMoveMillis = System.currentTimeMillis();
                              }
                           }

                           AutoTask.mobTargets.removeAllElements();
                           AutoTask.charTargets.removeAllElements();
                           AutoTask.charTargets.addElement(npc);
                           Service.getInstance().selectSkill(b.template.skillId);
                           Service.getInstance().attack(AutoTask.mobTargets, AutoTask.charTargets, 2);
                        }

                        if (System.currentTimeMillis() - b.lastUseMillis >= b.cooldown + 50L) {
                           b.lastUseMillis = System.currentTimeMillis();
                           b.used = true;
                           if (!Settings.skipSkillEffect) {
                              me.playSkillEffect(World.skillTemplates[b.template.skillId], 0);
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
