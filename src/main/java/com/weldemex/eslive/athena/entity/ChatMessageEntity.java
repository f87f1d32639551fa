/*
 * Holds one chat row, built either from an incoming IM message or from a local send that failed.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;

/**
 * One row of the chat list: the sender's role and name, the text, and whether it was sent.
 */
public class ChatMessageEntity implements Serializable {
    public String role;
    public String name;
    public String message;
    /**
     * False for a local message the IM client did not accept; in the tests such rows show the
     * error mark.
     */
    private boolean send;

    public ChatMessageEntity(String role, String name, String message, boolean send) {
        this.role = role;
        this.name = name;
        this.message = message;
        this.send = send;
    }

    public boolean isSend() {
        return send;
    }
}
