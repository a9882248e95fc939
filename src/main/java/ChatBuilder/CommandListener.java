/*
 * Turns one typed line into IRC protocol lines on the parent chat's shared connection and into
 * lines for its windows. A line starting with "/" is split into a lower-cased command word, the
 * rest, and the rest's first word and remainder, and then one branch per command runs. Any other
 * line is sent as a PRIVMSG to the current room. Each refusal or usage notice goes through show,
 * which writes it to the room's window or, when there is no room, to the base window.
 */
package ChatBuilder;

import java.util.Date;

/**
 * Turns a typed line into what is sent to the server and shown in the chat: plain text goes to
 * the room, a line starting with "/" is a command.
 */
public class CommandListener {

    /**
     * Shared chat whose connection, windows and bold, blockPriv and floatWindow state the commands
     * read and change.
     */
    private chat parent;

    public CommandListener(chat parent) {
        this.parent = parent;
    }

    /**
     * room is the window the line was typed in and may be null or empty, as when DialogB sends its
     * kick; commands that don't use the room still work then. text must not be null, since only
     * the empty string is caught.
     */
    public void createMsg(String text, String room, String nick) {
        if ("".equals(text)) {
            show(room, Properties.ChatMessages[12]);
            return;
        }
        // A private room is any non-empty name that doesn't start with #, & or +, such as "bob";
        // join and topic are refused there.
        boolean onRoom = room != null && !"".equals(room);
        boolean privateRoom = onRoom && !room.startsWith("#") && !room.startsWith("&") && !room.startsWith("+");
        if (!text.startsWith("/")) {
            if (!onRoom) {
                show(room, Properties.ChatMessages[13]);
                return;
            }
            // The \003 colour code plus its number is prepended first and the bold marker goes in
            // front of it. With colour 4 and bold on, "hi" goes out as the bold marker, then \003
            // and 4, then "hi". The same marked text is also shown locally.
            if (Params.colpointer != -1) text = "\003" + Params.colpointer + text;
            if (parent.bold) text = Params.BOLD + text;
            parent.conn.directMessage("PRIVMSG " + room + " :" + text + "\n");
            parent.winText(room, new message(nick, text, 1));
            return;
        }
        // Worked split: "/MSG bob see you" gives command "msg", rest "bob see you", first "bob"
        // and more "see you". "/join" with no argument leaves rest, first and more empty.
        String command = text.substring(1);
        String rest = "";
        if (command.indexOf(" ") != -1) {
            rest = command.substring(command.indexOf(" ") + 1).trim();
            command = command.substring(0, command.indexOf(" "));
        }
        // Lower-casing makes commands case-insensitive, so /MSG and /msg take the same branch.
        command = command.toLowerCase();
        String first = rest;
        String more = "";
        if (rest.indexOf(" ") != -1) {
            first = rest.substring(0, rest.indexOf(" "));
            more = rest.substring(rest.indexOf(" ") + 1).trim();
        }

        if (command.equals("me")) {
            if (!onRoom) {
                show(room, Properties.ChatMessages[13]);
                return;
            }
            // Sent as a CTCP ACTION wrapped in \001. The local line uses the indicator form only
            // when the room name contains #; other rooms get the *> *nick<* form.
            parent.conn.directMessage("PRIVMSG " + room + " :\001ACTION " + rest + "\001\n");
            String txt;
            if (room.indexOf("#") != -1) {
                txt = Properties.indicator[0] + nick + " " + rest + " ";
            } else {
                txt = "*> *" + nick + "<* " + " " + rest + " ";
            }
            parent.winText(room, new message(null, txt, 6));
        } else if (command.equals("msg")) {
            // Both a target and some text are needed, so "/msg bob" alone shows notice 29.
            if ("".equals(first) || "".equals(more)) {
                show(room, Properties.ChatMessages[29]);
            } else {
                parent.conn.directMessage("PRIVMSG " + first + " :" + more + "\n");
                // Shown in the target's window, not in the current room's.
                parent.winText(first, new message(nick, more, 1));
            }
        } else if (command.equals("notice")) {
            if ("".equals(first) || "".equals(more)) {
                show(room, Properties.ChatMessages[30]);
            } else {
                parent.conn.directMessage("NOTICE " + first + " :" + more + "\n");
                // Echoed in the base window whatever room it was typed in.
                parent.baseshell.addline(new message(null, "-" + first + "- " + more, 5));
            }
        } else if (command.equals("join")) {
            // Checks run in this order: disabled by parameter, then private room, then missing
            // channel. Only a channel name that reaches the last branch is sent.
            if (!Params.ChannelChange) {
                show(room, Properties.ChatMessages[23]);
            } else if (privateRoom) {
                show(room, Properties.ChatMessages[24]);
            } else if ("".equals(first)) {
                show(room, Properties.ChatMessages[25]);
            } else {
                parent.conn.directMessage("JOIN " + first + "\n");
            }
        } else if (command.equals("nick")) {
            if (!Params.NickChange) {
                show(room, Properties.ChatMessages[26]);
            } else if ("".equals(first)) {
                show(room, Properties.ChatMessages[27]);
            } else {
                parent.conn.directMessage("NICK " + first + "\n");
            }
        } else if (command.equals("ping")) {
            if ("".equals(first)) {
                show(room, Properties.ChatMessages[28]);
            } else {
                // The CTCP PING carries the current time in whole seconds since the epoch.
                parent.conn.directMessage("PRIVMSG " + first + " :\001PING " + new Date().getTime() / 1000 + "\001\n");
            }
        } else if (command.equals("whois")) {
            if ("".equals(first)) {
                show(room, Properties.ChatMessages[31]);
            } else {
                parent.baseshell.addline(new message(null, Properties.indicator[0] + Properties.ChatMessages[6] + first, 3));
                parent.conn.directMessage("WHOIS " + first + "\n");
            }
        } else if (command.equals("kick")) {
            // first is the channel and more holds the nick plus an optional reason, so "/kick
            // #test" leaves more empty and shows notice 32.
            if ("".equals(more)) {
                show(room, Properties.ChatMessages[32]);
            } else {
                String kicked = more;
                String reason = "";
                // Example: more "bob go away" splits into kicked "bob" and reason "go away", sent
                // as KICK #test bob :go away. Without a reason the colon part is left off.
                if (more.indexOf(" ") != -1) {
                    kicked = more.substring(0, more.indexOf(" "));
                    reason = more.substring(more.indexOf(" ") + 1).trim();
                }
                parent.conn.directMessage("KICK " + first + " " + kicked + ("".equals(reason) ? "" : " :" + reason) + "\n");
            }
        } else if (command.equals("topic")) {
            // The private check comes first, so a private window gets notice 33 rather than 13.
            if (privateRoom) {
                show(room, Properties.ChatMessages[33]);
            } else if (!onRoom) {
                show(room, Properties.ChatMessages[13]);
            } else {
                // With no text this sends a bare TOPIC for the room.
                parent.conn.directMessage("TOPIC " + room + ("".equals(rest) ? "" : " :" + rest) + "\n");
            }
        } else if (command.equals("list")) {
            if (!Params.listAllow) {
                show(room, Properties.ChatMessages[98]);
            } else {
                parent.conn.directMessage("LIST\n");
            }
        } else if (command.equals("quit")) {
            parent.conn.directMessage("QUIT :" + Params.qurl + "\n");
        } else if (command.equals("color")) {
            if ("".equals(first)) {
                show(room, Properties.ChatMessages[20]);
                return;
            }
            // A non-number leaves color at -1 and falls into the same range error as 99. Valid
            // codes run from 0 to 15 and index colorname.
            int color = -1;
            try {
                color = Integer.parseInt(first);
            } catch (NumberFormatException nfe) {
            }
            if (color < 0 || color > 15) {
                show(room, Properties.ChatMessages[19]);
            } else {
                // Stored in Params, so the colour applies to later plain lines from every room
                // until /rmcolor sets it back to -1.
                Params.colpointer = color;
                show(room, Properties.ChatMessages[21] + Properties.colorname[color]);
            }
        } else if (command.equals("rmcolor")) {
            Params.colpointer = -1;
            show(room, Properties.ChatMessages[22]);
        } else if (command.equals("bold")) {
            // bold and blockPriv are toggles, and the notice index reflects the new state.
            parent.bold = !parent.bold;
            show(room, Properties.ChatMessages[parent.bold ? 99 : 100]);
        } else if (command.equals("blockpriv")) {
            parent.blockPriv = !parent.blockPriv;
            show(room, Properties.ChatMessages[parent.blockPriv ? 93 : 94]);
        } else if (command.equals("clear")) {
            parent.clsText(room);
        } else if (command.equals("history")) {
            show(room, Properties.ChatMessages[17]);
            new historyWindow(parent.baseshell.history, false);
        } else if (command.equals("float")) {
            // Only one float window is launched; a second /float just shows notice 18.
            if (parent.floatWindow != null) {
                show(room, Properties.ChatMessages[18]);
            } else {
                parent.launchFloatWindow();
            }
        } else {
            show(room, Properties.ChatMessages[14]);
        }
    }

    /**
     * Prefixes txt with the first indicator. A null or empty room sends it to the base window,
     * otherwise it goes to that room's window.
     */
    private void show(String room, String txt) {
        message msg = new message(null, Properties.indicator[0] + txt, 14);
        if (room == null || "".equals(room)) {
            parent.baseshell.addline(msg);
        } else {
            parent.SinwinText(room, msg);
        }
    }
}
