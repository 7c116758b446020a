package game;

public class Char extends Entity
{
  public Char parent;
  public Char partner;
  public boolean flipped;
  public boolean dead;
  public boolean hidden;
  public LinkInfo linkInfo;
  public long lastTick;
  public int posX = 24;
  public int posY = 24;
  public int frame;
  public int state = 5;
  public int direction = 1;
  public int status;
  public int stateFrame;
  public int moveFrame;
  public int actionFrame;
  public long statusTime;
  public int health;
  public int energy;
  public int maxHealth;
  public int maxEnergy;
  public boolean isPlayer;
  public boolean charging = false;
  public boolean attacking = false;
  public boolean charging2;
  public CharElement element;
  public Item[] inventory;
  public Item[] bank;
  public Item[] equipment;
  public Item[] slots = new Item[5];
  public byte team;
  public MapObject nearestPickup;
  public Monster nearestMonster;
  public Char focus;
  public Bonus nearestBonus;
  public ObjectList candidates = new ObjectList();
  public boolean dead2;
  private static Char localChar;
  public short armorId;
  public DialogBox dialog = null;
  public Animation currentAnim;
  public static boolean engaged;

  private void clearTargets(int mode) {
    // Each mode keeps one target kind and clears the rest. 0 keeps the pickup, 1 keeps the
    // monster, 2 keeps the focus and 3 keeps the bonus; any other mode changes nothing.
    if (mode == 0) {
      this.releaseNpc();
      this.focus = null;
      this.nearestBonus = null;
    } else if (mode == 1) {
      this.nearestPickup = null;
      this.focus = null;
      this.nearestBonus = null;
    } else if (mode == 2) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.nearestBonus = null;
    } else if (mode == 3) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.focus = null;
    }
  }

  public static boolean isInView(Char target) {
    int leftEdge = GameWorld.cameraX;
    int rightEdge = GameWorld.cameraX + MainCanvas.screenWidth;
    int topEdge = GameWorld.cameraY + 10;
    int bottomEdge = GameWorld.cameraY + GameWorld.viewHeight;
    // Chars in state 15 or flagged dead2 never count as visible. The top edge sits 10 pixels below
    // the camera.
    if (target.state != 15 && !target.dead2 && leftEdge <= target.posX && target.posX <= rightEdge && topEdge <= target.posY && target.posY <= bottomEdge) {
      return true;
    }
    return false;
  }

  public final void selectTarget() {
    if (this.focus != null && this.focus.dead) {
      this.focus = null;
    }
    // The dead focus is dropped even when selection is blocked by an animation or dialog on the
    // local instance.
    if (getInstance().currentAnim != null || getInstance().dialog != null) {
      return;
    }
    this.candidates.removeAllElements();
    // index just after the current target, so that the selection cycles to the next candidate
    int storedTarget = 0;
    // The candidate box is 10 pixels inside the left, right and top screen edges and reaches the
    // bottom of the view; the bounds are inclusive.
    int i = GameWorld.cameraX + 10;
    int j = GameWorld.cameraX + MainCanvas.screenWidth - 10;
    int k = GameWorld.cameraY + 10;
    int m = GameWorld.cameraY + GameWorld.viewHeight;
    if (TileMap.mapType != 3 && TileMap.mapId != 111) {
      for (int idx = 0; idx < GameWorld.bonuses.size(); idx++) {
        Bonus bonus = (Bonus) GameWorld.bonuses.elementAt(idx);
        if (i <= bonus.x && bonus.x <= j && k <= bonus.y && bonus.y <= m) {
          this.candidates.addElement(bonus);
          if (this.nearestBonus != null && bonus.equals(this.nearestBonus)) {
            // Recording size() after the add stores the index one past the current target, and a
            // later match overwrites an earlier one. If a pickup and a char are both current, the
            // char (listed last) decides where cycling resumes.
            storedTarget = this.candidates.size();
          }
        }
      }
      for (int idx = 0; idx < GameWorld.mapObjects.size(); idx++) {
        MapObject pickup = (MapObject) GameWorld.mapObjects.elementAt(idx);
        // Templates 97, 98 and 167 are hidden from team 4, and 96, 99 and 166 from team 5. Pickups
        // of type 0 or 1 are never listed, and template 202 of type 8 only while active.
        if ((pickup.templateId != 97 || getInstance().team != 4) && (pickup.templateId != 96 || getInstance().team != 5)
            && (pickup.templateId != 98 || getInstance().team != 4) && (pickup.templateId != 167 || getInstance().team != 4)
            && (pickup.templateId != 99 || getInstance().team != 5) && (pickup.templateId != 166 || getInstance().team != 5)
            && (pickup.templateId != 202 || pickup.type != 8 || pickup.isActive())
            && pickup.type != 1 && pickup.type != 0 && i <= pickup.x && pickup.x <= j
            && k <= pickup.y && pickup.y <= m) {
          this.candidates.addElement(pickup);
          if (this.nearestPickup != null && pickup.equals(this.nearestPickup)) {
            storedTarget = this.candidates.size();
          }
        }
      }
      for (int idx = 0; idx < GameWorld.monsters.size(); idx++) {
        Monster monster = (Monster) GameWorld.monsters.elementAt(idx);
        if (monster.state != 15 && i <= monster.posX && monster.posX <= j
            && k <= monster.posY && monster.posY <= m) {
          this.candidates.addElement(monster);
          if (this.nearestMonster != null && monster.equals(this.nearestMonster)) {
            storedTarget = this.candidates.size();
          }
        }
      }
      for (int idx = 0; idx < GameWorld.chars.size(); idx++) {
        Char character = (Char) GameWorld.chars.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.dead2 && i <= character.posX
            && character.posX <= j && k <= character.posY && character.posY <= m) {
          this.candidates.addElement(character);
          if (this.focus != null && character.equals(this.focus)) {
            storedTarget = this.candidates.size();
          }
        }
      }
      // With nothing in view, every target is cleared and engaged goes false.
      if (this.candidates.size() <= 0) {
        this.nearestPickup = null;
        this.releaseNpc();
        this.focus = null;
        this.nearestBonus = null;
        engaged = false;
        return;
      }
      // Past the end wraps to the first candidate. With no current target found, storedTarget
      // stays 0 and the first candidate is chosen.
      if (storedTarget >= this.candidates.size()) {
        storedTarget = 0;
      }
      // Each outcome keeps exactly one target kind and clears the others, so only one target is
      // shown at a time.
      if (this.candidates.elementAt(storedTarget) instanceof MapObject) {
        this.nearestPickup = (MapObject)this.candidates.elementAt(storedTarget);
        this.releaseNpc();
        this.focus = null;
        this.nearestBonus = null;
        engaged = true;
      } else if (this.candidates.elementAt(storedTarget) instanceof Monster) {
        this.nearestPickup = null;
        this.releaseNpc();
        this.nearestMonster = (Monster)this.candidates.elementAt(storedTarget);
        this.focus = null;
        this.nearestBonus = null;
        engaged = true;
      } else if (this.candidates.elementAt(storedTarget) instanceof Char) {
        this.nearestPickup = null;
        this.releaseNpc();
        this.focus = (Char)this.candidates.elementAt(storedTarget);
        this.nearestBonus = null;
        engaged = true;
      } else if (this.candidates.elementAt(storedTarget) instanceof Bonus) {
        this.nearestPickup = null;
        this.releaseNpc();
        this.focus = null;
        this.nearestBonus = (Bonus)this.candidates.elementAt(storedTarget);
        engaged = true;
      }
      return;
    }
    // This branch lists chars first and then bonuses, pickups and monsters. The other branch lists
    // bonuses first and chars last, so the cycling order differs between the two kinds of map.
    if (TileMap.mapId != 98 && TileMap.mapId != 104) {
      for (int idx = 0; idx < GameWorld.chars.size(); idx++) {
        Char character = (Char) GameWorld.chars.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.dead2 && i <= character.posX
            && character.posX <= j && k <= character.posY && character.posY <= m) {
          if (TileMap.mapId != 111) {
            if (character.team != getInstance().team && character.state != 14 && character.state != 5) {
              this.candidates.addElement(character);
              if (this.focus != null && character.equals(this.focus)) {
                storedTarget = this.candidates.size();
              }
            }
          } else if (localChar.team == 0) {
            this.candidates.addElement(character);
            if (this.focus != null && character.equals(this.focus)) {
              storedTarget = this.candidates.size();
            }
          } else if (localChar.element.id == 6) {
            // With element id 6, same-team chars are selectable only in state 14 or 5, the reverse
            // of the rule for other teams.
            if (localChar.team == character.team) {
              if (character.state == 14 || character.state == 5) {
                this.candidates.addElement(character);
                if (this.focus != null && character.equals(this.focus)) {
                  storedTarget = this.candidates.size();
                }
              }
            } else if ((localChar.team != 4 || character.team == 5) && (localChar.team != 5 || character.team == 4)
                && character.state != 14 && character.state != 5) {
              this.candidates.addElement(character);
              if (this.focus != null && character.equals(this.focus)) {
                storedTarget = this.candidates.size();
              }
            }
          } else if ((localChar.team != 4 || character.team == 5) && (localChar.team != 5 || character.team == 4)
              && character.state != 14 && character.state != 5) {
            this.candidates.addElement(character);
            if (this.focus != null && character.equals(this.focus)) {
              storedTarget = this.candidates.size();
            }
          }
        }
      }
    } else {
      for (int idx = 0; idx < GameWorld.chars.size(); idx++) {
        Char character = (Char) GameWorld.chars.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.dead2 && i <= character.posX
            && character.posX <= j && k <= character.posY && character.posY <= m) {
          this.candidates.addElement(character);
          if (this.focus != null && character.equals(this.focus)) {
            storedTarget = this.candidates.size();
          }
        }
      }
    }
    for (int idx = 0; idx < GameWorld.bonuses.size(); idx++) {
      Bonus bonus = (Bonus) GameWorld.bonuses.elementAt(idx);
      if (i <= bonus.x && bonus.x <= j && k <= bonus.y && bonus.y <= m) {
        this.candidates.addElement(bonus);
        if (this.nearestBonus != null && bonus.equals(this.nearestBonus)) {
          storedTarget = this.candidates.size();
        }
      }
    }
    for (int idx = 0; idx < GameWorld.mapObjects.size(); idx++) {
      MapObject pickup = (MapObject) GameWorld.mapObjects.elementAt(idx);
      if ((pickup.templateId != 97 || getInstance().team != 4) && (pickup.templateId != 96 || getInstance().team != 5)
          && (pickup.templateId != 98 || getInstance().team != 4) && (pickup.templateId != 167 || getInstance().team != 4)
          && (pickup.templateId != 99 || getInstance().team != 5) && (pickup.templateId != 166 || getInstance().team != 5)
          && pickup.type != 1 && pickup.type != 0 && i <= pickup.x && pickup.x <= j
          && k <= pickup.y && pickup.y <= m) {
        this.candidates.addElement(pickup);
        if (this.nearestPickup != null && pickup.equals(this.nearestPickup)) {
          storedTarget = this.candidates.size();
        }
      }
    }
    for (int idx = 0; idx < GameWorld.monsters.size(); idx++) {
      Monster monster = (Monster) GameWorld.monsters.elementAt(idx);
      if (monster.state != 15 && i <= monster.posX && monster.posX <= j
          && k <= monster.posY && monster.posY <= m) {
        this.candidates.addElement(monster);
        if (this.nearestMonster != null && monster.equals(this.nearestMonster)) {
          storedTarget = this.candidates.size();
        }
      }
    }
    if (this.candidates.size() <= 0) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.focus = null;
      this.nearestBonus = null;
      engaged = false;
      return;
    }
    if (storedTarget >= this.candidates.size()) {
      storedTarget = 0;
    }
    if (this.candidates.elementAt(storedTarget) instanceof Char) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.focus = (Char)this.candidates.elementAt(storedTarget);
      this.nearestBonus = null;
      engaged = true;
    } else if (this.candidates.elementAt(storedTarget) instanceof Monster) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.nearestMonster = (Monster)this.candidates.elementAt(storedTarget);
      this.focus = null;
      this.nearestBonus = null;
      engaged = true;
    } else if (this.candidates.elementAt(storedTarget) instanceof MapObject) {
      this.nearestPickup = (MapObject)this.candidates.elementAt(storedTarget);
      this.releaseNpc();
      this.focus = null;
      this.nearestBonus = null;
      engaged = true;
    } else if (this.candidates.elementAt(storedTarget) instanceof Bonus) {
      this.nearestPickup = null;
      this.releaseNpc();
      this.focus = null;
      this.nearestBonus = (Bonus)this.candidates.elementAt(storedTarget);
      engaged = true;
    }
  }

  public final void releaseNpc() {
    // The monster's linkInfo is cleared before the reference is dropped, so it does not keep a
    // link to this char. Non-player chars keep nearestMonster untouched.
    if (this.isPlayer && this.nearestMonster != null) {
      this.nearestMonster.linkInfo = null;
      this.nearestMonster = null;
    }
  }

  private void updateNeighbours() {
    if (MainCanvas.skipTileEffects) {
      return;
    }
    // With flag 1024 under the feet, the tile below and the one two pixels above are marked. Flag
    // 512 on a side neighbour marks that column's edge tiles the same way.
    if (TileMap.tileHas(this.posX, this.posY + 1, 1024)) {
      TileMap.markTile(this.posX, this.posY + 1);
      TileMap.markTile(this.posX, this.posY - 2);
    }
    if (TileMap.tileHas(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
      TileMap.markEdgeTile(this.posX - TileMap.tileSize, this.posY + 1);
      TileMap.markEdgeTile(this.posX - TileMap.tileSize, this.posY - 2);
    }
    if (TileMap.tileHas(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
      TileMap.markEdgeTile(this.posX + TileMap.tileSize, this.posY + 1);
      TileMap.markEdgeTile(this.posX + TileMap.tileSize, this.posY - 2);
    }
  }

  public final void receiveNewItem(Message packet) {
    try {
      readParams(packet);
      // The read order must match the packet: params, two shorts, the slot index, then the bag
      // index.
      getInstance().attackCooldown = packet.reader().readShort();
      getInstance().energyRegen = packet.reader().readShort();
      int slotIndex = packet.reader().readUnsignedByte();
      // An empty slot throws here; the exception is caught and nothing after it runs, so
      // itemRequestPending stays set.
      Item item = this.slots[slotIndex];
      item.landType = 3;
      this.slots[slotIndex] = null;
      item.index = packet.reader().readUnsignedByte();
      this.inventory[item.index] = item;
      // Slot 4 also cancels charging and attacking.
      if (slotIndex == 4) {
        this.charging2 = false;
        this.charging = false;
        this.attacking = false;
      }
      GameWorld.itemRequestPending = false;
      GameWorld.getScreen().refreshBag();
    } catch (Exception ef) {
      ef.printStackTrace();
    }
  }

  public final void receiveBodyToBag(Message packet) {
    try {
      readParams(packet);
      getInstance().attackCooldown = packet.reader().readShort();
      getInstance().energyRegen = packet.reader().readShort();
      int bodyIndex = packet.reader().readUnsignedByte();
      Item item = this.equipment[bodyIndex];
      item.landType = 3;
      // item.index still holds the equipment position here. It must be used to clear the equipment
      // entry before the new bag index from the packet overwrites it.
      if (item.index == 1) {
        this.armorId = 15;
      } else if (item.index == 2) {
        updateWalkAnim();
      } else if (item.index == 6) {
        updateIdleAnim();
      }
      this.equipment[item.index] = null;
      item.index = packet.reader().readUnsignedByte();
      getInstance().headFrame = packet.reader().readShort();
      this.inventory[item.index] = item;
      GameScreen gm = GameWorld.getScreen();
      GameWorld.getScreen().centerCommand = null;
      gm.leftCommand = null;
      GameWorld.getScreen().refreshBag();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBodyToBag()");
    }
  }

  public final void receiveBagToBox(Message packet) {
    try {
      int itemIndex = packet.reader().readUnsignedByte();
      int boxIndex = packet.reader().readUnsignedByte();
      Item item = this.inventory[itemIndex];
      // An empty source slot changes nothing, but the screen commands are still cleared and the
      // box refreshed.
      if (item != null) {
        // The potion counters track bag contents only. For example, moving 5 items with icon 16
        // lowers hpPotionCount by 5.
        if (item.template.iconId == 16) {
          GameWorld.hpPotionCount -= item.quantity;
        }
        if (item.template.iconId == 17) {
          GameWorld.epPotionCount -= item.quantity;
        }
        this.inventory[itemIndex] = null;
        // If the box slot is occupied, only the quantity is added to the existing entry, and the
        // moved object is discarded.
        if (this.bank[boxIndex] == null) {
          item.index = boxIndex;
          item.landType = 4;
          this.bank[boxIndex] = item;
        } else {
          this.bank[boxIndex].quantity += item.quantity;
        }
      }
      GameScreen gm = GameWorld.getScreen();
      GameWorld.getScreen().centerCommand = null;
      gm.leftCommand = null;
      GameWorld.getScreen().refreshBox();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBagToBox()");
    }
  }

  public final void receiveBoxToBag(Message packet) {
    try {
      int boxIndex = packet.reader().readUnsignedByte();
      int bagIndex = packet.reader().readUnsignedByte();
      Item item = this.bank[boxIndex];
      if (item != null) {
        // This is the mirror of receiveBagToBox: potion counters rise by the quantity moved into
        // the bag.
        if (item.template.iconId == 16) {
          GameWorld.hpPotionCount += item.quantity;
        }
        if (item.template.iconId == 17) {
          GameWorld.epPotionCount += item.quantity;
        }
        this.bank[boxIndex] = null;
        if (this.inventory[bagIndex] == null) {
          item.index = bagIndex;
          item.landType = 3;
          this.inventory[bagIndex] = item;
        } else {
          this.inventory[bagIndex].quantity += item.quantity;
        }
      }

      GameScreen gm = GameWorld.getScreen();
      GameWorld.getScreen().centerCommand = null;
      gm.leftCommand = null;
      GameWorld.getScreen().refreshBox();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBoxToBag()");
    }
  }

  public static void receiveItemPickup(Message packet, boolean singleValue) {
    try {
      for (int idx = 0; idx < GameWorld.pickedItems.length; idx++) {
        GameWorld.pickedItems[idx] = null;
      }
      byte pickupStatus = packet.reader().readByte();
      Item item = new Item();
      item.landType = 3;
      item.index = packet.reader().readByte();
      item.template = ItemTemplate.get(packet.reader().readShort());
      item.locked = packet.reader().readBoolean();
      item.bound = packet.reader().readBoolean();
      // Every pickup is recorded with quantity 1, whatever the server holds.
      item.quantity = 1;
      // With singleValue only gold is read. Otherwise money comes first and a trailing gold value
      // is read if present.
      if (singleValue) {
        getInstance().gold = packet.reader().readInt();
      } else {
        getInstance().money = packet.reader().readInt();
        try {
          getInstance().gold = packet.reader().readInt();
        } catch (Exception ef) {
          // the trailing value is optional
        }
      }
      GameWorld.pickedItems[0] = item;
      GameWorld.popupText = GameWorld.texts[53];
      GameWorld.popupTimer = 0;
      GameScreen gm = GameWorld.getScreen();
      GameWorld.getScreen().centerCommand = null;
      gm.leftCommand = null;
      GameWorld.getScreen().refreshItemList();
      MainCanvas.refresh();
      // Status 1 puts the item into the bag. Any other status is reported as the template with id
      // + 1 turning into this one, so that template must exist or the notice throws.
      if (pickupStatus == 1) {
        getInstance().inventory[item.index] = item;
        InfoPanel.addNotice(Lang.msgReceived + " " + item.template.name);
      } else {
        InfoPanel.addNoticeStyled(Lang.msgChanged + " " + ItemTemplate.get((short) (item.template.id + 1)).name + " " + Lang.msgInto + " " + item.template.name, 25, FontStyle.highlight);
        GameWorld.pickedItems[0] = item;
      }
      Sound.play();
      return;
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBagToBox()");
    }
  }

  // enables the item's options that its upgrade level has unlocked
  private static void markUsableSkills(Item item, int maxCount) {
    int usedCount = 0;
    if (item == null || item.options == null) {
      return;
    }
    // Every option is reset first. Type 2 options switch on in list order until maxCount is used,
    // and types 3 to 7 need upgrade 4, 8, 12, 14 and 16. For example, upgrade 10 with maxCount 2
    // and three type 2 options enables the first two plus any type 3 and 4 options.
    for (int idx = 0; idx < item.options.size(); idx++) {
      ItemOption skill = (ItemOption) item.options.elementAt(idx);
      skill.active = 0;
      if (skill.template.type == 2) {
        if (usedCount < maxCount) {
          skill.active = 1;
          usedCount++;
        }
      } else if (skill.template.type == 3 && item.upgrade >= 4) {
        skill.active = 1;
      } else if (skill.template.type == 4 && item.upgrade >= 8) {
        skill.active = 1;
      } else if (skill.template.type == 5 && item.upgrade >= 12) {
        skill.active = 1;
      } else if (skill.template.type == 6 && item.upgrade >= 14) {
        skill.active = 1;
      } else if (skill.template.type == 7 && item.upgrade >= 16) {
        skill.active = 1;
      }
    }
  }
}
