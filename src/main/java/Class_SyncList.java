import java.util.Vector;

public final class Class_SyncList extends Vector {
	public final synchronized void addElement(Object obj) {
		super.addElement(obj);
	}
	public final synchronized Object elementAt(int i) {
		return super.elementAt(i);
	}
	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}
	public final synchronized boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}
	public final synchronized void insertElementAt(Object obj, int i) {
		super.insertElementAt(obj, i);
	}
	public final synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}
}
