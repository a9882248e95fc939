/*
 * Holds the chat client's visible strings in public static arrays with built-in defaults, and can
 * overwrite entries from up to three text files named in Params. readProperties checks each file
 * parameter and calls the matching reader. Each reader goes through its file line by line, skips
 * blank and #-prefixed lines, splits an id from the text at the first colon, and stores the text
 * in the array slot that id selects. A bad line only prints a warning, so any slot the files do
 * not set keeps its default. Other classes read the arrays directly; SendFile, for example, reads
 * buttonText and AppletText when it builds its window.
 */
package ChatBuilder;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Properties {
	
	/**
	 * Right-click menu entries as {label, visibility} pairs, where the second item is "T" or "F";
	 * readMenu replaces both items of a row by its index, 0 to 18.
	 */
	public static String[][] RightClick={
        {"Block","T"},{"Whois","T"},{"Query","T"},{"Control","T"},{"Op","T"},{"Deop","T"},{"Voice","T"},
        {"Devoice","T"},{"Kick","T"},{"Kick (why)","T"},{"Ban","T"},{"Ban, Kick","T"},
        {"Ban, Kick (why)","T"},{"CTCP","T"},{"Ping","T"},{"Time","T"},{"Version","T"},
        {"Send File","T"},{"View profile","T"}
    };
    
    /**
     * Button captions; readAppletText ids 0 to 13 map straight to these slots, and SendFile uses
     * slot 8 for its file picker and slot 9 for its send button.
     */
    public static String buttonText[]={"Connect","Disconnect","Cancel","Help","Kick >>","Kick, Ban >>","Block",
    "View profile","Select File","Send >>","Accept","Ignore","?","Cancel"};
        
    /**
     * Start panel field labels, loaded from appletText ids 14 to 18 at index id minus 14.
     */
    public static String FrontPanel[]={"NickName","Room","Server","Port","Password"};

    /**
     * Names of the sixteen colors, loaded from appletText ids 19 to 34 at index id minus 19, so id
     * 20 replaces "black".
     */
    public static String colorname[]={"white","black","blue","green","red","brown","purple","orange","yellow","lt.green","teal","lt.cyan","lt.blue","pink","grey","lt.grey"};

    /**
     * Window and dialog texts, loaded from appletText ids 35 to 74 at index id minus 35; SendFile
     * uses slots 1 to 11 for its title, prompts and transfer status.
     */
    public static String AppletText[]={"Private talk with ","Send file to","Select a file to send","Please Select the file you want to send:"," - No file to Send!"," - Waiting for acceptation of, "," - Can't create a socket on range "," - Can't access the file, "," - Transferring file, DCC accepted by ",
    " - Transferring ",
    " - Transfer successfully completed!","Connection refused","Receive file from ","The user below is attempting to send you a file:","Nick:","File: ","Size: "," bytes","Save as: ","Save file as","Cannot create a socket on port ","Copy Window","Chat history window","Kick(why) of ","Ban, Kick (why) of "," in room ","Please give up the reason why:","Seconde","Secondes","Minute","Minutes","Hour","Hours","Day","Days","is running in seperate window","Float Window","You are currently using "," version ",
        "Attention ATT1, ChatBuilder IRC detects an erroneous command from the server.\n"
        };
        
    /**
     * Prefix text kept in a one-slot array so readServerMessages can replace it in place through
     * the INDICATOR key.
     */
    public static String[] indicator={
    "*** "
    };
        
    /**
     * Status and server messages by index; readServerMessages writes ChatMessages[id] for each
     * numeric id it reads.
     */
    public static String ChatMessages[]={
    "Clearing text","Window too small to draw: ","Can't use a private window, function disabled.","Can't initiate private windows, function disabled.",
    "Not connected to server","No nick selected to block","Asking whois of user ","No nick selected to show the info",
    "No nick selected to send a private message","Private talk with ","No nick selected to open private window",
    "Connection canceled","No text to send","You aren't on a channel","Unsupported command","Disconnected","This copy is licensed to: ","Loading history..., please wait.","Already running in seperate window.","COLOR Unsupported colorcode [0;15]","COLOR Not enough parameters",
    "COLOR Personal color successfully changed to: ","RMCOLOR Successfully removed personal color","Can't join another channel, function disabled.","Can't join a channel in a private window",
    "JOIN Not enough parameters","Can't change nickname, function disabled.","NICK Not enough parameters","PING Not enough parameters","MSG Not enough parameters",
    "NOTICE Not enough parameters","No nickname given","KICK  Not enough parameters","No topic on a private window.","Connection to ","Lost all contact with the server, please connect again!","SOCKET ERROR: ","Succesfully connected to ",
    " as ","Please wait while registering connection","Connection to server failed, please try again.","Redailing attempt ","You are now known as WebGuest",
    "You are now connecting to ","You cannot accept the file, function disabled by webmaster!","Channel Members: "," Erroneous Nickname: Illegal characters"," Erroneous Channel: Illegal characters"," removed out block list."," added to block list.",
    " is trying to send you the file: "," send you a TIME request"," send you a PING request"," send you a HIGHSCAN request"," send you a VERSION request","NOTICE AUTH :"," has joined ",
    "Now talking in "," has Quit IRC"," has left channel "," is now known as "," has set mode: "," has been kicked from ","You are kicked from "," by "," has changed the topic on ",
    " to: ","Ping reply from "," in "," is using ","The time by "," is "," is on server "," has been idle for ",", sign on time ","End of ","'s whois info"," is on channel(s) ",
    "trying to use nick ","The topic on "," is: "," is marked as away.","trying to use nick ","Please enter a valid nickname with the command /nick nickname"," No topic is set."," Unkown command.",
    "You're not channel operator."," Nick/channel is temporarily unavailable"," You're not on that channel."," Cannot join channel, invites only"," unable to join channel (address banned).","Channel doesn't support modes.","Set by ","Private window blocking is ON","Private window blocking is OFF","Server Channel list",
    "End of /LIST","[No topic set]","LIST command not allowed","Succesfully attached BOLD to your profile","Succesfully deleted BOLD from your profile"
      };
      
     /**
      * Reads the files in a fixed order: menu, applet text, server messages. A null or empty file
      * name leaves that group's defaults as they are. Windows copy these strings into their
      * widgets when they are built, so new texts only show in windows created after loading.
      */
     public static void readProperties()
     {
			if(Params.menuFile!=null && !"".equals(Params.menuFile))
				readMenu();
			if(Params.appletTextFile!=null && !"".equals(Params.appletTextFile)) 	
				readAppletText();
			if(Params.serverMessageFile!=null && !"".equals(Params.serverMessageFile))
				readServerMessages();
	}	

	/**
	 * Each line has the form id:visible:label, e.g. "4:false:Give op" sets RightClick[4] to {"Give
	 * op","F"}. Any middle value other than true, in any letter case, gives "F".
	 */
	private static void readMenu(){
		// The path is Params.codebase and menuFile joined as they are, with no separator added. A
		// read error other than a missing file ends loading without a message, and lines already
		// read are kept.
		try(BufferedReader in=new BufferedReader(new FileReader(Params.codebase+Params.menuFile))){
			String s;
			int id=0,p=0,teller=0;
			while((s=in.readLine())!=null){
				// teller counts every physical line, skipped ones too, so warnings give the real
				// line number in the file.
				teller++;
				if(s.equals("") || s.startsWith("#")) continue;
				// Only the first colon splits off the id; a line with no colon is dropped without
				// a warning.
				p=s.indexOf(":");
				if(p!=-1){
				try{
					id=Integer.parseInt(s.substring(0,p));
					if(id>=0 && id<=18){
						s=s.substring(p+1);
						p=s.indexOf(":");
						if(p!=-1){
							String visible;
							if(s.substring(0,p).equalsIgnoreCase("true")) visible="T"; else visible="F";
							// Only the second colon separates the flag from the label, so the
							// label itself may contain colons.
							s=s.substring(p+1);
							if(!s.equals("")){
								RightClick[id][0]=s;
								RightClick[id][1]=visible;
							}
							else
								System.out.println("WARNING: Menu dat file on line: "+teller+", label can't be empty!");						
						}
						else
							System.out.println("WARNING: Menu dat file on line: "+teller+", wrong line format!");
					}
					else
						System.out.println("WARNING: Menu dat file on line: "+teller+", id must be between [0:18]");
				}
				catch(NumberFormatException nfe){
					System.out.println("WARNING: Menu dat file on line: "+teller+", cannot cast id!");
				}
				}
	    	}
		}
	    catch(FileNotFoundException fne){
        	System.out.println("Menu data file not found!\nWrong path ("+Params.codebase+Params.menuFile+")");
	    }
	    catch(IOException e){}
	}
	
	/**
	 * Each line is id:text with an id from 0 to 74. The id range picks the target array and the
	 * offset inside it, e.g. id 40 goes to AppletText[5]. The text is everything after the first
	 * colon, so it may be empty or contain further colons.
	 */
	public static void readAppletText(){
		try(BufferedReader in=new BufferedReader(new FileReader(Params.codebase+Params.appletTextFile))){
			String s;
			int id=0,p=0,teller=0;
			while((s=in.readLine())!=null){
				teller++;
				if(s.equals("") || s.startsWith("#")) continue;
				p=s.indexOf(":");
				if(p!=-1){
				try{
					id=Integer.parseInt(s.substring(0,p));
					if(id>=0 && id<=74){
						s=s.substring(p+1);
						if(id<14){
							buttonText[id]=s;
						}
						else{
						if(id<19){
								FrontPanel[id-14]=s;
						}
						else{
						if(id<35){
								colorname[id-19]=s;
						}
						else{
								AppletText[id-35]=s;
						}
						}
						}
					}
					else
						System.out.println("WARNING: appletText dat file on line: "+teller+", id must be between [0:74]");
				}
				catch(NumberFormatException nfe){
					System.out.println("WARNING: appletText dat file on line: "+teller+", cannot cast id!");
				}
				}
	    	}
		}
	    catch(FileNotFoundException fne){
        	System.out.println("appletText data file not found!\nWrong path ("+Params.codebase+Params.appletTextFile+")");
	    }
	    catch(IOException e){}
	}
	
	/**
	 * Lines are id:text, and a numeric id writes ChatMessages[id]. A non-numeric key of INDICATOR,
	 * in any letter case, replaces the indicator prefix instead. As in the other readers, a
	 * missing file prints the path tried, and other read errors end loading silently with earlier
	 * lines kept.
	 */
	public static void readServerMessages(){
		try(BufferedReader in=new BufferedReader(new FileReader(Params.codebase+Params.serverMessageFile))){
			String s;
			int id=0,p=0,teller=0;
			while((s=in.readLine())!=null){
				teller++;
				if(s.equals("") || s.startsWith("#")) continue;
				p=s.indexOf(":");
				if(p!=-1){
				try{
					id=Integer.parseInt(s.substring(0,p));
					if(id>=0 && id<=100){
						s=s.substring(p+1);
						ChatMessages[id]=s;
					}
					else
						System.out.println("WARNING: serverMessage dat file on line: "+teller+", id must be between [0:98]");
				}	
				catch(NumberFormatException nfe){
					// Reached when the key does not parse as an integer, so the INDICATOR key word
					// is checked here before warning.
					if("INDICATOR".equalsIgnoreCase(s.substring(0,p))) {
						s=s.substring(p+1);
						indicator[0]=s;
					}
					else
						System.out.println("WARNING: serverMessage dat file on line: "+teller+", cannot cast id!");	
				}
				}
	    	}
		}
	    catch(FileNotFoundException fne){
        	System.out.println("appletText data file not found!\nWrong path ("+Params.codebase+Params.serverMessageFile+")");
	    }
	    catch(IOException e){}
	}
}
