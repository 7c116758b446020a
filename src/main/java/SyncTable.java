/*
 * Overrides four Hashtable methods only to make them synchronized and final, each one forwarding
 * to super; all other inherited methods keep Hashtable's own behaviour.
 */
import java.util.Hashtable;

// Hashtable with synchronized put, clear, remove and get.
public final class SyncTable extends Hashtable {
    public final synchronized Object put(Object key, Object value) {
        return super.put(key, value);
    }

    public final synchronized void clear() {
        super.clear();
    }

    public final synchronized Object remove(Object key) {
        return super.remove(key);
    }

    public final synchronized Object get(Object key) {
        return super.get(key);
    }
}
