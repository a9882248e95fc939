/*
 * Shows the info-button image and turns clicks into actions on the nick selected in the owning
 * chat's list: whois, block, notice and private window. A fifth button opens Params.infoURL. Five
 * shellUrl rectangles, each named by its url, are hit-tested in order. mouseMoved stores the
 * pointer in x and y and sets the cursor, and mouseClicked tests those stored coordinates rather
 * than the click event's own.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class  infobuttons extends Canvas implements MouseMotionListener, MouseListener {

   /**
    * Rectangles in hit-test order; the first match wins.
    */
   private Vector       buttons = new Vector();
   private chat         parent;
   private MediaTracker mt      = new MediaTracker(this);
   private Image        buffImage;
   private Graphics     offscreen;
   private int          x;
   private int          y;

   public infobuttons(chat parent) {
      super();
      this.parent = parent;
      setSize(Params.nickListWidth, Params.TButtonsHeight);
      addMouseMotionListener(this);
      addMouseListener(this);

      buttons.addElement(new shellUrl("WHOIS", Params.whois[0], Params.whois[1], Params.whois[2], Params.whois[3], parent));
      buttons.addElement(new shellUrl("BLOCK", Params.block[0], Params.block[1], Params.block[2], Params.block[3], parent));
      buttons.addElement(new shellUrl("NOTICE", Params.notice[0], Params.notice[1], Params.notice[2], Params.notice[3], parent));
      buttons.addElement(new shellUrl("PRIV", Params.privat[0], Params.privat[1], Params.privat[2], Params.privat[3], parent));
      buttons.addElement(new shellUrl("URL", Params.urlRect[0], Params.urlRect[1], Params.urlRect[2], Params.urlRect[3], parent));
   }

   public void paint(Graphics g) {
      // Each paint rebuilds a 130-pixel-wide buffer, waits for the image and copies the buffer out
      // in one draw.
      buffImage = createImage(130, Params.TButtonsHeight);
      offscreen = buffImage.getGraphics();
      mt.addImage(Params.buttons[0], 0);
      try {
         mt.waitForAll();
      }
      catch (InterruptedException e) {
      }

      offscreen.drawImage(Params.buttons[0], Params.TButtonsLeft, Params.TButtonsTop, this);
      g.drawImage(buffImage, 0, 0, this);
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   public void mouseClicked(MouseEvent e) {
      String action = "";
      for (int i = 0; i < buttons.size(); i++) {
         shellUrl tmp = (shellUrl) buttons.elementAt(i);
         // Edges count as inside, and assigning the size to i ends the loop at the first hit.
         if (tmp.left <= x && tmp.left + tmp.width >= x && tmp.top <= y && tmp.top + tmp.height >= y) {
            action = tmp.url;
            i = buttons.size();
         }
      }

      if (action.equals("BLOCK")) {
         // Every nick action needs a selection. Without one, a status line with code 3 is shown,
         // each action using its own ChatMessages text.
         if (parent.lstnick.getSelectedIndex() != -1)
            parent.addblock(parent.lstnick.getSelectedItem(), parent.lstnick.getSelectedIndex());
         else
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[5], 3));
      }
      else if (action.equals("WHOIS")) {
         if (parent.lstnick.getSelectedIndex() != -1) {
            // The nick is the list entry minus its first character and last three. An entry
            // "+bob123" (length 7) gives substring(1, 4) = "bob".
            String nick = parent.lstnick.getSelectedItem().substring(1, parent.lstnick.getSelectedItem().length() - 3);
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[6] + nick, 3));
            // The status line is written first, then the raw WHOIS line, ending in a newline, is
            // sent over the connection.
            parent.conn.directMessage("WHOIS " + nick + "\n");
         }
         else
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[7], 3));
      }
      else if (action.equals("NOTICE")) {
         if (parent.lstnick.getSelectedIndex() != -1) {
            String nick = parent.lstnick.getSelectedItem().substring(1, parent.lstnick.getSelectedItem().length() - 3);
            // Only prefills the input with a /Notice command; nothing is sent until the line is
            // processed.
            parent.txtinp.setText("/Notice " + nick + " ");
            // With the caret at the end and focus on the field, the notice text can be typed
            // directly.
            parent.txtinp.setCaretPosition(parent.txtinp.getText().length());
            parent.txtinp.requestFocus();
         }
         else
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[8], 3));
      }
      else if (action.equals("PRIV")) {
         if (parent.lstnick.getSelectedIndex() != -1) {
            // With Params.PrivateWins off, private windows are refused with ChatMessages[2].
            if (!Params.PrivateWins)
               parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[2], 3));
            else {
               String nick = parent.lstnick.getSelectedItem().substring(1, parent.lstnick.getSelectedItem().length() - 3);
               // winText receives the nick and an opening line with code 14 for that window.
               parent.winText(nick, new message(null, Properties.indicator[0] + Properties.ChatMessages[9] + nick, 14));
            }
         }
         else
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[10], 3));
      }
      else if (action.equals("URL"))
         parent.launcher(Params.infoURL);
   }

   public void mousePressed(MouseEvent e) {
   }

   public void mouseReleased(MouseEvent e) {
   }

   public void mouseDragged(MouseEvent e) {
   }

   public void mouseMoved(MouseEvent e) {
      int i;
      x = e.getX();
      y = e.getY();
      for (i = 0; i < buttons.size(); i++) {
         shellUrl tmp = (shellUrl) buttons.elementAt(i);
         if (tmp.left <= x && tmp.left + tmp.width >= x && tmp.top <= y && tmp.top + tmp.height >= y) {
            setCursor(Params.hand);
            i = buttons.size();
         }
      }

      // i reaches exactly the size only when no rectangle matched, since a hit sets it to the size
      // and the loop then adds one.
      if (i == buttons.size())
         setCursor(Params.def);
   }
}
