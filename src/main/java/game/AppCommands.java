/*
 * Routes menu and dialog actions by numeric code. createItem builds buttons bound to the shared
 * instance, and onAction switches on the code those buttons carry. Code 93 opens a delay input
 * whose button comes back with 94, and 94 stores the value. Code 100 shuts down and opens data as
 * a URL, 101 resets the language and reloads, and 999 only closes the dialog. The static
 * initializer registers the class and creates the instance; clears sets it back to null.
 */
package game;

import b.Static;

public final class AppCommands
   implements ActionHandler
{
   private static AppCommands instance;

   public static void cinitclone()
   {
      instance = new AppCommands();
   }

   public static AppCommands getInstance()
   {
      return instance;
   }

   /**
    * Shows title in the shared message dialog with command as its only, right-hand button, with no
    * left or center button.
    */
   public static void showMenu(String title, Button command)
   {
      MainCanvas.messageDialog.setMessage(title, null, command, null);
      MainCanvas.currentDialog = MainCanvas.messageDialog;
   }

   public static Button createItem(String title, int action)
   {
      return new Button(title, instance, action, null);
   }

   public final void onAction(int command, Object data)
   {
      switch (command)
      {
         case 93:
         {
            // The button re-enters this handler with code 94, which reads back the field filled in
            // on the next line.
            MainCanvas.inputDialog.setup("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
            MainCanvas.inputDialog.input.setText(String.valueOf(Settings.nextMapDelay));
         }
            break;

         case 94:
         {
            // Starts from the current delay, so unparsable text such as "abc" keeps it; zero or
            // negative input such as "-5" is not stored.
            long delay = Settings.nextMapDelay;
            try
            {
               delay = Long.parseLong(MainCanvas.inputDialog.input.getText());
            }
            catch (NumberFormatException e)
            {
               ;
            }

            if (delay > 0L)
            {
               Settings.nextMapDelay = delay;
               Settings.put("nmSleep", String.valueOf(Settings.nextMapDelay));
            }

            MainCanvas.closeDialog();
         }
            break;

         default:
         {
         }
            break;

         case 100:
         {
            // Teardown of the dialog, resources and session happens before the URL is opened and
            // the midlet destroyed.
            MainCanvas.closeDialog();
            Resources.getInstance().release();
            MainCanvas.session.close();
            GameMidlet.openUrl(String.valueOf(data));
            GameMidlet.instance.notifyDestroyed();
         }
            break;

         case 101:
         {
            MainCanvas.currentDialog = null;
            // Texts are reloaded and settings saved only when the language is not already index 0;
            // the canvas reload and main menu run either way.
            if (Settings.getInt("indLanguage") != 0)
            {
               Texts.languageIndex = 0;
               Settings.put("indLanguage", 0);
               Texts.load();
               Settings.save();
            }

            MainCanvas.reload();
            MainCanvas.mainMenu.show();
         }
            break;

         case 999:
         {
            MainCanvas.closeDialog();
         }
      }

   }

   void onEnter()
   {
   }

   /**
    * After this, getInstance returns null and createItem makes buttons with a null handler until
    * cinitclone runs again.
    */
   public static void clears()
   {
      instance = null;
   }

   static
   {
      Static.regClass(3);
      cinitclone();
   }
}
