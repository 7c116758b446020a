package game;

public final class IconEntry {
   public boolean selected;
   public int itemId;
   public Actor owner;
   public int slot;
   public String name;
   public short iconId;
   public int quantity;

   /**
    * An iconType outside 0 to 6 leaves iconId at 0. An itemId equal to the player's teamId binds
    * the player; otherwise the owner is looked up in GameScreen.
    */
   public IconEntry(int itemId, byte iconType, String name, boolean selected) {
      this.itemId = itemId;
      this.selected = selected;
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
      if (itemId == Actor.getInstance().teamId) {
         this.owner = Actor.getInstance();
      } else {
         this.owner = GameScreen.findActor(itemId);
      }

   }

   /**
    * The player's own entry is skipped because it is bound directly at construction.
    */
   public static void refreshOwners() {
      for(int i = 0; i < GameScreen.iconEntries.size(); ++i) {
         IconEntry entry = (IconEntry)GameScreen.iconEntries.elementAt(i);
         if (entry.itemId != Actor.getInstance().teamId) {
            entry.owner = GameScreen.findActor(entry.itemId);
         }
      }

   }

   /**
    * Clears only the first matching entry.
    */
   public static void clearOwner(int itemId) {
      for(int i = 0; i < GameScreen.iconEntries.size(); ++i) {
         IconEntry entry = (IconEntry)GameScreen.iconEntries.elementAt(i);
         if (entry.itemId == itemId) {
            entry.owner = null;
            break;
         }
      }

   }

   /**
    * This form sets no owner and leaves itemId at 0.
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

      this.name = name;
      this.quantity = quantity;
      this.slot = slot;
   }
}
