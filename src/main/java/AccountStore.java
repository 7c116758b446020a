/*
 * Keeps a list of account name strings in memory and mirrors it to the record store under one
 * fixed key. The static block loads the list once. The add, remove and clear methods change it and
 * then rewrite the whole record through saveAccounts, using the same format the loader reads.
 * Errors during loading or saving are printed and swallowed, so callers never see them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import game.*;

public final class AccountStore {

    // account list
    private static SyncVector accounts;

    static {
    	Static.regClass(63);
        cinitclone();
    }

    public static void cinitclone() {
        accounts = new SyncVector();
        accounts.removeAllElements();

        try {
            ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(Rms.loadData("V6PKS"));
            DataInputStream dataInput;
            // The record is an int count followed by that many UTF strings, matching saveAccounts.
            // A truncated record throws inside the loop, and the list keeps whatever names were
            // read before the error.
            int accountCount = (dataInput = new DataInputStream(byteArrayInput)).readInt();
            for (int i = 0; i < accountCount; i++) {
                accounts.addElement(dataInput.readUTF());
            }
            dataInput.close();
            byteArrayInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveAccounts() {
        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(byteArrayOutput);
        try {
            // The count goes first so the loader knows how many strings follow.
            dataOutput.writeInt(accounts.size());
            for (int i = 0; i < accounts.size(); i++) {
                dataOutput.writeUTF((String)accounts.elementAt(i));
            }
            dataOutput.flush();
            byteArrayOutput.flush();
            // The entire current list replaces the previous record on every change.
            Rms.saveData("V6PKS", byteArrayOutput.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ten entries, "0. acc 0" through "9. acc 9". The result is neither stored in accounts
     * nor saved.
     */
    public static SyncVector createDefaultAccounts() {
        SyncVector list = new SyncVector();
        for (int i = 0; i < 10; i++) {
            list.addElement(new StringBuffer(String.valueOf(i)).append(". ").append("acc ").append(i).toString());
        }
        return list;
    }

    public static void addAccount(String username) {
        // A name already present is ignored and nothing is written, which keeps the stored list
        // free of repeats.
        if (!accounts.contains(username)) {
            accounts.addElement(username);
            saveAccounts();
        }
    }

    /**
     * Remove account user from account list
     *
     * @param username
     */
    public static void removeAccount(String username) {
        // An absent name causes no write.
        if (accounts.contains(username)) {
            accounts.removeElement(username);
            saveAccounts();
        }
    }

    /**
     * Clear account list
     *
     */
    public static void clearAccounts() {
        accounts.removeAllElements();
        saveAccounts();
    }

    /**
     * Test username
     *
     * @param username
     * @return returns true if the username exists
     */
    public static boolean hasAccount(String username) {
        return accounts.contains(username);
    }

    public static void clears() {
        // After this, cinitclone has to run again before any other method touches the list.
        accounts = null;
    }
}
