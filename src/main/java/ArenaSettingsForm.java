import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import game.*;
import lib.Canvas;
import lib.Display;
import lib.Form;

/**
 * Settings form for the opponent name and two map/zone pairs, kept as a single shared instance.
 */
public final class ArenaSettingsForm extends Form implements CommandListener {

    private TextField f_ldName;
    private TextField f_ldMap;
    private TextField f_ldKhu;
    private TextField f_dvMap;
    private TextField f_dvKhu;
    private Command m_setOK;
    private static ArenaSettingsForm instance;

    /**
     * Reads the record in the order commandAction writes it: one UTF string, then four ints. Any
     * failure, such as a missing or short record, is swallowed. Fields read before the failure
     * keep their new values and the rest keep their old ones. The form is rebuilt afterwards
     * either way, so getInstance returns null until this has run.
     */
    public static void loadSettings() {
        try {
            ByteArrayInputStream rmsBias = new ByteArrayInputStream(Rms.loadData("V6danhvong"));
            DataInputStream dis = new DataInputStream(rmsBias);
            Settings.arenaOpponent = dis.readUTF();
            Settings.arenaMap = dis.readInt();
            Settings.arenaZone = dis.readInt();
            Settings.reputationMap = dis.readInt();
            Settings.reputationZone = dis.readInt();
            dis.close();
            rmsBias.close();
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
        append(f_ldName = new TextField("Đối thủ là", Settings.arenaOpponent, 1024, TextField.ANY));
        append(f_ldMap = new TextField("Map lôi đài ", String.valueOf(Settings.arenaMap), 3, TextField.NUMERIC));
        append(f_ldKhu = new TextField("Khu lôi đài ", String.valueOf(Settings.arenaZone), 3, TextField.NUMERIC));
        append(f_dvMap = new TextField("Map danh vọng ", String.valueOf(Settings.reputationMap), 3, TextField.NUMERIC));
        append(f_dvKhu = new TextField("Khu danh vọng ", String.valueOf(Settings.reputationZone), 3, TextField.NUMERIC));
        // Command types 4 and 3 are the MIDP OK and CANCEL types.
        addCommand(m_setOK = new Command("Đặt giá trị", 4, 1));
        addCommand(new Command("Thoát", 3, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == m_setOK) {
            try {
                // Every number is read before Settings changes. An empty or non-numeric field
                // makes parseInt throw, which changes and saves nothing and keeps the form shown.
                int ldMap = Integer.parseInt(f_ldMap.getString());
                int ldKhu = Integer.parseInt(f_ldKhu.getString());
                int dvMap = Integer.parseInt(f_dvMap.getString());
                int dvKhu = Integer.parseInt(f_dvKhu.getString());
                Settings.arenaOpponent = f_ldName.getString().trim();
                Settings.arenaMap = ldMap;
                Settings.arenaZone = ldKhu;
                Settings.reputationMap = dvMap;
                Settings.reputationZone = dvKhu;
                ByteArrayOutputStream rmsOpt = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rmsOpt);
                // Write the preferences
                try {
                    dos.writeUTF(Settings.arenaOpponent);
                    dos.writeInt(Settings.arenaMap);
                    dos.writeInt(Settings.arenaZone);
                    dos.writeInt(Settings.reputationMap);
                    dos.writeInt(Settings.reputationZone);
                    dos.flush();
                    rmsOpt.flush();
                    System.out.println("Save LDName=" + Settings.arenaOpponent + " ldMap=" + Settings.arenaMap + " ldKhu=" + Settings.arenaZone + " dvMap=" + Settings.reputationMap + " dvKhu=" + Settings.reputationZone);
                    Rms.saveData("V6danhvong", rmsOpt.toByteArray());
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
        ((Canvas) GameCanvas.instance).setFullScreenMode(true);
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
