package recordspeak;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.quavolio.commerce.db.RecordSpeak;

import java.util.List;

/**
 * Reads and writes the RecordSpeak table. Room does not allow these calls on the main thread.
 */
@Dao
public interface RecordSpeakDao {

    /**
     * Returns every row, newest first (ids are AUTOINCREMENT, so id order is insertion order), as
     * the voice guide list shows the history.
     */
    @Query("SELECT * FROM RecordSpeak ORDER BY id DESC")
    List<RecordSpeak> getAll();

    /**
     * Uses the default ABORT conflict rule: inserting a row whose non-zero id already exists fails
     * with a constraint error.
     */
    @Insert
    void insert(RecordSpeak recordSpeak);
}
