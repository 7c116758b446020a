/*
 * Vector subclass whose add, insert, read and remove methods are marked synchronized and only
 * delegate to Vector.
 */
package game;

import java.util.Vector;

public final class SyncVector extends Vector {
	public final synchronized void addElement(Object obj) {
		super.addElement(obj);
	}

	public final synchronized Object elementAt(int index) {
		return super.elementAt(index);
	}

	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}

	public final synchronized boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}

	public final synchronized void insertElementAt(Object obj, int index) {
		super.insertElementAt(obj, index);
	}

	/**
	 * Later elements shift down one place, so index loops such as cleanup in EffectList step back
	 * after removing.
	 */
	public final synchronized void removeElementAt(int index) {
		super.removeElementAt(index);
	}
}
