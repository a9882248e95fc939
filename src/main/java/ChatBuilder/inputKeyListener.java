package ChatBuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Maps control keys to IRC codes.
 */
class  inputKeyListener extends KeyAdapter {
   private final input inp;

   inputKeyListener(input inp) {
      this.inp = inp;
   }

   // Enter sends the line; Ctrl key combinations insert IRC formatting codes.
   public void keyTyped(KeyEvent ke) {
      if (ke.getKeyChar() == '\n')
         inp.proces();
      if (ke.getKeyChar() == '\002')
         inp.paste(Params.BOLD);
      if (ke.getKeyChar() == '\017')
         inp.paste(Params.RESET);
      // Ctrl+K inserts the colour code \003.
      if (ke.getKeyChar() == '\013')
         inp.paste(Params.COLOR);
      // Ctrl+R inserts reverse \026.
      if (ke.getKeyChar() == '\022')
         inp.paste(Params.REVERSE);
      // Ctrl+U inserts underline \037.
      if (ke.getKeyChar() == '\025')
         inp.paste(Params.UNDERLINE);
   }

   // Ctrl+B is the text field's own "caret backward" on X11; consuming the press keeps the caret.
   public void keyPressed(KeyEvent ke) {
      if (ke.isControlDown() && ke.getKeyCode() == KeyEvent.VK_B)
         ke.consume();
   }

}
