/*
 * Stand-in for the Netscape browser security API, which no registry serves. It lets chat.init
 * compile; it is left out of target/chat.jar, so at run time init() takes its own path for a
 * browser without it.
 */
package netscape.security;

public class PrivilegeManager {
    /**
     * Does nothing, whereas Netscape's version throws when the privilege is refused.
     */
    public static void enablePrivilege(String privilege) {
    }
}
