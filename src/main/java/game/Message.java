/*
 * Holder for a message's title, body text and numeric id.
 */
package game;

public final class Message {
   public String body;
   public String title;
   public int id;
}
