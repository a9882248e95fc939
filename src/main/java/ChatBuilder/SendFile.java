/*
 * A window that offers one file to one IRC nick by DCC. The user picks or types a path; pressing
 * the send button opens a listening ServerSocket, starts a thread on run and announces the offer
 * through parent.conn. run waits for the peer to connect and calls sendFile, which streams the
 * file in 1024-byte blocks and updates the status label, after which stop re-enables the controls.
 * Closing the window calls end, which shuts down the thread, server socket, stream and client
 * socket, and then removes the window from parent.DCCsend. The fields thread, server, client and
 * out are shared between the event thread and the transfer thread.
 */
package ChatBuilder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class SendFile extends Frame implements Runnable, ActionListener{

    private chat parent;
    private String nick;
    private String filename;
    private String path;
    /**
     * File length in bytes, taken when sending starts; it is sent in the DCC offer and used for
     * the progress percentage.
     */
    private long size;
    /**
     * Port the listening socket is bound to, taken from the shared Params.DCCport counter.
     */
    private int port;
    /**
     * Bytes written so far in the current transfer; it is reset to 0 before each offer and on each
     * accepted connection.
     */
    private long position=0;
    private TextField input=new TextField(30);
    private FileDialog fdialog=new FileDialog(this,Properties.AppletText[2]);
    private Label info;
    private Button select,go;
   
    private final int BUF_SIZE=1024;
   
    private Thread thread;
    private ServerSocket server;
    private Socket client;
   
    private OutputStream out;
   
   
    /**
     * Builds and shows the window at once. A native close is turned into a WINDOW_DESTROY event,
     * so handleEvent runs the same shutdown as any other destroy.
     */
    public SendFile(chat parent,String nick){
        this.parent=parent;
        this.nick=nick;
        setSize(350,200);
        setBackground(Params.Screenbg);
        init();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                handleEvent(new Event(SendFile.this, Event.WINDOW_DESTROY, null));
            }
        });
        show();
    }
   
   
    /**
     * Turns a dotted address into the single decimal number that DCC SEND uses. Parts are taken
     * from the right, and each is weighted by 256 raised to its position. If the parts yield 1, 2,
     * 3 and 4 from left to right, the result is 4 + 3*256 + 2*65536 + 1*16777216 = 16909060. Each
     * part's numeric value comes from Params.Sint.
     */
    public String getUint(String IP){
        long uint=0,macht=0;
        String part;
        while(IP.length()>0){
        	if(IP.lastIndexOf(".")!=-1){
				part=IP.substring(IP.lastIndexOf(".")+1);
				IP=IP.substring(0,IP.lastIndexOf("."));
        	}
			else{
				part=IP;
				IP="";
			}
			uint=uint+(long)(Params.Sint(part) *Math.pow(256,macht));
			macht++;
        }
        return ""+uint;
    }
   
   
    /**
     * Puts the prompt, the path field and the select and send buttons in the centre and a status
     * label at the bottom. The captions come from Properties, so they reflect any loaded text
     * file.
     */
    public void init(){
        setTitle(Properties.AppletText[1]+" "+nick);
        setLayout(new BorderLayout());

	Panel help,selector,help2,help3;
                   
        help=new Panel(new BorderLayout(0,5));
       
        Label lbl=new Label(Properties.AppletText[3]);
        lbl.setForeground(Params.labelfg);
        lbl.setFont(Params.FontLabel);
        help.add("North",lbl);
       
        input.setFont(Params.FontInput);
        input.setForeground(Params.InputFG);
        input.setBackground(Params.InputBG);
        help.add("Center",input);
       
        help2=new Panel(new GridBagLayout());
        select=new Button(Properties.buttonText[8]);
        select.setFont(Params.btnFont);
        select.setBackground(Params.ButtonBG);
        select.setForeground(Params.ButtonFG);
        select.addActionListener(this);
        help2.add(select);
       
        go=new Button(Properties.buttonText[9]);
        go.setFont(Params.btnFont);
        go.setBackground(Params.ButtonBG);
        go.setForeground(Params.ButtonFG);
        go.addActionListener(this);
        help2.add(go);
       
        help3=new Panel(new BorderLayout(5,5));
        help3.add("East",help2);
       
        help.add("South",help3);
                       
        selector=new Panel(new GridBagLayout());
        selector.add(help);
       
        add("Center",selector);
       
        info=new Label();
        info.setFont(new Font("Arial",Font.PLAIN,11));
       
        add("South",info);
   
    }
   
   
    /**
     * Tells the buttons apart by caption: a match with buttonText[8] opens the file picker, and
     * any other action is taken as a send request.
     */
    public void actionPerformed(ActionEvent e){
       
        if(e.getActionCommand().equals(Properties.buttonText[8])){
           
            FileDialog fd=new FileDialog(this);
           
            fd.show();
            if(fd.getFile()!=null){
                input.setText(fd.getDirectory()+fd.getFile());
                input.setCaretPosition(input.getText().length());
            }
        }
        else{
            // A blank path only shows the no-file message and starts nothing.
            if("".equals(input.getText().trim())){
                info.setText(Properties.AppletText[4]);
            }
            else{
           
                try{
                    // Any earlier transfer is shut down first, so its port and socket are released
                    // before a new offer. Thread.stop may throw UnsupportedOperationException on
                    // newer JVMs, and that is ignored here.
                    if(thread!=null)try{thread.stop();}catch(UnsupportedOperationException e2){}
                    if(server!=null)
                        try{server.close();}catch(IOException e2){}
                    if(out!=null)
                        try{out.close();}catch(IOException e2){}
					if(client!=null)
                        try{client.close();}catch(IOException e2){}
					
                }
                catch(Exception e2){}
           
                File sendFile=new File(input.getText());
               
                if(sendFile.isFile()){
                   
                    // The controls stay disabled until stop runs after a finished transfer.
                    go.setEnabled(false);
                    select.setEnabled(false);
                    input.setEnabled(false);
               
                    size=sendFile.length();
                    // Spaces become underscores because the DCC SEND line separates its fields by
                    // spaces, and a raw space would split the name.
                    filename=sendFile.getName().replace(' ','_');
                    path=sendFile.getPath();
                   
                    // The thread is created here but is started only once a port is bound.
                    thread=new Thread(this);
                   
                    int attempt=0;
                    boolean accepted=false;
                   
                    // Tries up to six ports, each one above the last value of the shared
                    // Params.DCCport counter, and stops at the first port that binds. For example,
                    // with the counter at 5000 it tries 5001 to 5006.
                    while(!accepted & attempt<6){
                        port=++Params.DCCport;
                        attempt++;
                        accepted=true;
                        try{
                            server=new ServerSocket(port);
                        }
                        catch(Exception bb){
                            accepted=false;
                        }
                    } 
                   
                    if(accepted){
                        position=0;
                        String IP=parent.conn.IP;
                        thread.start();
                        // Sends a readable NOTICE first, then the CTCP offer wrapped in \1 bytes
                        // with name, address as a decimal number, port and size, e.g. DCC SEND
                        // a.txt 16909060 5001 2048.
                        String txt = "NOTICE "+nick+" :DCC Send "+filename+" ("+IP+")\n";
                        parent.conn.directMessage(txt);
                        txt = "PRIVMSG "+nick+" :\1DCC SEND "+filename+" "+getUint(IP)+" "+port+" "+size+"\1\n";
                        parent.conn.directMessage(txt);  
                        info.setText(Properties.AppletText[5]+nick+"!");
                    }
                    else{
                        // After six failures port holds the last port tried, so port-5 to port is
                        // the whole range, e.g. 5001-5006.
                        info.setText(Properties.AppletText[6]+(port-5)+"-"+port+" !");
                    }
                }
                else{
                    info.setText(Properties.AppletText[7]+input.getText()+"!");
                }
            }
        }
    }
   
   
    /**
     * Handles the old-style destroy event, whether it comes from the title bar or from another
     * caller, by freeing resources and removing this window from parent's list.
     */
    public boolean handleEvent(Event e){
        if (e.id==Event.WINDOW_DESTROY){
            end();
            parent.DCCsend.removeElement(this);
            hide();
            dispose();
            return true;
        }
       
        return super.handleEvent(e);
    }

    /**
     * Runs on the transfer thread and loops on accept, so each peer that connects gets the whole
     * file from byte 0. The loop ends only through an exception, such as the one accept throws
     * when end or a new send closes the server socket; the status label then shows the refusal
     * text.
     */
    public void run(){
       
        try{
       
            client=null;
           
            while(true){
           
                client=server.accept();
                position=0;
                info.setText(Properties.AppletText[8]+nick+"!");
                out=client.getOutputStream();
                sendFile(0);
           
            }
           
        }
        catch(Exception e){
            info.setText(" - ERR1: "+Properties.AppletText[11]);           
        }      
      
    }

   
    /**
     * Copies the file from byte pos to the client stream; run always passes 0.
     */
    public void sendFile(int pos){

        FileInputStream from=null;
       
        try{

            from=new FileInputStream(path);

            byte[] buffer=new byte[BUF_SIZE];
            int read;
            int div;
           
            from.skip(pos); // start at the requested position

            read=from.read(buffer,0,BUF_SIZE);

            while(read>0){
               
                out.write(buffer,0,read);
                position=position+read;
 
                read=from.read(buffer,0,BUF_SIZE);
                          
                // Progress is position over size as a rounded percent, e.g. 512 of 2048 bytes
                // gives 25. An empty file never enters the loop, so a size of zero is never
                // divided by.
                div=(int)Math.round((double)position/(double)size*100);
               
                info.setText(Properties.AppletText[9]+position+"/"+size+"   ["+div+"%]");
           
            }
           
            from.close();
            from=null;
 
            // Calls this window's own stop, which shows the completion text and re-enables the
            // controls.
            stop();
          
        }
        catch(IOException IOx){
            // Closes the input file before the failure is reported in the status label.
            if(from!=null)
                try{from.close();}catch(IOException e2){}
            info.setText(" - ERR2: "+Properties.AppletText[11]);    
        }
     
    }

   
    /**
     * Does the same shutdown as closing the window, but does not hide or dispose it.
     */
    public void destroy(){
        end();
        parent.DCCsend.removeElement(this);
    }
   
    /**
     * Called on window close. Thread.stop and destroy may be missing or refuse to run on newer
     * JVMs, and thread is null if nothing was sent, so these errors are ignored.
     */
    public void end(){
       
        try{
            thread.stop();
            thread.destroy();
        }
        catch(NoSuchMethodError|NullPointerException|UnsupportedOperationException e){}
       
        if(server!=null)
            try{server.close();}catch(IOException e2){}
        if(out!=null)
            try{out.close();}catch(IOException e2){}
		if(client!=null)
            try{client.close();}catch(IOException e2){}
       
    }

    /**
     * Despite its name, this only resets the UI; it touches neither the thread nor the sockets.
     */
    public void stop(){
        info.setText(Properties.AppletText[10]);
        go.setEnabled(true);
        select.setEnabled(true);
        input.setEnabled(true);

    }

}
