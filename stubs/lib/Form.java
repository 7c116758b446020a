/*
 * Stand-in for the absent multi-instance runner library "lib": a form screen.
 * Hands on to javax.microedition.lcdui.Form.
 */
package lib;

public class Form extends javax.microedition.lcdui.Form {

    public Form(String title) {
        super(title);
    }
}
