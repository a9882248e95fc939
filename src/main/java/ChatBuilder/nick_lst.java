/*
 * Keeps the room's nick list in an AWT List and turns clicks on it into private windows or a popup
 * menu. Each item is one mode character ('@', '+' or space), then the nick, then Params.prefix or
 * Params.nonprefix depending on whether the lowercased nick is in base.block. Methods strip the
 * first character and the last three to get the bare nick. changeNickMode and nickchange work by
 * deleting and re-adding through sortedNickList, which keeps the order. The oper vector remembers
 * voiced nicks, so a user who loses op falls back to '+'.
 */
package ChatBuilder;

import java.awt.List;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class nick_lst extends List implements MouseListener {

    private chat base;
    private long mouseUpClickTime = 0;

    /**
     * Lowercased nicks that hold voice. They are kept apart from the shown mode character because
     * an '@' hides a '+'.
     */
    private Vector				oper				= new Vector();
	private popUp popup;

	public nick_lst(chat base) {

		this.setFont(Params.FontList);
		this.setForeground(Params.ListFG);
		this.setBackground(Params.ListBG);
		this.setSize(Params.nickListWidth, 0);

		this.base = base;
		this.repaint();

		addMouseListener(this);
		// The popup is added to the list so that mouseClicked can show it over this component.
		popup = new popUp(base);
		add(popup);
	}

	public void opener() {

		if(Params.InitiatePrivateWins) {

			int tmpc;
			for(tmpc = 0; getSelectedIndex() != -1 && tmpc < base.priv.size(); tmpc ++) {

				privatewin tmpw = (privatewin) base.priv.elementAt(tmpc);
				// The selected item, without its mode character and three-character suffix, is
				// compared with each window's room, and the first match is brought to front.
				if(tmpw.room.equals(getSelectedItem().substring(1, getSelectedItem().length() - 3))) {
					tmpw.show();
					break;
				}
			}
			// tmpc equals the window count only when no window matched, so a new one is opened.
			// With no selection nothing happens.
			if(getSelectedIndex() != -1 && tmpc == base.priv.size())
				base.newPriv(getSelectedItem().substring(1, getSelectedItem().length() - 3));
		}
			else
				base.baseshell.addline(new message(null,
					Properties.indicator[0] +
					Properties.ChatMessages[3], 3)
				);
	}

	// sorted nick list
	public void sortedNickList(char op, String nick) {

		int bi=0;
		// A nick that is both op and voiced is shown as '@' only. Its voice is recorded in oper on
		// add and dropped on delete.
		if(nick.startsWith("@+")) {

			nick = "@" + nick.substring(2);
			if(op == 'a') {
			 	if(!oper.contains(nick.substring(1).toLowerCase()))
			 		oper.addElement(nick.substring(1).toLowerCase());
			}
			else {
				if(oper.contains(nick.substring(1).toLowerCase()))
			 		oper.removeElement(nick.substring(1).toLowerCase());
			}
		}

		if(base.block.contains(nick.substring(1).toLowerCase()))
			nick += Params.prefix;
		else
			nick += Params.nonprefix;

		// Delete ignores the mode character, so callers may pass any prefix, such as a space.
		if(op == 'd') {
			for(int i=0; i<this.getItemCount();i++)
				if(this.getItem(i).substring(1).equals(nick.substring(1))) {
					this.remove(i);
					return;
				}
		}
		else if(op == 'a') {
			int i, nickcount = this.getItemCount();
			for(i = 0; i < nickcount; i++) {
				// Items run by descending mode character ('@' is 64, '+' is 43, space is 32), then
				// by case-insensitive name. Adding "+bob" to ["@al", " zed"]: 43 is below 64, then
				// above 32, so it goes in at index 1.
				if(nick.charAt(0) > this.getItem(i).charAt(0)) {
					this.add(nick,i);
					break;
				}
				else if(nick.charAt(0) == this.getItem(i).charAt(0)) {
					if(nick.substring(1).toLowerCase().compareTo(this.getItem(i).substring(1).toLowerCase()) < 0) {
						this.add(nick,i);
						break;
					}
				}
			}
			// No earlier slot was found, so the nick goes last.
			if(i == nickcount)
				this.add(nick, getItemCount());
		}
	}

	public String findNickInLst(String nick, boolean remove) {
		nick += remove?Params.prefix:Params.nonprefix;
		// The expected length is one mode character plus the nick plus the suffix. The item is
		// lowercased but the argument is not, so only a lowercase argument can match.
		int len = nick.length() + 1;
		for(int i=0; i < this.getItemCount(); i++)
			if(this.getItem(i).toLowerCase().endsWith(nick) && this.getItem(i).length() == len)
				return this.getItem(i);
		return null;
	}

	public void changeNickMode(String nick, char mode, boolean on) {
		int j, nickcount = getItemCount();
		for(j=0; j < nickcount ; j++)
			if(this.getItem(j).substring(1, this.getItem(j).length() - 3).equals(nick)) {
				// getItem(j) is read before the delete and re-add, and the loop breaks right
				// after, so the shifted indices are never used.
				if(on) {
					if(mode=='o') {
						sortedNickList('d', " " + nick);
						sortedNickList('a', "@" + nick);
					}
					else {
			 			if(!oper.contains(nick.toLowerCase()))
			 				oper.addElement(nick.toLowerCase());

						// Voice changes the shown mode only for a plain user. An op keeps '@',
						// with the voice remembered in oper.
						if(this.getItem(j).startsWith(" ")) {
							sortedNickList('d', " " + nick);
							sortedNickList('a', "+" + nick);
						}
					}
				}
				else {
					if(mode == 'o') {
						sortedNickList('d', " " + nick);
						// Losing op falls back to '+' if the nick is still in oper.
						sortedNickList('a', (oper.contains(nick.toLowerCase())?"+":" ") + nick);
					}
					else {
						if(oper.contains(nick.toLowerCase()))
			 				oper.removeElement(nick.toLowerCase());

						if(!this.getItem(j).startsWith("@")) {
							sortedNickList('d', " " + nick);
							sortedNickList('a', " " + nick);
						}
					}
				}
				break;
			}
	}

	public void nickchange(String nick, String new_nick) {

		// Block and voice entries are copied to the new nick before the re-add, because
		// sortedNickList picks the suffix from base.block. The old entries are dropped afterwards.
		if(base.block.contains(nick.toLowerCase()))
			base.block.addElement(new_nick.toLowerCase());

		if(oper.contains(nick.toLowerCase()))
			oper.addElement(new_nick.toLowerCase());

		for(int i=0; i < this.getItemCount(); i++) {
			if(this.getItem(i).substring(1, this.getItem(i).length() - 3).equals(nick)) {
				// The old mode character is carried over to the new nick.
				new_nick = this.getItem(i).charAt(0)+new_nick;
				sortedNickList('d', " " + nick);
				sortedNickList('a', new_nick);
				break;
			}
		}

		if(base.block.contains(nick.toLowerCase()))
			base.block.removeElement(nick.toLowerCase());

		if(oper.contains(nick.toLowerCase()))
			oper.removeElement(nick.toLowerCase());
	}

	public void selector(String nick) {
		for(int i=0; i<this.getItemCount();i++)
			if((this.getItem(i).substring(1)).startsWith(nick)) {
				this.select(i);
				break;
			}
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mouseClicked(MouseEvent e) {

		// Only a plain right click, with no other modifier, opens the popup, and only while a nick
		// is selected.
		if(e.getModifiers() == MouseEvent.BUTTON3_MASK) {
          	if(this.getSelectedIndex() != -1)
				popup.show(e.getComponent(), e.getX(), e.getY());
		}
		else {
			if(e.getClickCount() == 2)
				if(Params.PrivateWins)
					opener();
				else
					base.baseshell.addline(new message(null,
						Properties.indicator[0] +
						Properties.ChatMessages[2], 3)
					);
		}
	}
}
