/*
 * Pins down entity behaviour that only shows after Gson parsing: key mapping, defaults for absent
 * fields and rounding. Each test parses a literal JSON string and checks the getters.
 */
package com.weldemex.eslive.athena.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Entities read with Gson, as Retrofit's GsonConverterFactory reads them.
 */
public class EntitiesTest {
    private final Gson mGson = new Gson();

    /**
     * toString prints the stream fields one per line, each after a bar, and hlsUrl appears under
     * the lowercase label hlsurl.
     */
    @Test
    public void athenaMessageMapsStatusKeysAndPrintsStreamFields() {
        AthenaMessage message = mGson.fromJson(
                "{\"hlsUrl\":\"h\",\"useFor\":\"main\",\"audioStatus\":true,\"videoStatus\":false,\"isComplete\":true}",
                AthenaMessage.class);
        assertTrue(message.isAudioStatusOn());
        assertFalse(message.isVideoStatusOn());
        assertTrue(message.isComplete());
        assertEquals("hlsurl:h\n|playStream:null\n|playUrl:null\n|provider:null\n|pushStream:null\n"
                + "|pushUrl:null\n|time:null\n|useFor:main\n", message.toString());
        // An absent isComplete reads as false.
        assertFalse(mGson.fromJson("{}", AthenaMessage.class).isComplete());
    }

    @Test
    public void liveUserEntityReadsDataAndCourseWareWithFallbacks() {
        LiveUserEntity user = mGson.fromJson(
                "{\"clientId\":\"t\",\"data\":{\"role\":\"teacher\",\"courseWare\":[{\"mediaId\":\"m\"}]}}",
                LiveUserEntity.class);
        assertEquals("teacher", user.getLiveState().getRole());
        assertEquals("m", user.getLiveState().getCourseWare().get(0).mediaId);

        // Absent data still yields a live state; getCourseWare returns an empty list, and an add
        // to it is not kept for the next call.
        LiveUserEntity.LiveState empty = mGson.fromJson("{}", LiveUserEntity.class).getLiveState();
        empty.getCourseWare().add(new Courseware());
        assertTrue(empty.getCourseWare().isEmpty());
        assertTrue(empty.getBlackboard().isEmpty());
        // getRoles has no fallback and stays null.
        assertNull(empty.getRoles());
    }

    @Test
    public void mediaDocumentRoundsToTwoDecimals() {
        MediaDocument document = mGson.fromJson("{\"pageTopPos\":0.125,\"pageBottomPos\":0.5}", MediaDocument.class);
        // Two-decimal rounding: 0.125 reads back as 0.13.
        assertEquals(0.13f, document.getPageTopPos(), 0f);
        assertEquals(0.5f, document.getPageBottomPos(), 0f);
        // The delta uses the raw values: 0.5 minus 0.125 is 0.375, rounded to 0.38, not the 0.37
        // that 0.5 minus 0.13 would give.
        assertEquals(0.38f, document.getDelta(), 0f);
        assertEquals("", document.getMediaId());
        assertNull(document.getImages());
    }

    @Test
    public void brushPathReadsPoints() {
        BrushPath path = mGson.fromJson("{\"page\":2,\"thick\":1.5,\"points\":[{\"x\":0.25,\"y\":0.75}]}", BrushPath.class);
        assertEquals(2, path.getPage());
        assertEquals(0.75f, path.getPoints().get(0).y, 0f);
        // Missing points stay null, which BoardView must skip.
        assertNull(mGson.fromJson("{}", BrushPath.class).getPoints());
    }
}
