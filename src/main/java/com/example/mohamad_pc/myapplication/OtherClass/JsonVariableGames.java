/*
 * Holds the JSON key strings for fixtures: TAGFixture names the array, and the other constants
 * name the fields of one entry. These fields line up with Game's constructor values, with Q11 to
 * Q15 for the host sets and Q21 to Q25 for the guest sets.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class JsonVariableGames {
    public static final String TAGFixture = "Fixtures";
    public static final String TAGID = "Id", TAG_GuestName = "Guest", TAG_HostName = "Host", TAG_HostID = "HostId";
    public static final String TAG_GuestID = "GuestId", TAG_HostPoint = "HostPoint", TAG_GuestPoint = "GuestPoint";

    public static final String TAG_Date = "Date", TAG_Time = "Time", TAG_Q11 = "Q11", TAG_Q12 = "Q12", TAG_Q13 = "Q13", TAG_Q14 = "Q14", TAG_Q15 = "Q15";
    public static final String TAG_Q21 = "Q21", TAG_Q22 = "Q22", TAG_Q23 = "Q23", TAG_Q24 = "Q24", TAG_Q25 = "Q25", TAG_JalaliDate = "JalaliDate";
    public static final String TAG_StageName = "StageName", TAG_VideoID = "VideoId", TAG_HasVideo = "HasVideo";
    public static final String TAG_URLVideo = "VideoUrl";
}
