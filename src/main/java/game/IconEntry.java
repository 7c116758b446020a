/*
 * Builds icon list entries that turn a small icon type into an image id and, in the first
 * constructor, bind the actor that owns the entry. Entries live in GameScreen.iconEntries.
 * refreshOwners looks up every owner again through GameScreen.findActor after the set of actors
 * changes, and clearOwner drops the owner of one entry by actorId. The entry whose actorId equals
 * the player's teamId is never looked up again, so it keeps the player instance.
 */
package game;

public final class IconEntry {
   public boolean selected;
   public int actorId;
   public Actor owner;
   public int slot;
   public String name;
   public short iconId;
   public int quantity;

   /**
    * An iconType outside 0 to 6 leaves iconId at 0. An actorId equal to the player's teamId binds
    * the player; otherwise the owner is looked up in GameScreen.
    */
   public IconEntry(int actorId, byte iconType, String name, boolean selected) {
      this.actorId = actorId;
      this.selected = selected;
      // The same seven-way mapping appears in the second constructor, so a new icon type has to be
      // added to both switches.
      switch(iconType) {
      case 0:
         this.iconId = 647;
         break;
      case 1:
         this.iconId = 1182;
         break;
      case 2:
         this.iconId = 1181;
         break;
      case 3:
         this.iconId = 643;
         break;
      case 4:
         this.iconId = 645;
         break;
      case 5:
         this.iconId = 676;
         break;
      case 6:
         this.iconId = 1119;
      }

      this.name = name;
      if (actorId == Actor.getInstance().teamId) {
         this.owner = Actor.getInstance();
      } else {
         this.owner = GameScreen.findActor(actorId);
      }

   }

   /**
    * Call this after actors change so owners point at current instances; each non-player owner
    * becomes whatever findActor returns for its id.
    */
   public static void refreshOwners() {
      for(int i = 0; i < GameScreen.iconEntries.size(); ++i) {
         IconEntry entry = (IconEntry)GameScreen.iconEntries.elementAt(i);
         if (entry.actorId != Actor.getInstance().teamId) {
            entry.owner = GameScreen.findActor(entry.actorId);
         }
      }

   }

   /**
    * Because of the break, only the first matching entry is cleared; later entries with the same
    * actorId keep their owner.
    */
   public static void clearOwner(int actorId) {
      for(int i = 0; i < GameScreen.iconEntries.size(); ++i) {
         IconEntry entry = (IconEntry)GameScreen.iconEntries.elementAt(i);
         if (entry.actorId == actorId) {
            entry.owner = null;
            break;
         }
      }

   }

   /**
    * This form sets no owner and leaves actorId at 0.
    */
   public IconEntry(byte iconType, int quantity, String name, int slot) {
      switch(iconType) {
      case 0:
         this.iconId = 647;
         break;
      case 1:
         this.iconId = 1182;
         break;
      case 2:
         this.iconId = 1181;
         break;
      case 3:
         this.iconId = 643;
         break;
      case 4:
         this.iconId = 645;
         break;
      case 5:
         this.iconId = 676;
         break;
      case 6:
         this.iconId = 1119;
      }

      // quantity and slot are set only by this form; the other constructor leaves them at 0.
      this.name = name;
      this.quantity = quantity;
      this.slot = slot;
   }
}
