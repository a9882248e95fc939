package ChatBuilder;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class popUp extends PopupMenu implements ActionListener {

    private chat parent;

    public popUp(chat parent) {

        int pointer = 0;
        this.parent = parent;

        // This adds all the first set of options
        pointer = addItems(2, pointer);

        if (Params.PrivateWins) pointer = addItems(1, pointer);
        else pointer++;

        // To make sure there isn't a separator at the top
        if (getItemCount() != 0) addSeparator();

        // This puts in options to handle the separator
        boolean removeSeperator = true;
        if (Properties.RightClick[pointer][1].equals("T"))
            removeSeperator = false;

        // This adds all the normal items to the first menu
        pointer = addMenu(10, pointer);

        // This determines whether or not the first operator option was selected,
        // which is the first menu item if there are no other previous options
        if (Properties.RightClick[pointer][1].equals("T"))
            removeSeperator = false;

        // Adds the Operator menu and sub items
        pointer = addMenu(4, pointer);

        // This determines whether or not the first other item in that list was
        // selected, which is the first seperator if that item was selected 
        // there will be two seperators next to each other.
        if (Properties.RightClick[pointer][1].equals("T"))
            removeSeperator = false;

        // Adds the next set of options
        pointer = addItems(1, pointer);

        // This removes the trailing separator when nothing followed it.
        if (removeSeperator && getItemCount() != 0) {
            remove(getItemCount() - 1);
        }

        // This adds in the profile option if so.
        if (Params.profile) {
            if (Properties.RightClick[pointer][1].equals("T")) {
                if(getItemCount() != 0) addSeparator();
                pointer = addItems(1, pointer);
            }
        }
    }

    // This method adds menu items to the pop up menu until the program has gone
    // through and added [count] number of items.
    public int addItems(int count, int pointer) {

        for (int i = 0; i < count; i++) {
            if (Properties.RightClick[pointer][1].equals("T")) {
                MenuItem mi = new MenuItem(Properties.RightClick[pointer][0]);
                mi.addActionListener(this);
                add(mi);
            }
            pointer++;
        }
        return pointer;
    }

    // Adds a popup submenu
    public int addMenu(int count, int pointer) {

        if (Properties.RightClick[pointer][1].equals("T")) {
            Menu me = new Menu(Properties.RightClick[pointer][0]);
            pointer++;

            pointer = addMenuItem(count - 1, pointer, me);
            add(me);
        }
        //If the user has disabled use of the menu item
        else pointer += count;
        return pointer;
    }

    // Adds a menu items to the submenu
    public int addMenuItem(int count, int pointer, Menu parent) {
        for (int i = 0; i < count; i++) {
            if (Properties.RightClick[pointer][1].equals("T")) {
                MenuItem mi = new MenuItem(Properties.RightClick[pointer][0]);
                mi.addActionListener(this);
                parent.add(mi);
            }
            pointer++;
        }
        return pointer;
    }

    public void actionPerformed(ActionEvent event) {

        String command = event.getActionCommand();

        String nick = parent.lstnick.getSelectedItem();
        nick = nick.substring(1, nick.length() - 3);
        int selected = parent.lstnick.getSelectedIndex();

        if (command.equals(Properties.RightClick[0][0])) {
            parent.addblock(parent.lstnick.getSelectedItem(), selected);
        } else if (command.equals(Properties.RightClick[1][0])) {
            parent.cmdListener.createMsg("/WHOIS " + nick, "", "");
        } else if (command.equals(Properties.RightClick[2][0])) {
            parent.lstnick.opener();
        } else if (command.equals(Properties.RightClick[14][0])) {
            parent.cmdListener.createMsg("/ping " + nick, null, null);
        } else if (command.equals(Properties.RightClick[16][0])) {
            parent.conn.directMessage("PRIVMSG " + nick + " :\001VERSION\001\n");
        } else if (command.equals(Properties.RightClick[15][0])) {
            parent.conn.directMessage("PRIVMSG " + nick + " :\001TIME\001\n");
        } else if (command.equals(Properties.RightClick[4][0])) {
            parent.conn.directMessage("MODE " + parent.room + " +o " + nick + "\n");
        } else if (command.equals(Properties.RightClick[5][0])) {
            parent.conn.directMessage("MODE " + parent.room + " -o " + nick + "\n");
        } else if (command.equals(Properties.RightClick[6][0])) {
            parent.conn.directMessage("MODE " + parent.room + " +v " + nick + "\n");
        } else if (command.equals(Properties.RightClick[7][0])) {
            parent.conn.directMessage("MODE " + parent.room + " -v " + nick + "\n");
        } else if (command.equals(Properties.RightClick[8][0])) {
            parent.cmdListener.createMsg("/KICK " + parent.room + " " + nick, null, null);
        } else if (command.equals(Properties.RightClick[11][0])) {
            parent.conn.directMessage("MODE " + parent.room + " +b " + nick + "\n");
            parent.cmdListener.createMsg("/KICK " + parent.room + " " + nick, null, null);
        } else if (command.equals(Properties.RightClick[10][0])) {
            parent.conn.directMessage("MODE " + parent.room + " +b " + nick + "\n");
        } else if (command.equals(Properties.RightClick[9][0])) {
            new DialogB(parent, parent.room, nick, 'K');
        } else if (command.equals(Properties.RightClick[12][0])) {
            new DialogB(parent, parent.room, nick, 'B');
        } else if (command.equals(Properties.RightClick[17][0])) {
            parent.DCCsend.addElement(new SendFile(parent, nick));
        } else if (command.equals(Properties.RightClick[18][0])) {
            parent.launcher(Params.profileLink + nick + Params.afterProfileLink);
        }
    }
}
