/*
 * roomNo keys every room request and the IM start; clientId is the IM identity passed with it.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;

/**
 * What the server hands back for entering a live room, read from JSON.
 */
public class EntryParams implements Serializable {
    public String roomNo;
    public String clientId;
    public String clientName;
    public String role;
}
