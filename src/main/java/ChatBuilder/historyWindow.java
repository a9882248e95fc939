/*
 * Opens a read-only, vertically scrolling window showing the given history text, with a title
 * chosen by the copy flag. Nothing is built or shown when the history is empty.
 */
package ChatBuilder;

import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class  historyWindow extends Frame {

   private TextArea txtarea;

   public historyWindow(StringBuffer history, boolean copy) {
      super();
      if (!"".equals(history.toString())) {
         txtarea = new TextArea(history.toString(), 1, 1, TextArea.SCROLLBARS_VERTICAL_ONLY);
         setSize(450, 350);
         txtarea.setEditable(false);
         setFont(new Font("Arial", Font.PLAIN, 11));
         if (copy)
            setTitle(Properties.AppletText[21]);
         else
            setTitle(Properties.AppletText[22]);
         add(txtarea);
         addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
               // Closing the window is routed through handleEvent, which hides and disposes the
               // frame.
               handleEvent(new Event(historyWindow.this, Event.WINDOW_DESTROY, null));
            }
         });
         show();
         // Placing the caret at the end after show scrolls the view to the last line.
         txtarea.setCaretPosition(history.length());
      }
   }

   public boolean handleEvent(Event e) {
      if (e.id == Event.WINDOW_DESTROY) {
         hide();
         dispose();
      }
      return super.handleEvent(e);
   }
}
