package game;

import b.Static;

public final class AutoPkTask extends AutoTask
{

    @Override
	public final void prepare()
    {
        super.reset();
        // If any of map, x or y is -1, all three get fixed defaults; pkZoneId is left as it was.
        if (Settings.pkMapId == -1 || Settings.pkX == -1 || Settings.pkY == -1)
        {
            Settings.pkMapId = 70;
            Settings.pkX = 1500;
            Settings.pkY = 528;
        }
        mapId = Settings.pkMapId;
        zoneId = Settings.pkZoneId;
        mapName = TileMap.getMapName(Settings.pkMapId);
    }

    protected final void update()
    {
    	
        if (AutoTask.isBlocked())
        {
    		AutoTask.respawn(true);
            AutoTask.delay(1500L);
        } else
        if (mapId == TileMap.mapId && zoneId == TileMap.zoneId)
        {
            // Return to the configured spot before fighting
            if (Actor.getInstance().posX != Settings.pkX || Actor.getInstance().posY != Settings.pkY)
            {
                // A -1 coordinate means take the current position as the spot instead of walking.
                if (Settings.pkX == -1 || Settings.pkY == -1)
                {
                    Settings.pkX = Actor.getInstance().posX;
                    Settings.pkY = Actor.getInstance().posY;
                } else
                {
                    Actor.walkToTile(Settings.pkX, Settings.pkY);
                }
                // No attack happens until the position matches the spot exactly.
                AutoTask.delay(500L);
                return;
            }
            if (System.currentTimeMillis() - lastAttackTime >= 300L)
            {
                SyncVector targets = new SyncVector();
                for (int i = 0; i < GameScreen.actors.size(); i++)
                {
                    Actor character = (Actor)GameScreen.actors.elementAt(i);
                    if (character.health > 0 )
                    {
                        // Collect nearby living characters of team 3 as targets, as many as the skill hits
                        if (character.teamIndex == 3 && Math.abs(Actor.getInstance().posX - character.posX) <= 50 && Math.abs(Actor.getInstance().posY - character.posY) <= 50 && targets.size() < currentSkill.targetLimit)
                        {
                        	targets.addElement(character);
                        }
                    }
                }
                // One attack goes to all the targets found.
                if (targets.size() > 0)
                {
                    Service.getInstance().sendAttack(new SyncVector(), targets, 2);
                    lastAttackTime = System.currentTimeMillis();
                }
            }
            Settings.holdPosition();
            // lastChatTime starts at 0, so the first tick on the map sends at once, then every 30
            // s.
            if (System.currentTimeMillis() - lastChatTime >= 30000L)
            {
            	Service.getInstance().chat("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }
        } else
        {
            travelTo(mapId, zoneId, destX, destY);
        }
    }

    public final String toString()
    {
        return "Auto \u0111\u00e1nh pk";
    }

    static 
    {
    	Static.regClass(46);
        cinitclone();
    }

    public static void cinitclone() { }
    
    public AutoPkTask()
    {
    }
    public static void clears()
    {
    	// lastAttackTime is static, so the 300 ms attack throttle is shared by all instances.
    	lastAttackTime = 0L;
    }

    private long lastChatTime;
    private static long lastAttackTime;
    
}
