/*
 * Immutable record of one line for the message shell: sender nick (null for the status lines built
 * by the callers shown), text and an int action code.
 */
package ChatBuilder;

public class  message {

   private String nick;
   private String text;
   private int    action;

   public message(String nick, String text, int action) {
      this.nick = nick;
      this.text = text;
      this.action = action;
   }

   public String getText() {
      return text;
   }

   public String getNick() {
      return nick;
   }

   public int getAction() {
      return action;
   }
}
