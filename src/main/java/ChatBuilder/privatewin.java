/*
 * Opens a separate window for a private conversation with one nick, held in room. The window has a
 * scrolling shell, a text input, a Block button and an optional Profile button. close removes the
 * entry with the same room from base.priv, the shared vector of private windows that nick_lst
 * searches, and disposes the frame, so the next double click on that nick opens a fresh one.
 * Button clicks are routed by their label text.
 */
package ChatBuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//private message window creator
public class privatewin extends Frame {

	private SoundBar soundbar;
	private chat base;

	public shell baseshell;
	private input txtinp;

    private Scrollbar vert = new Scrollbar(Scrollbar.VERTICAL, 100, 5, 0, 0);

    public String room;

	public privatewin(SoundBar soundbar, String room, chat base) {

		this.room = room;
		this.soundbar = soundbar;
		this.setTitle(Properties.AppletText[0] + room);
		this.setSize(400, 250);

		// base must be set before init, because the shell and the input are built with it.
		this.base = base;
		init();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				close();
			}
		});
		this.show();
	}
	
	/**
	 * Callers change room first; this passes the new value to the input and the title.
	 */
	public void resetTitle() {
		txtinp.room = room;
		this.setTitle(Properties.AppletText[0]+room);
	}

	public void init() {

		this.setLayout(new BorderLayout(0, 7));
		this.setBackground(Params.ScreenShellbg);

		baseshell = new shell(soundbar, vert, base);
		txtinp 	= new input(base, room);

		add("Center", baseshell);
		add("East", vert);

        // Moving the scrollbar makes the shell recompute its view.
        vert.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
				scrollEvent(e);
            }
        });

		Panel control = new Panel(new BorderLayout());
		control.add("Center", txtinp);

		Panel buttons = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

		Button block = new Button(Properties.buttonText[6]);

		block.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            	buttonClick(e);
			}
		});

		block.setBackground(Params.ButtonBG);
		block.setForeground(Params.ButtonFG);
		block.setFont(Params.btnFont);
		buttons.add(block);

		// The Profile button exists only when Params.profile is set. Its click opens a link built
		// from profileLink, room and afterProfileLink.
		if (Params.profile) {

			Button profile = new Button(Properties.buttonText[7]);

			profile.addActionListener(new ActionListener() {

	            public void actionPerformed(ActionEvent e) {
	            	buttonClick(e);
				}
			});

			profile.setBackground(Params.ButtonBG);
			profile.setForeground(Params.ButtonFG);
			profile.setFont(Params.btnFont);
			buttons.add(profile);
		}

		control.add("East", buttons);

		Panel blank = new Panel();
		blank.setBackground(Params.ScreenShellbg);
		blank.setSize(2, 2);

		control.add("South", blank);

		add("South", control);
	}

	public void scrollEvent(AdjustmentEvent e) {
		baseshell.transxy();
	}

	public boolean handleEvent( Event evt ) {

        if (evt.id == Event.WINDOW_DESTROY) {
            close();
            return true;
        }
        else
            return super.handleEvent(evt);
    }

	public void close() {

		// Setting tmpc to the size ends the loop after the first window with this room is removed,
		// so the index shift caused by removal is never used.
		for(int tmpc=0; tmpc < base.priv.size(); tmpc ++) {

			privatewin pwin = (privatewin) base.priv.elementAt(tmpc);
			if(pwin.room.equals(room)) {

				base.priv.removeElementAt(tmpc);
				tmpc = base.priv.size();
			}
		}
		this.hide();
		this.dispose();
	}

	public void buttonClick(ActionEvent e) {

		// The action command, which defaults to the button label, is compared with the same
		// buttonText entries used to create the buttons.
		if(e.getActionCommand().equals(Properties.buttonText[6]))
			base.clickBlock(room);
		else if(e.getActionCommand().equals(Properties.buttonText[7]))
			base.launcher(Params.profileLink + room + Params.afterProfileLink);
	}
}
