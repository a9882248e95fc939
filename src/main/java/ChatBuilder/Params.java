/*
 * Holds the chat applet's appearance and behaviour settings as static fields with built-in
 * defaults, which any class can read directly. readParams takes the applet's HTML parameters and
 * overwrites those defaults, so a setting read before readParams runs still has its default value.
 * readParams passes comma-separated text to makeFont, makeColor and Rect, which split it into
 * fonts, colours and four-number arrays. When input is missing or badly formed, those helpers keep
 * the field's current value. Sint turns text into a number for all of them by keeping only its
 * decimal digits.
 */
package ChatBuilder;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;

public class Params {
    // Enter the exact public ip or hostname of the server the applet is on
    // If more than one, use comma delimiter.
    public static final String[] license = {};
    
    //sets whether the license stated is meant for the premium version or not.
    public static final boolean premium = false;
    
    //sets whether the ssl option is on or not
    public static final boolean secure = false;

    public static final String progname = "ChatBuilder";
    public static final String version = "IRC1.6";
    public static final String url = "http://www.chat-vendor.example";
    public static final String email = "support@chat-vendor.example";

    /* Some stuff for text-formating, please don't change ! */
    public static final char BOLD = 2;
    /**
     * These control characters mark formatting changes inside a message's text, so they must match
     * the codes other classes look for when drawing text.
     */
    public static final char COLOR = 3;
    public static final char RESET = 15;
    public static final char REVERSE = 22;
    public static final char UNDERLINE = 31;

    /* Prefixes/nonprefixes for Private/Notice */
    public static final String nonprefix = "   ";
    /**
     * This marker has the same three-character width as nonprefix, so flagged and unflagged lines
     * stay aligned.
     */
    public static final String prefix = "  x";

    /* Stuff for the Fonts and Colors */
    public static Font btnFont = new Font("Arial", Font.BOLD, 11);
    public static Font textff = new Font("Arial", Font.PLAIN, 11);
    public static Font FontTopic = new Font("Arial", Font.PLAIN, 11);
    public static Font FontInput = new Font("Arial", Font.PLAIN, 11);
    public static Font FontList = new Font("Arial", Font.PLAIN, 11);
    public static Font FontChatpanel = new Font("Arial", Font.PLAIN, 11);
    public static Font FontLabel = new Font("Arial", Font.BOLD, 11);
    public static Color textfbg = new Color(159,162,200),
            TopicBG = new Color(49, 92, 141),
            InputBG = new Color(255, 255, 255),
            ListBG = new Color(234, 233, 209),
            ScreenShellbg = new Color(99, 132, 181),
            Screenbg = new Color(99, 132, 181),
            ChatpanelBG = new Color(255, 255, 255),
            LogoPanelBG = new Color(49, 92, 141),
            UnderTopicBG = new Color(255,255,0),
            ButtonBG = new Color(252, 139, 47),
            labelfg = new Color(0, 0, 0),
            textffg = new Color(0, 0, 0),
            InputFG = new Color(0,0,0),
            ListFG = new Color(255, 0, 0),
            TopicFG = Color.white,
            ButtonFG = new Color(255, 255, 255),
            ChatpanelFG = new Color(23,134,82);
    /**
     * Sixteen palette entries, indexed 0 to 15, so any colour number used to index this array must
     * stay in that range.
     */
    public static final Color col[] = {Color.white, Color.black, new Color(0, 0, 128), new Color(0, 128, 0),
                Color.red, new Color(128, 64, 0), new Color(128, 0, 128), new Color(255, 128, 64),
                Color.yellow, new Color(0, 255, 0), new Color(0, 128, 128), new Color(0, 255, 255),
                Color.blue, new Color(255, 0, 255), new Color(128, 128, 128), new Color(192, 192, 192)};
    public static Color NickColor = Color.red;
    public static String icon[][] = null;
    public static Image imgarr[] = null;    
    /* 0 = top imgmap, 1 = buttons imgmap, 2 = logo img url, 3 = sound on img, 4 = sound off img */
    public static Image buttons[] = new Image[5];
    /**
     * The cursors are shared final instances, so components can reuse them without building new
     * ones.
     */
    public static final Cursor hand = new Cursor(Cursor.HAND_CURSOR),
            def = new Cursor(Cursor.DEFAULT_CURSOR),
            resize = new Cursor(Cursor.E_RESIZE_CURSOR);
    public static String codebase, infoURL = "",profileLink,afterProfileLink = "";
    public static String qurl = "Chat happens!- http://www.chat-vendor.example",
            RealName = "ChatBuilder WebGuest",
            ident = "ChatBuilder",
            NickField = "visible",
            RoomField = "visible",
            ServerPortField = "visible",
            PassField = "hidden",
            WelcomeMsg = "Welcome to IRC, Chat happens!",
           	menuFile,
            appletTextFile,serverMessageFile,
            helpUrl = "http://www.chat-vendor.example/IRC1/help.htm";
    public static boolean tabOnNextLine = true,
            showSoundbar = false,
            beepOnScroll = false,
            PrivateWins = true,
            InitiatePrivateWins = true,
            NickChange = true,
            ChannelChange = true,
            IgnoreMOTD = false,
            IgnoreServerMsg = false,
            IgnoreChannelMembers = false,
            listAllow = true,
            profile = false;
    /**
     * These pixel positions and sizes are defaults that readParams replaces with Sint values of
     * same-named parameters, except LogoWidth, which is read from logoPanelWidth.
     */
    public static int logoTop = 45,
            logoLeft = 45,
            LogoWidth = 150,
            TButtonsTop = 0,
            TButtonsLeft = 0,
            TButtonsHeight = 40,
            CButtonsTop = 3,
            CButtonsLeft = 0,
            CButtonsHeight = 65,
            DCCport = 1024,
            colpointer=-1,
            nickListWidth = 130;
    /**
     * Each array holds four integers, and Rect only ever returns a four-element array, so code
     * indexing 0 to 3 stays in bounds after readParams.
     */
    public static int [] whois = {5, 11, 21, 17},
            block = {15,  36, 21, 17},
            notice = {5, 62, 21, 17},
            privat = {15,  88, 21, 19},
            urlRect = {0,0,0,0},
            send = {11,26,40,40},
            disconnect = {45,72,12,13},
            settings = {7,80,12,13};
    /**
     * The clips stay null unless their parameter is given, so code that plays them must handle
     * null.
     */
    public static AudioClip awaysound, newusersound, enterchannelsound, typesound;

    /**
     * Reads every supported parameter once, in place, from the given applet. In most cases an
     * absent parameter (getParameter returns null) keeps the field's current value, so calling
     * this twice without changing parameters gives the same result. WelcomeMsg is the exception,
     * because it is cleared when absent.
     */
    public static void readParams(Applet applet) {
        // Keeps only the path part of the code base URL, not the protocol or host.
        codebase = applet.getCodeBase().getFile();
        /* get colors, fonts and button-images etc. */
        if (applet.getParameter("FontButtons") != null) {
            // A comma is added so the last field (the size) also ends in a delimiter, which
            // makeFont needs to cut each field with indexOf. For example "Verdana,true,12" becomes
            // a bold 12-point Verdana.
            String FontButtons = applet.getParameter("FontButtons") + ",";
            btnFont = makeFont(FontButtons, btnFont);
        }
        if (applet.getParameter("FontTextfields") != null) {
            textff = makeFont(applet.getParameter("FontTextfields") + ",", textff);
        }
        if (applet.getParameter("FontLabel") != null) {
            FontLabel = makeFont(applet.getParameter("FontLabel") + ",", FontLabel);
        }
        if (applet.getParameter("FontTopic") != null) {
            FontTopic = makeFont(applet.getParameter("FontTopic") + ",", FontTopic);
        }
        if (applet.getParameter("FontInput") != null) {
            FontInput = makeFont(applet.getParameter("FontInput") + ",", FontInput);
        }
        if (applet.getParameter("FontList") != null) {
            FontList = makeFont(applet.getParameter("FontList") + ",", FontList);
        }
        if (applet.getParameter("FontChatpanel") != null) {
            FontChatpanel = makeFont(applet.getParameter("FontChatpanel") + ",", FontChatpanel);
        }
        if (applet.getParameter("ColorTextfieldFG") != null) {
            // Colour parameters are "r,g,b". The added comma ends the blue field so makeColor can
            // cut it the same way as red and green.
            textffg = makeColor(applet.getParameter("ColorTextfieldFG") + ",", textffg);
        }
        if (applet.getParameter("ColorLabelFG") != null) {
          labelfg = makeColor(applet.getParameter("ColorLabelFG") + ",", labelfg);
        }
        if (applet.getParameter("TopicFG") != null) {
          TopicFG = makeColor(applet.getParameter("TopicFG") + ",", TopicFG);
        }
        if (applet.getParameter("InputFG") != null) {
          InputFG = makeColor(applet.getParameter("InputFG") + ",", InputFG);
        }
        if (applet.getParameter("ListFG") != null) {
          ListFG = makeColor(applet.getParameter("ListFG") + ",", ListFG);
        }
        if (applet.getParameter("ColorTextfieldBG") != null) {
            textfbg = makeColor(applet.getParameter("ColorTextfieldBG") + ",", textfbg);
        }
        if (applet.getParameter("ChatScreenBG") != null) {
             ScreenShellbg = makeColor(applet.getParameter("ChatScreenBG") + ",", ScreenShellbg);
        }
        if (applet.getParameter("TopicBG") != null) {
          TopicBG = makeColor(applet.getParameter("TopicBG") + ",", TopicBG);
        }
         if (applet.getParameter("InputBG") != null) {
          InputBG = makeColor(applet.getParameter("InputBG") + ",", InputBG);
        }
        if (applet.getParameter("ListBG") != null) {
          ListBG = makeColor(applet.getParameter("ListBG") + ",", ListBG);
        }
        if (applet.getParameter("SettingScreenBG") != null) {
             Screenbg = makeColor(applet.getParameter("SettingScreenBG") + ",", Screenbg);
        }
        if (applet.getParameter("ChatpanelBG") != null) {
             ChatpanelBG = makeColor(applet.getParameter("ChatpanelBG") + ",", ChatpanelBG);
        }
        if (applet.getParameter("logoPanelColor") != null) {
            LogoPanelBG = makeColor(applet.getParameter("logoPanelColor") + ",", LogoPanelBG);
        }
         if (applet.getParameter("UnderTopicBG") != null) {
          UnderTopicBG = makeColor(applet.getParameter("UnderTopicBG") + ",", UnderTopicBG);
         }
        if (applet.getParameter("ColorButtons") != null) {
            // Expects up to six numbers: background red, green and blue, then foreground red,
            // green and blue. Values above 255 are capped. Missing values stay 0, so "10,20,30"
            // gives ButtonBG (10,20,30) and a black ButtonFG.
            String ColorButtons = applet.getParameter("ColorButtons") + ",";
            int teller = 0;
            int buttonColors[] = new int[6];
            while (ColorButtons.indexOf(",") != -1) {
                buttonColors[teller] = Sint(ColorButtons.substring(0, ColorButtons.indexOf(",")));
                if (buttonColors[teller] > 255) {
                    buttonColors[teller] = 255;
                }
                ColorButtons = ColorButtons.substring(ColorButtons.indexOf(",") + 1);
                teller++;
                // Once six numbers are read, the rest of the string is cleared, which ends the
                // loop. Extra values are ignored, and buttonColors cannot overflow.
                if (teller > 5) {
                    ColorButtons = "";
                }
            }
            ButtonBG = new Color(buttonColors[0], buttonColors[1], buttonColors[2]);
            ButtonFG = new Color(buttonColors[3], buttonColors[4], buttonColors[5]);
        }
        int countr = 0;
        // A scratch table caps the number of icons at 100. It is copied into an array of the exact
        // size afterwards.
        String[][] ticon = new String[100][2];       
        if (applet.getParameter("icons") != null) {
            // Expects space-separated pairs. The first token of each pair goes into column 1 and
            // the second into column 0. The added space ends the last token so indexOf can find
            // it.
            String s = applet.getParameter("icons") + " ";
            while (s.indexOf(" ") != -1 && countr <100) {
                try {
                    // With an odd number of tokens, the last token has no partner. The
                    // substring(0, -1) on the emptied string throws, the handler resets countr to
                    // 0, and the empty string ends the loop. So "a b c" yields no icons at all.
                    ticon[countr][1] = s.substring(0, s.indexOf(" "));
                    s = s.substring(s.indexOf(" ") + 1);
                    ticon[countr][0] = s.substring(0, s.indexOf(" "));
                    s = s.substring(s.indexOf(" ") + 1);
                    countr++;
                } catch (NullPointerException npe) {
                    countr = 0;
                } catch (IndexOutOfBoundsException ioobe){
                    countr = 0;
                }
            }
        }
        // icon is sized to countr, so its length is the number of complete pairs read, which can
        // be zero.
        icon=new String[countr][2];
        for (int i = 0; i < countr; i++) {
            icon[i][0] = ticon[i][0];
            icon[i][1] = ticon[i][1];
        }
        // imgarr gets one slot per icon, in the same order as icon, and every slot starts null.
        imgarr = new Image[countr];
        for (int i = 0; i < countr; i++) {
            imgarr[i] = null;
        }
        
        String TopButtons = "info.gif", ControlButtons = "send.gif",
                logoURL = "logo.gif", soundon = "soundon.gif", soundoff = "soundoff.gif";

        if (applet.getParameter("TopButtons") != null) TopButtons = applet.getParameter("TopButtons");
        if (applet.getParameter("ControlButtons") != null) ControlButtons = applet.getParameter("ControlButtons");
        if (applet.getParameter("soundonimg") != null) soundon = applet.getParameter("soundonimg");
        if (applet.getParameter("soundoffimg") != null) soundoff = applet.getParameter("soundoffimg");
        if (applet.getParameter("logoURL") != null) logoURL = applet.getParameter("logoURL");

        // The buttons indices follow the layout comment on the buttons field. Each image path is
        // resolved against the page's document base, not the code base. Applet.getImage returns
        // without waiting for the image to load.
        buttons[0] = applet.getImage(applet.getDocumentBase(), TopButtons);
        buttons[1] = applet.getImage(applet.getDocumentBase(), ControlButtons);
        buttons[2] = applet.getImage(applet.getDocumentBase(), logoURL);
        buttons[3] = applet.getImage(applet.getDocumentBase(), soundon);
        buttons[4] = applet.getImage(applet.getDocumentBase(), soundoff);

        // Only a case-insensitive "true" sets a flag. Any other value present, such as "yes" or
        // "1", sets it to false rather than keeping the default.
        if (applet.getParameter("tabOnNextLine") != null) tabOnNextLine = applet.getParameter("tabOnNextLine").equalsIgnoreCase("true");
        if (applet.getParameter("showSoundbar") != null) showSoundbar = applet.getParameter("showSoundbar").equalsIgnoreCase("true");
        if (applet.getParameter("beepOnScroll") != null) beepOnScroll = applet.getParameter("beepOnScroll").equalsIgnoreCase("true");
        if (applet.getParameter("PrivateWins") != null) PrivateWins = applet.getParameter("PrivateWins").equalsIgnoreCase("true");
        if (applet.getParameter("InitiatePrivateWins") != null) InitiatePrivateWins = applet.getParameter("InitiatePrivateWins").equalsIgnoreCase("true");
        if (applet.getParameter("NickChange") != null) NickChange = applet.getParameter("NickChange").equalsIgnoreCase("true");
        if (applet.getParameter("ChannelChange") != null) ChannelChange = applet.getParameter("ChannelChange").equalsIgnoreCase("true");
        if (applet.getParameter("IgnoreMOTD") != null) IgnoreMOTD = applet.getParameter("IgnoreMOTD").equalsIgnoreCase("true");
        if (applet.getParameter("IgnoreServerMsg") != null) IgnoreServerMsg = applet.getParameter("IgnoreServerMsg").equalsIgnoreCase("true");
        if (applet.getParameter("IgnoreChannelMembers") != null) IgnoreChannelMembers = applet.getParameter("IgnoreChannelMembers").equalsIgnoreCase("true");
        if (applet.getParameter("listAllow") != null) listAllow = applet.getParameter("listAllow").equalsIgnoreCase("true");
        if (applet.getParameter("profileLink") != null) {
            profileLink = applet.getParameter("profileLink");
            // profile becomes true only for a non-empty link. An empty profileLink still replaces
            // the field but leaves profile at its previous value.
            if (!"".equals(profileLink)){profile = true;}
        }
        if (applet.getParameter("afterProfileLink") != null) afterProfileLink = applet.getParameter("afterProfileLink");
        if (applet.getParameter("infoURL") != null) infoURL = applet.getParameter("infoURL");
        if (applet.getParameter("helpUrl") != null) helpUrl = applet.getParameter("helpUrl");
        if (applet.getParameter("RealName") != null) RealName = applet.getParameter("RealName");
        if (applet.getParameter("ident") != null) ident = applet.getParameter("ident");

        // The value is normalised to exactly "visible", "block" or "hidden", ignoring case, so
        // code comparing these fields can use plain equals. An unrecognised value such as "off"
        // falls back to "visible".
        if (applet.getParameter("NickField") != null) NickField = applet.getParameter("NickField").equalsIgnoreCase("visible") ? "visible" : applet.getParameter("NickField").equalsIgnoreCase("block") ? "block" : applet.getParameter("NickField").equalsIgnoreCase("hidden") ? "hidden" : "visible";
        if (applet.getParameter("RoomField") != null) RoomField = applet.getParameter("RoomField").equalsIgnoreCase("visible") ? "visible" : applet.getParameter("RoomField").equalsIgnoreCase("block") ? "block" : applet.getParameter("RoomField").equalsIgnoreCase("hidden") ? "hidden" : "visible";
        if (applet.getParameter("ServerPortField") != null) ServerPortField = applet.getParameter("ServerPortField").equalsIgnoreCase("visible") ? "visible" : applet.getParameter("ServerPortField").equalsIgnoreCase("block") ? "block" : applet.getParameter("ServerPortField").equalsIgnoreCase("hidden") ? "hidden" : "visible";
        // The parameter name PassWordField differs from the field name PassField.
        if (applet.getParameter("PassWordField") != null) PassField = applet.getParameter("PassWordField").equalsIgnoreCase("visible") ? "visible" : applet.getParameter("PassWordField").equalsIgnoreCase("block") ? "block" : applet.getParameter("PassWordField").equalsIgnoreCase("hidden") ? "hidden" : "visible";

        // Unlike the other text settings, an absent WelcomeMsg does not keep its default but
        // becomes the empty string.
        if (applet.getParameter("WelcomeMsg") != null) WelcomeMsg = applet.getParameter("WelcomeMsg");
        else WelcomeMsg="";
        if (applet.getParameter("menuFile") != null) menuFile = applet.getParameter("menuFile");
        if (applet.getParameter("appletTextFile") != null) appletTextFile = applet.getParameter("appletTextFile");
        if (applet.getParameter("serverMessageFile") != null) serverMessageFile = applet.getParameter("serverMessageFile");
        // Sint keeps only digits, so "45px" gives 45 and a value without digits gives 0.
        if (applet.getParameter("logoTop") != null) logoTop = Sint(applet.getParameter("logoTop"));
        if (applet.getParameter("logoLeft") != null) logoLeft = Sint(applet.getParameter("logoLeft"));
        if (applet.getParameter("logoPanelWidth") != null) LogoWidth = Sint(applet.getParameter("logoPanelWidth"));
        if (applet.getParameter("TButtonsTop") != null) TButtonsTop = Sint(applet.getParameter("TButtonsTop"));
        if (applet.getParameter("TButtonsLeft") != null) TButtonsLeft = Sint(applet.getParameter("TButtonsLeft"));
        if (applet.getParameter("TButtonsHeight") != null) TButtonsHeight = Sint(applet.getParameter("TButtonsHeight"));
        if (applet.getParameter("CButtonsTop") != null) CButtonsTop = Sint(applet.getParameter("CButtonsTop"));
        if (applet.getParameter("CButtonsLeft") != null) CButtonsLeft = Sint(applet.getParameter("CButtonsLeft"));
        if (applet.getParameter("CButtonsHeight") != null) CButtonsHeight = Sint(applet.getParameter("CButtonsHeight"));
        if (applet.getParameter("nickListWidth") != null) nickListWidth = Sint(applet.getParameter("nickListWidth"));
    		
        // Rect keeps the current array when the parameter has fewer than four numbers.
        if (applet.getParameter("Whois") != null) whois = Rect(applet.getParameter("Whois"), whois);
        if (applet.getParameter("block") != null) block = Rect(applet.getParameter("block"), block);
        if (applet.getParameter("notice") != null) notice = Rect(applet.getParameter("notice"), notice);
        if (applet.getParameter("private") != null) privat = Rect(applet.getParameter("private"), privat);
        if (applet.getParameter("URL") != null) urlRect = Rect(applet.getParameter("URL"), urlRect);
        if (applet.getParameter("send") != null) send = Rect(applet.getParameter("send"), send);
        if (applet.getParameter("disconnect") != null) disconnect = Rect(applet.getParameter("disconnect"), disconnect);
        if (applet.getParameter("settings") != null) settings = Rect(applet.getParameter("settings"), settings);

        // Each clip is resolved against the document base. Clips whose parameter is absent keep
        // their earlier value.
        if (applet.getParameter("awaysound") != null) awaysound = applet.getAudioClip(applet.getDocumentBase(), applet.getParameter("awaysound"));
        if (applet.getParameter("newusersound") != null) newusersound = applet.getAudioClip(applet.getDocumentBase(), applet.getParameter("newusersound"));
        if (applet.getParameter("enterchannelsound") != null) enterchannelsound = applet.getAudioClip(applet.getDocumentBase(), applet.getParameter("enterchannelsound"));
        if (applet.getParameter("typesound") != null) typesound = applet.getAudioClip(applet.getDocumentBase(), applet.getParameter("typesound"));
    }// End of readParams
    /* creates a font from a string that uses "," to delimit */
		
    private static Font makeFont(String s, Font def) {
    	    // Starts from the caller's font, so any parsing failure below returns it unchanged.
    	    Font rFont = def;
            try {
            // Expects "name,bold,size," with a trailing comma. When a field is missing, indexOf
            // returns -1 and substring throws, which the IndexOutOfBoundsException handler turns
            // into returning the default.
            String ftn = s.substring(0, s.indexOf(","));
            s = s.substring(s.indexOf(",") + 1);
            // Only the text "true" (any case) selects bold. Every other value gives a plain font.
            boolean bld = s.substring(0, s.indexOf(",")).equalsIgnoreCase("true");
            s = s.substring(s.indexOf(",") + 1);
            // A size that is not a valid integer, such as "big", leaves the size at 11 without
            // discarding the name and style already read.
            int fs = 11;
            try {
                fs = Integer.parseInt(s.substring(0, s.indexOf(",")));
            } catch (NumberFormatException e) {
                /* Do Nothing, Using Defaults */
            }
            rFont = new Font(ftn, bld ? Font.BOLD : Font.PLAIN, fs);
            
        } catch (NullPointerException e) {
        } catch (IndexOutOfBoundsException e) {
            /* Do Nothing, Using Defaults Save AnyThing I could do. */
        }
        return(rFont);
    }
    
    /* creates a color from a string delimited by "," */
    private static Color makeColor(String s, Color def) {
        // Starts from the caller's colour, so the handlers below only need to skip the assignment
        // and return it.
        Color rColor = def;
            try {
             // Each component is capped at 255 because the Color constructor rejects larger
             // values. Sint cannot return a negative here, since it drops a minus sign. So
             // "300,10,abc," gives (255,10,0).
             int r = Sint(s.substring(0, s.indexOf(",")));
            r = (r > 255) ? 255 : r;
            s = s.substring(s.indexOf(",") + 1);
            int g = Sint(s.substring(0, s.indexOf(",")));
            g = (g > 255) ? 255 : g;
            s = s.substring(s.indexOf(",") + 1);
            int b = Sint(s.substring(0, s.indexOf(",")));
            b = (b > 255) ? 255 : b;
            rColor=new Color(r, g, b);
        } catch (IndexOutOfBoundsException e) {
            /* Do Nothing, Using Defaults Save AnyThing I could do. */
        } catch (NullPointerException e) {
            /* Do Nothing, Using Defaults Save AnyThing I could do. */
        }
        return(rColor);
    }
        
    /* Convertes a string int to an int value */    
    public static int Sint(String s) {
        // num collects the digits read so far and tnum holds the current digit's value.
        int num = 0, tnum = 0;
        // Scans left to right, so "4a2" gives 42 and "-7" gives 7. An empty string returns 0.
        for (int i = 0; i < s.length(); i++) {
            String snum = s.substring(i, i + 1);
            if (snum.equals("0")) {
                tnum = 0;
            } else if (snum.equals("1")) {
                tnum = 1;
            } else if (snum.equals("2")) {
                tnum = 2;
            } else if (snum.equals("3")) {
                tnum = 3;
            } else if (snum.equals("4")) {
                tnum = 4;
            } else if (snum.equals("5")) {
                tnum = 5;
            } else if (snum.equals("6")) {
                tnum = 6;
            } else if (snum.equals("7")) {
                tnum = 7;
            } else if (snum.equals("8")) {
                tnum = 8;
            } else if (snum.equals("9")) {
                tnum = 9;
            } else {
                // Skipping the rest of the loop body means a non-digit neither adds a digit nor
                // resets num.
                continue;
            }
            // num is multiplied by 10 for every digit; other characters are skipped.
            num = (num * 10) + tnum;
        }
        return (num);
    }
    
    /* Parses the string able into a Rectangle */
    private static int[] Rect(String s, int[] def) {
        // A fresh array is returned on success, so the caller's default array is never changed in
        // place.
        int[] tmp = {0, 0, 0, 0};
        // The added comma lets the fourth value be read the same way as the first three.
        s += ",";
        try {
            // Reads exactly four values, so "1,2,3,4,5" gives {1,2,3,4} and the rest is ignored.
            // With "1,2,3" the fourth indexOf returns -1, substring throws, and the default is
            // returned.
            for (int i = 0; i < 4; i++) {
                int pos = s.indexOf(",");
                tmp[i] = Sint(s.substring(0, pos));
                s = s.substring(pos + 1);
            }
        } catch (IndexOutOfBoundsException iobx) {
            // The caller's own array is returned, not a copy.
            tmp = def;
        } catch (NullPointerException npx) {
            tmp = def;
        }
        return (tmp);
    }
}
