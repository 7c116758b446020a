/*
 * Sends one text message on a background thread and reports the outcome by firing one of two
 * buttons. sendSms creates the sender and starts its thread at once. run opens a message
 * connection to the address, sends, and fires onSent, or fires onFailed if anything throws. The
 * connection is closed afterwards whether or not the send worked.
 */
package game;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender
   implements Runnable
{
   private final String address;
   private final String text;
   private final String name;
   private final Button onSent;
   private final Button onFailed;

   public static void sendSms(String text, String address, Button onSent, Button failCommand)
   {
      // The address is also passed as the name, which is used only in the log line.
      new Thread(new SmsSender(address, text, address, onSent, failCommand)).start();
   }

   private SmsSender(String address, String text, String name, Button onSent, Button failCommand)
   {
      this.address = address;
      this.text = text;
      this.name = name;
      this.onSent = onSent;
      this.onFailed = failCommand;
   }

   public final void run()
   {
      MessageConnection conn = null;
      try
      {
         conn = (MessageConnection) Connector.open(this.address);
         TextMessage msg = (TextMessage) conn.newMessage("text");
         msg.setAddress(this.address);
         msg.setPayloadText(this.text);
         conn.send(msg);
         System.out.println(new StringBuffer("SMS data: ").append(this.text).append(", to: ").append(this.name).toString());
         // onSent fires only after send returns; an exception thrown by this fire is also caught,
         // and onFailed fires too.
         this.onSent.fire();
      }
      catch (Exception e)
      {
         this.onFailed.fire();
      }
      finally
      {
         // Close errors are swallowed, so they cannot change the result already reported.
         try
         {
            if (conn != null)
            {
               conn.close();
            }
         }
         catch (Exception e)
         {
         }
      }

   }
}
