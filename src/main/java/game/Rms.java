package game;

import javax.microedition.rms.RecordStore;

/**
 * Whole records in the phone's record store: one record store a name, its first record the data.
 */
public final class Rms {

	/**
	 * The data saved under name; null when nothing is.
	 */
	public static byte[] loadData(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			try {
				// Only record 1 is read, the first id a record store hands out.
				return store.getNumRecords() > 0 ? store.getRecord(1) : null;
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveData(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				if (store.getNumRecords() > 0) {
					// Overwrites record 1 in place, so repeated saves keep a single record.
					store.setRecord(1, data, 0, data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			// A failed save is only printed; the caller cannot tell it failed.
			e.printStackTrace();
		}
	}
}
