/*
 * members is null when the JSON lacks it, and the presenter then falls back to the blackboard.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The client records of a live room, read from JSON.
 */
public class LiveMembers implements Serializable {
    public List<LiveUserEntity> members;
}
