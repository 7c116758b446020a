/*
 * Stand-in for the absent multi-instance runner library "lib": the base of the static-state
 * registry. The runner keeps the ids that classes register and asks the registry to re-run or
 * reset the static state of the class behind an id.
 */
package lib;

import java.util.Vector;

public abstract class Stack {

    protected final Vector ids;

    public Stack(Vector ids) {
        this.ids = ids;
    }

    public abstract void cinitclones(int id);

    public abstract void clears(int id);
}
