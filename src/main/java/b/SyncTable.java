package b;

import java.util.Hashtable;

/**
 * Each override locks on this table, the same monitor Hashtable's own methods use.
 */
public final class SyncTable extends Hashtable
{

    public final synchronized Object put(Object obj, Object obj1)
    {
        return super.put(obj, obj1);
    }

    public final synchronized void clear()
    {
        super.clear();
    }

    public final synchronized Object get(Object obj)
    {
        return super.get(obj);
    }

    public final synchronized Object remove(Object obj)
    {
        return super.remove(obj);
    }
}
