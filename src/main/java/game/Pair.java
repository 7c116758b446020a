/*
 * Holds two Element references, both set from the constructor's arguments.
 */
package game;

public final class Pair {
    public Element first = new Element();
    public Element second = new Element();

    public Pair(Element first, Element second) {
        this.first = first;
        this.second = second;
    }
}
