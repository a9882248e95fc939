/*
 * Shows a window offering a file from a peer, given a nick, a file name and a byte size, and on
 * acceptance downloads it over a TCP socket into the path typed in the text field. The constructor
 * stores the offer, builds the layout through init and shows the frame. actionPerformed routes the
 * browse button to a save dialog, accept to makeFile, and ignore or cancel to end. makeFile runs
 * run on a new thread, which connects to host:port and copies bytes until size have arrived,
 * updating the info label as it goes. end and the window-close path both remove the window from
 * parent.DCCreceive, call stop and dispose the frame.
 */
package ChatBuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public class receiveFile extends Frame implements Runnable,ActionListener
{
	private chat parent;
	private String nick,filename,host;
	private int port,size;
	private Thread thread;
	private TextField input;
	private Label info;
	private DataInputStream din;
	private Socket socket=null;
	/**
	 * Upper bound on bytes asked for per read; each loop pass writes exactly the count that read
	 * returned.
	 */
	private final int BUF_SIZE=1024;
	/**
	 * The three buttons are fields because stop disables them; Cancel stays a local in init since
	 * nothing disables it.
	 */
	private Button accept=new Button(Properties.buttonText[10]);
	private Button Ignore=new Button(Properties.buttonText[11]);
	private Button ask=new Button(Properties.buttonText[12]);

	public receiveFile(chat parent,String nick,String filename,String host,int port,int size)
	{
		this.parent=parent;
		this.nick=nick;
		this.filename=filename;
		this.host=host;
		this.port=port;
		this.size=size;
		setSize(350,200);
		setBackground(Params.Screenbg);
		init();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				// Closing the window is turned into a WINDOW_DESTROY event, so the cleanup in
				// handleEvent covers this path too.
				handleEvent(new Event(receiveFile.this, Event.WINDOW_DESTROY, null));
			}
		});
		show();
	}
	public void init()
	{
		setTitle(Properties.AppletText[12]+nick);
		accept.setFont(Params.btnFont);
		accept.setBackground(Params.ButtonBG);
		accept.setForeground(Params.ButtonFG);
		accept.addActionListener(this);
		Ignore.setFont(Params.btnFont);
		Ignore.setBackground(Params.ButtonBG);
		Ignore.setForeground(Params.ButtonFG);
		Ignore.addActionListener(this);
		Button Cancel=new Button(Properties.buttonText[13]);
		Cancel.setFont(Params.btnFont);
		Cancel.setBackground(Params.ButtonBG);
		Cancel.setForeground(Params.ButtonFG);
		Cancel.addActionListener(this);
		ask.setFont(Params.btnFont);
		ask.setBackground(Params.ButtonBG);
		ask.setForeground(Params.ButtonFG);
		ask.addActionListener(this);
		Panel pfinal=new Panel(new BorderLayout());
		setLayout(new BorderLayout());
		Label lbl=new Label(Properties.AppletText[13]);
		lbl.setForeground(Color.black);
		lbl.setFont(new Font("Arial",Font.BOLD,11));
		pfinal.add("North",lbl);
		Panel left=new Panel(new GridLayout(3,1));
		Panel right=new Panel(new GridLayout(3,1));
		Font lblFont=new Font("Arial",Font.PLAIN,11);
		lbl=new Label(Properties.AppletText[14]);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(Params.FontLabel);
		left.add(lbl);
		lbl=new Label(nick);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(lblFont);
		right.add(lbl);
		lbl=new Label(Properties.AppletText[15]);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(Params.FontLabel);
		left.add(lbl);
		lbl=new Label(filename);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(lblFont);
		right.add(lbl);
		lbl=new Label(Properties.AppletText[16]);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(Params.FontLabel);
		left.add(lbl);
		lbl=new Label(size+Properties.AppletText[17]);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(lblFont);
		right.add(lbl);
		Panel hleft=new Panel(new FlowLayout());
		hleft.add(left);
		hleft.add(right);
		pfinal.add("West",hleft);
		Panel east=new Panel(new GridLayout(3,1));
		east.add(accept);
		east.add(Ignore);
		east.add(Cancel);
		east.setSize(120,300);
		Panel heast=new Panel(new FlowLayout());
		heast.add(east);
		pfinal.add("East",heast);
		Panel bottom=new Panel(new BorderLayout());
		lbl=new Label(Properties.AppletText[18]);
		lbl.setForeground(Params.labelfg);
		lbl.setFont(Params.FontLabel);
		left.add(lbl);
		bottom.add("North",lbl);
		Panel hbottom=new Panel(new BorderLayout(5,5));
		// Default target is the offered name with any directory part removed, under c:\, so
		// "docs/a.txt" becomes "c:\a.txt".
		input=new TextField("c:\\"+baseName(filename));
		input.setFont(Params.FontInput);
		input.setForeground(Params.InputFG);
		input.setBackground(Params.InputBG);
		hbottom.add("Center",input);
		hbottom.add("East",ask);
		bottom.add("Center",hbottom);
		info=new Label("");
		info.setFont(new Font("Arial",Font.PLAIN,11));
		bottom.add("South",info);
		pfinal.add("South",bottom);

		Canvas blank=new Canvas();
		blank.setSize(7,7);
		Canvas blank2=new Canvas();
		blank2.setSize(10,10);
		Canvas blank3=new Canvas();
		blank3.setSize(10,10);
		add("North",blank);
		add("East",blank2);
		add("West",blank3);
		add("Center",pfinal);
	}
	public void actionPerformed(ActionEvent e)
	{
		// Buttons are told apart by their label text, so each branch compares against the same
		// Properties.buttonText entry the button was built with.
		if (e.getActionCommand().equals(Properties.buttonText[12]))
		{
			FileDialog fd=new FileDialog(this,Properties.AppletText[19],FileDialog.SAVE);
			fd.setFile(baseName(filename));
			fd.show();
			// getFile is null when the dialog is dismissed, and then the field keeps its current
			// path.
			if (fd.getFile()!=null)
			{
				input.setText(fd.getDirectory()+fd.getFile());
				// Moving the caret to the end keeps the file name, not the directory, in view.
				input.setCaretPosition(input.getText().length());
			}
		}
		else if (e.getActionCommand().equals(Properties.buttonText[10]))
			makeFile();
		else if (e.getActionCommand().equals(Properties.buttonText[11])||e.getActionCommand().equals(Properties.buttonText[13]))
   			end();
	}
	/**
	 * Returns true to mark the close as handled; any other event goes to the Frame's default
	 * handling.
	 */
	public boolean handleEvent(Event e)
	{
		if (e.id==Event.WINDOW_DESTROY)
		{
			parent.DCCreceive.removeElement(this);
			stop();
			hide();
			dispose();
			return true;
		}
		else	
			return super.handleEvent(e);
	}
	public void run()
	{
		// The target path is read once when the thread starts, so edits to the field after
		// accepting have no effect.
		File file=new File(input.getText());
		DataOutputStream fileOut=null;
		try
		{
			// The output file is created before the connection is attempted.
			fileOut=new DataOutputStream(new FileOutputStream(file));
			socket=new Socket(host,port);
			din=new DataInputStream(socket.getInputStream());
			int position=0;
			byte [] buffer=new byte[BUF_SIZE];
			int read=0;
			// The loop ends once position reaches the size from the offer, not at the end of the
			// stream; a size of 0 skips it.
			while (position<size)
			{
				read=din.read(buffer,0,BUF_SIZE);
				position+=read;
				fileOut.write(buffer,0,read);
				// Percentage of the offer received, rounded: 512 of 2048 bytes gives 25.0 and
				// shows as 25.
				int div=(int)Math.round((double)position/(double)size*100);
				info.setText(Properties.AppletText[9]+position+"/"+size+"   ["+div+"%]");
			}
			fileOut.flush();
			fileOut.close();
			info.setText(Properties.AppletText[10]);
		}
		catch (Exception ie)
		{
			// Every exception, whether from the file, the connection or a read, shows this one
			// message with the port.
			info.setText(" - ERR0: "+Properties.AppletText[20]+port+"!");
		}
		finally
		{
			// Runs on success and failure alike, so the buttons stay disabled and the file and
			// socket are closed after any outcome.
			if (fileOut!=null)
				try{fileOut.close();}catch(IOException e1){}
			stop();
		}
	}
	public void makeFile()
	{
		// Accept is disabled before the thread starts, so only one transfer writes the file.
		accept.setEnabled(false);
		thread=new Thread(this);
		thread.start();
	}
	private static String baseName(String name)
	{
		if (name==null)
			return name;
		// Cuts after the last '/', '\' or ':'; with none, cut is -1 and the whole name is kept, so
		// "c:\dir\f.txt" gives "f.txt" and "f.txt" stays "f.txt".
		int cut=Math.max(name.lastIndexOf('/'),Math.max(name.lastIndexOf('\\'),name.lastIndexOf(':')));
		return name.substring(cut+1);
	}
	public void end()
	{
		// Same cleanup as the window-close path in handleEvent.
		parent.DCCreceive.removeElement(this);
		stop();
		hide();
		dispose();
	}
	public void stop()
	{
		accept.setEnabled(false);
		Ignore.setEnabled(false);
		ask.setEnabled(false);
		// stop can run from both end and the end of run, so each resource is checked before
		// closing.
		if (socket!=null)
		{
			try
			{
				socket.close();
				// Clearing the field makes a later stop skip the socket.
				socket=null;
			}
			catch(IOException e1){}
		}
		if (din!=null)
		{
			try
			{
				din.close();
			}
			catch(IOException e1){}
		}
		// the transfer thread may not exist yet, and stop() and destroy() may be unsupported
		try
		{
			thread.stop();
			thread.destroy();
		}
		catch(NoSuchMethodError e){}
		catch(NullPointerException e){}
		catch(UnsupportedOperationException e){}
	}		
}
