/*
 * Declares the single callback that receives a Message to process.
 */
package game;

import b.Message;

public interface MessageHandler {

    void handle(Message message);
}
