/*
 * Shared helpers: a static Random for bounded values, length-prefixed byte reads that return null
 * on failure, string replace and split, number and time formatting, and platform hand-offs for SMS
 * and URLs. cinitclone creates random from the static initializer and clears sets it to null, so
 * nextInt and randomOffset throw NullPointerException between clears and the next cinitclone.
 */
package game;

import java.io.DataInputStream;
import java.util.Random;

import b.Message;
import b.Static;

public final class Utils {
   private static Random random;

   public static int nextInt(int bound) {
      // bound must be positive, as Random.nextInt requires; the result lies in 0 to bound - 1.
      return random.nextInt(bound);
   }

   // Random value in the range -7..6.
   public static int randomOffset() {
      return -7 + random.nextInt(14);
   }

   // Reads a length-prefixed byte block; null on any read error.
   public static byte[] readBlock(Message source) {
      byte[] data;
      try {
         // A negative length or a stream that ends early throws inside the try and gives null; a
         // length of 0 gives an empty array.
         data = new byte[source.getInput().readInt()];
         source.getInput().readFully(data);
      } catch (Exception e) {
         return null;
      }

      return data;
   }

   /**
    * Behaves the same as readBlock.
    */
   public static byte[] readChunk(Message source) {
      byte[] data;
      try {
         data = new byte[source.getInput().readInt()];
         source.getInput().readFully(data);
      } catch (Exception e) {
         return null;
      }

      return data;
   }

   /**
    * Same length-prefixed read, taking the stream directly instead of a Message.
    */
   public static byte[] readBytes(DataInputStream stream) {
      byte[] data;
      try {
         data = new byte[stream.readInt()];
         stream.readFully(data);
      } catch (Exception e) {
         return null;
      }

      return data;
   }

   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer buffer;
      int index;
      // Each match is cut off the front of text, so the search starts again after it. Example:
      // "a-b-c" with "-" to "+" gives "a+b+c".
      for(buffer = new StringBuffer(); (index = text.indexOf(target)) != -1; text = text.substring(index + target.length())) {
         buffer.append(new StringBuffer(String.valueOf(text.substring(0, index))).append(replacement).toString());
      }

      // The rest after the last match is appended unchanged.
      buffer.append(text);
      return buffer.toString();
   }

   // Inserts a '.' between every group of three digits, keeping a leading minus sign.
   public static String formatThousands(String number) {
      String result = "";
      String sign = "";
      if (number.equals("")) {
         return result;
      }

      if (number.charAt(0) == '-') {
         sign = "-";
         number = number.substring(1);
      }

      for(int i = number.length() - 1; i >= 0; --i) {
         // A dot goes before each digit that sits a nonzero multiple of three places from the
         // right. Example: "-1234567" becomes "-1.234.567".
         if ((number.length() - 1 - i) % 3 == 0 && number.length() - 1 - i > 0) {
            result = new StringBuffer(String.valueOf(number.charAt(i))).append(".").append(result).toString();
         } else {
            result = new StringBuffer(String.valueOf(number.charAt(i))).append(result).toString();
         }
      }

      return new StringBuffer(String.valueOf(sign)).append(result).toString();
   }

   public static void requestSms(String message, short number) {
      SmsSender.sendSms(message, new StringBuffer("sms://").append(number).toString(), new Button("", MainCanvas.getInstance(), 88827, null), new Button("", MainCanvas.getInstance(), 88828, null));
   }

   // Hands the URL to the platform and always exits the application afterwards.
   public static void openUrl(String url) {
      try {
         GameMidlet.instance.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         GameMidlet.instance.notifyDestroyed();
      }

   }

   public static String formatDuration(int seconds) {
      int minutes = 0;
      int hours = 0;
      int days = 0;
      // Each unit carries into the next only when it overflows, leaving seconds and minutes in 0
      // to 59 and hours in 0 to 23.
      if (seconds >= 60) {
         minutes = seconds / 60;
         seconds %= 60;
      }

      if (minutes >= 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      if (hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      String text;
      // Only the two largest units are shown: "1d2h", "1h2'", or zero-padded mm:ss. Example: 3725
      // s gives 1 h 2 min 5 s and returns "1h2'"; 125 s returns "02:05".
      if (days > 0) {
         text = "";
         text = new StringBuffer(String.valueOf(text)).append(days).toString();
         text = new StringBuffer(String.valueOf(text)).append("d").toString();
         text = new StringBuffer(String.valueOf(text)).append(hours).append("h").toString();
      } else if (hours > 0) {
         text = "";
         text = new StringBuffer(String.valueOf(text)).append(hours).toString();
         text = new StringBuffer(String.valueOf(text)).append("h").toString();
         text = new StringBuffer(String.valueOf(text)).append(minutes).append("'").toString();
      } else {
         text = "";
         if (minutes > 9) {
            text = new StringBuffer(String.valueOf(text)).append(minutes).toString();
         } else {
            text = new StringBuffer(String.valueOf(text)).append("0").append(minutes).toString();
         }

         text = new StringBuffer(String.valueOf(text)).append(":").toString();
         if (seconds > 9) {
            text = new StringBuffer(String.valueOf(text)).append(seconds).toString();
         } else {
            text = new StringBuffer(String.valueOf(text)).append("0").append(seconds).toString();
         }
      }

      return text;
   }

   public static String[] split(String text, String separator) {
      // The result always has one more element than the separators found. A separator at the end
      // gives a trailing empty piece; "a,,b" split on "," gives a, an empty piece and b.
      SyncVector pieces = new SyncVector();

      int index;
      for(index = text.indexOf(separator); index >= 0; index = text.indexOf(separator)) {
         pieces.addElement(text.substring(0, index));
         text = text.substring(index + separator.length());
      }

      pieces.addElement(text);
      String[] result = new String[pieces.size()];
      if (pieces.size() > 0) {
         for(int i = 0; i < pieces.size(); ++i) {
            result[i] = (String)pieces.elementAt(i);
         }
      }

      return result;
   }

   public static void clears() {
      random = null;
   }

   static {
      Static.regClass(56);
      cinitclone();
   }

   public static void cinitclone() {
      // A new unseeded Random is created each time cinitclone runs.
      random = new Random();
   }
}
