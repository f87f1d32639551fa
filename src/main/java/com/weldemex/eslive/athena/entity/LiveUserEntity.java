/*
 * Models one live-room user entry as Gson parses it: a client id, type, version and a nested
 * LiveState under the key data. LiveState gathers mute flag, role, view and delay settings, class
 * schedule and real timestamps, coursewares, roles, text content and a blackboard map. Getters for
 * the state, the courseware list and the blackboard map return fresh empty objects instead of
 * null. Those fresh objects are not stored back.
 */
package com.weldemex.eslive.athena.entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveUserEntity implements Serializable {
    private String clientId;
    private String type;
    private String version;
    /**
     * Filled from the JSON key data; null when the payload has no such object.
     */
    private LiveState data;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LiveState getLiveState() {
        // Returns a new empty LiveState when data is null, so callers need no null check; that
        // object is not stored, so setters called on it are lost and the next call gives yet
        // another instance.
        return data == null ? new LiveState() : data;
    }

    public void setLiveState(LiveState liveState) {
        this.data = liveState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Flat holder for the values a live payload can carry; any key the JSON omits leaves its
     * number at 0 and its object at null.
     */
    public static class LiveState implements Serializable {
        /**
         * Stored as an int, not a boolean; its values are not interpreted in this class.
         */
        private int    ban;
        private String clientId;
        private String role;
        private int    mainView;
        private int    delay;
        private long   time;
        private long   serverTime;
        /**
         * Scheduled and actual start and end times and the class status stay 0 when the payload
         * omits them.
         */
        private long   classStartTime ;
        private long   classEndTime   ;
        private long   realStartTime  ;
        private long   realEndTime    ;
        private int    classStatus    ;
        /**
         * Filled from the JSON key courseWare, which differs from the field name.
         */
        @SerializedName("courseWare")
        private List<Courseware> coursewares;
        private List<String>     roles;
        private String           img;
        private String           text;
        private String           emoj;
        private float            pos;
        private LinkedTreeMap<String, String> blackboard;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public long getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(long classStartTime) {
            this.classStartTime = classStartTime;
        }

        public long getClassEndTime() {
            return classEndTime;
        }

        public void setClassEndTime(long classEndTime) {
            this.classEndTime = classEndTime;
        }

        public long getRealStartTime() {
            return realStartTime;
        }

        public void setRealStartTime(long realStartTime) {
            this.realStartTime = realStartTime;
        }

        public long getRealEndTime() {
            return realEndTime;
        }

        public void setRealEndTime(long realEndTime) {
            this.realEndTime = realEndTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        /**
         * time and pos have getters only, so only deserialization sets them.
         */
        public long getTime() {
            return time;
        }

        public int getBan() {
            return ban;
        }

        public void setBan(int ban) {
            this.ban = ban;
        }

        public int getMainView() {
            return mainView;
        }

        public void setMainView(int mainView) {
            this.mainView = mainView;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public String getRole() {
            return role;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public List<Courseware> getCourseWare() {
            // Returns a new empty list when the field is null; adding to that list leaves this
            // object unchanged.
            return coursewares == null ? new ArrayList<Courseware>() : coursewares;
        }

        public void setCourseWare(List<Courseware> coursewares) {
            this.coursewares = coursewares;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getEmoj() {
            return emoj;
        }

        public void setEmoj(String emoj) {
            this.emoj = emoj;
        }

        public LinkedTreeMap<String, String> getBlackboard() {
            // Like getCourseWare: a fresh empty map when absent, not kept.
            return blackboard == null ? new LinkedTreeMap<String, String>() : blackboard;
        }

        public float getPos() {
            return pos;
        }

        /**
         * Carries a single string position; LiveState's own blackboard field is a string map, not
         * this type.
         */
        public static final class Blackboard implements Serializable {
            private String pos;

            public String getPos() {
                return pos;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }
        }

        /**
         * Carries the same eight stream and URL strings as AthenaMessage, without its audio, video
         * and completion flags.
         */
        public static class LiveStream implements Serializable {
            private String provider;
            private String hlsUrl;
            private String playStream;
            private String pushUrl;
            private String pushStream;
            private String playUrl;
            private String useFor;
            private String time;

            public String getProvider() {
                return provider;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            public String getHlsUrl() {
                return hlsUrl;
            }

            public void setHlsUrl(String hlsUrl) {
                this.hlsUrl = hlsUrl;
            }

            public String getPlayStream() {
                return playStream;
            }

            public void setPlayStream(String playStream) {
                this.playStream = playStream;
            }

            public String getPushUrl() {
                return pushUrl;
            }

            public void setPushUrl(String pushUrl) {
                this.pushUrl = pushUrl;
            }

            public String getPushStream() {
                return pushStream;
            }

            public void setPushStream(String pushStream) {
                this.pushStream = pushStream;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public String getUseFor() {
                return useFor;
            }

            public void setUseFor(String useFor) {
                this.useFor = useFor;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
