/*
 * Renders a formatted topic line into a 2000 by 20 pixel offscreen image and lets the user drag it
 * sideways and click the links in it. The first paint creates the buffer and starts a thread that
 * runs once and calls setTopic with the text stored by startup; setTopic must not run before that,
 * because it draws on offscreen. setTopic clears the buffer and calls detecter. detecter splits
 * the text at formatting markers, links and icon triggers, draws each piece through writetext and
 * records clickable link areas in lsturl and icon positions in lsticon. Dragging shifts the
 * drawing offset offside and every recorded area by the same amount, so hit-testing and the icon
 * overlay stay aligned with the image.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
* Topic is the Top-Frame of the applet witch scroll the text on it.
*/
public class topic extends Canvas implements Runnable,MouseMotionListener,MouseListener{
    //variabels
    private Image buffImage;
    /**
     * Graphics of buffImage; all topic text and icons are drawn here, never directly on the
     * canvas.
     */
    private Graphics offscreen;
    private String txttopic = "";
    /**
     * shellUrl entries in drawing order, each holding the canvas rectangle of one link; cleared by
     * every setTopic.
     */
    private Vector lsturl = new Vector();
    /**
     * icons entries for the smilies drawn so far; update redraws each one over the buffer on every
     * repaint.
     */
    private Vector lsticon = new Vector();
    /**
     * Last mouse position seen by mouseMoved; mouseClicked hit-tests these values rather than the
     * click event's own coordinates.
     */
    private int x,y;
    private Thread thread;
    private FontMetrics fm;
    /**
     * vleft is the pen x-position in the buffer and grows with every piece drawn; vtop is the
     * fixed text baseline, 14 pixels down in a 20-pixel-high bar.
     */
    private int vleft, vtop = 14;
    private chat base;
    private MediaTracker mt = new MediaTracker(this);
    private int margin = 10, desc;
    private boolean initDone = false;
    /**
     * offside is the x at which the buffer is drawn and stays at or below 0; toffside is the last
     * drag step; mpx is the mouse x at the previous drag event.
     */
    private int offside, toffside, mpx;
    /**
     * True only between a press made while the resize cursor shows and the next release.
     */
    private boolean move;

    /**
    * Constructor for topic
    * @param base Link to the mainclass
    */
    public topic(chat base) {
        super();
        setBackground(Params.TopicBG);
        setForeground(Params.TopicFG);
        // Width starts at 0 and height at 20, which matches the 20-pixel buffer height.
        setBounds(new Rectangle(0,0,0,20));
        addMouseMotionListener(this);
        addMouseListener(this);
        // The thread is created here but only started from initpaint, once the buffer exists.
        thread = new Thread(this);
        this.base = base;
    }

    /**
    * paint the topic
    * @param g Graphics of the canvas
    */
    public void paint(Graphics g) {
        // Later paints just copy the buffer shifted by offside, so a drag also moves what a plain
        // repaint shows.
        if (!initDone) {
            // the first paint creates the buffer and starts the thread
            initpaint(g);
        } else {
            g.drawImage(buffImage, offside, 0, this);
        }
    }

    /*
    * startup sets the text of the topic
    * @param txt Text of the Topic
    */
    public void startup(String txt) {
        txttopic = txt;
    }

    /**
    * FirstPaint paint and creating the buffer-image
    * @param g Graphics of the canvas
    */
    public void initpaint(Graphics g) {
        try {
            // Fixed 2000-pixel width: anything drawn past x = 2000 falls outside the image and
            // never shows.
            buffImage = createImage(2000,20);
            offscreen = buffImage.getGraphics();
            offscreen.setFont(Params.FontTopic);
            fm = getToolkit().getFontMetrics(Params.FontTopic);
            desc = fm.getDescent();
            g.drawImage(buffImage, 0, 0, this);
            // Set before starting the thread so paints triggered by setTopic copy the buffer
            // instead of creating it again; if an exception is thrown earlier, the flag stays
            // false and the next paint tries again.
            initDone = true;
            thread.start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * paint the topic
    * @param g Graphics of the canvas
    */
    public void update(Graphics g) {
        // Overrides the default update, which clears the canvas first, and copies the buffer
        // straight away; the icons are then drawn on top at their current, already drag-shifted
        // positions, each over a rectangle filled with the background it was drawn on.
        g.drawImage(buffImage, offside, 0, this);
        for (int yu=0; yu<lsticon.size(); yu++) {
            icons temp = (icons)lsticon.elementAt(yu);
            g.setColor(temp.bg);
            g.fillRect(temp.left,temp.top,temp.width,temp.height);
            g.drawImage(Params.imgarr[temp.pointer], temp.left, temp.top, this);
        }
    }

    /**
    * setTopic paint the new topic on the buffer
    * @param txt Text of the Topic
    */
    public void setTopic(String txt) {
        // Fresh lists drop the link areas and icons of the previous topic; the buffer is wiped to
        // the topic background and the pen and offsets go back to their start, so the new text
        // starts 5 pixels from the left with no shift.
        lsturl = new Vector();
        lsticon = new Vector();
        offscreen.setColor(Params.TopicBG);
        offscreen.fillRect(0,0,2000,20);
        vleft = 5;
        offside = 0;
        toffside = 0;
        mpx = 0;
        txttopic = txt;
        detecter(txt);
        repaint();
    }

    /**
    * Main-thread of topic
    */
    public void run() {
        // Runs once per thread: lays out the stored topic and paints it through the component's
        // own Graphics.
        setTopic(txttopic);
        paint(getGraphics());
    }

    /**
    * writetext is the main-proc prepar the url and print the text
    * @param text the text for print
    * @param underline underline the text
    * @param background the backgroundcolor of the text
    * @param url is this word a url
    */
    public void writetext(String text, boolean underline, Color background, boolean url) {
        // Metrics are taken again from the current offscreen font, so widths follow any bold
        // switch made by detecter.
        fm = getToolkit().getFontMetrics(offscreen.getFont());
        // The rectangle spans from baseline minus height plus descent, which is the top of the
        // line box, down to baseline plus descent; a highlight is filled only when a background
        // other than the component's is active.
        if (background!=getBackground()) {
            Color hlp = offscreen.getColor();
            offscreen.setColor(background);
            offscreen.fillRect(vleft,(vtop-fm.getHeight())+fm.getDescent(),fm.stringWidth(text),fm.getHeight());
            offscreen.setColor(hlp);
        }
        offscreen.drawString(text, vleft, vtop);
        // Links are always underlined, whatever the underline state.
        if (underline || url) offscreen.drawLine(vleft,vtop,vleft+fm.stringWidth(text),vtop);
        // The stored link area is the same box as the highlight and is measured in buffer
        // coordinates, which equal canvas coordinates while offside is 0.
        if (url) lsturl.addElement(new shellUrl(text, vtop - fm.getHeight() + fm.getDescent(), vleft, fm.stringWidth(text), fm.getHeight(), base));
        // Advances the pen, so the next piece starts right after this one.
        vleft += fm.stringWidth(text);
    }

    /**
    * Detects the format-responses in the String s
    * @param s String s with the text for print
    */
    public void detecter(String s) {
        // i only serves as a loop flag: each branch sets it to 0 to go on, and the final else sets
        // it to s.length() to stop.
        int i = 0, j = 0, iconpointer=0;
        Color txt;
        Color bg = getBackground();
        txt = Params.TopicFG;
        offscreen.setColor(txt);
        boolean bold = false;
        offscreen.setFont(new Font(Params.FontTopic.getFamily(), (Params.FontTopic.isBold())?Font.BOLD:Font.PLAIN, Params.FontTopic.getSize()));
        boolean underline = false;
        // On each pass every marker, link prefix and icon trigger is looked up again in the
        // remaining text, and the earliest one found wins. The text before it is drawn in the
        // current style, the style changes, and s is cut after the match. Example: for "ab" + BOLD
        // + "cd" the first pass draws "ab" plain and turns bold on, and the second pass finds
        // nothing, so "cd" is drawn bold after the loop.
        while (i< s.length()) {
            // bold
            int posb = s.indexOf(Params.BOLD);
            // underlined
            int posu = s.indexOf(Params.UNDERLINE);
            // color
            int posc = s.indexOf(Params.COLOR);
            // reverse
            int posr = s.indexOf(Params.REVERSE);
            // restor (none)
            int posre = s.indexOf(Params.RESET);
            // find http, ftp eg ...
            int []arrurl = new int[4];
            arrurl[0] = s.toLowerCase().indexOf("http://");
            arrurl[1] = s.toLowerCase().indexOf("ftp://");
            arrurl[2] = s.toLowerCase().indexOf("news://");
            arrurl[3] = s.toLowerCase().indexOf("www.");
            int posurl = s.length();
            for (j=0;j<arrurl.length;j++) {
                if ((arrurl[j] != -1) && (arrurl[j] < posurl)) posurl = arrurl[j];
            }
            // posurl keeps s.length() only when no prefix was found, so it becomes -1 like the
            // indexOf results it is compared with.
            if (s.length() == posurl) posurl = -1;
            // smilie
            int[] iconpos = new int[Params.icon.length];
            // Column 1 of each Params.icon row holds the text that triggers that icon.
            for (int pi=0; pi < Params.icon.length; pi++) iconpos[pi] = s.indexOf(Params.icon[pi][1]);
            int posic = s.length();
            for (j=0;j<iconpos.length;j++) {
                // The strict < means that when two triggers start at the same place, the one
                // listed first in Params.icon wins; iconpointer keeps the row index of the winner.
                if ((iconpos[j] != -1) && (iconpos[j] < posic)) {posic = iconpos[j]; iconpointer = j;}
            }
            // Same rule as for posurl: -1 when no trigger occurs.
            if (s.length() == posic) posic = -1;

                // bold
                if (((posb != -1) && ((posb < posu) || (posu == -1)) && ((posb < posr) || (posr == -1)) && ((posb < posc) || (posc == -1)) && ((posb < posre) || (posre == -1)) && ((posb < posurl) || (posurl == -1)) && ((posb < posic) || (posic == -1)))) {
                    writetext(s.substring(0, posb), underline, bg, false);
                    // switch bold on or of
                    if (bold) {
                        offscreen.setFont(new Font(Params.FontTopic.getFamily(), Font.PLAIN, Params.FontTopic.getSize()));
                        bold = false;
                    }
                    else {
                        offscreen.setFont(new Font(Params.FontTopic.getFamily(), Font.BOLD, Params.FontTopic.getSize()));
                        bold = true;
                    }
                    // Skips the one-character marker itself.
                    s = s.substring(posb+1);
                    i=0;
                // underlined
                } else if (((posu != -1) && ((posu < posb) || (posb == -1)) && ((posu < posr) || (posr == -1)) && ((posu < posc) || (posc == -1)) && ((posu < posre) || (posre == -1)) && ((posu < posurl) || (posurl == -1)) && ((posu < posic) || (posic == -1)))) {
                    // Underline toggles like bold, and the new state applies to the text that
                    // follows.
                    writetext(s.substring(0, posu), underline, bg, false);
                    //switch underline on and of
                    if (underline) underline = false;
                    else underline = true;
                    s = s.substring(posu+1);
                    i=0;
                } else if (((posr != -1) && ((posr < posb) || (posb == -1)) && ((posr < posu) || (posu == -1)) && ((posr < posc) || (posc == -1)) && ((posr < posre) || (posre == -1)) && ((posr < posurl) || (posurl == -1)) && ((posr < posic) || (posic == -1)))) {
                    // Reverse does not toggle; white on black stays until a reset marker, or a
                    // color marker that is followed by no digit, restores the colors.
                    writetext(s.substring(0, posr), underline, bg, false);
                    // switch reverse on
                    bg = Color.black;
                    txt = Color.white;
                    offscreen.setColor(txt);
                    s = s.substring(posr+1);
                    i=0;
                // Color
                } else if (((posc != -1) && ((posc < posb) || (posb == -1)) && ((posc < posu) || (posu == -1)) && ((posc < posr) || (posr == -1)) && ((posc < posre) || (posre == -1)) && ((posc < posurl) || (posurl == -1)) && ((posc < posic) || (posic == -1)))) {
                    // read color-code
                    if (posc + 2 < s.length()) {
                        // Reads a foreground code after the marker. A first digit of 1 takes a
                        // second digit 0 to 5, and a first digit of 0 takes a second digit 0 to 9,
                        // so codes run from 0 to 15 with an optional leading zero. The second
                        // digit is read only when one more character follows it.
                        String tcolor = s.substring(posc+1, posc+2);
                        if (tcolor.equals("0") || tcolor.equals("1") || tcolor.equals("2") || tcolor.equals("3") || tcolor.equals("4") || tcolor.equals("5") || tcolor.equals("6") || tcolor.equals("7") || tcolor.equals("8") || tcolor.equals("9" )) {
                            if (posc + 3 < s.length()) {
                                // have we an two digig code
                                String sec = s.substring(posc+2, posc+3);
                                if (tcolor.equals("1")) {
                                    if (sec.equals("0") || sec.equals("1") || sec.equals("2") || sec.equals("3") || sec.equals("4") || sec.equals("5"))
                                        tcolor += sec;
                                } else if (tcolor.equals("0")) {
                                    if (sec.equals("0") || sec.equals("1") || sec.equals("2") || sec.equals("3") || sec.equals("4") || sec.equals("5") || sec.equals("6") || sec.equals("7") || sec.equals("8") || sec.equals("9" )) {
                                        tcolor += sec;
                                    }
                                }
                            }
                        } else {
                            // A marker not followed by a digit restores the default foreground and
                            // background.
                            writetext(s.substring(0, posc), underline, bg, false);
                            bg = getBackground();
                            offscreen.setColor(Params.TopicFG);
                            s = s.substring(posc+1);
                            i=0;
                            continue;
                        }
                        writetext(s.substring(0, posc), underline, bg, false);
                        // Skips the marker and its digits. Example: marker at 3 with code "12"
                        // gives i = 5, so s restarts at index 6, right after the digits, and the
                        // text turns blue (0,0,255).
                        i = posc + tcolor.length();
                        s = s.substring(i+1);
                        i=0;

                        // switching the color
                        if (tcolor.equals("0") || tcolor.equals("00")) txt = Color.white;
                        else if (tcolor.equals("1") || tcolor.equals("01")) txt = Color.black;
                        else if (tcolor.equals("2") || tcolor.equals("02")) txt = new Color(0,0,128);
                        else if (tcolor.equals("3") || tcolor.equals("03")) txt = new Color(0,128,0);
                        else if (tcolor.equals("4") || tcolor.equals("04")) txt = Color.red;
                        else if (tcolor.equals("5") || tcolor.equals("05")) txt = new Color(128,64,0);
                        else if (tcolor.equals("6") || tcolor.equals("06")) txt = new Color(128,0,128);
                        else if (tcolor.equals("7") || tcolor.equals("07")) txt = new Color(255,128,64);
                        else if (tcolor.equals("8") || tcolor.equals("08")) txt = Color.yellow;
                        else if (tcolor.equals("9") || tcolor.equals("09")) txt = new Color(0,255,0);
                        else if (tcolor.equals("10")) txt = new Color(0,128,128);
                        else if (tcolor.equals("11")) txt = new Color(0,255,255);
                        else if (tcolor.equals("12")) txt = new Color(0,0,255);
                        else if (tcolor.equals("13")) txt = new Color(255,0,255);
                        else if (tcolor.equals("14")) txt = new Color(128,128,128);
                        else if (tcolor.equals("15")) txt = new Color(192,192,192);
                        offscreen.setColor(txt);
                        // check for background-color
                        if (2 < s.length()) {
                            // An optional comma and code right after the foreground code set the
                            // background with the same digit rules and color table. Example:
                            // ",4hi" sets a red background and leaves "hi".
                            char com = s.charAt(0);
                            if (com == ',') {
                                tcolor = s.substring(1, 2);
                                if (tcolor.equals("0") || tcolor.equals("1") || tcolor.equals("2") || tcolor.equals("3") || tcolor.equals("4") || tcolor.equals("5") || tcolor.equals("6") || tcolor.equals("7") || tcolor.equals("8") || tcolor.equals("9" )) {
                                    if (3 < s.length()) {
                                        // have we an two digig code
                                        String sec = s.substring(2, 3);
                                        if (tcolor.equals("1")) {
                                            if (sec.equals("0") || sec.equals("1") || sec.equals("2") || sec.equals("3") || sec.equals("4") || sec.equals("5"))
                                                tcolor += sec;
                                        } else if (tcolor.equals("0")) {
                                            if (sec.equals("0") || sec.equals("1") || sec.equals("2") || sec.equals("3") || sec.equals("4") || sec.equals("5") || sec.equals("6") || sec.equals("7") || sec.equals("8") || sec.equals("9" )) {
                                                tcolor += sec;
                                            }
                                        }
                                    }
                                    // Skips the comma and the digits together.
                                    i = tcolor.length();
                                    s = s.substring(i+1);
                                    if (tcolor.equals("0") || tcolor.equals("00")) bg = Color.white;
                                    else if (tcolor.equals("1") || tcolor.equals("01")) bg = Color.black;
                                    else if (tcolor.equals("2") || tcolor.equals("02")) bg = new Color(0,0,128);
                                    else if (tcolor.equals("3") || tcolor.equals("03")) bg = new Color(0,128,0);
                                    else if (tcolor.equals("4") || tcolor.equals("04")) bg = Color.red;
                                    else if (tcolor.equals("5") || tcolor.equals("05")) bg = new Color(128,64,0);
                                    else if (tcolor.equals("6") || tcolor.equals("06")) bg = new Color(128,0,128);
                                    else if (tcolor.equals("7") || tcolor.equals("07")) bg = new Color(255,128,64);
                                    else if (tcolor.equals("8") || tcolor.equals("08")) bg = Color.yellow;
                                    else if (tcolor.equals("9") || tcolor.equals("09")) bg = new Color(0,255,0);
                                    else if (tcolor.equals("10")) bg = new Color(0,128,128);
                                    else if (tcolor.equals("11")) bg = new Color(0,255,255);
                                    else if (tcolor.equals("12")) bg = new Color(0,0,255);
                                    else if (tcolor.equals("13")) bg = new Color(255,0,255);
                                    else if (tcolor.equals("14")) bg = new Color(128,128,128);
                                    else if (tcolor.equals("15")) bg = new Color(192,192,192);
                                }
                            }
                        }
                        // Starts the next pass directly, because s has already been cut past the
                        // whole code.
                        continue;
                    }
                    // Reached when fewer than two characters follow the marker: it acts as a plain
                    // restore of the default colors.
                    writetext(s.substring(0, posc), underline, bg, false);
                    bg = getBackground();
                    offscreen.setColor(Params.TopicFG);
                    s = s.substring(posc + 1);
                    i=0;
                // restore
                } else if (((posre != -1) && ((posre < posb) || (posb == -1)) && ((posre < posu) || (posu == -1)) && ((posre < posc) || (posc == -1)) && ((posre < posr) || (posr == -1)) && ((posre < posurl) || (posurl == -1)) && ((posre < posic) || (posic == -1)))) {
                    // Reset turns everything back to defaults: foreground, background, underline
                    // off and plain font.
                    writetext(s.substring(0, posre), underline, bg, false);
                    txt = getForeground();
                    bg = getBackground();
                    offscreen.setColor(txt);
                    underline = false;
                    offscreen.setFont(new Font(Params.FontTopic.getFamily(), Font.PLAIN, Params.FontTopic.getSize()));
                    bold = false;
                    s = s.substring(posre+1);
                    i=0;
                // urls
                } else if (((posurl != -1) && ((posurl < posb) || (posb == -1)) && ((posurl < posu) || (posu == -1)) && ((posurl < posc) || (posc == -1)) && ((posurl < posr) || (posr == -1)) && ((posurl < posre) || (posre == -1)) && ((posurl < posic) || (posic == -1)))) {
                    // Plain text before the link is drawn first; s then starts at the link prefix,
                    // so the positions found earlier are rebased by subtracting posurl.
                    writetext(s.substring(0, posurl), underline, bg, false);
                    s = s.substring(posurl);
                    // search the space, the next break or the next end (positions relative to the url start)
                    int urlbreak = (s.indexOf(" ") == -1)?s.length():s.indexOf(" ");
                    // The link ends at the first space or at the end of the text, or earlier at
                    // any formatting marker that comes after its start.
                    if ((urlbreak > posb - posurl) && (posb != -1)) urlbreak = posb - posurl;
                    if ((urlbreak > posu - posurl) && (posu != -1)) urlbreak = posu - posurl;
                    if ((urlbreak > posc - posurl) && (posc != -1)) urlbreak = posc - posurl;
                    if ((urlbreak > posr - posurl) && (posr != -1)) urlbreak = posr - posurl;
                    if ((urlbreak > posre - posurl) && (posre != -1)) urlbreak = posre - posurl;
                    // is this url a valid url
                    String tch = s.substring(urlbreak-1,urlbreak).toLowerCase();
                    String valid = "abcdefghijklmnopqrstuvwyxz./\\1234567890";
                    boolean vurl = false;
                    while (!vurl) {
                        for(int pv=0; pv < valid.length();pv++) {
                            if (tch.equals(valid.substring(pv,pv+1))) {
                                vurl = true;
                                pv = valid.length();
                            }
                        }
                        if (!vurl) {
                            urlbreak--;
                            tch = s.substring(urlbreak-1,urlbreak).toLowerCase();
                        }
                    }
                    // Drawn with url = true, so it is underlined and registered as a clickable
                    // area.
                    writetext(s.substring(0, urlbreak), underline, bg, true);
                    s = s.substring(urlbreak);
                    i=0;
                // smillie
                } else if (((posic != -1) && ((posic < posb) || (posb == -1)) && ((posic < posu) || (posu == -1)) && ((posic < posc) || (posc == -1)) && ((posic < posr) || (posr == -1)) && ((posic < posre) || (posre == -1)) && ((posic < posurl) || (posurl == -1)))) {
                    // The image is requested through base and then waited for with the
                    // MediaTracker, so its width and height are known before layout goes on; an
                    // interrupted wait is ignored.
                    writetext(s.substring(0, posic), underline, bg, false);
                    base.loadimage(iconpointer);
                    mt.addImage(Params.imgarr[iconpointer],iconpointer);
                    try {
                        mt.waitForAll();
                    } catch(InterruptedException e) {}
                    // Places the icon's top so that its bottom sits 3 pixels below the text
                    // baseline.
                    int iconvt = (vtop-Params.imgarr[iconpointer].getHeight(this))+3;
                    // Records the icon's position, size, row index and current background so that
                    // update can redraw it later.
                    lsticon.addElement(new icons(iconvt,vleft,Params.imgarr[iconpointer].getHeight(this),Params.imgarr[iconpointer].getWidth(this), iconpointer, bg, null));
                    // As in writetext, a highlight box the width of the icon is filled only for a
                    // non-default background.
                    if (bg!=getBackground()) {
                        Color ihlp = offscreen.getColor();
                        offscreen.setColor(bg);
                        offscreen.fillRect(vleft,(vtop-fm.getHeight())+fm.getDescent(),Params.imgarr[iconpointer].getWidth(this), fm.getHeight());
                        offscreen.setColor(ihlp);
                    }
                    offscreen.drawImage(Params.imgarr[iconpointer], vleft, iconvt, this);
                    vleft += Params.imgarr[iconpointer].getWidth(this);
                    // Cuts s after the full trigger text, whose length comes from the matching
                    // Params.icon row.
                    s = s.substring(posic+Params.icon[iconpointer][1].length());
                    i=0;
                } else i = s.length();
        }
        // Whatever remains after the last match, possibly empty, is drawn in the final style.
        writetext(s, underline, bg, false);
    }

    /**
    * mouseEntered is need for the mouse interface
    */
    public void mouseEntered(MouseEvent e) {}

    /**
    * mouseExited is need for the mouse interface
    */
    public void mouseExited(MouseEvent e) {}

    /**
    * mouseClicked enables the load-url function
    */
    public void mouseClicked(MouseEvent e) {
        // Walks the links from last to first and launches every one whose area holds the last
        // moved-to position; the top and bottom edges are exclusive and the left and right edges
        // inclusive.
        for (int lstpc=lsturl.size(); lstpc>0; lstpc--) {
            shellUrl tempc = (shellUrl)lsturl.elementAt(lstpc-1);
            if ((y < tempc.top+tempc.height) && (x >= tempc.left) && (x <= tempc.left+tempc.width) && (y > tempc.top)) tempc.launch();
        }
    }

    /**
    * mousePressed starts moving the topic
    */
    public void mousePressed(MouseEvent e) {
        // A drag starts only while the resize cursor shows, which mouseMoved sets whenever the
        // pointer is not over a link.
        if (getCursor() == Params.resize) {
            mpx = e.getX();
            move = true;
        }
    }

    /**
    * mouseReleased stops moving the topic
    */
    public void mouseReleased(MouseEvent e) {
        move = false;
    }

    /**
    * mouseDragged moves the topic horizontally
    */
    public void mouseDragged(MouseEvent e) {
        if (move) {
            // Each drag event moves the image by the mouse's change in x since the previous event.
            toffside = e.getX() - mpx;
            mpx = e.getX();
            // A step that would push offside above 0 is dropped, so the text cannot move right
            // past its start. Example: offside -30 and a +10 step gives -20, but at offside 0 a +5
            // step is ignored.
            if (offside+toffside>0) toffside = 0;
            else {
                Graphics tg = getGraphics();
                tg.clearRect(0, 0, getSize().width, getSize().height);
                offside += toffside;
                tg.drawImage(buffImage, offside, 0, null);
                tg.dispose();
                repaint();
                int yu;
                for (yu=0;yu<lsturl.size();yu++) {
                    shellUrl tempu = (shellUrl)lsturl.elementAt(yu);
                    // Link and icon areas move by the same step, so clicks and the icon overlay
                    // stay on the shifted image.
                    tempu.left += toffside;
                }
                for (yu=0;yu<lsticon.size();yu++) {
                    icons tempic = (icons)lsticon.elementAt(yu);
                    tempic.left += toffside;
                }
            }
        }
    }

    /**
    * mouseMoved stores the mouse position and sets the cursor
    */
    public void mouseMoved(MouseEvent e) {
        // Stored for mouseClicked, which gets no coordinates of its own from this code.
        x = e.getX();
        y = e.getY();

        int lstp;
        // A hit sets lstp to 0, and the loop's decrement then leaves it at -1; with no hit the
        // loop ends with lstp at 0.
        for (lstp=lsturl.size(); lstp > 0; lstp--) {
            shellUrl temp = (shellUrl)lsturl.elementAt(lstp -1);
            if ((y < temp.top+temp.height) && (x >= temp.left) && (x <= temp.left+temp.width) && (y > temp.top)) {
                setCursor(Params.hand);
                lstp = 0;
            }
        }
        // So the resize cursor is set only when no link was under the pointer, and the hand cursor
        // stays over links.
        if (lstp != -1) setCursor(Params.resize);
    }
}
