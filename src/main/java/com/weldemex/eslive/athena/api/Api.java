/*
 * Declares the Retrofit endpoints for a live room, each returning an RxJava Observable that emits
 * the parsed response. Paths are relative to the base URL of whichever Retrofit instance builds
 * this interface.
 */
package com.weldemex.eslive.athena.api;

import com.weldemex.eslive.athena.entity.BrushPath;
import com.weldemex.eslive.athena.entity.EntryParams;
import com.weldemex.eslive.athena.entity.LiveMembers;
import com.weldemex.eslive.athena.entity.MediaDocument;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface Api {

    /**
     * Unlike the other calls, this path has a fixed room segment; caller role, name and avatar go
     * as query parameters.
     */
    @GET("lives/1024/entry_params") Observable<EntryParams> getLiveRoomParams(
            @Query("role") String role,
            @Query("clientName") String clientName,
            @Query("avatar") String avatar);

    @GET("lives/{roomNo}/members") Observable<LiveMembers> getLiveRoomMembers(
            @Path("roomNo") String roomNo);

    /**
     * Blackboard and courseware calls both yield a list of BrushPath strokes.
     */
    @GET("lives/{roomNo}/blackboard") Observable<List<BrushPath>> getBlackboardPaths(
            @Path("roomNo") String roomNo);

    @GET("lives/{roomNo}/cloud_resources/{mediaId}") Observable<MediaDocument> getMedia(
            @Path("roomNo") String roomNo,
            @Path("mediaId") String mediaId);

    @GET("lives/{roomNo}/coursewares/{mediaId}") Observable<List<BrushPath>> getCoursewarePaths(
            @Path("roomNo") String roomNo,
            @Path("mediaId") String mediaId);
}
