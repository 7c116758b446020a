/*
 * Keeps the arena and reputation settings: the opponent name, arena map and zone, and reputation
 * map and zone. loadSettings reads them from the "V6danhvong" record into Settings and then builds
 * the single form, whose text fields start from those values. The apply command parses the fields,
 * copies them into Settings and writes them back to the same record. Reads and writes use the same
 * layout: one UTF string followed by four ints, in the same order.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import b.Static;
import lib.Display;
import lib.Form;

public final class ArenaSettingsForm extends Form implements CommandListener {
   private TextField opponentField;
   private TextField arenaMapField;
   private TextField arenaZoneField;
   private TextField reputationMapField;
   private TextField reputationZoneField;
   private Command applyCommand;
   private static ArenaSettingsForm instance;

   static {
      Static.regClass(57);
      cinitclone();
   }

   public static void loadSettings() {
      try {
         // If the record is missing or short, the exception is swallowed. Fields read before the
         // failure keep their new values and the rest keep their current ones.
         ByteArrayInputStream bis = new ByteArrayInputStream(Rms.loadData("V6danhvong"));
         DataInputStream dis = new DataInputStream(bis);
         Settings.arenaOpponent = dis.readUTF();
         Settings.arenaMap = dis.readInt();
         Settings.arenaZone = dis.readInt();
         Settings.reputationMap = dis.readInt();
         Settings.reputationZone = dis.readInt();
         dis.close();
         bis.close();
         System.out.println("LDName=" + Settings.arenaOpponent + " ldMap=" + Settings.arenaMap + " ldKhu=" + Settings.arenaZone + " dvMap=" + Settings.reputationMap + " dvKhu=" + Settings.reputationZone);
      } catch (Exception ex) {
      }
      // The form is built after loading so that its fields show the loaded values. Calling
      // loadSettings again replaces the instance.
      instance = new ArenaSettingsForm();
   }

   /**
    * Returns null until loadSettings has run, and again after clears.
    */
   public static ArenaSettingsForm getInstance() {
      return instance;
   }

   private ArenaSettingsForm() {
      super("Cài đặt");
      // The opponent field takes any text up to 1024 characters. Each numeric field holds at most
      // 3 characters, so "999" is the largest value it can hold.
      this.append(this.opponentField = new TextField("Đối thủ là", Settings.arenaOpponent, 1024, TextField.ANY));
      this.append(this.arenaMapField = new TextField("Map lôi đài ", Settings.arenaMap + "", 3, TextField.NUMERIC));
      this.append(this.arenaZoneField = new TextField("Khu lôi đài ", Settings.arenaZone + "", 3, TextField.NUMERIC));
      this.append(this.reputationMapField = new TextField("Map danh vọng ", Settings.reputationMap + "", 3, TextField.NUMERIC));
      this.append(this.reputationZoneField = new TextField("Khu danh vọng ", Settings.reputationZone + "", 3, TextField.NUMERIC));
      this.addCommand(this.applyCommand = new Command("Đặt giá trị", Command.OK, 1));
      this.addCommand(new Command("Thoát", Command.CANCEL, 1));
      this.setCommandListener(this);
   }

   public final void commandAction(Command cmd, Displayable displayable) {
      if (cmd == this.applyCommand) {
         try {
            // Every number is read before any setting changes.
            int arenaMap = Integer.parseInt(this.arenaMapField.getString());
            int arenaZone = Integer.parseInt(this.arenaZoneField.getString());
            int reputationMap = Integer.parseInt(this.reputationMapField.getString());
            int reputationZone = Integer.parseInt(this.reputationZoneField.getString());
            // Trimmed because ArenaWinTask compares this name with actor names by exact equality;
            // " Ab " is stored as "Ab".
            Settings.arenaOpponent = this.opponentField.getString().trim();
            Settings.arenaMap = arenaMap;
            Settings.arenaZone = arenaZone;
            Settings.reputationMap = reputationMap;
            Settings.reputationZone = reputationZone;
            // The write order must match loadSettings exactly; changing a type or the order in one
            // place alone breaks reading the saved record.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            try {
               dos.writeUTF(Settings.arenaOpponent);
               dos.writeInt(Settings.arenaMap);
               dos.writeInt(Settings.arenaZone);
               dos.writeInt(Settings.reputationMap);
               dos.writeInt(Settings.reputationZone);
               dos.flush();
               bos.flush();
               System.out.println("Save LDName=" + Settings.arenaOpponent + " ldMap=" + Settings.arenaMap + " ldKhu=" + Settings.arenaZone + " dvMap=" + Settings.reputationMap + " dvKhu=" + Settings.reputationZone);
               Rms.saveData("V6danhvong", bos.toByteArray());
            } catch (Exception e) {
               // A storage failure is only logged. Settings already hold the new values, so they
               // apply until the next load.
               e.printStackTrace();
            }
         } catch (Exception e) {
            // a field that is no number keeps the form shown, with nothing applied
            e.printStackTrace();
            return;
         }
      }

      // Reached after a successful apply and for any other command, such as Thoát, so both return
      // to the game canvas in full screen.
      Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
      GameCanvas.instance.setFullScreenMode(true);
   }

   public static void cinitclone() {
   }

   /**
    * Drops the form; getInstance returns null until loadSettings runs again.
    */
   public static void clears() {
      instance = null;
   }
}
