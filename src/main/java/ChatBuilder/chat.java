package ChatBuilder;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.IllegalComponentStateException;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import netscape.security.PrivilegeManager;

public class chat extends Applet implements ActionListener {
    public static SoundBar soundbar;
    public boolean         blockPriv=false;
    private boolean        reg=false;
    public        String  nick,room,server,password,PasswordCommand;
    public        int     port;
    public        String  lstroom="";
    public        Frame   floatWindow;
    public CommandListener cmdListener = new CommandListener(this);

    private Scrollbar vert=new Scrollbar(Scrollbar.VERTICAL,0,5,0,0);

    public boolean   bold=false;

    public   input                txtinp;
    private  infobuttons          binfo;
    public   nick_lst             lstnick;
    private  controlbuttons       bcontrol;
    public   topic                tpc;
    public   shell                baseshell;
    public   connection           conn;
    public   Vector               priv=new Vector();
    public   Vector               block=new Vector();
    public   boolean              param=true;               //true ->
                                                            //parameter
                                                            //window
    private Panel                 baseP=new Panel();
    private colorCube             ccube;

    private Panel          centerer,Cscreen;    // Cscreen =
                                                // control screen
    private Panel          c;
    private TextField      txtnick=new TextField(20);
    private TextField      txtroom=new TextField(20);
    private TextField      txtserver=new TextField(20);
    private TextField      txtport=new TextField(20);
    private TextField      txtpass=new TextField(20);
    private logo           left;
    public  Button         connect,cancel;
    private boolean        first=true;
    public  Vector         DCCsend = new Vector();
    public  Vector         DCCreceive = new Vector();
    private String         company;

   /* Plays one of the configured sounds when the sound is switched on */
    public void playsound(int sound) {
        if (soundbar.soundon) {
            if (sound == 1 && Params.awaysound != null) {
                Params.awaysound.play();
            } else if (sound == 2 && Params.newusersound != null) {
              Params.newusersound.play();
            } else if (sound==3 && Params.enterchannelsound !=null) {
                Params.enterchannelsound.play();
            } else if (sound==4 && Params.typesound !=null) {
                Params.typesound.play();
            }
        }
    }

    public void destroy() {
        if (conn!=null) {
            if (conn.connected) {
                conn.directMessage("QUIT :"+Params.qurl+"\n");
                conn.connected=false;
            }
            try{conn.thread.stop();}catch(UnsupportedOperationException e){conn.thread.interrupt();}
            conn=null;
        }


    }

    private boolean appletVersionLine=true;

    public void init() {
       /* This will check if we are and applet or if we are a java application running on the Microsoft Permission Engine */
        try {
            if (Class.forName("com.ms.security.PolicyEngine") != null) {
                // we must assume that we are a Java application
                // on the Microsoft Permission Engine so get
                // permission for network communications and general.
                PolicyEngine.assertPermission(PermissionID.NETIO);
                PolicyEngine.assertPermission(PermissionID.SECURITY);
                PolicyEngine.assertPermission(PermissionID.SYSTEM);
                PolicyEngine.assertPermission(PermissionID.THREAD);
                PolicyEngine.assertPermission(PermissionID.CLIENTSTORE);
                PolicyEngine.assertPermission(PermissionID.EXEC);
                PolicyEngine.assertPermission(PermissionID.FILEIO);
                PolicyEngine.assertPermission(PermissionID.MULTIMEDIA);
                PolicyEngine.assertPermission(PermissionID.PRINTING);
                PolicyEngine.assertPermission(PermissionID.PROPERTY);
                PolicyEngine.assertPermission(PermissionID.REFLECTION);
                PolicyEngine.assertPermission(PermissionID.REGISTRY);
                PolicyEngine.assertPermission(PermissionID.SYSSTREAMS);
                PolicyEngine.assertPermission(PermissionID.UI);
                PolicyEngine.assertPermission(PermissionID.USERFILEIO);
            }
        } catch (Throwable cnfe) {
            // probably on a browser.
            try {
                if (Class.forName("netscape.security.PrivilegeManager") != null) {
                    PrivilegeManager.enablePrivilege("30Capabilities");
                    PrivilegeManager.enablePrivilege("UniversalConnect");
                    PrivilegeManager.enablePrivilege("UniversalListen");
                    PrivilegeManager.enablePrivilege(
                            "UniversalThreadAcces");
                }
            } catch (Throwable t) {
                // Ignore all Throwables; the applet invocation
                // sequence continues without the privileges.
            }
        }

        Params.readParams(this);
        Properties.readProperties();

        soundbar=new SoundBar(this);

        company=Params.progname+" version "+Params.version;

        nick=((getParameter("nick")!= null)&&!(getParameter("nick").equals("")))?getParameter("nick"):"WebGuest";
        room=(getParameter("room")!= null)?getParameter("room"):"#ChatBuilder";
        if (!room.startsWith("#") && !room.startsWith("&") && !room.startsWith("+")) {
            room = "#"+room;
        }
        port=((getParameter("port")!= null)&&!(getParameter("port").equals("")))?setport(getParameter("port")):6667 ;
        server=getParameter("host");
        password=(getParameter("password")!= null)?getParameter("password"):"";
        PasswordCommand=(getParameter("PasswordCommand")!= null)?getParameter("PasswordCommand"):"";
        boolean settingsOnStart = true;
        try {
            if (getParameter("settingsOnStart").equalsIgnoreCase("false")) {
                param=false;
                settingsOnStart=false;
            }
        } catch (NullPointerException npe0) {}

        /* Check the document base against the licensed sites */
        for (int i=0;i<Params.license.length;i++) {
            if (getDocumentBase().toString().substring(0,Params.license[i].length()).equalsIgnoreCase(Params.license[i])) {
                reg=true;i=Params.license.length;
            }
        }

        left=new logo();                                    // set logo top-left controls

        tpc=new topic(this);                                // topic box settings
        txtinp=new input(this,room);                        // input line settings
        ccube=new colorCube(txtinp);                        // colorcube settings
        lstnick=new nick_lst(this);                         // nick list settings
        baseshell=new shell(soundbar,vert,this);            // BaseShell [dialog] settings
        binfo=new infobuttons(this);                        // Button-around-NickList settings
        bcontrol=new controlbuttons(this);                  // Button-below-NickList
        vert.addAdjustmentListener(new AdjustmentListener() { // redraw the dialog when the scrollbar moves
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                baseshell.repaint();
            }
        });
        if (reg && (getParameter("Quitmsg")!=null)) {       // Unregistered may not change the quit line
            Params.qurl=getParameter("Quitmsg");            // Set up the quit message
        }

        tpc.startup("");                                    // Topic will be empty for now

        Canvas blank        =new Canvas();                  // blank is used to add space
        Canvas blank2       =new Canvas();                  // blank2 is used to add space
        Canvas blank3       =new Canvas();                  // blank3 is used to add space
        c                   =new Panel();                   // Panel containing the input-line and the dialog
        Panel e             =new Panel();                   // Panel on the right (from Nicklist with buttons) and side space
        Panel s             =new Panel();                   // Panel on the bottom of main window (low)

        blank.setSize(10,0);
        blank2.setSize(0,5);
        blank3.setSize(5,0);
        setLayout(new BorderLayout(         5,2));          // 5 px horiz, 2p vert
        baseP.setLayout(new BorderLayout(   5,3));          // grey between the dialog window and input
        baseP.setBackground(                Params.ScreenShellbg);
        c.setLayout(new BorderLayout(       0,3));          // no left/right, 3 under the dialog (grey)
        c.add("Center",baseshell);                          // Add the BaseShell (Scrollable dialog)
        c.add("East",vert);                                 //     add the VERTICAL scrollbar
        s.setLayout(new BorderLayout(       0,0));
        s.add("Center",txtinp);                             // the txtinp contains the text-user-input
        if (Params.showSoundbar) {
            soundbar.soundon=true;
            Panel blank4=new Panel();
            blank4.setLayout(new BorderLayout(0,0));
            soundbar.setBackground(Params.ScreenShellbg);
            blank4.add("East",ccube);
            blank4.add("Center",soundbar);
            s.add("East",blank4);
        } else s.add("East",ccube);                         // the ccube is for coloring the text
        s.add("South",blank2);                              // add 5 px space, between window and inputline
        c.add("South",s);                                   // add TXT;CCube;TXTinput to the bottom of the dialog (low)

        baseP.add("Center",c);                              // add the (south) input and dialoog at center
        e.setLayout(new BorderLayout(       0,0));
        e.add("North",binfo);                               // the buttons above the nicklist
        e.add("Center",lstnick);                            // the nicklist at the center
        e.add("South",bcontrol);                            // the buttons below the nicklist
        e.add("East",blank);                                // 10 px space right, between window and scrollbar

        Canvas undert=new Canvas();                         // add space below the topic
        baseP.add("North",undert);
        undert.setSize(0,5);                                // set 5px height
        baseP.add("East",e);                                // add nicklist etc on the right
        baseP.add("West",blank3);                           // add a space 5 px border at the west
        baseP.add("South",blank2);                          // add a 5px space at the bottom (south)

        Cscreen = new Panel();
        Cscreen.setLayout(new BorderLayout(0,0));
        Cscreen.add("North",tpc);
        Cscreen.add("Center",baseP);

        connect=new Button();                               // Set up the parameter window of the applet!
        connect.setBackground(Params.ButtonBG);
        connect.setForeground(Params.ButtonFG);
        connect.setFont(Params.btnFont);
        connect.addActionListener(this);

        cancel=new Button(Properties.buttonText[2]);
        cancel.setBackground(Params.ButtonBG);
        cancel.setForeground(Params.ButtonFG);
        cancel.setEnabled(true);
        cancel.setFont(Params.btnFont);
        cancel.addActionListener(this);

        Button help=new Button(Properties.buttonText[3]);
        help.setBackground(Params.ButtonBG);
        help.setForeground(Params.ButtonFG);
        help.setFont(Params.btnFont);
        help.addActionListener(this);

        Panel buttons=new Panel();
        buttons.setLayout(new FlowLayout());
        buttons.add(connect);
        buttons.add(cancel);
        buttons.add(help);

        Panel top=new Panel();
        top.setBackground(Params.Screenbg);
        top.setLayout(new BorderLayout());
        top.add("East",buttons);                            // addd the buttons to the right of top

        Label lbn,lbs,lbp,lbr;
        Panel middle=new Panel();
        middle.setBackground(Params.Screenbg);
        int grd=0;                                          // grd = number of text field rows

        if (Params.NickField!="hidden") grd++;
        if (Params.RoomField!="hidden") grd++;
        if (Params.PassField!="hidden") grd++;
        if (Params.ServerPortField!="hidden") grd+=2;

        middle.setLayout(new GridLayout(grd,2,0,0));        // grd rows, 2 columns

        if ((Params.NickField=="visible") || (Params.NickField=="block")) {
            lbn=new Label(Properties.FrontPanel[0]+":");
            lbn.setFont(Params.FontLabel);
            lbn.setForeground(Params.labelfg);
            middle.add(lbn);
            middle.add(txtnick);
            txtnick.setBackground(Params.textfbg);
            txtnick.setForeground(Params.textffg);
            txtnick.setFont(Params.textff);
            if (Params.NickField=="block") {
                txtnick.setEnabled(false);
            }
        }

        if ((Params.PassField=="visible") || (Params.PassField=="block")) {
            lbp=new Label(Properties.FrontPanel[4]+":");
            lbp.setFont(Params.FontLabel);
            lbp.setForeground(Params.labelfg);
            middle.add(lbp);
            middle.add(txtpass);
            txtpass.setBackground(Params.textfbg);
            txtpass.setForeground(Params.textffg);
            txtpass.setFont(Params.textff);
            txtpass.setEchoChar('*');
            if (Params.PassField=="block") {
                txtpass.setEnabled(false);
            }
        }

        if ((Params.RoomField=="visible") || (Params.RoomField=="block")) {
            lbr=new Label(Properties.FrontPanel[1]+":");
            lbr.setFont(Params.FontLabel);
            lbr.setForeground(Params.labelfg);
            middle.add(lbr);
            middle.add(txtroom);
            txtroom.setBackground(Params.textfbg);
            txtroom.setForeground(Params.textffg);
            txtroom.setFont(Params.textff);
            if (Params.RoomField=="block") {
                txtroom.setEnabled(false);
            }
        }

        if ((Params.ServerPortField=="visible") || (Params.ServerPortField=="block")) {
            lbs=new Label(Properties.FrontPanel[2]+":");
            lbs.setFont(Params.FontLabel);
            lbs.setForeground(Params.labelfg);
            middle.add(lbs);
            middle.add(txtserver);
            txtserver.setBackground(Params.textfbg);
            txtserver.setForeground(Params.textffg);
            txtserver.setFont(Params.textff);

            lbp=new Label(Properties.FrontPanel[3]+":");
            lbp.setFont(Params.FontLabel);
            lbp.setForeground(Params.labelfg);
            middle.add(lbp);
            middle.add(txtport);
            txtport.setBackground(Params.textfbg);
            txtport.setForeground(Params.textffg);
            txtport.setFont(Params.textff);
            if (Params.ServerPortField=="block") {
                txtserver.setEnabled(false);
                txtport.setEnabled(false);
            }
        }

        Panel group=new Panel(new GridBagLayout());         // Needed, to center the Formbuilder (middle)!
        group.add(middle);

        centerer=new Panel(new BorderLayout(0,0));
        centerer.setBackground(Params.Screenbg);
        centerer.add("North",top);                          // Add the WindowName etc. (top)
        centerer.add("Center",group);
        String betw="";
        if (!reg)betw=" - Unregistered copy";
        Label lbl=new Label("  "+company+betw);              // product name and version
        lbl.setFont(new Font("Arial",Font.PLAIN,11));
        centerer.add("South",lbl);
        sw_context();                                       // sw_con needed to activate the paramter frame

        startuptext();

        if (!settingsOnStart) {
            if (!validNick(nick)) {
               baseshell.addline(new message(null,Properties.indicator[0]+nick+ Properties.ChatMessages[46],3));
               baseshell.addline(new message(null,Properties.indicator[0]+Properties.ChatMessages[42],3));
               nick="WebGuest";
            }
            if (!validChannel(room)) {
               baseshell.addline(new message(null,Properties.indicator[0]+room+ Properties.ChatMessages[47],3));
                baseshell.addline(new message(null,Properties.indicator[0]+Properties.ChatMessages[43]+"#ChatBuilder",3));
                room = "#ChatBuilder";
            }
            txtinp.room = room;
            makeconn();         // Make a Connection only if neccessarry!
        }
    }

    public void sw_context() {
        // VERY IMPORTANT! ADD... first check the float window if we have one should ALWAYS add to the Float window not the main frame...
       if (param) {
           if(floatWindow == null) {
              removeAll();
           } else {
              floatWindow.removeAll();
           }

           txtnick.setText(nick);
           txtroom.setText(room);
           txtport.setText(""+port);
           txtserver.setText(server);
           txtpass.setText(password);

           Panel pparam=new Panel();
           pparam.setLayout(new BorderLayout(0,0));
           pparam.add("Center",centerer);
           pparam.add("West",left);

           if (conn!=null) {
               cancel.setEnabled(true);
               connect.setLabel(Properties.buttonText[1]);
           } else {
               cancel.setEnabled(false);
               connect.setLabel(Properties.buttonText[0]);
           }
           if(floatWindow == null) {
              add("Center",pparam);
           } else {
              floatWindow.add("Center",pparam);
           }
           if (!first) {
                try {
                if ((Params.NickField=="visible") || (Params.NickField=="block")) {
                    txtnick.setCaretPosition(0);
                    txtnick.repaint();
                }

                if ((Params.RoomField=="visible") || (Params.RoomField=="block")) {
                    txtroom.setCaretPosition(0);
                    txtroom.repaint();
                }

                if ((Params.PassField=="visible") || (Params.PassField=="block")) {
                    txtpass.setCaretPosition(0);                           // set cursor in very first pos
                    txtpass.repaint();
                }

                if ((Params.ServerPortField=="visible") || (Params.ServerPortField=="block")) {
                    txtport.setCaretPosition(0);
                    txtserver.setCaretPosition(0);
                    txtpass.setCaretPosition(0);                           // set cursor in very first pos
                    txtport.repaint();
                    txtserver.repaint();
                }
                } catch (java.awt.IllegalComponentStateException e) { }
            }
            first=false;
            if(floatWindow == null) {
               validate();
            } else {
               floatWindow.validate();
            }

       }else {
           // the text fields may not be displayable at this point
           try {
           txtnick.setCaretPosition(0);
           txtroom.setCaretPosition(0);
           txtport.setCaretPosition(0);
           txtserver.setCaretPosition(0);
       } catch (IllegalComponentStateException e) {}

           if(floatWindow == null) {
              removeAll();
           } else {
              floatWindow.removeAll();
           }
           Cscreen = new Panel();
           Cscreen.setLayout(new BorderLayout(0,2));
           Cscreen.setBackground(Params.UnderTopicBG);
           Cscreen.add("North",tpc);
           Cscreen.add("Center",baseP);
           if(floatWindow == null) {
              add("Center",Cscreen);
           } else {
              floatWindow.add("Center",Cscreen);
           }
           try {
               txtinp.repaint();
               txtinp.setCaretPosition(0);
           } catch (IllegalComponentStateException e) { }

           if(floatWindow == null) {
              validate();
           } else {
              floatWindow.validate();
           }
           // refresh the scrollbar for the chat view
           baseshell.update_scroll();
       }
       if ((floatWindow != null)&&(getComponentCount() == 0)) {
         removeAll();
         Label lblWindow = new Label(Properties.AppletText[35]);
         lblWindow.setBackground(Color.white);
         lblWindow.setAlignment(Label.CENTER);
         add("Center",lblWindow);
         validate();
       }
   }

   public void launchFloatWindow() {
      floatWindow = new Frame();
      floatWindow.setSize(750,485);
      removeAll();
      sw_context();
      floatWindow.setTitle(Properties.AppletText[36]);
      floatWindow.show();
      floatWindow.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) {
            floatWindow.dispose();
            floatWindow = null;
            sw_context();
         }
      });
   }

   public void makeconn() {
        conn=new connection(server,port,this);
    }


    public static boolean validNick(String nick) {   // checks a string to see if it's a valid IRC nickname
       // we only allow letters , numbers and symbols { } \ | ^ - _ in a nick but not as the first character
        if ((nick.length() > 30) || (nick.length() < 1)) return false;             // nicknames greater than 30 chars are too long, can't have an invalid nick
        String novalidstart = "-0123456789";                                       // can't start with -,0,1,2,3,4,5,6,7,8,9
        if (novalidstart.indexOf(nick.substring(0,1)) != -1) return false;         // nick starting with one of those is invalid.
        String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789{}|[]\\^-_";  // full list of acceptable nick characters
        for(int m = 0; m < nick.length();m++) {               // parsing every char, the first one included
            if (validChars.indexOf(nick.substring(m,m+1)) == -1) {   // checking to see if it is on the accepted list
                return false;
            }
        }
        return true;
    }

    public boolean validChannel(String channel) {   // checks a string to see if it's a valid IRC channel with no illegal chars
        if (channel.length() > 30 || nick.length() < 1) return false;
        if (!(channel.startsWith("#") || channel.startsWith("+") || channel.startsWith("&"))) return false;
        if ((channel.indexOf(' ') != -1) || (channel.indexOf((char)7) != -1) || (channel.indexOf(',') != -1)) return false;
        return true;
    }


    public int setport(String tmpport) {
        String tmpchar="";
        int    num=0;
        int    lenport=tmpport.length();

        for (int portp=0;portp<lenport;portp++) {
            tmpchar=tmpport.substring(tmpport.length()-portp-1,tmpport.length()-portp);
            if (tmpchar.equals("0")) {}
            else {
                if (tmpchar.equals("1")) num+=(int)Math.pow(10,portp)*1;
                else
                 if (tmpchar.equals("2")) num+=(int)Math.pow(10,portp)*2;
                 else
                  if (tmpchar.equals("3")) num+=(int)Math.pow(10,portp)*3;
                  else
                   if (tmpchar.equals("4")) num+=(int)Math.pow(10,portp)*4;
                   else
                    if (tmpchar.equals("5")) num+=(int)Math.pow(10,portp)*5;
                    else
                     if (tmpchar.equals("6")) num+=(int)Math.pow(10,portp)*6;
                     else
                      if(tmpchar.equals("7")) num+=(int)Math.pow(10,portp)*7;
                      else
                       if (tmpchar.equals("8")) num+=(int)Math.pow(10,portp)*8;
                       else
                        if (tmpchar.equals("9")) num+=(int)Math.pow(10,portp)*9;
                        else {num=6667;portp=lenport;}
            }
        }
        return num;
    }

    private void startuptext() {
        if (!"".equals(Params.WelcomeMsg)) baseshell.addline(new message(null,"\u00034=> "+Params.WelcomeMsg,1));
        if (appletVersionLine) {
           baseshell.addline(new message(null,"\u00034=> "+Properties.AppletText[37]+Params.progname+Properties.AppletText[38]+Params.version,1));
        }
        if (!reg) baseshell.addline(new message(null,"\u00034,8=> Unregistered copy, please register your copy at http://www.register.example!",1));
    }

    public void newPriv(String room) {
        priv.addElement(new privatewin(soundbar,room,this));
    }

    public void winText(String txtroom,message msg) {
        if (txtroom==null) baseshell.addline(msg);
        else {
          if (txtroom.equalsIgnoreCase(room)) baseshell.addline(msg);
          else
            if (txtroom.equalsIgnoreCase(lstroom)) {  }
            else {
                if (Params.PrivateWins && !blockPriv) {
                    int pr=0;
                    for (pr=0;pr<priv.size();pr++) {
                        privatewin tempwin = (privatewin)priv.elementAt(pr);
                        if (tempwin.room.equalsIgnoreCase(txtroom)) {
                            tempwin.baseshell.addline(msg);
                            break;
                        }
                    }
                    if ((pr==priv.size()) && (!block.contains(txtroom.toLowerCase()))) {
                        newPriv(txtroom);
                        Toolkit.getDefaultToolkit().beep();
                        privatewin tempwin = (privatewin)priv.elementAt(pr);
                        tempwin.baseshell.addline(msg);
                    }
                }
            }
        }
    }

    public void clsText(String txtroom) {
        boolean bblock=false;
        if (txtroom.equalsIgnoreCase(room)) baseshell.cls();
        else
          if (txtroom.equalsIgnoreCase(lstroom)) {  }
          else {
                int pr=0;
                for (pr=0;pr<priv.size();pr++) {
                    privatewin tempwin = (privatewin)priv.elementAt(pr);
                    if (tempwin.room.equalsIgnoreCase(txtroom)) {
                            tempwin.baseshell.cls();
                            break;
                    }
                }
            }
        }

    public void SinwinText(String txtroom,message msg) {
        if (txtroom.equalsIgnoreCase(room)) baseshell.addline(msg);
        else
          if (txtroom.equalsIgnoreCase(lstroom)) {  }
          else {
                int pr=0;
                for (pr=0;pr<priv.size();pr++) {
                    privatewin tempwin = (privatewin)priv.elementAt(pr);
                    if (tempwin.room.equalsIgnoreCase(txtroom)) {
                            tempwin.baseshell.addline(msg);
                            break;
                    }
                }
                if (pr==priv.size()) {
                    baseshell.addline(msg);
                }
            }
        }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(Properties.buttonText[0])) {
            nick=(txtnick.getText().equals(""))?"WebGuest":txtnick.getText();
            if (!validNick(nick)) {
               baseshell.addline(new message(null,Properties.indicator[0]+nick+ Properties.ChatMessages[46],3));
               baseshell.addline(new message(null,Properties.indicator[0]+Properties.ChatMessages[42],3));
               nick="WebGuest";
            }
            room=txtroom.getText();
            if (room.equals("")) room="#ChatBuilder";
            if (!room.startsWith("#") && !room.startsWith("&") && !room.startsWith("+")) {
               room = "#"+room;
            }
            if (!validChannel(room)) {
               baseshell.addline(new message(null,Properties.indicator[0]+room+ Properties.ChatMessages[47],3));
                baseshell.addline(new message(null,Properties.indicator[0]+Properties.ChatMessages[43]+"#ChatBuilder",3));
                room = "#ChatBuilder";
          }
            txtinp.room=room;
            port=((txtport.getText()!= null)&&!(txtport.getText().equals("")))?setport(txtport.getText()):6667 ;
            server=txtserver.getText();
            password=txtpass.getText();
            try {
                conn.connected=false;
            } catch (NullPointerException npe) {}
            param=false;
            sw_context();
            makeconn();
        }
        else if (e.getActionCommand().equals(Properties.buttonText[2])) {
            param=false;
            sw_context();
            baseshell.update_scroll();
        }
        else if (e.getActionCommand().equals(Properties.buttonText[1])) {
           if (conn.connected) {
             cmdListener.createMsg("/quit",null,null);
          } else {
                baseshell.addline(new message(null,Properties.indicator[0]+Properties.ChatMessages[11],2));
             try{conn.thread.stop();}catch(UnsupportedOperationException e1){conn.thread.interrupt();}
            }
          lstnick.removeAll();
            if (conn!=null) {
                conn.connected=false;
                conn=null;
            }
            cancel.setEnabled(false);
            connect.setLabel(Properties.buttonText[0]);
        }
        else if (e.getActionCommand().equals(Properties.buttonText[3])) {
          launcher(Params.helpUrl);
        }
    }

    public void loadimage(int id) {
        Params.imgarr[id]=getImage(getDocumentBase(),Params.icon[id][0]);
    }

    public void launcher(String url) {
      try{
           if (url.startsWith("[NICK]")) {
               lstnick.selector(url.substring(6));
           }else if (url.startsWith("[CHANNEL]")) {
               cmdListener.createMsg("/JOIN "+url.substring(9),null,null);
           } else {
               if (url.startsWith("w")) url="http://"+url;
               getAppletContext().showDocument(new URL(url),"_blank");
           }
         }catch (Exception urle0) {}
    }

    public void addblock(String nick,int sel) {
        String token=""+nick.charAt(0);
        nick=nick.substring(1,nick.length()-3);
        if (block.contains(nick.toLowerCase())) {
            baseshell.addline(new message(null,Properties.indicator[0]+nick+Properties.ChatMessages[48],3));
            lstnick.sortedNickList('d',token+nick);
            block.removeElement(nick.toLowerCase());
            lstnick.sortedNickList('a',token+nick);
            lstnick.select(sel);                      // restore the selection!
        }
        else {
            baseshell.addline(new message(null,Properties.indicator[0]+nick+Properties.ChatMessages[49],3));
            lstnick.sortedNickList('d',token+nick);
            block.addElement(nick.toLowerCase());
            lstnick.sortedNickList('a',token+nick);
            lstnick.select(sel);                      // restore the selection!
            closewindow(nick);
        }
    }

    public void clickBlock (String nick) {
        if (block.contains(nick.toLowerCase())) {
            winText(nick,new message(null,Properties.indicator[0]+nick+Properties.ChatMessages[48],3));
            String NickInLst=lstnick.findNickInLst(nick.toLowerCase(),true);
            if (NickInLst != null) {
                // need to take off leading and trailing decorations
                NickInLst = NickInLst.substring(0,NickInLst.length()-3);
                lstnick.sortedNickList('d',NickInLst);
            }
            block.removeElement(nick.toLowerCase());
            if (NickInLst != null) lstnick.sortedNickList('a',NickInLst);
        } else{
              winText(null,new message(null,Properties.indicator[0]+nick+Properties.ChatMessages[49],3));
              String NickInLst=lstnick.findNickInLst(nick.toLowerCase(),false);
              if (NickInLst != null) {
                  // need to take off leading and trailing decorations
                  NickInLst = NickInLst.substring(0,NickInLst.length()-3);
                  lstnick.sortedNickList('d',NickInLst);
              }
              block.addElement(nick.toLowerCase());
              if (NickInLst != null) lstnick.sortedNickList('a',NickInLst);
              closewindow(nick);
            }
      }


    public void closewindow(String nick) {
        int pr;
        for (pr=0;pr<priv.size();pr++) {
            privatewin tempwin = (privatewin)priv.elementAt(pr);
            if (tempwin.room.equalsIgnoreCase(nick)) {
                tempwin.close();
                break;
            }
        }
    }

    public void closeAllWindows() {
            for(int windowCount = priv.size() - 1; windowCount >= 0; windowCount--) {
               privatewin tempwin = (privatewin)priv.elementAt(windowCount);
               tempwin.close();
            }
    }

    public void processJInput(String text) {
        if (!"".equals(text)) {
            cmdListener.createMsg(text,room,nick);
        }
    }

    public void processJText(String text) {
       try{
            if (!"".equals(text) && txtinp != null) {
                int cpos = txtinp.getCaretPosition();
                txtinp.setText(txtinp.getText().substring(0,cpos)+text+txtinp.getText().substring(cpos));
                txtinp.setCaretPosition(cpos+text.length());
                txtinp.requestFocus();
            }
        } catch (Exception e) {}
    }


}
