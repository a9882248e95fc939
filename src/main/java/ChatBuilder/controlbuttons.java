/*
 * Shows the control-button image and maps clicks inside three rectangles to chat actions: sending
 * the input line, leaving the connection and opening settings. The constructor registers each
 * rectangle as a shellUrl whose url holds the action name. mouseClicked and mouseMoved hit-test
 * the pointer against the rectangles in order. The click handler then acts on the owning chat's
 * input, connection and message shell.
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

public class  controlbuttons extends Canvas implements MouseMotionListener, MouseListener {

   private int          x;
   private int          y;
   private chat         parent;
   private MediaTracker mt              = new MediaTracker(this);
   private Image        buffImage;
   private Graphics     offscreen;
   private Vector       buttons         = new Vector();

   public controlbuttons(chat parent) {
      super();
      setSize(Params.nickListWidth, Params.CButtonsHeight);

      this.parent = parent;
      addMouseMotionListener(this);
      addMouseListener(this);
      buttons.addElement(new shellUrl("SEND", Params.send[0], Params.send[1], Params.send[2], Params.send[3], parent));
      buttons.addElement(new shellUrl("EXIT", Params.disconnect[0], Params.disconnect[1], Params.disconnect[2], Params.disconnect[3], parent));
      buttons.addElement(new shellUrl("PARAM", Params.settings[0], Params.settings[1], Params.settings[2], Params.settings[3], parent));
   }

   public void paint(Graphics g) {
      // The 130-pixel-wide buffer is rebuilt on each paint. MediaTracker first waits for the
      // button image, then the buffer is copied to the screen in one draw.
      buffImage = createImage(130, Params.CButtonsHeight);
      offscreen = buffImage.getGraphics();
      mt.addImage(Params.buttons[1], 0);
      try {
         mt.waitForAll();
      }
      catch (InterruptedException e) {
      }

      offscreen.drawImage(Params.buttons[1], Params.CButtonsLeft, Params.CButtonsTop, this);
      offscreen.dispose();
      g.drawImage(buffImage, 0, 0, this);
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   public void mouseClicked(MouseEvent e) {
      String action = "";
      x = e.getX();
      y = e.getY();
      for (int i = 0; i < buttons.size(); i++) {
         shellUrl tmp = (shellUrl) buttons.elementAt(i);
         // Edges are inclusive.
         if (tmp.left <= x && tmp.left + tmp.width >= x && tmp.top <= y && tmp.top + tmp.height >= y) {
            action = tmp.url;
            // Setting i to the size ends the loop, so the first matching rectangle wins.
            i = buttons.size();
         }
      }

      // An empty action, from a click outside every rectangle, matches no branch and does nothing.
      if (action.equals("PARAM")) {
         // param is set before sw_context is called.
         parent.param = true;
         parent.sw_context();
      }
      else if (action.equals("SEND")) {
         // A NullPointerException while sending is reported in the shell as ChatMessages[4] with
         // code 14.
         try {
            parent.txtinp.proces();
         }
         catch (NullPointerException np) {
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[4], 14));
         }
      }
      else if (action.equals("EXIT")) {
         try {
            // With a live connection, the exit goes out as a /QUIT command. Otherwise the
            // connection is torn down locally: the flag is cleared, its thread is stopped (or
            // interrupted where Thread.stop is unsupported), and conn is set to null.
            if (parent.conn.connected)
               parent.cmdListener.createMsg("/QUIT", null, null);
            else {
               parent.conn.connected = false;
               try{parent.conn.thread.stop();}catch(UnsupportedOperationException e2){parent.conn.thread.interrupt();}
               parent.conn = null;
               parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[11], 2));
            }
         }
         catch (NullPointerException npp) {
            // A null conn, as after an earlier local teardown, lands here and shows
            // ChatMessages[4].
            parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[4], 14));
         }
      }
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

      // A hit sets i to the size and the loop's increment then pushes it one past, so i equals the
      // size only when no rectangle was hit.
      if (i == buttons.size())
         setCursor(Params.def);
   }
}
