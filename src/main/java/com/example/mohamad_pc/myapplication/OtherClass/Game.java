/*
 * Holds one match: two Team objects, date and time strings, final scores, five set scores per
 * team, and video fields. Every value is set by one of three constructors, and only HasDetail can
 * change later, through setHasDetail. Gameadapter reads a Game only through its getters to fill a
 * row. The name and image getters forward to the Team objects, so Host and Guest must not be null
 * when those are called.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class Game {
    private int ID;
    private String _time;
    private String date;
    private Team Host;
    private Team Guest;
    /**
     * An int that Gameadapter passes to Glide for the play button image. Only the first
     * constructor sets it; the other two leave it at 0.
     */
    private int play;
    private boolean ISStart;
    /**
     * The "" defaults are always replaced by the constructors, with whatever is passed, null
     * included.
     */
    private String Hostres = "", Guestres = "";
    /**
     * Q11 to Q15 belong to the host and Q21 to Q25 to the guest. GetHostDetailres and
     * GetGuestDetailres return them in this order, so index 0 is set one.
     */
    private String Q11 = "", Q12 = "", Q13 = "", Q14 = "", Q15 = "";
    private String Q21 = "", Q22 = "", Q23 = "", Q24 = "", Q25 = "";
    private String JalaliDate = "";
    private String StageName = "";
    private String VideoID = "";
    /**
     * Kept as text. Gameadapter opens the player only when Boolean.valueOf reads it as true, that
     * is "true" in any letter case.
     */
    private String HasVideo = "";
    private String VideoURL = "";
    private boolean HasDetail = false;



    /**
     * The only constructor that sets play. HasDetail stays false.
     */
    public Game(int ID, String _time, String date, Team host, Team guest, String q11, String q12, String q13, String q14, String q15, String q21, String q22, String q23, String q24, String q25, String hostres, String guestres, String JalaliDate, String StageName, String VideoID, String HasVideo, int play, String url) {
        this.ID = ID;
        this._time = _time;
        this.date = date;
        Host = host;
        Guest = guest;
        Q11 = q11;
        Q12 = q12;
        Q13 = q13;
        Q14 = q14;
        Q15 = q15;
        Q21 = q21;
        Q22 = q22;
        Q23 = q23;
        Q24 = q24;
        Q25 = q25;
        Hostres = hostres;
        Guestres = guestres;
        this.JalaliDate = JalaliDate;
        this.StageName = StageName;
        this.VideoID = VideoID;
        this.HasVideo = HasVideo;
        VideoURL = url;
        this.play=play;
    }

    /**
     * Leaves play at 0 and HasDetail false.
     */
    public Game(int ID, String _time, String date, Team host, Team guest, String q11, String q12, String q13, String q14, String q15, String q21, String q22, String q23, String q24, String q25, String hostres, String guestres, String JalaliDate, String StageName, String VideoID, String HasVideo, String url) {
        this.ID = ID;
        this._time = _time;
        this.date = date;
        Host = host;
        Guest = guest;
        Q11 = q11;
        Q12 = q12;
        Q13 = q13;
        Q14 = q14;
        Q15 = q15;
        Q21 = q21;
        Q22 = q22;
        Q23 = q23;
        Q24 = q24;
        Q25 = q25;
        Hostres = hostres;
        Guestres = guestres;
        this.JalaliDate = JalaliDate;
        this.StageName = StageName;
        this.VideoID = VideoID;
        this.HasVideo = HasVideo;
        VideoURL = url;
    }

    /**
     * Same as the previous constructor plus hasdetail, which decides whether Gameadapter shows and
     * wires the details button.
     */
    public Game(int ID, String _time, String date, Team host, Team guest, String q11, String q12, String q13, String q14, String q15, String q21, String q22, String q23, String q24, String q25, String hostres, String guestres, String JalaliDate, String StageName, String VideoID, String HasVideo, String url,boolean hasdetail) {
        this.ID = ID;
        this._time = _time;
        this.date = date;
        Host = host;
        Guest = guest;
        Q11 = q11;
        Q12 = q12;
        Q13 = q13;
        Q14 = q14;
        Q15 = q15;
        Q21 = q21;
        Q22 = q22;
        Q23 = q23;
        Q24 = q24;
        Q25 = q25;
        Hostres = hostres;
        Guestres = guestres;
        this.JalaliDate = JalaliDate;
        this.StageName = StageName;
        this.VideoID = VideoID;
        this.HasVideo = HasVideo;
        VideoURL = url;
        HasDetail=hasdetail;
    }

    public int getPlay() {
        return play;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public int getIDs() {
        return ID;
    }

    public boolean isHasDetail() {
        return HasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        HasDetail = hasDetail;
    }

    public String GetHostName() {
        return Host.GetName();
    }


    public String GetVideoId() {
        return VideoID;
    }

    /**
     * Builds the player address by appending VideoID to a fixed base. The stored VideoURL is not
     * used here.
     */
    public String GetFinalUrl() {
        return "http://video.varzesh3.com/video/" + GetVideoId();
    }

    public String GetHasvideo() {
        return HasVideo;
    }

    public String GetGuestName() {
        return Guest.GetName();
    }

    public String GetDate() {
        return this.date;
    }

    public String GetTime() {

        return _time;
    }

    public String GetJalaliDate() {
        return JalaliDate;
    }

    public String GetHostRes() {
        return Hostres;
    }

    public String GetGuestRes() {
        return Guestres;
    }

    /**
     * Returns a new five-element array on each call. Gameadapter reads indexes 0 to 4, so the
     * length must stay five.
     */
    public String[] GetHostDetailres() {
        return new String[]{Q11, Q12, Q13, Q14, Q15};
    }

    public String[] GetGuestDetailres() {
        return new String[]{Q21, Q22, Q23, Q24, Q25};
    }

    /**
     * Forwards to the host Team. Gameadapter loads the returned int with Glide.
     */
    public int GetHostImg() {
        return Host.GetFlagThumbnail();
    }

    public int GetGuestImg() {
        return Guest.GetFlagThumbnail();
    }
}
