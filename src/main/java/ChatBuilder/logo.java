/*
 * Canvas of width Params.LogoWidth and height 100 that waits for the logo image through
 * MediaTracker, then draws it at the configured offset.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.MediaTracker;

public class  logo extends Canvas {

   private MediaTracker mt = new MediaTracker(this);

   public logo() {
      super();
      setSize(Params.LogoWidth, 100);
      setBackground(Params.LogoPanelBG);
   }

   public void paint(Graphics g) {
      mt.addImage(Params.buttons[2], 0);
      try {
         mt.waitForAll();
      }
      catch (InterruptedException e) {
      }
      g.drawImage(Params.buttons[2], Params.logoLeft, Params.logoTop, this);
   }

   /**
    * Overriding update to call paint directly skips the default background clear.
    */
   public void update(Graphics g) {
      paint(g);
   }
}
