/*
 * Text field where a chat line for one room is typed. Enter or the send button calls proces, and
 * formatting keys insert codes through paste.
 */
package ChatBuilder;

import java.awt.TextField;

public class  input extends TextField {

   private chat   base;
   public String room;

   public input(chat base, String room) {
      super();
      setFont(Params.FontInput);
      setForeground(Params.InputFG);
      setBackground(Params.InputBG);
      this.base = base;
      this.room = room;
      addKeyListener(new inputKeyListener(this));
   }

   public void paste(char ch) {
      int pos = this.getCaretPosition();
      // Inserts ch at the caret and moves the caret just past it.
      this.setText(this.getText().substring(0, pos) + ch + this.getText().substring(pos));
      this.setCaretPosition(pos + 1);
   }

   public void proces() {
      String line = this.getText();
      // The field is cleared before dispatch, so it ends empty even when createMsg throws.
      this.setText("");
      try {
         base.cmdListener.createMsg(line, room, base.nick);
      }
      catch (NullPointerException np) {
         String s = Properties.indicator[0] + Properties.ChatMessages[4];
         base.baseshell.addline(new message(null, s, 14));
      }
   }
}
