package ChatBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class connection implements Runnable {

	private int port;
	private String host;
	public  String IP;
	private DataOutputStream dout;
	private BufferedReader din;
	private Socket socket;
	public Thread thread;
	private chat parent;
	private int attempt = 0;
	private boolean endOfNames = true;
	public boolean connected = false;
	private boolean inconnect = false;
	private boolean inchannel;
	private String troom;

	public connection(String host, int port, chat parent) {
		this.port = port;
		this.host = host;
		this.parent = parent;
		connected = false;

		String txt = Properties.indicator[0] + Properties.ChatMessages[34] + host + " (" + port + ")";
		parent.baseshell.addline(new message(null, txt, 14));
		thread = new Thread(this);
		thread.start();
	}

	public void directMessage(String message) {
		try {
			dout.write(message.getBytes("UTF-8"));
		} catch (IOException ie) {
		}
	}

	public void run() {
		String s = "";
		if (connected) {
			try {
				for (;;) {
							s = din.readLine();
					if (s == null) throw new EOFException();
					FormatOutput(s);
				}
			} catch (Exception ie) {
				try{
					s = Properties.indicator[0] + Properties.ChatMessages[35];
					parent.baseshell.addline(new message(null, s, 2));
					s = Properties.indicator[0] + Properties.ChatMessages[36] + ie.toString();
					parent.baseshell.addline(new message(null, s, 2));
					parent.lstnick.removeAll();
					parent.tpc.setTopic("");
					connected = false;
					parent.conn = null;
					socket.close();
					thread.stop();
				}catch(NullPointerException | IOException npe){}
			}
		} else {
			try {
				socket = new Socket(host, port);
				din = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				dout = new DataOutputStream(socket.getOutputStream());

				InetAddress localAddress = socket.getLocalAddress();
				IP = localAddress.getHostAddress();
				InetAddress serverAddress = socket.getInetAddress();
				String txt = Properties.indicator[0] + Properties.ChatMessages[37] + serverAddress + Properties.ChatMessages[38] + localAddress;
				parent.baseshell.addline(new message(null, txt, 14));
				txt = Properties.indicator[0] + Properties.ChatMessages[39];
				parent.baseshell.addline(new message(null, txt, 14));
				connected = true;
				inchannel = false;
				inconnect = false;
				//  Start thread
				thread = new Thread(this);
				thread.start();

				directMessage("NICK " + parent.nick + "\n");
				directMessage("USER " + Params.ident + " " + socket.getLocalAddress().getHostName() + " " + socket.getLocalAddress().getHostAddress() + " :" + Params.RealName + "\n");
				if ("".equals(parent.password) == false && parent.password != null) {
					if ("".equals(parent.PasswordCommand) == false && parent.PasswordCommand != null) {
						directMessage(parent.PasswordCommand + " " + parent.password + "\n");
					} else {
						directMessage("PASS " + parent.password + "\n");
					}
				}
				directMessage("JOIN " + parent.room + "\n");
				troom = parent.room;
				parent.room = null;
				parent.txtinp.room = null;

			} catch (Exception ie) {
				attempt++;
				String txt = Properties.indicator[0] + Properties.ChatMessages[40];
				parent.baseshell.addline(new message(null, txt, 14));
				txt = Properties.indicator[0] + Properties.ChatMessages[41] + attempt;
				parent.baseshell.addline(new message(null, txt, 14));

				connected = false;
				try {
					Thread.sleep(5000);
					run();
				} catch (InterruptedException ue) {
				}
			}
		}
	}

	private static String toDuration(int time){
		StringBuffer tmp = new StringBuffer();
		int part = time % 60;
		tmp.append(part);
		tmp.append(" ");
		if(part != 1){
			tmp.append(Properties.AppletText[28]);
		}else{
			tmp.append(Properties.AppletText[27]);
		}
		time = (time - part) / 60;
		if(time > 0){
			StringBuffer tmp2 = new StringBuffer();
			part = time % 60;
			tmp2.append(part);
			tmp2.append(" ");
			if(part != 1){
				tmp2.append(Properties.AppletText[30]);
			}else{
				tmp2.append(Properties.AppletText[29]);
			}
			tmp2.append(" ");
			tmp.insert(0, tmp2.toString());
			time = (time - part) / 60;
			if(time > 0){
				tmp2 = new StringBuffer();
				part = time % 24;
				tmp2.append(part);
				tmp2.append(" ");
				if(part != 1){
					tmp2.append(Properties.AppletText[32]);
				}else{
					tmp2.append(Properties.AppletText[31]);
				}
				tmp2.append(" ");
				tmp.insert(0, tmp2.toString());
				time = (time - part) / 24;
				if(time > 0){
					tmp2 = new StringBuffer();
					tmp2.append(time);
					tmp2.append(" ");
					if(time != 1){
						tmp2.append(Properties.AppletText[34]);
					}else{
						tmp2.append(Properties.AppletText[33]);
					}
					tmp2.append(" ");
					tmp.insert(0, tmp2.toString());
				}
			}
		}
		return(tmp.toString());
	}

	private boolean inNicklst(String nick){
		boolean in = false;
		for (int i = 0; i < parent.lstnick.getItemCount(); i++) {
			if (parent.lstnick.getItem(i).substring(1, (parent.lstnick.getItem(i).length()-3)).equalsIgnoreCase(nick)) {
				in = true;
				i = parent.lstnick.getItemCount();
			}
		}
		return(in);
	}

	private void FormatOutput(String s){
		if(!"".equals(s) && s != null){
			boolean modeState = false;
			String txt = "";
			StringTokenizer st = new StringTokenizer(s);
			try {
				String fromServer = st.nextToken();
				String keyWord = st.nextToken();
				String tmpNick;

				if (s.indexOf("!", 1) > 0) {
					tmpNick = s.substring(1, s.indexOf("!", 1));
				} else {
					tmpNick = "";
				}

				String afterColon;
				if (s.indexOf(':', 1) > 0) {
					afterColon = s.substring(s.indexOf(':', 1) + 1);
				} else {
					afterColon = "";
				}

				if (keyWord.equals("PRIVMSG")) {
					if (afterColon.startsWith("\u0001DCC")) {
						try {
							st.nextToken();
							st.nextToken();
							st.nextToken();
							String filename = baseName(st.nextToken());
							String host = st.nextToken();
							host = getIP(host);
							int port = Params.Sint(st.nextToken());
							String temp = st.nextToken();
							int size = Params.Sint(temp.substring(0, temp.length() - 1));
							
							if (filename.length() > 0 && !".".equals(filename) && !"..".equals(filename)) {
								parent.DCCreceive.addElement(new receiveFile(parent, tmpNick, filename, host, port, size));
							}
						}catch(StringIndexOutOfBoundsException sibe){}
					} else if (afterColon.startsWith("\u0001TIME")) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[51];
						parent.baseshell.addline(new message(null, txt, 4));
						directMessage("NOTICE " + tmpNick + " :\u0001TIME " + new Date() + "\u0001\n");
					} else if (afterColon.startsWith("\u0001PING")) {
						st.nextToken();
						st.nextToken();
						
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[52];
						parent.baseshell.addline(new message(null, txt, 4));
						directMessage("NOTICE " + tmpNick + " :" + afterColon + "\n");
					} else if (afterColon.startsWith("\u0001HIGHSCAN")) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[53];
						parent.baseshell.addline(new message(null, txt, 4));
						directMessage("NOTICE " + tmpNick + " :\u0001HIGHSCAN " + Params.progname + "\u0001\n");
					} else if (afterColon.startsWith("\u0001VERSION")) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[54];
						parent.baseshell.addline(new message(null, txt, 4));
						directMessage("NOTICE " + tmpNick + " :\u0001VERSION " + Params.progname + " version " + Params.version + " IRC client applet <http://www.ircapplet.example>\u0001\n");
					} else if (afterColon.startsWith("\u0001ACTION")) {
						afterColon = afterColon.substring(7);
						afterColon = afterColon.replace('\u0001', ' ');
						String room = st.nextToken();

						if (room.indexOf("#") != -1) {
							txt = Properties.indicator[0] + tmpNick + afterColon;
						} else {
							txt = "*> *" + tmpNick + "<* " + afterColon;
							room = tmpNick;
						}
						parent.winText(room, new message(null, txt, 6));
					} else if (s.startsWith("NOTICE AUTH")) {
						txt = Properties.indicator[0] + Properties.ChatMessages[55] + afterColon;
						parent.baseshell.addline(new message(null, txt, 5));
					} else if (tmpNick != "") {
						txt = afterColon;
						String tok = st.nextToken();
						String txtr;
						if (tok.startsWith("#")) {
							txtr = tok;
						} else {
							txtr = fromServer.substring(1, fromServer.indexOf("!"));
						}
						parent.winText(txtr, new message(tmpNick, txt, 1));
						parent.playsound(4);
					}
				} else if (keyWord.equals("JOIN")) {
					inchannel = true;
					inconnect = true;
					if (parent.nick.equalsIgnoreCase(tmpNick) == false) {
						if (afterColon.equalsIgnoreCase(parent.room)) {
							txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[56] + afterColon;
							parent.baseshell.addline(new message(null, txt, 3));
							parent.lstnick.sortedNickList('a', " "+tmpNick);
							parent.playsound(2);
						}
					} else {
						txt = Properties.indicator[0] + Properties.ChatMessages[57] + afterColon;
						parent.baseshell.addline(new message(null, txt, 3));
						parent.playsound(3);
					}
					if (tmpNick.equalsIgnoreCase(parent.nick) && afterColon.equalsIgnoreCase(parent.room) == false) {
						parent.tpc.setTopic("");
						parent.lstroom = parent.room;
						if (parent.room != null) {
							txt = "PART " + parent.room + "\n";
							directMessage(txt);
						}
						parent.room = afterColon;
						parent.txtinp.room = afterColon;
					}
				} else if (keyWord.equals("QUIT")) {
					if (inNicklst(tmpNick)) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[58];
						if (afterColon.equals("") == false) {
							txt += " (" + afterColon + "\u0003)";
						}
						parent.baseshell.addline(new message(null, txt, 2));
						parent.lstnick.sortedNickList('d', " "+tmpNick);
						parent.playsound(1);
					}
				} else if (keyWord.equals("PART")) {
					txt = "";
					String room = st.nextToken();
					if (room.equalsIgnoreCase(parent.room)) {
						parent.lstnick.sortedNickList('d', " "+tmpNick);
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[59] + room;
						if (afterColon.equals("") == false) {
							txt += " (" + afterColon + "\u0003)";
						}
						parent.baseshell.addline(new message(null, txt, 3));
						parent.playsound(1);
					}
				} else if (keyWord.equals("NICK")) {
					txt = s;
					if (tmpNick.indexOf(":") > 0) {
						tmpNick = tmpNick.substring(tmpNick.lastIndexOf(":"), tmpNick.length());
					}
					if (inNicklst(tmpNick) || tmpNick.equalsIgnoreCase(parent.nick)) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[60] + afterColon;
						if (tmpNick.equalsIgnoreCase(parent.nick)) {
							parent.nick = afterColon;
						}
						parent.baseshell.addline(new message(null, txt, 3));
						parent.lstnick.nickchange(tmpNick, afterColon);
					}
					for (int y = 0; y < parent.priv.size(); y++) {
						privatewin ptemp = (privatewin) parent.priv.elementAt(y);
						if (ptemp.room.equalsIgnoreCase(tmpNick)) {
							ptemp.room = afterColon;
							ptemp.resetTitle();
							ptemp.baseshell.addline(new message(null, txt, 1));
						}
					}
				} else if (keyWord.equals("MODE")) {
					String tmpChannel = st.nextToken();
					String modeBlock = st.nextToken();

					if (tmpChannel.indexOf('#') != -1) {
						if (tmpChannel.equalsIgnoreCase(parent.room)) {
							for (int i = 0; i < modeBlock.length(); i++) {
								switch (modeBlock.charAt(i)) {
									case '+':
										modeState = true;
										break;
									case '-':
										modeState = false;
										break;
									case 'o':
										parent.lstnick.changeNickMode(st.nextToken(), 'o', modeState);
										break;
									case 'v':
										parent.lstnick.changeNickMode(st.nextToken(), 'v', modeState);
										break;
									default:
										break;
								}
							}
						}
						
						if("".equals(tmpNick)){
							tmpNick = fromServer.substring(1);
						}
						
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[61] + s.substring(s.indexOf(modeBlock));
						parent.baseshell.addline(new message(null, txt, 3));
					}
				} else if (keyWord.equals("KICK")) {
					String tmpChannel = st.nextToken();
					String kickedNick = st.nextToken();
					if (tmpChannel.equalsIgnoreCase(parent.room)) {
						parent.lstnick.sortedNickList('d', " "+kickedNick);
						txt = Properties.indicator[0] + kickedNick + Properties.ChatMessages[62] + tmpChannel + Properties.ChatMessages[64] + tmpNick;

						if (afterColon.length() > 0) {
							txt += " (" + afterColon + ")";
						}
						parent.baseshell.addline(new message(null, txt, 2));
						if (kickedNick.equalsIgnoreCase(parent.nick)) {
							parent.room = null;
							parent.txtinp.room = null;
							txt = Properties.indicator[0] + Properties.ChatMessages[63] + tmpChannel + Properties.ChatMessages[64] + tmpNick;

							if (afterColon.length() > 0) {
								txt += " (" + afterColon + ")";
							}
							parent.baseshell.addline(new message(null, txt, 2));
							parent.lstnick.removeAll();
							parent.tpc.setTopic(" ");
						}
					}
				} else if (keyWord.equals("TOPIC")) {
					String tmpChannel = st.nextToken();
					if (parent.room.equalsIgnoreCase(tmpChannel)) {
						parent.tpc.setTopic(afterColon);
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[65] + tmpChannel + Properties.ChatMessages[66] + afterColon;
						parent.baseshell.addline(new message(null, txt, 3));
					}
				} else if (keyWord.equals("NOTICE")) {
					if (afterColon.startsWith("\u0001PING")) {
						try{
						int sent = Params.Sint(afterColon.substring(6, afterColon.length() - 1));
						Date date = new Date();
						int lag = (int)( ((double)date.getTime() - (sent * 1000.0)) / 1000);
						txt = Properties.indicator[0] + Properties.ChatMessages[67] + tmpNick + Properties.ChatMessages[68] + toDuration(lag) + ".";
						parent.baseshell.addline(new message(null, txt, 14));
						}catch(NullPointerException e){}
					} else if (afterColon.startsWith("\u0001VERSION")) {
						txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[69] + afterColon.substring(9, afterColon.length() - 1);
						parent.baseshell.addline(new message(null, txt, 14));
					} else if (afterColon.startsWith("\u0001TIME")) {
						txt = Properties.indicator[0] + Properties.ChatMessages[70] + tmpNick + Properties.ChatMessages[71] + afterColon.substring(5, afterColon.length() - 1);
						parent.baseshell.addline(new message(null, txt, 14));
					} else{
						txt = "-" + tmpNick + "- " + afterColon;
						parent.baseshell.addline(new message(null, txt, 5));
					}
				} else if (keyWord.equals("353")) {
					// RPL_NAMEREPLY  :  = sign on of nick and also reset of nicklist
					if (endOfNames) {
						endOfNames = false;
						parent.lstnick.removeAll();
					}
					StringTokenizer nl = new StringTokenizer(afterColon);
					while (nl.hasMoreTokens()) {
						tmpNick = nl.nextToken(" ");
						if (tmpNick.startsWith("@") || tmpNick.startsWith("+")) {
							parent.lstnick.sortedNickList('a', tmpNick);
						} else {
							parent.lstnick.sortedNickList('a', " "+tmpNick);
						}
					}

					if(Params.IgnoreChannelMembers == false){
						txt = Properties.indicator[0] + Properties.ChatMessages[45] + afterColon;
						parent.baseshell.addline(new message(null, txt, 14));
					}
				} else if (fromServer.equals("PING")) {
					directMessage("PONG " + afterColon + "\n");
				} else if (keyWord.equals("311")) {
					//WHOIS ANSWERS
					st.nextToken();
					txt = Properties.indicator[0] + st.nextToken() + Properties.ChatMessages[71] + st.nextToken() + "@" + st.nextToken() + " (" + afterColon + ")";
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("312")) {
					//WHOIS ANSWERS
					st.nextToken();
					txt = Properties.indicator[0] + st.nextToken() + Properties.ChatMessages[72] + st.nextToken() + "  (" + afterColon + ")";
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("313")) {
					st.nextToken();
					txt = Properties.indicator[0] + st.nextToken() + " " + afterColon;
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("336")) {
					st.nextToken();
					txt = Properties.indicator[0] + st.nextToken() + " " + afterColon;
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("317")) {
					st.nextToken();
					tmpNick = st.nextToken();
					int idle = Params.Sint(st.nextToken());
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[73] + toDuration(idle) + Properties.ChatMessages[74];
					int signOn = Params.Sint(st.nextToken());
					Date date = new Date(signOn * 1000L);
					txt += date.toString();
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("318")) {
					st.nextToken();
					txt = Properties.indicator[0] + Properties.ChatMessages[75] + st.nextToken() + Properties.ChatMessages[76];
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("319")) {
					st.nextToken();
					txt = Properties.indicator[0] + st.nextToken() + Properties.ChatMessages[77] + afterColon;
					parent.baseshell.addline(new message(null, txt, 14));
					//END WHOIS
				} else if (keyWord.equals("351")) {
					st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[69] + afterColon.substring(8, afterColon.length() - 1);
					parent.baseshell.addline(new message(null, txt, 14));
				} else if (keyWord.equals("433")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + afterColon + " (" + tmpNick + ")";
					parent.baseshell.addline(new message(null, txt, 14));
					if (tmpNick.equals(parent.nick)) {
						tmpNick = newNick(tmpNick);
						directMessage("NICK " + tmpNick + "\n");
						parent.nick = tmpNick;
						txt = Properties.indicator[0] + Properties.ChatMessages[78] + tmpNick;
						parent.baseshell.addline(new message(null, txt, 14));
					}
				} else if (keyWord.equals("357")) {
				} else if (keyWord.equals("451")) {
					directMessage("JOIN " + troom + "\n");
				} else if (keyWord.equals("401") || keyWord.equals("402")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + afterColon + " (" + tmpNick + ")";
					parent.SinwinText(tmpNick, new message(null, txt, 14));
				} else if (keyWord.equals("366")) {
					endOfNames = true;
				} else if (keyWord.equals("332")) {
					st.nextToken();
					String tmpChannel = st.nextToken();
					parent.tpc.setTopic(afterColon);
					txt = Properties.indicator[0] + Properties.ChatMessages[79] + tmpChannel + Properties.ChatMessages[80] + afterColon;
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("301")) {
					st.nextToken();
					tmpNick = st.nextToken();
					parent.SinwinText(tmpNick, new message(null, Properties.indicator[0] + tmpNick + Properties.ChatMessages[81], 14));
				} else if (keyWord.equals("432")) {
					st.nextToken();
					tmpNick = st.nextToken();
					if (afterColon.startsWith("Not allowed nickname:") == true) {
						parent.SinwinText(tmpNick, new message(null, Properties.indicator[0] + afterColon, 14));
					} else {
						parent.SinwinText(tmpNick, new message(null, Properties.indicator[0] + tmpNick + " : " + afterColon, 14));

						//if the nick isn't already WebGuest, switch to it, otherwise just report it.
						if (tmpNick.equalsIgnoreCase("WebGuest") == false) {
							tmpNick = "WebGuest";
							directMessage("NICK " + tmpNick + "\n");
							parent.nick = tmpNick;
							txt = Properties.indicator[0] + Properties.ChatMessages[82] + tmpNick;
						} else {
							txt = Properties.indicator[0] + Properties.ChatMessages[83];
						}
						parent.baseshell.addline(new message(null, txt, 14));
					}
				} else if (keyWord.equals("403")) {
					st.nextToken();
					tmpNick = st.nextToken();
					parent.SinwinText(tmpNick, new message(null, Properties.indicator[0] + tmpNick + " : " + afterColon, 14));
				} else if (keyWord.equals("331")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[84];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("421")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[85];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("482")) {
					txt = Properties.indicator[0] + Properties.ChatMessages[86];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("437")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[87];
					parent.baseshell.addline(new message(null, txt, 3));
					if (tmpNick.equals(parent.nick)) {
						tmpNick = newNick(tmpNick);
						directMessage("NICK " + tmpNick + "\n");
						parent.nick = tmpNick;
						txt = Properties.indicator[0] + Properties.ChatMessages[78] + tmpNick;
						parent.baseshell.addline(new message(null, txt, 14));
					}
				} else if (keyWord.equals("442")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[88];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("473")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[89];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("474")) {
					st.nextToken();
					tmpNick = st.nextToken();
					txt = Properties.indicator[0] + tmpNick + Properties.ChatMessages[90];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("477")) {
					txt = Properties.indicator[0] + Properties.ChatMessages[91];
					parent.baseshell.addline(new message(null, txt, 3));
				} else if (keyWord.equals("004") || keyWord.equals("005")) {
					if(Params.IgnoreServerMsg == false){
						s = s.substring(s.indexOf(keyWord) + 4);
						s = s.substring(s.indexOf(" ") + 1);
						parent.baseshell.addline(new message(null, s, 14));
						s = "";
						parent.baseshell.addline(new message(null, s, 14));
					}
				} else if (keyWord.equals("252") || keyWord.equals("253") || keyWord.equals("254")) {
					if(Params.IgnoreServerMsg == false){
						st.nextToken();
						s = st.nextToken() + " " + afterColon;
						parent.baseshell.addline(new message(null, s, 14));
					}
				} else if (keyWord.equals("333")) {
					st.nextToken();
					st.nextToken();
					s = Properties.indicator[0] + Properties.ChatMessages[92] + st.nextToken();
					parent.baseshell.addline(new message(null, s, 3));
				} else if (keyWord.equals("372") || keyWord.equals("375") || keyWord.equals("376")) {
					if(Params.IgnoreMOTD == false){
						parent.baseshell.addline(new message(null, afterColon, 14));
					}
				} else if (keyWord.equals("321")) {
					s = Properties.indicator[0] + " " + Properties.ChatMessages[95];
					parent.baseshell.addline(new message(null, s, 14));
				} else if (keyWord.equals("323")) {
					s = Properties.indicator[0] + " " + Properties.ChatMessages[96];
					parent.baseshell.addline(new message(null, s, 14));
				} else if (keyWord.equals("322")) {
					st.nextToken();
					String sep = " ";
					if ("".equals(afterColon)) {
						afterColon = Properties.ChatMessages[97];
					}
					s = Properties.indicator[0] + sep + st.nextToken() + sep + st.nextToken() + sep + afterColon;
					parent.baseshell.addline(new message(null, s, 14));
				} else if (s.startsWith("ERROR :Closing Link")) {
					s = Properties.indicator[0] + afterColon;
					parent.baseshell.addline(new message(null, s, 2));
					s = Properties.indicator[0] + Properties.ChatMessages[15];
					parent.baseshell.addline(new message(null, s, 2));
					connected = false;
					parent.lstnick.removeAll();
					parent.tpc.setTopic("");
					parent.conn = null;
					parent.room = troom;
					try{socket.close();}catch(IOException e){}
					thread.stop();
				} else if (keyWord.equals("001")) {
					tmpNick = st.nextToken();
					if ("".equals(tmpNick) == false && tmpNick.equalsIgnoreCase(parent.nick) == false) {
						parent.nick = tmpNick;
					} 
				} else {
					if(Params.IgnoreServerMsg == false){
						parent.baseshell.addline(new message(null, afterColon, 14));
					}
				}
			} catch (NoSuchElementException | StringIndexOutOfBoundsException nsee) {
				System.out.println(Properties.AppletText[39] + s);
			}
		}
	}

	private static String newNick(String tmpNick) {
		int num = 0;
		String tmpchar;
		for (int nickp = 0; nickp < tmpNick.length(); nickp++) {
			tmpchar = tmpNick.substring(tmpNick.length() - nickp - 1, tmpNick.length() - nickp);
			if (tmpchar.equals("0") == false) {
				if (tmpchar.equals("1")) {
					num += 1 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("2")) {
					num += 2 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("3")) {
					num += 3 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("4")) {
					num += 4 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("5")) {
					num += 5 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("6")) {
					num += 6 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("7")) {
					num += 7 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("8")) {
					num += 8 * ((int)Math.pow(10, nickp));
				} else if (tmpchar.equals("9")) {
					num += 9 * ((int)Math.pow(10, nickp));
				} else {
					num++;
					tmpNick = tmpNick.substring(0, tmpNick.length() - nickp) + num;
					nickp = tmpNick.length();
				}
			}
		}
		return tmpNick;
	}

	private static String baseName(String filename) {
		int cut = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
		return filename.substring(cut + 1);
	}

	private static String getIP(String strIP) {
		long uint = 0;
		try{
			uint = Long.parseLong(strIP);
		}catch(NumberFormatException nfe){}
		String ip = "";
		int rest;
		while (uint > 0) {
			rest = (int)(uint % 256);
			uint -= rest;
			uint = uint / 256;
			ip = "." + rest + ip;
		}
		ip = ip.substring(1);
		return ip;
	}
}
