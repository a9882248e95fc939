/*
 * Stand-in for the Microsoft VM security API, which no registry serves. It lets chat.init
 * compile; it is left out of target/chat.jar, so at run time init() takes its own path for a
 * VM without it.
 */
package com.ms.security;

public class PolicyEngine {
    /**
     * Does nothing, whereas the Microsoft VM's version throws a SecurityException when the
     * permission is not granted.
     */
    public static void assertPermission(PermissionID id) {
    }
}
