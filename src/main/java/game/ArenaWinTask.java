/*
 * Runs an arena routine as a state machine over two static flags. In the first phase it travels to
 * the configured arena map and zone, stands on NPC 0 and sends request 2 with the opponent's name.
 * Once map 110 is reached it stands on NPC 0 there and repeats request 3 with "1000" until map 111
 * is entered. In map 111 it waits 59 seconds and then attacks the opponent with the current skill.
 * A missing opponent or leaving map 111 returns it to the first phase. Each update call performs
 * one such step.
 */
package game;

import b.Static;

public final class ArenaWinTask extends AutoTask {
   /**
    * Throttles approach moves to at most one per 1500 ms.
    */
   private long lastMoveMillis;
   /**
    * Throttles request 2 to at most one per 5000 ms.
    */
   private long lastSendMillis;
   /**
    * Set on entering map 111; attacks wait until 59000 ms after it.
    */
   private long phaseStartMillis;
   /**
    * Starting at 0 lets the first request 3 go out at once if the player already stands on the
    * NPC.
    */
   private long lastWaitMillis = 0L;
   // State flags of the arena routine
   private static boolean engaged;
   /**
    * timing is only set together with engaged, so the combinations used are false/false,
    * true/false and true/true.
    */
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
      // While blocked, map 111 only waits 500 ms; every other map calls respawn(true).
      if (AutoTask.isBlocked()) {
         if (TileMap.mapId == 111) {
            AutoTask.delay(500L);
         } else {
            AutoTask.respawn(true);
         }

      } else {
         Actor target;
         if (!engaged && !timing) {
            // Map 110 starts the second phase. Returning lets the next call handle it.
            if (TileMap.mapId == 110) {
               engaged = true;
               timing = false;
               return;
            }

            if (TileMap.mapId == Settings.arenaMap && TileMap.zoneId == Settings.arenaZone) {
               target = GameScreen.findNpc(0);
               // The player must stand exactly on NPC 0's position; otherwise the code walks there
               // and waits 1 s.
               if (Actor.getInstance().posX == target.posX && Actor.getInstance().posY == target.posY) {
                  for(int i = 0; i < GameScreen.actors.size(); ++i) {
                     Actor actor = (Actor)GameScreen.actors.elementAt(i);
                     // Because lastSendMillis is updated inside the loop, several actors with the
                     // same name still cause only one send per 5 s.
                     if (Settings.arenaOpponent.equals(actor.name) && System.currentTimeMillis() - this.lastSendMillis >= 5000L) {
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
                  // In maps 111, 129 and 149 the code leaves the map instead of travelling.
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
            // Entering map 111 starts the 59 s timer.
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

               // Each walk step resets lastWaitMillis, so the first request 3 goes out 3 s after
               // the last step onto the NPC and then every 3 s.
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
                  // Before 59000 ms pass, the call does nothing.
                  if (System.currentTimeMillis() - this.phaseStartMillis >= 59000L) {
                     Actor opponent = null;
                     for(int i = 0; i < GameScreen.actors.size(); ++i) {
                        Actor actor = (Actor)GameScreen.actors.elementAt(i);
                        if (actor.name.equals(Settings.arenaOpponent)) {
                           opponent = actor;
                           break;
                        }
                     }

                     // Without the opponent, the first phase runs again. Unless arenaMap is 111,
                     // it then leaves map 111 through leaveMap.
                     if (opponent == null) {
                        engaged = false;
                        timing = false;
                        this.phaseStartMillis = System.currentTimeMillis();
                        return;
                     }

                     // The skill is used again only once its cooldown and 50 ms have passed.
                     if (AutoTask.currentSkill != null && opponent.health > 0 && System.currentTimeMillis() - AutoTask.currentSkill.lastUsedMillis >= AutoTask.currentSkill.cooldownMillis + 50L) {
                        Skill skill = AutoTask.currentSkill;
                        Actor me = Actor.getInstance();
                        // A type 2 skill is used as a buff without a target. For types 1 and 3, a
                        // gap beyond reach + 30 on either axis triggers an approach; with reachX
                        // 40, dx 71 exceeds 70. The attack is still sent in the same call.
                        if (skill.template.type == 2) {
                           Service.getInstance().selectSkill(skill.template.id);
                           Service.getInstance().useBuffSkill();
                        } else {
                           if ((skill.template.type == 1 || skill.template.type == 3) && (MathUtil.abs(me.posX - opponent.posX) > skill.reachX + 30 || MathUtil.abs(me.posY - opponent.posY) > skill.reachY + 30)) {
                              if (System.currentTimeMillis() - this.lastMoveMillis > 1500L) {
                                 AutoTask.approach(opponent);
                                 this.lastMoveMillis = System.currentTimeMillis();
                              }
                           }

                           // Both lists are cleared so that the attack names only the opponent.
                           AutoTask.mobTargets.removeAllElements();
                           AutoTask.charTargets.removeAllElements();
                           AutoTask.charTargets.addElement(opponent);
                           Service.getInstance().selectSkill(skill.template.id);
                           Service.getInstance().sendAttack(AutoTask.mobTargets, AutoTask.charTargets, 2);
                        }

                        // Records the time of use so the cooldown check at the top gates the next
                        // use, and plays the skill animation only when effects are shown.
                        if (System.currentTimeMillis() - skill.lastUsedMillis >= skill.cooldownMillis + 50L) {
                           skill.lastUsedMillis = System.currentTimeMillis();
                           skill.charged = true;
                           if (Actor.showEffects) {
                              me.startAnimation(GameScreen.skillAnimations[skill.template.id], 0);
                           }
                        }

                        lastActionMillis = System.currentTimeMillis();
                     }

                     return;
                  }
               } else {
                  // Leaving map 111 in the last phase resets to the first phase.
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

   /**
    * Resets only the static flags; the timestamps stay with each instance.
    */
   public static void clears() {
      engaged = false;
      timing = false;
   }
}
