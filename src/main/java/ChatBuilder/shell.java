/*
 * Renders a scrolling chat transcript on an AWT canvas by drawing every message into a tall
 * offscreen image and copying a window of it to the screen at the scrollbar position. Messages are
 * queued with addline and drained by run, which draws the nick prefix and hands the body to
 * detecter; detecter splits it at formatting codes, links, icons and channel names and passes each
 * piece to writetext, which wraps it and records word boxes and clickable areas in buffer
 * coordinates. When the write position reaches the cut line, bufferCut shifts the image and every
 * recorded box up and rebuilds the scrollbar range. Mouse handlers use those boxes for the cursor,
 * launching clickable areas, and a drag selection that is copied into a window on release. While a
 * selection is active, run draws nothing and leaves messages queued.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Vector;

public class shell extends Canvas implements Runnable, MouseMotionListener, MouseListener {
    /**
     * Offscreen image holding the drawn transcript; it is 206 line heights plus the canvas height
     * tall, and the canvas only ever shows a window of it.
     */
    private Image buffImage;
    /**
     * Graphics of buffImage; text, icons and highlights are drawn here and reach the screen only
     * through printShell.
     */
    private Graphics offscreen;
    private boolean initDone = false;
    private boolean scroll = false;
    private boolean selection = false;
    /**
     * X in the buffer where the next piece of text starts; reset to margin for each message and to
     * margin plus nick_margin on wrapped lines.
     */
    private int vleft = margin;
    /**
     * Indent for wrapped continuation lines, set to the width of the nick prefix only when
     * Params.tabOnNextLine is on.
     */
    private int nick_margin = 0;
    /**
     * Scrollbar value currently shown; printShell shows the buffer starting (transy+1) line
     * heights down.
     */
    private int transy = 0;
    private int h;
    private int fmh;
    /**
     * Canvas height left over after whole lines; for h = 310 and fmh = 15 it is 10, and printShell
     * leaves that strip at the top of the canvas undrawn.
     */
    private int hh;
    /**
     * Baseline y in the buffer for the next text; starts at h + fmh and moves down one line height
     * per line written.
     */
    private int vtop;
    private int desc;
    /**
     * Buffer y at which bufferCut runs: 200 line heights plus the canvas height, e.g. 200*15 + 310
     * = 3310.
     */
    private int cuth;
    /**
     * Last pointer position in buffer coordinates, written by mouseMoved and read by mouseClicked.
     */
    private int x;
    private int y;
    /**
     * Drag start in buffer coordinates; bufferCut shifts presY with the content so a drag in
     * progress keeps its origin.
     */
    private int presX;
    private int presY;
    private String lastnick;
    private Thread thread;
    /**
     * Messages waiting to be drawn; run removes each one only after drawing it.
     */
    private Vector Items = new Vector();
    /**
     * Clickable areas (shellUrl) for links, channels and nicks, in buffer coordinates.
     */
    private Vector lsturl = new Vector();
    /**
     * Icons drawn in the buffer, kept so update can redraw them and a drag can mark them selected.
     */
    private Vector lsticon = new Vector();
    private FontMetrics fm;
    private Scrollbar vert;

    /**
     * Lines the buffer fills before bufferCut shifts it.
     */
    private final static int lines = 200;
    /**
     * Lines of scrollback the scrollbar allows once more than that many have been written.
     */
    private final static int slines = 100;
    private final static int margin = 10;
    private chat base;
    private MediaTracker mt = new MediaTracker(this);
    private SoundBar soundbar;

    /**
     * Word boxes in drawing order, one per space-ended piece or icon, used to find and copy a drag
     * selection.
     */
    private Vector words = new Vector();
    /**
     * Plain-text log of every message with timestamps and without formatting codes.
     */
    public StringBuffer history = new StringBuffer();

    /**
     * checkWidth is the current canvas width; maxWidth is the widest seen so far, so the buffer
     * never gets narrower on resize.
     */
    private int checkWidth;
    private int maxWidth;

    public shell(SoundBar sb, Scrollbar sc, chat ch) { 
	soundbar = sb;
	vert = sc;
	base = ch;
	addMouseMotionListener(this);
	addMouseListener(this);
	setBackground(Params.ChatpanelBG);
	// The thread is only started by initpaint, so messages added before the first paint wait in
	// Items until then.
	thread=new Thread(this);
    }

    /**
     * First call builds the buffer; later calls rebuild it whenever the canvas size changed. The
     * new image takes the larger of the old and new widths, and the old image is copied into it
     * shifted down by the change in height, so text stays anchored to the bottom; vtop and every
     * stored box move by the same amount, e.g. growing from 310 to 400 pixels shifts all of them
     * by 90.
     */
    public synchronized void paint(Graphics g) { 
	if (!initDone) {
	    initpaint(g);
	}
	else { 
	    if (checkWidth != getSize().width || h != getSize().height) {
		int drawOnG = getSize().height - h;
		h = getSize().height;
		checkWidth = getSize().width;
		hh = h%fmh;
		int bheight = 206 * fmh + h;
		maxWidth = 
		    (checkWidth > maxWidth)?
		    checkWidth : maxWidth;
		vtop += drawOnG;
		Image tmpbuffImage = 
		    createImage(maxWidth,
				bheight);
		offscreen = tmpbuffImage.getGraphics();
		offscreen.drawImage(buffImage, 
				    0, drawOnG, null);
		offscreen.setFont(Params.FontChatpanel);
		buffImage = tmpbuffImage;
		cuth = lines * fmh + h;
		for(int i = 0; i < lsturl.size(); i++) {
		    ((shellUrl)(lsturl.elementAt(i))).top += 
			drawOnG;
		}
		for(int j = 0; j < lsticon.size(); j++) {
		    ((icons)(lsticon.elementAt(j))).top += 
			drawOnG;
		}
		for(int k=0; k < words.size(); k++) { 
		    ((word) words.elementAt(k)).y += drawOnG;
		}

		// Keeps vtop below the cut line after the shift, the same check run makes after each
		// message.
		if (vtop >= cuth) {
		    bufferCut();
		}
	    }
	    printShell();
	}
    }	

    /**
     * Turns the written height into a line count, dif = (vtop - h) / fmh, e.g. vtop 1810, h 310,
     * fmh 15 gives 100. Past slines lines the minimum rises so only the last 100 can be scrolled
     * back. With the thumb at the bottom (value + 1 == maximum) the view follows new text;
     * otherwise only the range grows and a beep may signal unseen text. Division by fmh throws
     * ArithmeticException while fmh is still zero before the first paint; that and a
     * NullPointerException are swallowed, leaving the scrollbar unchanged.
     */
    public synchronized void update_scroll() {
	try {
	    if (base.param == false) {
		int end = h - vtop;
		int dif = -end / fmh;
		if(dif > slines) {
		    vert.setMinimum(dif-slines);
		    if (vert.getValue() <= vert.getMinimum()) {
			// transy is set one below the new minimum so transxy sees a difference from the
			// scrollbar value and redraws there.
			transy = vert.getMinimum()-1;
			transxy();
		    }
		}
		if (vert.getValue() + 1 ==
		    vert.getMaximum()) {	    
		    vert.setMaximum(dif);
		    vert.setValue(dif);
		    transy = dif-1;
		    printShell();
		}
		else {
		    vert.setMaximum(dif);
		    if (!"".equals(base.room) && base.room != null && 
			Params.beepOnScroll && soundbar.soundon) {
			Toolkit.getDefaultToolkit().beep();
		    }
		}
	    }
	}
	catch(ArithmeticException ae) {
	}
	catch(NullPointerException npe) { 
	}
    }	
    
    /**
     * Replaces the default update, so the canvas is not cleared and the passed Graphics is
     * ignored; printShell copies the buffer directly. Icons are drawn with this canvas as image
     * observer, so image updates lead back here through repaint. Each pass redraws every icon and
     * reapplies the XOR highlight for selected ones; icons whose lower edge, with two lines of
     * slack, lies above minimum*fmh have scrolled out of reach and are dropped from lsticon.
     */
    public void update(Graphics g){
	int yu=0;
	while(yu<lsticon.size()) {
	    icons temp=(icons)lsticon.elementAt(yu);
	    if (temp.top+2*fmh>vert.getMinimum()*fmh) {
		offscreen.setColor(temp.bg);
		offscreen.fillRect(temp.left, temp.top, temp.width, temp.height);
		offscreen.drawImage(Params.imgarr[temp.pointer], temp.left, temp.top, this);		
		if (temp.selected) {
		    offscreen.setColor(Color.black);
		    offscreen.setXORMode(Params.ChatpanelBG);
		    offscreen.fillRect(temp.left, temp.top, temp.width, temp.height);
		    offscreen.setPaintMode();
		}
		// The index moves on only when the entry is kept, since removing one shifts the next into
		// position yu.
		yu++;
	    }
	    else {
		lsticon.removeElementAt(yu);
	    }
	}
	offscreen.setColor(Color.black);
	printShell();
    }
    /**
     * Measures the panel font, sizes the buffer, and puts the first baseline at h + fmh; with
     * transy 0 printShell shows buffer rows fmh+hh to fmh+h, so that baseline lands at the canvas
     * bottom. initDone is set before the thread starts, so later addline calls draw at once. A
     * failure is printed and leaves initDone false when it happens before that assignment, so the
     * next paint tries again.
     */
    public void initpaint(Graphics g){
	try {
	    fm = getToolkit().getFontMetrics(Params.FontChatpanel);
	    fmh = fm.getHeight();
	    desc = fm.getDescent();
	    h = getSize().height;
	    hh = h%fmh;
	    checkWidth = getSize().width;
	    int bheight = 206*fmh+h;

	    // Create image and graphics contetx for the buffer
	    buffImage = createImage(checkWidth,bheight);
	    offscreen = buffImage.getGraphics();
	    
	    // Draw on the offscreen image in black
	    offscreen.setColor(Color.black);
	    offscreen.setFont(Params.FontChatpanel);
	    vtop=h+fmh;
	    cuth = lines*fmh+h;
	    g.drawImage(buffImage, 0, 0, null);
	    initDone=true;
	    maxWidth = checkWidth;
	    thread.start();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    } 
    /**
     * Moves the view to the scrollbar's current value, redrawing only when it differs from what is
     * shown.
     */
    public void transxy() {
	if (vert.getValue() != transy) {
	    transy = vert.getValue();
	    printShell();
	}
    }


    /**
     * Copies buffer rows head+hh to head+h, with head = (transy+1)*fmh, onto canvas rows hh to h.
     * E.g. transy 0, fmh 15, h 310, hh 10 copies rows 25 to 325 onto 10 to 310.
     */
    public synchronized void printShell() {
	int head = (transy+1)*fmh;
	Graphics sg = getGraphics();
	sg.drawImage(buffImage, 0, hh, checkWidth, h,
				0, head+hh, checkWidth, head+h, null);
	sg.dispose();
    }

    /**
     * After initialization the message is drawn at once on the caller's thread through run; before
     * that it waits in the queue for the thread started by initpaint.
     */
    public void addline(message msg){
	Items.addElement(msg);
	if (initDone) {
	    this.run();
	}
    }

    /**
     * Drops queued messages that are not drawn yet; text already in the buffer stays.
     */
    public void clearlines() {
	Items.removeAllElements();
	Items = new Vector();
    }

    /**
     * Wipes the drawn text and every stored box, puts vtop and the scrollbar back to their start
     * values, then queues a line built from Properties.indicator[0] and
     * Properties.ChatMessages[0], drawn with action 2.
     */
    public synchronized void cls(){
	offscreen.clearRect(0,0, maxWidth, vtop);
	lsturl = new Vector();
	lsticon = new Vector();
	words = new Vector();
	vtop = h + fmh;
	// Value 0, visible 0, minimum 0, maximum 1 makes value + 1 equal the maximum, so update_scroll
	// treats the view as following new text.
	vert.setValues(0,0,0,1);
	update_scroll();
	this.addline(new message(null,
				 (Properties.indicator[0] + 
				  Properties.ChatMessages[0]), 
				 2));
    }

    /**
     * Records word boxes for text just drawn at vleft without moving vleft. Each piece runs up to
     * and including a space, and its box top is the cell top vtop - height + descent. E.g. "hi
     * there" yields "hi " at vleft and "there" at vleft + width("hi "); an empty tail adds
     * nothing.
     */
    public synchronized void printText(String text) {
	int hleft = vleft;
	while(text.indexOf(" ") != -1) {
	    String htext = 
		text.substring(0, text.indexOf(" ")+1);
	    text = 
		text.substring(text.indexOf(" ")+1);
	    words.addElement(new word(htext,
				      hleft,
				      vtop-fm.getHeight()+fm.getDescent(),
				      fm.stringWidth(htext)));
	    hleft += fm.stringWidth(htext);
	}
	if (!"".equals(text)) { 
	    words.addElement(new word(text,
				      hleft,
				      vtop-fm.getHeight()+fm.getDescent(),
				      fm.stringWidth(text)));
	}
    }
		
    /**
     * Records an icon as a word box holding its text code and image width, so a selection across
     * it copies the code.
     */
    public word printIcon(String text, int iWidth) {
	word tmpWord = new word(text,
				vleft,
				vtop-fm.getHeight()+fm.getDescent(),
				iWidth);
	words.addElement(tmpWord);
	return tmpWord;
    }

    /**
     * Draws one run of text in a single style at vleft and vtop and moves vleft past it. Every
     * drawn segment gets the optional background box, the underline (also for links), word boxes
     * and, for links or channels, a clickable area holding the whole text, so any segment of a
     * wrapped link acts on the full link. Each line break moves vtop down and may trigger
     * bufferCut.
     */
    public synchronized void writetext(String text, boolean underline, Color background, boolean url, boolean channel) {
	// text wider than the rest of the line is split over several lines
	if ("".equals(text)) {
	    return;
	}
	// Metrics are reread from the current font because detecter switches between bold and plain,
	// and widths differ.
	fm = getToolkit().getFontMetrics(offscreen.getFont());
	int txtw = fm.stringWidth(text);
	if (txtw <= getSize().width - vleft) {
	    // Colours are compared by reference, so a fill is drawn for any Color object other than
	    // the one the canvas returns as background.
	    if (background != getBackground()) {
		Color hlp = offscreen.getColor();
		offscreen.setColor(background);
		offscreen.fillRect(vleft,
				   vtop-fm.getHeight()+fm.getDescent(),
				   txtw,
				   fm.getHeight());
		offscreen.setColor(hlp);
	    }
	    offscreen.drawString(text, vleft, vtop);
	    printText(text);
	    if (underline || url) {
		offscreen.drawLine(vleft, vtop, vleft+txtw, vtop);
	    }
	    if (url) {
		lsturl.addElement(new shellUrl(text,
					       vtop-fm.getHeight()+fm.getDescent(),
					       vleft,
					       txtw,
					       fm.getHeight(),
					       base));
	    }
	    if (channel) {
		// Channel areas are marked by a "[CHANNEL]" prefix on their text; run marks nick areas
		// with "[NICK]".
		lsturl.addElement(new shellUrl("[CHANNEL]" + text,
					       vtop-fm.getHeight()+fm.getDescent(),
					       vleft,
					       txtw,
					       fm.getHeight(),
					       base));
	    }
	    vleft += txtw;
	}
	else { 
	    StringBuffer sb = new StringBuffer();
	    String st = text;
	    String nextword;
	    int pointer;
	    while (st.length() > 0) {
		// A token ends just after the next space, or takes the rest when no space is left.
		pointer = (st.indexOf(" ") == -1) ? 
		    st.length() : st.indexOf(" ")+1;
		nextword = st.substring(0, pointer);
		// The strict comparison keeps packed text at least one pixel short of the right edge.
		if (fm.stringWidth(sb.toString()+nextword)+vleft < getSize().width) {
		    sb.append(nextword);
		    st = st.substring(pointer);
		}
		else {
		    // Splits by characters only when the token alone overflows a fresh line: nothing is
		    // pending and vleft is already at the line start. Otherwise the flush branch below
		    // starts a new line and the token is tried again there.
		    if (fm.stringWidth(nextword) >= 
			getSize().width - vleft &&
			sb.length() == 0 && 
			vleft == margin + nick_margin) {
			// word wider than a whole line: split it by characters
			boolean max = false;
			StringBuffer check = new StringBuffer();
			int tpointer = 0;
			while (!max) {
			    // Adds characters while the piece plus the line-start indent stays under the
			    // width; with width 300, indent 10 and 10-pixel characters, 28 characters fit.
			    if (fm.stringWidth(check.toString()+nextword.charAt(tpointer)) + margin + nick_margin < getSize().width) {
				check.append(nextword.charAt(tpointer));
				tpointer++;
			    }
			    else {
				// When not even one character fits, a console line is printed and the rest of the
				// text is dropped, which also ends the outer loop.
				if (check.length() == 0) {
				    max = true;
				    System.out.println(Properties.indicator[0] + Properties.ChatMessages[1] + st);
				    st = "";
				}
				else {
				    txtw = fm.stringWidth(check.toString());
				    // print nextword up to max width of panel
				    if (background != 
					getBackground()) {
					Color hlp=offscreen.getColor();
					offscreen.setColor(background);
					offscreen.fillRect(vleft, 
     				                         vtop - fm.getHeight()+fm.getDescent(),
							   txtw,
						           fm.getHeight());
					offscreen.setColor(hlp);
				    }
				    offscreen.drawString(check.toString(), vleft, vtop);
				    printText(check.toString());
				    if (underline || url) {
					offscreen.drawLine(vleft, vtop, vleft+txtw, vtop);
				    }
				    if (url) {
					lsturl.addElement(new 
							  shellUrl(text, 
								   vtop-fm.getHeight()+fm.getDescent(),
								   vleft,
								   txtw,
								   fm.getHeight(),
								   base));
				    }
				    if (channel) {
					lsturl.addElement(new 
							  shellUrl("[CHANNEL]" + text, 
								   vtop-fm.getHeight()+fm.getDescent(),
								   vleft,
								   txtw,
								   fm.getHeight(),
								   base));
				    }
				    // The part that did not fit goes back in front of the remaining text, and the
				    // next pass works on the new line.
				    nextword = nextword.substring(tpointer);
				    st = nextword + 
					st.substring(pointer);
				    vleft = margin + nick_margin;
				    vtop += fmh;
				    max = true;
				    //go to new line
				    if (vtop>=cuth) { 
					bufferCut();
				    }
				}
			    }
			} 
		    }
		    else {
			// print word
			txtw = fm.stringWidth(sb.toString());
			// An empty pending piece draws nothing; the branch then only starts a new line.
			if (txtw!=0) { 
			    if (background != getBackground()) {
				Color hlp=offscreen.getColor();
				offscreen.setColor(background);
				offscreen.fillRect(vleft, 
						   vtop - fm.getHeight()+fm.getDescent(),
						   txtw,
						   fm.getHeight());
				offscreen.setColor(hlp);
			    }
			    offscreen.drawString(sb.toString(), vleft, vtop);
			    printText(sb.toString());
			    if (underline || url) {
				offscreen.drawLine(vleft, vtop, vleft+txtw, vtop);
			    }
			    if (url) {
				lsturl.addElement(new 
						  shellUrl(text, 
							   vtop-fm.getHeight()+fm.getDescent(),
							   vleft,
							   txtw,
							   fm.getHeight(),
							   base));
			    }
			    if (channel) {
				lsturl.addElement(new 
						  shellUrl("[CHANNEL]" + text, 
							   vtop-fm.getHeight()+fm.getDescent(),
							   vleft,
							   txtw,
							   fm.getHeight(),
							   base));
			    }
			}
			sb = new StringBuffer();
			vleft = margin + nick_margin;
			vtop += fm.getHeight();
			//go to new line
			if (vtop>=cuth) {
			    bufferCut();
			}		
		    }
		}
	    }
	    // The last partial line is drawn without a line break, so the next run continues on the
	    // same line after it.
	    txtw = fm.stringWidth(sb.toString());
	    if (background != getBackground()) {
		Color hlp=offscreen.getColor();
		offscreen.setColor(background);
		offscreen.fillRect(vleft, 
				   vtop - fm.getHeight()+fm.getDescent(),
				   txtw,
				   fm.getHeight());
		offscreen.setColor(hlp);
	    }
	    offscreen.drawString(sb.toString(), vleft, vtop);
	    printText(sb.toString());
	    if (underline || url) {
		offscreen.drawLine(vleft, vtop, vleft+txtw, vtop);
	    }
	    if (url) {
		lsturl.addElement(new shellUrl(text, 
					       vtop-fm.getHeight()+fm.getDescent(),
					       vleft,
					       txtw,
					       fm.getHeight(),
					       base));
	    }
	    if (channel) {
		lsturl.addElement(new shellUrl("[CHANNEL]" + text, 
					       vtop-fm.getHeight()+fm.getDescent(),
					       vleft,
					       txtw,
					       fm.getHeight(),
					       base));
	    }
	    vleft += txtw;
	}	
    }
	
    /**
     * Draws queued messages oldest first while holding the canvas lock, and does nothing during a
     * drag selection, leaving the queue for mouseReleased. Each message logs a timestamp, draws
     * the "<nick> " prefix with a clickable "[NICK]" area over the name, hands the body to
     * detecter, then moves to the next line and updates the scrollbar. The message stays first in
     * the queue until it is fully drawn.
     */
    public synchronized void run(){
	if (!selection) {
	    while (!Items.isEmpty()) {
		message msg=(message)Items.firstElement();
		String nick = msg.getNick();
		// Lifts the baseline by the font descent while this message is drawn, so descenders end at
		// the line's lower edge; for the first line that edge is the canvas bottom.
		vtop -= desc;
		Date tmpDate = new Date();
		// Fields are not zero padded, so 9:05:07 is logged as "[9:5:7] ".
		history.append("[" + 
			       tmpDate.getHours() + 
			       ":" + 
			       tmpDate.getMinutes() + 
			       ":" + 
			       tmpDate.getSeconds() +
			       "] ");
		if (nick != null) {
		    history.append(nick + "> ");
		    if (Params.tabOnNextLine) {
			// Consecutive messages from the same nick skip the prefix: vleft moves by its width so
			// the body lines up under the previous message's text, and wrapped lines indent by the
			// same amount.
			if (nick.equals(lastnick)) {
			    nick_margin = fm.stringWidth("<" + lastnick + "> ");
			    vleft += fm.stringWidth("<" + lastnick + "> ");
			}
			else {
			    nick_margin = fm.stringWidth("<" + nick + "> ");
			    writetext("<", false,  getBackground(), false, false);
			    offscreen.setColor(Params.NickColor);
			    int txtw = fm.stringWidth(nick);
			    // The clickable area spans just the name, at the x where it is drawn right after
			    // "<".
			    lsturl.addElement(new shellUrl("[NICK]" + nick, 
							   vtop-fm.getHeight()+fm.getDescent(),
							   vleft,
							   txtw,
							   fm.getHeight(),
							   base));
			    writetext(nick, false,  getBackground(), false, false);
			    offscreen.setColor(Color.black);
			    writetext("> ", false, getBackground(), false, false);			    
			}
		    }
		    else { 
			// Without tabOnNextLine, wrapped lines start at the plain margin.
			nick_margin = 0;
			writetext("<", false,  getBackground(), false, false);
			offscreen.setColor(Params.NickColor);
			int txtw = fm.stringWidth(nick);
			lsturl.addElement(new shellUrl("[NICK]" + nick, 
						       vtop-fm.getHeight()+fm.getDescent(),
						       vleft,
						       txtw,
						       fm.getHeight(),
						       base));
			writetext(nick, false, getBackground(), false, false);
			offscreen.setColor(Color.black);
			writetext("> ", false, getBackground(), false, false);
		    }
		}
		lastnick = nick;

		detecter(msg.getText(), msg.getAction());
		nick_margin = 0;
		vleft = margin;
		// Undoes the descent lift and moves down one line, so the net step is one line height
		// below the message's last line.
		vtop += (fm.getHeight()+desc);
		offscreen.setColor(Color.black);
		//dal se vo novi red
		if (vtop>=cuth) { 
		    bufferCut();
		}
		update_scroll();
		Items.removeElementAt(0);
	    }
	}
    }	

    /**
     * Shifts everything up by 48 lines: stored boxes ending above that height are dropped, the
     * rest move up, and the image is copied up. The scrollbar is rebuilt so the same text stays in
     * view. E.g. fmh 15, h 310, vtop 3310, maximum 200, value 150: dif becomes 152, betw 50, difb
     * 0, so the value becomes 102 (150 - 48) and the maximum 152; a view at the bottom (value 199,
     * betw 1) becomes 151 and keeps following.
     */
    public synchronized void bufferCut() { 
	int ntopv = 48*fmh;
	// The loops run backwards so removing an entry does not skip the one after it.
	for(int purl=lsturl.size()-1; purl >= 0; purl--) {
	    shellUrl tmpmurl = 
		(shellUrl)lsturl.elementAt(purl);
	    if ((tmpmurl.top+tmpmurl.height) < ntopv) {
		lsturl.removeElementAt(purl);
	    }
	    else {
		tmpmurl.top -= ntopv;
	    } 
	}
	for(int pico=lsticon.size()-1; pico >= 0; pico--) {
	    icons tmpmico = 
		(icons)lsticon.elementAt(pico);
	    if ((tmpmico.top+tmpmico.height) < ntopv) {
		lsticon.removeElementAt(pico);
	    }
	    else {
		tmpmico.top -= ntopv;
	    } 
	}
	for(int pwords=words.size()-1; pwords >= 0; pwords--) {
	    word tmpword = 
		(word)words.elementAt(pwords);
	    if ((tmpword.y+fmh) < ntopv) {
		words.removeElementAt(pwords);
	    }
	    else {
		tmpword.y -= ntopv;
	    } 
	}
	presY -= ntopv;
	// Moves rows from ntopv downward to the top, then clears the band just below the moved
	// content.
	offscreen.copyArea(0, ntopv, maxWidth, vtop, 0, -ntopv);
	offscreen.clearRect(0, vtop - ntopv, maxWidth, ntopv);
	// Line count before the shift minus the current maximum; it is subtracted from the new value
	// only when the view is not at the bottom.
	int difb = (vtop - h)/fmh - vert.getMaximum();
	vtop -= ntopv;
	int dif = (vtop - h)/fmh;

	int betw = vert.getMaximum() - vert.getValue();
	vert.setMinimum(0);
	if (betw != 1) {
	    vert.setValue(dif - betw - difb);
	}
	else {
	    vert.setValue(dif - betw);
	}
	vert.setMaximum(dif);
	transy = vert.getValue();
    }

    /**
     * Draws one message body, starting in the action's colour and the panel font. Every piece of
     * plain text is both drawn and appended to history, with the control codes left out of both.
     * When two markers start at the same position no branch below matches, and the final else ends
     * parsing, so the rest is drawn as plain text.
     */
    public synchronized void detecter(String s, int action) {
	int posb, posu, posc, posr, posre, posurl, pi, i, j,
	    iconpointer, poschan;
	iconpointer = 0;
	i = 0;
	Color bg = getBackground();
	Color txt = Params.col[action];
	offscreen.setColor(txt);

	boolean bold = false;
	boolean underline = false;
	offscreen.setFont(new Font(Params.FontChatpanel.getFamily(), 
				   (Params.FontChatpanel.isBold()?Font.BOLD:Font.PLAIN), 
				   Params.FontChatpanel.getSize()));

	// Each pass finds the earliest marker among the control codes, URL prefixes, icon strings and
	// '#', draws the text before it and consumes the marker; the control codes toggle bold, toggle
	// underline, set colour, reverse and reset.
	while (i < s.length()) { 
	    posb = s.indexOf(Params.BOLD);
	    posu = s.indexOf(Params.UNDERLINE);
	    posc = s.indexOf(Params.COLOR);
	    posr = s.indexOf(Params.REVERSE);
	    posre = s.indexOf(Params.RESET);
	    poschan = s.indexOf("#");
	    int arrurl[] = {
		s.toLowerCase().indexOf("http://"),
		s.toLowerCase().indexOf("ftp://"),
		s.toLowerCase().indexOf("news://"),
		s.toLowerCase().indexOf("www."),
		s.toLowerCase().indexOf("https://"),
		s.toLowerCase().indexOf("mailto:")
		};
	    // posurl starts at s.length() as "not found" and becomes -1 afterwards, the convention the
	    // other positions use; URL prefixes are matched case-insensitively.
	    posurl = s.length();
	    for(j=0; j<arrurl.length; j++) {
		if ((arrurl[j] != -1) && (arrurl[j] < posurl))
		    posurl = arrurl[j];
	    }
	    if (s.length() == posurl) {
		posurl = -1;
	    }
	    
	    int [] iconpos = new int[Params.icon.length];
	    for(pi=0; pi<Params.icon.length; pi++) {
		iconpos[pi] = s.indexOf(Params.icon[pi][1]);
	    }
	    int posic = s.length();
	    // iconpointer keeps the index of the earliest icon string; at equal positions the lower
	    // index wins because the comparison is strict.
	    for(j=0; j<iconpos.length; j++) {
		if ((iconpos[j] != -1) && (iconpos[j] < posic)) {
		    posic = iconpos[j]; 
		    iconpointer = j;
		}
	    }
	    if (s.length() == posic) {
		posic = -1;
	    }
	    
	    if (posb != -1 && 
		(posb < posu||posu == -1) && 
		(posb < posr||posr == -1) &&
		(posb < posc||posc == -1)  && 
		(posb < posre||posre == -1) &&
		(posb < posurl||posurl == -1) &&
		(posb < posic||posic == -1) &&
		(posb < poschan||poschan == -1)) {
		writetext(s.substring(0, posb), underline, bg, false, false);
		history.append(s.substring(0, posb));
		// Bold toggles by replacing the offscreen font; writetext rereads its metrics, so widths
		// follow.
		if (bold) {
		    offscreen.setFont(new Font(Params.FontChatpanel.getFamily(), 
					       Font.PLAIN, 
					       Params.FontChatpanel.
					       getSize()));
		    bold = false;
		}
		else {
		    offscreen.setFont(new Font(Params.FontChatpanel.getFamily(), 
					       Font.BOLD, 
					       Params.FontChatpanel.
					       getSize()));
		    bold = true;
		}
		s = s.substring(posb+1);
		i = 0;
		continue;
	    }
	    else if (posu != -1 && 
		     (posu < posb||posb == -1) &&
		     (posu < posr||posr == -1) &&
		     (posu < posc||posc == -1) && 
		     (posu < posre||posre == -1) &&
		     (posu < posurl||posurl == -1) &&
		     (posu < posic||posic == -1) &&
		     (posu < poschan||poschan == -1)) {
		writetext(s.substring(0, posu), underline, bg, false, false);
		history.append(s.substring(0, posu));
		underline = !underline;
		s = s.substring(posu+1);
		i = 0;
		continue;
	    }
	    else if (posr != -1 && 
		     (posr < posb||posb == -1) &&
		     (posr < posu||posu == -1) &&
		     (posr < posc||posc == -1) &&
		     (posr < posre||posre == -1)  &&
		     (posr < posurl||posurl == -1) &&
		     (posr < posic||posic == -1) &&
		     (posr < poschan||poschan == -1)) {
		writetext(s.substring(0, posr), underline, bg, false, false);
		history.append(s.substring(0, posr));
		// Reverse sets a white background and the action colour for text; it does not swap them.
		bg = Color.white;
		txt = Params.col[action];
		offscreen.setColor(txt);
		s = s.substring(posr+1);
		i = 0;
		continue;
	    }
	    else if (posc != -1 && 
		     (posc < posb||posb == -1) &&
		     (posc < posu||posu == -1) &&
		     (posc < posr||posr == -1) &&
		     (posc < posre||posre == -1) &&
		     (posc < posurl||posurl == -1) &&
		     (posc < posic||posic == -1) &&
		     (posc < poschan||poschan == -1)) { 
		// A colour needs at least two characters after the code. A first digit takes a second one
		// only as 10 to 15 or 00 to 09, so a code before "17" reads colour 1 and leaves "7" as
		// text, while "12" reads colour 12.
		if (posc+2 < s.length()) {
		    String tcolor = s.substring(posc+1, posc+2);
		    String sec;
		    if (tcolor.equals("0") || 
			tcolor.equals("1")||
			tcolor.equals("2")||
			tcolor.equals("3")||
			tcolor.equals("4")||
			tcolor.equals("5")||
			tcolor.equals("6")||
			tcolor.equals("7")||
			tcolor.equals("8")||
			tcolor.equals("9")) { 
			if (posc+3 < s.length()) {
			    sec = s.substring(posc+2, posc+3);
			    if (tcolor.equals("1")) {
				if (sec.equals("0")||
				    sec.equals("1")||
				    sec.equals("2")||
				    sec.equals("3")||
				    sec.equals("4")||
				    sec.equals("5")) {
				    tcolor = tcolor + sec;
				}
			    }
			    else if (tcolor.equals("0")&&
				     (sec.equals("0")||
				      sec.equals("1")||
				      sec.equals("2")||
				      sec.equals("3")||
				      sec.equals("4")||
				      sec.equals("5")||
				      sec.equals("6")||
				      sec.equals("7")||
				      sec.equals("8")||
				      sec.equals("9") )) {
				tcolor = tcolor + sec;
			    }
			}
		    }
		    else { 
			// A code followed by a non-digit resets both colours and is dropped.
			writetext(s.substring(0, posc), underline, bg, false, false);
			history.append(s.substring(0, posc));
			bg = getBackground();
			offscreen.setColor(Params.col[action]);
			s = s.substring(posc+1);
			i = 0;
			continue;
		    }
		    writetext(s.substring(0, posc), underline, bg, false, false);
		    history.append(s.substring(0, posc));
		    // Skips the code character and its digits: with posc 2 and colour "4", the text
		    // resumes at index 4.
		    i = posc + tcolor.length();
		    s = s.substring(i+1);
		    i = 0;
		    if (tcolor.equals("0")||
			tcolor.equals("00")) {
			txt = Color.white;
		    }
		    else if (tcolor.equals("1")||
			     tcolor.equals("01")) {
			txt = Color.black;
		    }
		    else if (tcolor.equals("2")||
			     tcolor.equals("02")) {
			txt = new Color(0, 0, 128);
		    }
		    else if (tcolor.equals("3")||
			     tcolor.equals("03")) {
			txt = new Color(0, 128, 0);
		    }
		    else if (tcolor.equals("4")||
			     tcolor.equals("04")) {
			txt = Color.red;
		    }
		    else if (tcolor.equals("5")||
			     tcolor.equals("05")) {
			txt = new Color(128, 64,0);
		    }
		    else if (tcolor.equals("6")||
			     tcolor.equals("06")) {
			txt = new Color(128, 0, 128);
		    }
		    else if (tcolor.equals("7")||
			     tcolor.equals("07")) {
			txt = new Color(255, 128, 64);
		    }
		    else if (tcolor.equals("8")||
			     tcolor.equals("08")) {
			txt = Color.yellow;
		    }
		    else if (tcolor.equals("9")||
			     tcolor.equals("09")) {
			txt = new Color(0, 255, 0);
		    }
		    else if (tcolor.equals("10")) {
			txt = new Color(0, 128, 128);
		    }
		    else if (tcolor.equals("11")) {
			txt = new Color(0, 255, 255);
		    }
		    else if (tcolor.equals("12")) {
			txt = new Color(0, 0, 255);
		    }
		    else if (tcolor.equals("13")) {
			txt = new Color(255, 0, 255);
		    }
		    else if (tcolor.equals("14")) {
			txt = new Color(128, 128, 128);
		    }
		    else if (tcolor.equals("15")) {
			txt = new Color(192, 192, 192);
		    }

		    offscreen.setColor(txt);
		    // After the foreground, a comma and digits set the background the same way; e.g. ",8x"
		    // puts yellow behind "x". A comma with fewer than two characters after it stays as
		    // text.
		    if (2 < s.length()) {
			char com = s.charAt(0);
			if (com == ',') {
			    tcolor = s.substring(1, 2);
			    if (tcolor.equals("0") || 
				tcolor.equals("1")||
				tcolor.equals("2")||
				tcolor.equals("3")||
				tcolor.equals("4")||
				tcolor.equals("5")||
				tcolor.equals("6")||
				tcolor.equals("7")||
				tcolor.equals("8")||
				tcolor.equals("9")) { 
				if (3 < s.length()) {
				    sec = s.substring(2, 3);
				    if (tcolor.equals("1")) {
					if (sec.equals("0")||
					    sec.equals("1")||
					    sec.equals("2")||
					    sec.equals("3")||
					    sec.equals("4")||
					    sec.equals("5")) {
					    tcolor = tcolor + sec;
					}
				    }
				    else if (tcolor.equals("0")&&
					     (sec.equals("0")||
					      sec.equals("1")||
					      sec.equals("2")||
					      sec.equals("3")||
					      sec.equals("4")||
					      sec.equals("5")||
					      sec.equals("6")||
					      sec.equals("7")||
					      sec.equals("8")||
					      sec.equals("9") )) {
					tcolor = tcolor + sec;
				    }
				}
				i = tcolor.length();
				s = s.substring(i+1);

				if (tcolor.equals("0")||
				    tcolor.equals("00")) {
				    bg = Color.white;
				}
				else if (tcolor.equals("1")||
					 tcolor.equals("01")) {
				    bg = Color.black;
				}
				else if (tcolor.equals("2")||
					 tcolor.equals("02")) {
				    bg = new Color(0, 0, 128);
				}
				else if (tcolor.equals("3")||
					 tcolor.equals("03")) {
				    bg = new Color(0, 128, 0);
				}
				else if (tcolor.equals("4")||
					 tcolor.equals("04")) {
				    bg = Color.red;
				}
				else if (tcolor.equals("5")||
					 tcolor.equals("05")) {
				    bg = new Color(128, 64,0);
				}
				else if (tcolor.equals("6")||
					 tcolor.equals("06")) {
				    bg = new Color(128, 0, 128);
				}
				else if (tcolor.equals("7")||
					 tcolor.equals("07")) {
				    bg = new Color(255, 128, 64);
				}
				else if (tcolor.equals("8")||
					 tcolor.equals("08")) {
				    bg = Color.yellow;
				}
				else if (tcolor.equals("9")||
					 tcolor.equals("09")) {
				    bg = new Color(0, 255, 0);
				}
				else if (tcolor.equals("10")) {
				    bg = new Color(0, 128, 128);
				}
				else if (tcolor.equals("11")) {
				    bg = new Color(0, 255, 255);
				}
				else if (tcolor.equals("12")) {
				    bg = new Color(0, 0, 255);
				}
				else if (tcolor.equals("13")) {
				    bg = new Color(255, 0, 255);
				}
				else if (tcolor.equals("14")) {
				    bg = new Color(128, 128, 128);
				}
				else if (tcolor.equals("15")) {
				    bg = new Color(192, 192, 192);
				}
			    }
			}
		    }
		}
		else { 
		    // A colour code with fewer than two characters after it resets both colours; for
		    // actions 2 and 3 the underline and bold flags are cleared too.
		    writetext(s.substring(0, posc), underline, bg, false, false);
		    history.append(s.substring(0, posc));
		    bg = getBackground();
		    offscreen.setColor(Params.col[action]);
		    if ((action == 2 || action == 3)) {
			if (underline) {
			    underline = false;
			}
			if (bold) {
			    bold = false;
			}
		    }
		    s = s.substring(posc+1);
		    i = 0;
		}
	    }
	    else if (posre != -1 && 
		     (posre < posb||posb == -1) &&
		     (posre < posu||posu == -1) &&
		     (posre < posc||posc == -1) && 
		     (posre < posr||posr == -1) &&
		     (posre < posurl||posurl == -1) &&
		     (posre < posic||posic == -1) &&
		     (posre < poschan||poschan == -1)) {
		// Reset returns colour, background, underline and font to the plain defaults.
		writetext(s.substring(0, posre), underline, bg, false, false);
		history.append(s.substring(0, posre));
		txt = Params.col[action];
		bg = getBackground();
		offscreen.setColor(txt);
		underline = false;
		offscreen.setFont(new Font(Params.FontChatpanel.getFamily(), 
					   Font.PLAIN, 
					   Params.FontChatpanel.getSize()));
		bold = false;
		s = s.substring(posre+1);
		i = 0;
		continue;
	    }
	    else if (posurl != -1 &&
		     (posurl < posb || posb == -1) &&
		     (posurl < posu || posu == -1) &&
		     (posurl < posc || posc == -1) &&
		     (posurl < posr || posr == -1) &&
		     (posurl < posre || posre == -1) &&
		     (posurl < posic || posic == -1) &&
		     (posurl < poschan || poschan == -1)) {
		writetext(s.substring(0, posurl), underline, bg, false, false);
		history.append(s.substring(0, posurl));
		// A link runs to the first space, cut earlier at any formatting code; those positions were
		// measured before s was cut at posurl, so each is shifted by posurl.
		s = s.substring(posurl);
		int urlbreak;
		urlbreak = s.indexOf(" ") == -1 ? 
		    s.length() : s.indexOf(" ");
		    
		// control code positions are relative to the text before the cut
		if (urlbreak > posb - posurl && posb != -1) {
		    urlbreak = posb - posurl;
		}
		if (urlbreak > posu - posurl && posu != -1) {
		    urlbreak = posu - posurl;
		}
		if (urlbreak > posc - posurl && posc != -1) {
		    urlbreak = posc - posurl;
		}
		if (urlbreak > posr - posurl && posr != -1) {
		    urlbreak = posr - posurl;
		}
		if (urlbreak > posre - posurl && posre != -1) {
		    urlbreak = posre - posurl;
		}
		String tch = s.substring(urlbreak-1, 
					 urlbreak).toLowerCase();
		String valid = "abcdefghijklmnopqrstuvwyxz./\\1234567890";
		boolean vurl = false;
		while(!vurl) {
		    for(int pv=0; pv<valid.length(); pv++) {
			if (tch.equals(valid.substring(pv,pv+1))) {
			    vurl = true;
			    pv = valid.length();
			}
		    }
		    if (!vurl) {
			urlbreak--;
			tch = s.substring(urlbreak-1, 
					  urlbreak).toLowerCase();
		    }
		}
		writetext(s.substring(0, urlbreak), 
			  underline, bg, true, false);
		history.append(s.substring(0, urlbreak));
		s = s.substring(urlbreak);
		i = 0;
	    }
	    else if (posic != -1 && 
		     (posic < posb || posb == -1) &&
		     (posic < posu || posu == -1) && 
		     (posic < posc || posc == -1) && 
		     (posic < posr || posr == -1) && 
		     (posic < posre || posre == -1) &&
		     (posic < posurl || posurl == -1) &&
		     (posic < poschan || poschan == -1)) {
		writetext(s.substring(0, posic), underline, bg, false, false);
		history.append(s.substring(0, posic));
		// The image is loaded through base and MediaTracker waits for it, so its width and height
		// are known before layout; an interrupted wait is ignored.
		base.loadimage(iconpointer);
		mt.addImage(Params.imgarr[iconpointer], iconpointer);
		try {
		    mt.waitForAll();
		}
		catch (InterruptedException ie) {
		}
		// checking for width
		if (vleft + Params.imgarr[iconpointer].getWidth(this) > 
		    getSize().width) {
		    vleft = margin + nick_margin;
		    vtop += fmh;
		}
		// The image bottom sits 3 pixels below the baseline.
		int iconvt = vtop - Params.imgarr[iconpointer].getHeight(this) + 3;
		int iWidth = Params.imgarr[iconpointer].getWidth(this);
		word icoWord = printIcon(Params.icon[iconpointer][1], iWidth);
		icons ico = new icons(iconvt, vleft, 
				      Params.imgarr[iconpointer].getHeight(this),
				      iWidth, iconpointer, bg, icoWord);
		lsticon.addElement(ico);
		if (bg != getBackground()) {
		    Color ihlp=offscreen.getColor();
		    offscreen.setColor(bg);
		    offscreen.fillRect(vleft, 
				       vtop - fm.getHeight()+fm.getDescent(),
				       iWidth,
				       fm.getHeight());
		    offscreen.setColor(ihlp);
		}
		offscreen.drawImage(Params.imgarr[iconpointer], vleft, iconvt, this);
		history.append(Params.icon[iconpointer][1]);
		vleft += iWidth;
		s = s.substring(posic+
				Params.icon[iconpointer][1].length());
		i = 0;
	    }
	    else if (poschan != -1 && 
		     (poschan < posb || posb == -1) &&
		     (poschan < posu || posu == -1) && 
		     (poschan < posc || posc == -1) && 
		     (poschan < posr || posr == -1) && 
		     (poschan < posre || posre == -1) &&
		     (poschan < posurl || posurl == -1) &&
		     (poschan < posic || posic == -1)) {
		// A channel name runs from '#' to the next space and gets a "[CHANNEL]" clickable area.
		writetext(s.substring(0, poschan), underline, bg, false, false);
		history.append(s.substring(0, poschan));
		s = s.substring(poschan);
		int chanbreak;
		chanbreak = s.indexOf(" ") == -1 ? 
		    s.length() : s.indexOf(" ");
		writetext(s.substring(0, chanbreak), 
			  underline, bg, false, true);
		history.append(s.substring(0, chanbreak));
		s = s.substring(chanbreak);
		i = 0;
	    }
	    else {
		// No marker is left, so the loop ends and the remainder is drawn below.
		i = s.length();
	    }
	} 
	writetext(s, underline, bg, false, false);
	history.append(s + "\n");
	// The newline on the last word box makes copied selections break lines between messages.
	if (!words.isEmpty()) {
	    word word1 = (word) words.lastElement();
	    word1.word += "\n";
	}
	// The font and fm are restored because run measures the next nick with fm.
	offscreen.setFont(new Font(Params.FontChatpanel.getFamily(), 
				   (Params.FontChatpanel.isBold()?Font.BOLD:Font.PLAIN), 
				   Params.FontChatpanel.getSize()));
	fm = getToolkit().getFontMetrics(offscreen.getFont());
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Uses the position saved by mouseMoved, already in buffer coordinates. The modifiers must
     * equal BUTTON3_MASK exactly, so a right click with Shift or Ctrl takes the other branch.
     * There, every clickable area containing the point is launched, newest first.
     */
    public void mouseClicked(MouseEvent e) {
	// The right mouse button opens the full history.
	if (MouseEvent.BUTTON3_MASK == e.getModifiers()) { 
	    new historyWindow(history, false);
	}
	else {
	    int lstpc=lsturl.size();
	    shellUrl tempc;
	    for(; lstpc>0; lstpc--){
		tempc=(shellUrl)lsturl.elementAt(lstpc-1);
		if (y < tempc.top + tempc.height && 
		    x >= tempc.left && 
		    x <= tempc.left + tempc.width && 
		    y > tempc.top) { 
		    tempc.launch();
		}
	    }
	}
    }
	
    public void mousePressed(MouseEvent e) {
	presX = e.getX();
	// Adds the same (transy+1)*fmh offset printShell uses as head, giving buffer coordinates.
	presY = e.getY() + ((transy+1)*fmh);
    }
	
    /**
     * Ends a drag selection. Selected word boxes are collected newest to oldest, inserted at the
     * front so copy keeps reading order; their XOR highlight is undone by filling the same
     * rectangle again, and their flags are cleared. The scan stops at the start of the contiguous
     * selected run. Icons only lose their flag. The copied text opens in a historyWindow, then
     * messages queued during the selection are drawn. Nothing happens unless a drag changed some
     * word.
     */
    public void mouseReleased(MouseEvent e) {
	word tmpWord;
	icons tmpIcon;
	if (selection) { 
	    StringBuffer copy = new StringBuffer();
	    boolean repaint = false;
	    offscreen.setXORMode(Params.ChatpanelBG);
	    for(int i=words.size()-1; i >= 0; i--) { 
		tmpWord =(word)words.elementAt(i);
		if (tmpWord.selected) { 
		    copy.insert(0, tmpWord.word);
		    tmpWord.selected = false;
		    offscreen.fillRect(tmpWord.x,
				       tmpWord.y,
				       tmpWord.width,
				       fmh);
		    repaint = true;
		    if (i>0) { 
			if(!((word)words.
			     elementAt(i-1)).selected) {
			    break;
			}
		    }
		}
	    }		
	    for(int i=lsticon.size()-1; i >= 0; i--) { 
		tmpIcon =(icons)lsticon.elementAt(i);
		if (tmpIcon.selected) { 
		    tmpIcon.selected = false;
		    repaint = true;
		    if (i>0) { 
			if(!((icons)lsticon.
			     elementAt(i-1)).selected){
			    break;
			}
		    }
		} 
	    }
	    offscreen.setPaintMode();
	    if (repaint) {
		printShell();
	    }
	    selection = false;

	    // show the selected text
	    new historyWindow(copy, true);
	    if (!Items.isEmpty()) {
		this.run();
	    }
	}
    }

    /**
     * Recomputes which word boxes lie between the press point and the pointer, both in buffer
     * coordinates. top is one line above the press, so the word on the press line counts. A box is
     * in when its top lies between top and the pointer; on the press line it must also reach right
     * of the press x, and on the pointer's line start left of the pointer x. Dragging upwards
     * selects nothing. Changed boxes toggle with an XOR fill; icons only change their flag, and
     * update draws their highlight.
     */
    public void mouseDragged(MouseEvent e) {
	word tmpWord;
	icons tmpIcon;
	int tempY = e.getY() + ((transy+1)*fmh);
	int top = presY-fmh;
	boolean repaint = false;
	offscreen.setXORMode(Params.ChatpanelBG);
	for(int i=words.size()-1; i >= 0; i--) { 
	    tmpWord =(word)words.elementAt(i);
	    if ((tmpWord.y > top && tmpWord.y < tempY) && 
		(((tmpWord.x + 
		   tmpWord.width) >= presX ||
		  (tmpWord.y - fmh) >= top ) && 
		 (tmpWord.x <= e.getX() ||
		  (tmpWord.y+fmh) <= tempY))) {
		if (!tmpWord.selected) { 
		    tmpWord.selected = true;
		    offscreen.fillRect(tmpWord.x,
				       tmpWord.y,
				       tmpWord.width,
				       fmh);
		    repaint = true;
		}
	    }
	    else {
		if (tmpWord.selected) { 
		    tmpWord.selected = false;
		    offscreen.fillRect(tmpWord.x,
				       tmpWord.y,
				       tmpWord.width,
				       fmh);
		    repaint = true;
		}
		// Boxes are in drawing order, so once an unselected box lies above the range every older
		// one does too and the scan stops.
		if (tmpWord.y < top) { 
		    break;
		}
	    }
	} 

	for(int i=lsticon.size()-1; i >= 0; i--) { 
	    tmpIcon =(icons)lsticon.elementAt(i);
	    if ((tmpIcon.top > top && tmpIcon.top < tempY) && 
		(((tmpIcon.left + 
		   tmpIcon.width) >= presX ||
		  (tmpIcon.top - tmpIcon.height) >= top ) && 
		 (tmpIcon.left <= e.getX() ||
		  (tmpIcon.top + tmpIcon.height) <= tempY))) {
		if (!tmpIcon.selected) { 
		    tmpIcon.selected = true;
		}
	    }
	    else {
		if (tmpIcon.selected) { 
		    tmpIcon.selected = false;
		}
		if (tmpIcon.top < top) { 
		    break;
		}
	    }
	} 
	offscreen.setPaintMode();
	// selection becomes true only when some word changed, so dragging over icons alone does not
	// start one.
	if (repaint) {
	    printShell();
	    selection = true;
	}
    }

    /**
     * Saves the pointer in buffer coordinates for mouseClicked. The scan sets Params.hand on the
     * first clickable area under the pointer and ends there by setting lstp to 0.
     */
    public void mouseMoved(MouseEvent e) {
	x = e.getX();
	y = e.getY() + ((transy+1)*fmh);
	int lstp;
	shellUrl temp;
	for(lstp=lsturl.size(); lstp>0; lstp--){
	    temp=(shellUrl)lsturl.elementAt(lstp-1);
	    if (y<temp.top+temp.height&&x>=temp.left&&x<=temp.left+temp.width&&y>temp.top){
		setCursor(Params.hand);
		lstp=0;
	    }
	}
	if (lstp!=-1) {
	    setCursor(Params.def);
	}
    }
}
