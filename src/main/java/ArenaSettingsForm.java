import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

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
            ByteArrayInputStream rmsBias = new ByteArrayInputStream(RecordStorage.loadRecord("V6danhvong"));
            DataInputStream dis = new DataInputStream(rmsBias);
            Config.ldName = dis.readUTF();
            Config.ldMap = dis.readInt();
            Config.ldKhu = dis.readInt();
            Config.dvMap = dis.readInt();
            Config.dvKhu = dis.readInt();
            dis.close();
            rmsBias.close();
            System.out.println("LDName=" + Config.ldName + " ldMap=" + Config.ldMap + " ldKhu=" + Config.ldKhu + " dvMap=" + Config.dvMap + " dvKhu=" + Config.dvKhu);
        } catch (Exception ignore) {}
        instance = new ArenaSettingsForm();
    }

    public static ArenaSettingsForm getInstance() {
        return instance;
    }
    
    private ArenaSettingsForm() {
        super("Cài đặt");
        // MIDP TextField throws if the initial text is longer than the max size. A Config number
        // with more than three characters, such as 1000, would make the constructor fail.
        append(f_ldName = new TextField("Đối thủ là", Config.ldName, 1024, TextField.ANY));
        append(f_ldMap = new TextField("Map lôi đài ", String.valueOf(Config.ldMap), 3, TextField.NUMERIC));
        append(f_ldKhu = new TextField("Khu lôi đài ", String.valueOf(Config.ldKhu), 3, TextField.NUMERIC));
        append(f_dvMap = new TextField("Map danh vọng ", String.valueOf(Config.dvMap), 3, TextField.NUMERIC));
        append(f_dvKhu = new TextField("Khu danh vọng ", String.valueOf(Config.dvKhu), 3, TextField.NUMERIC));
        // Command types 4 and 3 are the MIDP OK and CANCEL types.
        addCommand(m_setOK = new Command("Đặt giá trị", 4, 1));
        addCommand(new Command("Thoát", 3, 1));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == m_setOK) {
            try {
                // Config is updated field by field. An empty or non-numeric field makes parseInt
                // throw, which leaves the earlier fields changed in memory while nothing is saved.
                Config.ldName = f_ldName.getString().trim();
                Config.ldMap = Integer.parseInt(f_ldMap.getString());
                Config.ldKhu = Integer.parseInt(f_ldKhu.getString());
                Config.dvMap = Integer.parseInt(f_dvMap.getString());
                Config.dvKhu = Integer.parseInt(f_dvKhu.getString());
                ByteArrayOutputStream rmsOpt = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rmsOpt);
                // Write the preferences
                try {
                    dos.writeUTF(Config.ldName);
                    dos.writeInt(Config.ldMap);
                    dos.writeInt(Config.ldKhu);
                    dos.writeInt(Config.dvMap);
                    dos.writeInt(Config.dvKhu);
                    dos.flush();
                    rmsOpt.flush();
                    System.out.println("Save LDName=" + Config.ldName + " ldMap=" + Config.ldMap + " ldKhu=" + Config.ldKhu + " dvMap=" + Config.dvMap + " dvKhu=" + Config.dvKhu);
                    RecordStorage.saveRecord("V6danhvong", rmsOpt.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every command, including Thoát, ends by returning to the main canvas.
        Display.getDisplay(GameMIDlet.instance).setCurrent(MainCanvas.instance);
        ((Canvas) MainCanvas.instance).setFullScreenMode(true);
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
