package game;

public final class AppCommands
   implements CommandHandler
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
    * The lone command goes into the right slot, which MessageDialog draws 35 px left of centre.
    */
   public static void showMenu(String title, MenuCommand command)
   {
      MainCanvas.messageDialog.setMessage(title, null, command, null);
      MainCanvas.currentDialog = MainCanvas.messageDialog;
   }

   public static MenuCommand createItem(String title, int action)
   {
      // Items route back to this handler with the given action id, so cinitclone must have run
      // first.
      return new MenuCommand(title, instance, action, null);
   }

   public final void handleCommand(int command, Object data)
   {
      switch (command)
      {
         case 93:
         {
            // The field is prefilled with the current delay, and its button sends action 94.
            MainCanvas.inputDialog.show("Tốc độ next map (millisecond)", new MenuCommand("Đặt", this, 94, null), 1);
            MainCanvas.inputDialog.textField.setText(String.valueOf(GameState.nextMapDelay));
         }
            break;

         case 94:
         {
            // Blank or non-numeric input keeps the old value. Only a positive value is stored and
            // saved under "nmSleep", and the dialog closes either way.
            long d = GameState.nextMapDelay;
            try
            {
               d = Long.parseLong(MainCanvas.inputDialog.textField.getText());
            }
            catch (NumberFormatException e)
            {
               ;
            }

            if (d > 0L)
            {
               GameState.nextMapDelay = d;
               Settings.put("nmSleep", String.valueOf(GameState.nextMapDelay));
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
            // Resources and the session are released before the URL is opened and the midlet
            // exits.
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
            // The language is reset to index 0 and saved only if it differs, then everything
            // reloads into the main menu.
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
