/*
 * Draws a clickable palette of Params.col swatches and turns a click into an IRC colour code typed
 * at the input's caret. mouseMoved records the pointer relative to the grid origin (x, y) and
 * picks the hovered index pos. update paints only a preview strip in that colour, while paint
 * draws the grid itself. mouseClicked reuses the mx and my saved by the last move, so a click
 * counts only after the pointer has moved over the grid.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class  colorCube extends Canvas implements MouseMotionListener, MouseListener {

   private input        inp;
   /**
    * Grid origin. paint moves x and y while drawing and must leave them back at 5 and 1, since
    * mouseMoved and update measure from them.
    */
   private int          x               = 5;
   private int          y               = 1;
   private final static int h     = 6;
   private final static int w      = 11;
   private int          mx;
   private int          my;
   /**
    * Index into Params.col of the hovered swatch, starting at 15. It is the colour number written
    * into the input on click.
    */
   private int          pos             = 15;

   public colorCube(input inp) {
      super();
      this.inp = inp;
      setSize(100, 20);
      addMouseMotionListener(this);
      addMouseListener(this);
   }

   public void paint(Graphics g) {
      for (int i = 0; i < Params.col.length; i++) {
         // After eight swatches a new row starts 6 pixels lower.
         if (i == 8) {
            x = 5;
            y = y + 6;
         }

         g.setColor(Params.col[i]);
         g.fillRect(x, y, w, h);
         g.setColor(Color.black);
         g.drawRect(x, y, w, h);
         x = x + w;
      }

      g.setColor(Color.black);
      g.drawRect(5, y - 6, 88, 18);
      // With two rows of eight, x ends at 5 + 8 * 11 = 93 and y at 7, so subtracting 88 and 6
      // restores the origin 5, 1.
      x = x - 88;
      y = y - 6;
      repaint();
   }

   public void update(Graphics g) {
      g.setColor(Params.col[pos]);
      // The strip sits at y + h + 6 + 1 = 14 when y is 1, just under the two 6-pixel rows, and
      // spans 87 pixels inside the border.
      g.fillRect(x + 1, y + h + 6 + 1, 88 - 1, 5);
   }

   public void mouseEntered(MouseEvent e) {
   }

   public void mouseExited(MouseEvent e) {
   }

   // Inserts an IRC colour code at the caret, or appends a background colour to a code just typed.
   public void mouseClicked(MouseEvent e) {
      if (mx >= 0 && mx < 88 && my >= 0 && my < 12) {
         String ch = "";
         String ch1 = "";
         String ch2 = "";
         String ch3 = "";
         String ch4 = "";
         int cpos = inp.getCaretPosition();

         // ch1 to ch4 hold the one to four characters before the caret; each is left empty where
         // the text is shorter.
         if (cpos > 0) {
            ch1 += inp.getText().charAt(cpos - 1);
            if (cpos - 2 >= 0) {
               ch2 += inp.getText().charAt(cpos - 2);
            }
            if (cpos - 3 >= 0) {
               ch3 += inp.getText().charAt(cpos - 3);
            }
            if (cpos - 4 >= 0) {
               ch4 += inp.getText().charAt(cpos - 4);
            }

            // A comma after a digit ends a foreground code. Only the background number is added
            // when that digit follows \003, or follows a 1 that follows \003; otherwise a fresh
            // code starts.
            if (ch1.equals(",")) {
               if ("0123456789".indexOf(ch2) != -1) {
                  if (ch3.equals("\003")) {
                     ch += pos;
                  }
                  else if (ch3.equals("1") && ch4.endsWith("\003")) {
                     ch += pos;
                  }
                  else {
                     ch += "\003" + pos;
                  }
               }
            }
            else {
               // A digit right after \003, or after a 1 that follows \003, is a foreground code,
               // so a comma and the background number are appended. Example: text ending \0034
               // with pos 12 gains ,12.
               if ("0123456789".indexOf(ch1) != -1) {
                  if (ch2.equals("\003")) {
                     ch = "," + pos;
                  }
                  else if (ch2.equals("1") && ch3.endsWith("\003")) {
                     ch = "," + pos;
                  }
                  else {
                     ch += "\003" + pos;
                  }
               }
            }

            // Any other character before the caret gets a new code: \003 plus pos, with no zero
            // padding.
            if ("".equals(ch)) {
               ch += "\003" + pos;
            }
         }
         else {
            ch += "\003" + pos;
         }

         inp.setText(inp.getText().substring(0, cpos) + ch + inp.getText().substring(cpos));
         // The caret moves past the inserted text and focus returns to the input.
         inp.setCaretPosition(cpos + ch.length());
         inp.requestFocus();
      }
   }

   public void mousePressed(MouseEvent e) {
   }

   public void mouseReleased(MouseEvent e) {
   }

   public void mouseDragged(MouseEvent e) {
   }

   public void mouseMoved(MouseEvent e) {
      int tpos;
      mx = e.getX() - x;
      my = e.getY() - y;
      if (mx >= 0 && mx < 88 && my >= 0 && my < 12) {
         setCursor(Params.hand);
         // Column is mx / 11 and row is my / 6, with eight swatches per row. A pointer offset of
         // (35, 8) gives 3 + 8 * 1 = 11.
         tpos = mx / w + 8 * (my / h);
         // Repaints only when the hovered swatch changes.
         if (tpos != pos) {
            pos = tpos;
            repaint();
         }
      }
      else {
         setCursor(Params.def);
      }
   }
}
