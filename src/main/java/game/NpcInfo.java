package game;

/**
 * typeId is matched against the type checks in Npc; the part indices select entries in
 * Resources.spriteSets.
 */
public final class NpcInfo {
   public String label;
   public String[][] frameNames;
   public int typeId;
   public int part1Index;
   public int part2Index;
   public int part3Index;
}
