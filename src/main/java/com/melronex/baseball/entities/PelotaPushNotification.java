/*
 * Parses a push notification payload from JSON into a type, a display style, text fields, an
 * optional picture, inbox lines and extra data. Each enum constant overrides toString to return
 * its wire key. The two private lookups map an incoming string to a constant by comparing it with
 * those keys, and return null when none matches. The constructor reads the nested ViewType object
 * only when it is present; without it, viewType, summary, bigContentTitle, pictureUrl and lines
 * stay null. Any exception is printed, and the fields parsed so far are kept.
 */
package com.melronex.baseball.entities;

import org.json.JSONArray;
import org.json.JSONObject;

public class PelotaPushNotification {

    /**
     * These toString values are the keys matched against the payload's Type field, so changing one
     * stops that notification from being recognised.
     */
    public enum NotificationType {
        GameStart{
            @Override
            public String toString() {
                return "Game.Start";
            }
        },
        GameRun{
            @Override
            public String toString() {
                return "Game.Run";
            }
        },
        GamePitcherChange{
            @Override
            public String toString() {
                return "Game.PitcherChange";
            }
        },
        GameIdle{
            @Override
            public String toString() {
                return "Game.Idle";
            }
        },
        GameResumed {
            @Override
            public String toString() {
                return "Game.Resumed";
            }
        },
        GameEnd {
            @Override
            public String toString() {
                return "Game.End";
            }
        },
        MVPList {
            @Override
            public String toString() {
                return "MVP.List";
            }
        },
        NewsDetail {
            @Override
            public String toString() {
                return "News.Detail";
            }
        },
        GamificationAchievement {
            @Override
            public String toString() {
                return "Gamification.Achievement";
            }
        },
        GamificationLevel {

            @Override
            public String toString() {
                return "Gamification.Level";
            }
        },

        MiscFlyer {

            @Override
            public String toString() {
                return "Misc.Flyer";
            }
        };

    };

    /**
     * Keys matched against ViewType.Type; Normal is also the key used when that field is missing.
     */
    public enum NotificationViewType {
        Normal {
            @Override
            public String toString() {
                return "Normal";
            }
        },
        BigPicture{
            @Override
            public String toString() {
                return "BigPicture";
            }
        },
        BigText{
            @Override
            public String toString() {
                return "BigText";
            }
        },
        Inbox{
            @Override
            public String toString() {
                return "Inbox";
            }
        };
    };

    /**
     * Null when Type is missing or unknown, because getPushType finds no match.
     */
    NotificationType pushType;
    String title;
    String content;
    String goTo;
    /**
     * Null when the payload has no AdditionalData object.
     */
    JSONObject additionalData;
    NotificationViewType viewType;
    String summary;
    String info;
    String bigContentTitle;
    /**
     * Filled only when ViewType has a Lines array; otherwise null.
     */
    String[] lines;
    String pictureUrl;



    public NotificationType getPushType() {
        return pushType;
    }


    public void setPushType(NotificationType pushType) {
        this.pushType = pushType;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public String getGoTo() {
        return goTo;
    }


    public void setGoTo(String goTo) {
        this.goTo = goTo;
    }


    public JSONObject getAdditionalData() {
        return additionalData;
    }


    public void setAdditionalData(JSONObject additionalData) {
        this.additionalData = additionalData;
    }


    public NotificationViewType getViewType() {
        return viewType;
    }


    public void setViewType(NotificationViewType viewType) {
        this.viewType = viewType;
    }


    public String getSummary() {
        return summary;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }


    public String getInfo() {
        return info;
    }


    public void setInfo(String info) {
        this.info = info;
    }


    public String getBigContentTitle() {
        return bigContentTitle;
    }

    public void setBigContentTitle(String bigContentTitle) {
        this.bigContentTitle = bigContentTitle;
    }


    public String[] getLines() {
        return lines;
    }


    public void setLines(String[] lines) {
        this.lines = lines;
    }


    public String getPictureUrl() {
        return pictureUrl;
    }


    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }




    public PelotaPushNotification(JSONObject obj) {
        try{
            // obj must be non-null; a null obj throws here, the catch prints it, and every field
            // stays null.
            String sPushType = obj.optString("Type", "");
            JSONObject jViewType = obj.optJSONObject("ViewType");

            //View Type
            if (jViewType!=null){
                // A missing view type falls back to Normal; an unrecognised one gives null from
                // getViewType.
                String sViewType = jViewType.optString("Type", "Normal");
                viewType = getViewType(sViewType);
                summary = jViewType.optString("SummaryText", "");
                bigContentTitle = jViewType.optString("BigContentTitle","");
                pictureUrl = jViewType.optString("PictureUrl", "");

                //Inbox Type
                JSONArray jInbox = jViewType.optJSONArray("Lines");
                if (jInbox!=null) {
                    // One slot per array entry, kept in payload order.
                    lines = new String[jInbox.length()];
                    for (int i =0;i < jInbox.length();i++){
                        lines[i]= jInbox.optString(i, "");
                    }
                }
            }

            // An empty or unknown Type gives a null pushType here, while the text fields below
            // still get their defaults.
            pushType = getPushType(sPushType);
            title = obj.optString("Title", "");
            // Without GoTo the target defaults to Home.
            goTo = obj.optString("GoTo", "Home");
            content = obj.optString("Content", "");
            info = obj.optString("Info", "");
            additionalData = obj.optJSONObject("AdditionalData");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans all constants and compares each toString with key using equals; the match is
     * case-sensitive, and a null or unknown key returns null.
     */
    private NotificationType getPushType(String key){
        NotificationType result = null;

        for(NotificationType pt : NotificationType.values()){
            if (pt.toString().equals(key)) {
                result=pt;
                break;
            }
        }

        return result;
    }

    /**
     * The same scan as getPushType, run over the view types.
     */
    private NotificationViewType getViewType(String key){
        NotificationViewType result = null;

        for(NotificationViewType vt : NotificationViewType.values()){
            if (vt.toString().equals(key)) {
                result=vt;
                break;
            }
        }

        return result;
    }
}
