/*
 * Keeps a list of account names in memory and persists it to the record "V6PKS" as an int count
 * followed by that many UTF strings. The static initializer loads the list when the class is first
 * used. Add, remove and clear rewrite the whole record after each change, while hasAccount reads
 * only memory. After clears, the other methods need cinitclone to run again first, since they all
 * use the list directly.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import b.Static;

public final class AccountStore {
    public static SyncVector accounts;

    public static void cinitclone() {
        accounts = new SyncVector();
        accounts.removeAllElements();

        try {
            // Any exception while loading is printed and ends the loop, so the list keeps only the
            // names read before it.
            byte[] data = Rms.loadData("V6PKS");
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(inputStream);

            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                String username = dis.readUTF();
                accounts.addElement(username);
            }

            dis.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveAccounts() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(outputStream);

        try {
            // The count goes first because cinitclone reads it to know how many readUTF calls to
            // make, so both sides must keep this order.
            dos.writeInt(accounts.size());
            for (int i = 0; i < accounts.size(); i++) {
                dos.writeUTF((String) accounts.elementAt(i));
            }
            dos.flush();
            outputStream.flush();

            Rms.saveData("V6PKS", outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a separate list of ten placeholder names, "0. acc 0" through "9. acc 9", without
     * touching accounts or saving.
     */
    public static SyncVector createDefaultAccounts() {
        SyncVector defaultAccounts = new SyncVector();
        for (int i = 0; i < 10; i++) {
            defaultAccounts.addElement(i + ". acc " + i);
        }
        return defaultAccounts;
    }

    public static void addAccount(String accountName) {
        // When contains already finds the name, nothing is added and no write happens.
        if (!accounts.contains(accountName)) {
            accounts.addElement(accountName);
            saveAccounts();
        }
    }

    public static void removeAccount(String accountName) {
        if (accounts.contains(accountName)) {
            accounts.removeElement(accountName);
            saveAccounts();
        }
    }

    public static void clearAccounts() {
        accounts.removeAllElements();
        saveAccounts();
    }

    public static boolean hasAccount(String accountName) {
        return accounts.contains(accountName);
    }

    public static void clears() {
        accounts = null;
    }

    static {
        Static.regClass(63);
        // Runs after regClass, so the list is loaded before any static method can use it.
        cinitclone();
    }
}
