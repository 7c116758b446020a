/*
 * Represents one row of a ranked or player list. A row carries an icon chosen from a type code and
 * a name, plus either a count and rank or a player id, an online flag and a link to that player's
 * Actor. The static helpers walk GameScreen.iconEntries to re-resolve those links or to clear the
 * link for one id.
 */
import game.*;

public final class RankEntry {
  public int playerId;
  public Actor player;
  public short iconId;
  public String playerName;
  public int count;
  public boolean online;
  public int rank;

  /**
   * kissesType 0 to 6 selects an icon image id; any other value leaves iconId at 0.
   */
  public RankEntry(byte kissesType, int count, String name, int rank)
  {
    switch (kissesType) {
    case 0:
      iconId = 647;
      break;
    case 1:
      iconId = 1182;
      break;
    case 2:
      iconId = 1181;
      break;
    case 3:
      iconId = 643;
      break;
    case 4:
      iconId = 645;
      break;
    case 5:
      iconId = 676;
      break;
    case 6:
      iconId = 1119;
    }

    playerName = name;
    this.count = count;
    this.rank = rank;
  }

  /**
   * The local player is recognised by its teamId, and any other id is looked up among the
   * actors.
   */
  public RankEntry(int id, byte kissesType, String name, boolean online)
  {
    playerId = id;
    this.online = online;

    switch (kissesType) {
    case 0:
      iconId = 647;
      break;
    case 1:
      iconId = 1182;
      break;
    case 2:
      iconId = 1181;
      break;
    case 3:
      iconId = 643;
      break;
    case 4:
      iconId = 645;
      break;
    case 5:
      iconId = 676;
      break;
    case 6:
      iconId = 1119;
    }

    playerName = name;

    if (id == Actor.getInstance().teamId)
      player = Actor.getInstance();
    else
      player = GameScreen.findActor(id);
  }

  /**
   * The local player's entry is skipped, because it already points at Actor.getInstance() rather
   * than a looked-up actor.
   */
  public static void refreshPlayers()
  {
    for (int i = 0; i < GameScreen.iconEntries.size(); i++) {
      RankEntry entry = (RankEntry)GameScreen.iconEntries.elementAt(i);
      if (entry.playerId != Actor.getInstance().teamId)
        entry.player = GameScreen.findActor(entry.playerId);
    }
  }

  /**
   * Only the first entry with a matching id is cleared, since the loop returns right after it.
   */
  public static void clearPlayer(int id)
  {
    for (int i = 0; i < GameScreen.iconEntries.size(); i++) {
      RankEntry entry = (RankEntry)GameScreen.iconEntries.elementAt(i);
      if (entry.playerId == id) {
        entry.player = null;
        return;
      }
    }
  }
}
