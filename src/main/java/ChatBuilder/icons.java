/*
 * Plain record of one on-screen item: its rectangle as top, left, height and width, a pointer
 * value, a background colour, a word, and a selected flag starting false.
 */
package ChatBuilder;

import java.awt.Color;

public class  icons {

   public int    top;
   public int    left;
   public int    height;
   public int    width;
   public int    pointer;
   public Color  bg;
   public word   word;
   public boolean selected = false;

   public icons(int top, int left, int height, int width, int pointer, Color bg, word word) {
      this.top = top;
      this.left = left;
      this.height = height;
      this.width = width;
      this.pointer = pointer;
      this.bg = bg;
      this.word = word;
   }
}
