/*
 * Stand-in for the absent multi-instance runner library "lib": opens connections.
 * Hands on to javax.microedition.io.Connector.
 */
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector {

    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
