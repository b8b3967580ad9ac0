/*
 * Persists two small values through MIDP record stores: the high score as a UTF name followed by
 * an int score, and the sound setting as a single byte. GetRecords and getSettings read a store's
 * first record into the canvas's fields. saveHighScore and saveSettings replace that record,
 * creating the store on first use. read and write are the only places that open a store; each
 * opens it, touches record 1 and closes it. saveHighScore takes the name from nameStr, which must
 * be set before the call, and the score from canvas.rscore.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the high score (name and score) and the sound setting in record stores, one record each.
 */
class GameDataManager {
    static final String SCORE_STORE = "highscore";
    static final String SETTINGS_STORE = "settings";
    private GameCanvas canvas;
    /**
     * The name being entered for a new high score.
     */
    String nameStr = "";

    GameDataManager(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Loads the stored name into GameCanvas.rname and the score into rscore. With nothing stored,
     * rname is null and rscore 0.
     */
    public void GetRecords() {
        // The defaults are set before the read, so a missing store leaves rname null and rscore 0.
        GameCanvas.rname = null;
        canvas.rscore = 0;
        byte[] data = read(SCORE_STORE);
        if (data != null) {
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // The read order must match saveHighScore's write order: the UTF name, then the
                // int.
                GameCanvas.rname = in.readUTF();
                canvas.rscore = in.readInt();
            } catch (IOException e) {
                System.out.println("ERROR READING HIGH SCORE:" + e);
            }
        }
    }

    /**
     * Stores nameStr with the canvas's rscore as the high score.
     */
    public void saveHighScore() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(nameStr);
            out.writeInt(canvas.rscore);
            write(SCORE_STORE, bytes.toByteArray());
            // Copies the stored name into memory, so the High score screen can show it without
            // another GetRecords.
            GameCanvas.rname = nameStr;
        } catch (IOException e) {
            System.out.println("ERROR SAVING HIGH SCORE:" + e);
        }
    }

    public void clearHighScore() {
        try {
            // Deleting the whole store, not just its record, makes the next read return null, the
            // same as on a first start.
            RecordStore.deleteRecordStore(SCORE_STORE);
        } catch (RecordStoreException e) {
            // Nothing was stored.
        }
        GameCanvas.rname = null;
        canvas.rscore = 0;
    }

    /**
     * Loads the sound choice into SoundOn: 1 on, 0 off, and on when nothing is stored.
     */
    public void getSettings() {
        byte[] data = read(SETTINGS_STORE);
        // Only the first byte is read. saveSettings(0) stores byte 0, which reads back as 0, or
        // off; any other stored value is used as it is.
        canvas.SoundOn = (data == null) ? 1 : data[0];
    }

    public void saveSettings(int soundOn) {
        write(SETTINGS_STORE, new byte[] {(byte) soundOn});
    }

    /**
     * The store's one record, or null when the store does not exist.
     */
    private byte[] read(String storeName) {
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, false);
            try {
                // Record ids in a store start at 1, and each store here holds only that one
                // record.
                return rs.getRecord(1);
            } finally {
                // The finally closes the store even when getRecord throws, for example on an empty
                // store. That exception then reaches the outer catch, which returns null.
                rs.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    private void write(String storeName, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            // On an empty store, addRecord creates id 1, which setRecord and read use from then
            // on. Later writes overwrite that record in place.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("ERROR SAVING " + storeName + ":" + e);
        }
    }
}
