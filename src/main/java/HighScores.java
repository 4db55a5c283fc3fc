import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The five kept high scores, in a record store, and a sixth slot that takes a new entry before
 * sortScores puts it in place.
 */
public class HighScores {

	/**
	 * Only slots 0 to 4 are stored; slot 5 takes a new entry before sorting.
	 */
	static String[] names = { "---", "---", "---", "---", "---", "---" };
	static int[] scores = new int[6];

	static final String storeName = "highscores";

	// Reads the five kept entries; with no record yet, the arrays stay as they are.
	static void load(String[] names, int[] scores) {
		try {
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				// One record, id 1, holds five pairs of a UTF name and an int score, in slot
				// order.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				for (int i = 0; i < 5; i++) {
					names[i] = in.readUTF();
					scores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A failed read can leave the arrays partly replaced, and the error is only printed.
			System.out.println("Exception in loading scores " + e);
		}
	}

	static void save(String[] names, int[] scores) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < 5; i++) {
				out.writeUTF(names[i]);
				out.writeInt(scores[i]);
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			// Record 1 is overwritten once it exists, so the store keeps a single record.
			if (store.getNumRecords() > 0) store.setRecord(1, record, 0, record.length);
			else store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in saving scores " + e);
		}
	}

	// Highest first; each name moves with its score.
	static void sortScores(String[] names, int[] scores) {
		for (int i = 1; i < scores.length; i++) {
			// The strict comparison keeps ties in place, so a new entry in slot 5 stays below an
			// equal older score.
			for (int j = i; j > 0 && scores[j] > scores[j - 1]; j--) {
				int score = scores[j];
				scores[j] = scores[j - 1];
				scores[j - 1] = score;
				String name = names[j];
				names[j] = names[j - 1];
				names[j - 1] = name;
			}
		}
	}
}
