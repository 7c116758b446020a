/*
 * Holds one global switch, true after class load or cinitclone and false after clears.
 */
package game;

import b.Static;

public final class Flags
{
   public static boolean enabled;

   public static void cinitclone()
   {
      enabled = true;
   }

   public static void clears()
   {
      enabled = false;
   }

   static
   {
      Static.regClass(27);
      cinitclone();
   }
}
