/*
 * Small frame that collects a reason and then removes nick from room, opened from the nick menu.
 * Type 'B' first sends a MODE +b line on the connection to set a ban. Both types then hand a /KICK
 * line to the parent's command listener, which sends it. Closing the window sends nothing.
 */
package ChatBuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks the reason for a kick ('K') or a ban and kick ('B') of a nick from the nick menu.
 */
public class DialogB extends Frame implements ActionListener {

    private chat parent;
    private String room, nick;
    private char type;
    private TextField reason = new TextField(30);

    public DialogB(chat parent, String room, String nick, char type) {
        this.parent = parent;
        this.room = room;
        this.nick = nick;
        this.type = type;
        // 'B' picks the ban title text; any other type char is treated as a plain kick.
        setTitle(Properties.AppletText[type == 'B' ? 24 : 23] + nick + Properties.AppletText[25] + room);
        setSize(350, 120);
        setBackground(Params.Screenbg);
        setLayout(new BorderLayout(5, 5));

        Label lbl = new Label(Properties.AppletText[26]);
        lbl.setForeground(Params.labelfg);
        lbl.setFont(Params.FontLabel);
        add("North", lbl);

        reason.setFont(Params.FontInput);
        reason.setForeground(Params.InputFG);
        reason.setBackground(Params.InputBG);
        add("Center", reason);

        Button go = new Button(Properties.buttonText[type == 'B' ? 5 : 4]);
        go.setFont(Params.btnFont);
        go.setBackground(Params.ButtonBG);
        go.setForeground(Params.ButtonFG);
        go.addActionListener(this);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(go);
        add("South", buttons);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                hide();
                dispose();
            }
        });
        // The frame is shown only once fully built, so the constructor alone opens the dialog.
        show();
    }

    public void actionPerformed(ActionEvent e) {
        if (type == 'B') {
            parent.conn.directMessage("MODE " + room + " +b " + nick + "\n");
        }
        // A null room and nick are enough for KICK. Example: room #test, nick bob and an empty
        // reason give "/KICK #test bob ", which createMsg trims and sends as KICK #test bob with
        // no reason part.
        parent.cmdListener.createMsg("/KICK " + room + " " + nick + " " + reason.getText(), null, null);
        hide();
        dispose();
    }
}
