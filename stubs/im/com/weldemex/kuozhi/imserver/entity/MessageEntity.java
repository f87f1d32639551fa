/*
 * Stand-in for the IM client library's message (its maker's code, served by no registry): only the
 * fields that the app reads or sets.
 */
package com.weldemex.kuozhi.imserver.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    public String fromName;
    public String role;
    public String msg;
    /**
     * A signal's command, such as "ban", "allBan" or "relieve".
     */
    public String cmd;
}
