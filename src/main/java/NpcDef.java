/**
 * Holds one NPC definition: a kind, three part indexes, a name and a two-level text array.
 */
public final class NpcDef {
  public int kind;
  public int partIndexA;
  public int partIndexC;
  public int partIndexB;
  public String name;
  public String[][] text;
}
