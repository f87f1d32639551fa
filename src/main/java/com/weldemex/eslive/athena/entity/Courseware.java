/*
 * Its mediaId is passed as the file id for courseware requests.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;

/**
 * A courseware opened in the room, named by its media id.
 */
public class Courseware implements Serializable {
    public String mediaId;
}
