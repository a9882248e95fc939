/*
 * Stand-in for the Microsoft VM permission identifiers named by chat.init; see PolicyEngine.
 */
package com.ms.security;

public class PermissionID {
    public static final PermissionID NETIO = new PermissionID(),
            SECURITY = new PermissionID(),
            SYSTEM = new PermissionID(),
            THREAD = new PermissionID(),
            CLIENTSTORE = new PermissionID(),
            EXEC = new PermissionID(),
            FILEIO = new PermissionID(),
            MULTIMEDIA = new PermissionID(),
            PRINTING = new PermissionID(),
            PROPERTY = new PermissionID(),
            REFLECTION = new PermissionID(),
            REGISTRY = new PermissionID(),
            SYSSTREAMS = new PermissionID(),
            UI = new PermissionID(),
            USERFILEIO = new PermissionID();
}
