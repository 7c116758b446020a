/*
 * Stand-in for the absent multi-instance runner library "lib": opens connections.
 * Hands on to javax.microedition.io.Connector; an "sms://" address gets the SMS stand-in.
 */
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector {

    public static Connection open(String name) throws IOException {
        if (name.startsWith("sms://")) {
            return new SmsConnection(name);
        }
        return javax.microedition.io.Connector.open(name);
    }
}
