import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import game.*;
import lib.Display;
import lib.Form;

/**
 * Settings form for the opponent name and two map/zone pairs, kept as a single shared instance.
 */
public final class ArenaSettingsForm extends Form implements CommandListener {

    private TextField opponentField;
    private TextField arenaMapField;
    private TextField arenaZoneField;
    private TextField reputationMapField;
    private TextField reputationZoneField;
    private Command applyCommand;
    private static ArenaSettingsForm instance;

    /**
     * Reads the record in the order commandAction writes it: one UTF string, then four ints. Any
     * failure, such as a missing or short record, is swallowed. Fields read before the failure
     * keep their new values and the rest keep their old ones. The form is rebuilt afterwards
     * either way, so getInstance returns null until this has run.
     */
    public static void loadSettings() {
        try {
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
        } catch (Exception ignore) {}
        instance = new ArenaSettingsForm();
    }

    public static ArenaSettingsForm getInstance() {
        return instance;
    }
    
    private ArenaSettingsForm() {
        super("Cài đặt");
        // MIDP TextField throws if the initial text is longer than the max size. A Settings number
        // with more than three characters, such as 1000, would make the constructor fail.
        append(opponentField = new TextField("Đối thủ là", Settings.arenaOpponent, 1024, TextField.ANY));
        append(arenaMapField = new TextField("Map lôi đài ", String.valueOf(Settings.arenaMap), 3, TextField.NUMERIC));
        append(arenaZoneField = new TextField("Khu lôi đài ", String.valueOf(Settings.arenaZone), 3, TextField.NUMERIC));
        append(reputationMapField = new TextField("Map danh vọng ", String.valueOf(Settings.reputationMap), 3, TextField.NUMERIC));
        append(reputationZoneField = new TextField("Khu danh vọng ", String.valueOf(Settings.reputationZone), 3, TextField.NUMERIC));
        addCommand(applyCommand = new Command("Đặt giá trị", Command.OK, 1));
        addCommand(new Command("Thoát", Command.CANCEL, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == applyCommand) {
            try {
                // Every number is read before Settings changes. An empty or non-numeric field
                // makes parseInt throw, which changes and saves nothing and keeps the form shown.
                int arenaMap = Integer.parseInt(arenaMapField.getString());
                int arenaZone = Integer.parseInt(arenaZoneField.getString());
                int reputationMap = Integer.parseInt(reputationMapField.getString());
                int reputationZone = Integer.parseInt(reputationZoneField.getString());
                Settings.arenaOpponent = opponentField.getString().trim();
                Settings.arenaMap = arenaMap;
                Settings.arenaZone = arenaZone;
                Settings.reputationMap = reputationMap;
                Settings.reputationZone = reputationZone;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                // Write the preferences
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
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Thoát, and a setting applied, end by returning to the main canvas.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
    }

    public static void cinitclone() {
    }

    /**
     * After this, loadSettings must run again before getInstance is used.
     */
    public static void clears() {
        instance = null;
    }


    static {
        Static.regClass(57);
        cinitclone();
    }
}
