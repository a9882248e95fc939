package ChatBuilder;

/** word is a simple word with some
  * drawing properties
*/
public class word {
  /** x is the drawing-x-position of the word
    * on the canvas
  */
  public int x;
  /** y is the drawing-y-position of the word
    * on the canvas
  */
  public int y;
  /** width is the drawing-width of the word
    * on the canvas
  */
  public int width;
  /** word is the literal word
  */
  public String word;
  /** selected flag the selected/highlighted words
  */
  public boolean selected;

  /** Create new word with all properties
  * @param word is the literal word
  * @param x is the x-position of the word on the canvas
  * @param y is the y-position of the word on the canvas
  * @param width is the width of the word on the canvas
  */  
  public word(String word,int x,int y, int width){
    // Stores the text and its drawing box. selected starts as false until it is set from outside.
    this.word = word;
    this.x = x;
    this.y = y;
    this.width = width;
  }
}
