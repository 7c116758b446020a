package game;

public final class AutoPkTask extends AutoTask
{

    @Override
	public final void prepare()
    {
        super.reset();
        // If any of map, x or y is -1, all three get fixed defaults; pkZoneId is left as it was.
        if (GameState.pkMapId == -1 || GameState.pkX == -1 || GameState.pkY == -1)
        {
            GameState.pkMapId = 70;
            GameState.pkX = 1500;
            GameState.pkY = 528;
        }
        mapId = GameState.pkMapId;
        zoneId = GameState.pkZoneId;
        mapName = GameMap.getMapName(GameState.pkMapId);
    }

    protected final void runTick()
    {
    	
        if (AutoTask.isWaiting())
        {
    		AutoTask.setWaiting(true);
            AutoTask.delay(1500L);
        } else
        if (mapId == GameMap.mapId && zoneId == GameMap.zoneId)
        {
            // Return to the configured spot before fighting
            if (GameCharacter.getInstance().posX != GameState.pkX || GameCharacter.getInstance().posY != GameState.pkY)
            {
                // A -1 coordinate means take the current position as the spot instead of walking.
                if (GameState.pkX == -1 || GameState.pkY == -1)
                {
                    GameState.pkX = GameCharacter.getInstance().posX;
                    GameState.pkY = GameCharacter.getInstance().posY;
                } else
                {
                    GameCharacter.walkToTile(GameState.pkX, GameState.pkY);
                }
                // No attack happens until the position matches the spot exactly.
                AutoTask.delay(500L);
                return;
            }
            if (System.currentTimeMillis() - lastAttackTime >= 300L)
            {
                GameVector vector = new GameVector();
                for (int i = 0; i < World.characters.size(); i++)
                {
                    GameCharacter character = (GameCharacter)World.characters.elementAt(i);
                    if (character.health > 0 )
                    {
                        // Collect nearby living characters of team 3 as targets
                        if (character.team == 3 && Math.abs(GameCharacter.getInstance().posX - character.posX) <= 50 && Math.abs(GameCharacter.getInstance().posY - character.posY) <= 50 && vector.size() <= config.maxTargets)
                        {
                        	vector.addElement(character);
                            if (character.health > 0 && character.team == 3 && Math.abs(GameCharacter.getInstance().posX - character.posX) <= 50)
                            {
                                // This sends once per added target with the growing list, so three
                                // targets give sends of 1, 2 and 3 entries.
                                Service.getInstance().sendAttack(new GameVector(), vector, 2);
                                lastAttackTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
            GameState.update();
            // lastChatTime starts at 0, so the first tick on the map sends at once, then every 30
            // s.
            if (System.currentTimeMillis() - lastChatTime >= 30000L)
            {
            	GameState.chat.sendMessage("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }
        } else
        {
            goToMap(mapId, zoneId, targetX, targetY);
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
